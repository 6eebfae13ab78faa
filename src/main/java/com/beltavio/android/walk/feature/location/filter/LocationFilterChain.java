/*
 * Runs each incoming Location through the filters in the order they were added. Each filter gets
 * the last delivered location plus the output of the filter before it. The first failing filter
 * ends processing for that location. Locations that pass every filter are first used up by the
 * skip count. After that they go to the listener and become the new reference location. Every
 * outcome is also sent to LogBus as a LocationEvent. The chain is built with Builder, and reset
 * clears the reference location and the skip count.
 */
package com.beltavio.android.walk.feature.location.filter;

import android.location.Location;
import android.util.Log;

import com.beltavio.android.walk.feature.location.filter.base.LocationFilter;
import com.beltavio.android.walk.feature.location.filter.types.AccuracyFilter;
import com.beltavio.android.walk.feature.log.data.events.location.LocationEvent;
import com.beltavio.android.walk.feature.log.util.LogBus;

import java.util.LinkedList;
import java.util.List;

public class LocationFilterChain {

    public static class Builder {

        /**
         * The Builder configures one chain instance and build returns that same object, so builder
         * calls made after build still change the built chain.
         */
        LocationFilterChain mLocationFilterChain = new LocationFilterChain();

        public Builder filter(LocationFilter filter) {
            mLocationFilterChain.addFilter(filter);
            return this;
        }

        public Builder validLocationListener(FilteredLocationListener listener) {
            mLocationFilterChain.setFilteredLocationListener(listener);
            return this;
        }

        public Builder skipFirst(int numberOfLocations) {
            mLocationFilterChain.skipFirst(numberOfLocations);
            return this;
        }

        public LocationFilterChain build() {
            LogBus.getInstance().send(new LocationEvent.Filter(mLocationFilterChain.filterList));
            return mLocationFilterChain;
        }
    }

    public interface FilteredLocationListener {

        void onInaccurateLocationReceived(Location location);

        void onValidLocationReceived(Location location);
    }

    /**
     * DEBUG controls only the Log.v output in log; LogBus events are sent either way.
     */
    public boolean DEBUG = false;

    private List<LocationFilter> filterList;
    private FilteredLocationListener mFilteredLocationListener;

    /**
     * mSkipFirst is 0 unless skipFirst is called, so by default nothing is skipped; mSkipped
     * counts skipped locations since creation or the last reset.
     */
    private int mSkipFirst;
    private int mSkipped;

    private Location lastValidLocation = null;

    private LocationFilterChain() {
        filterList = new LinkedList<>();
    }

    private void addFilter(LocationFilter filter) {
        filterList.add(filter);
    }

    private void log(String msg) {
        if (DEBUG) {
            Log.v("LocationUpdates", msg);
        }
    }

    private void logLocation(Location location, boolean isValid, boolean isFiltered, String reason) {
        LogBus.getInstance().send(new LocationEvent.Location(location, isValid, isFiltered, reason));
    }

    private void setFilteredLocationListener(FilteredLocationListener locationListener) {
        mFilteredLocationListener = locationListener;
    }

    private void skipFirst(int numberToSkip) {
        mSkipFirst = numberToSkip;
    }

    public void process(Location location) {
        Location currentLocation = location;
        for (LocationFilter filter : filterList) {
            // A filter may return a changed location, such as AccuracyFilter's averaged copy, and
            // that copy is what the next filter and the listener receive.
            LocationFilter.FilterResult result = filter.process(lastValidLocation, currentLocation);
            if (!result.pass) {
                // Only a failure from the filter named AccuracyFilter.NAME triggers
                // onInaccurateLocationReceived. Any failure returns early, so later filters never
                // see this location.
                if (filter.getName()
                        .equals(AccuracyFilter.NAME)) {
                    if (mFilteredLocationListener != null) {
                        log("new Location: "
                            + currentLocation.getTime()
                            + " ["
                            + currentLocation.getLongitude()
                            + ", "
                            + currentLocation.getLatitude()
                            + "] is inaccurate");
                        mFilteredLocationListener.onInaccurateLocationReceived(currentLocation);
                    }
                }
                log(filter.getName()
                    + " failed => "
                    + filter.getMessage());
                logLocation(result.filteredLocation, false, false, filter.getName());
                return;
            } else {
                currentLocation = result.filteredLocation;
                log(filter.getName()
                    + " passed => "
                    + filter.getMessage());
            }
        }

        // Skipped locations are logged as valid but filtered, and they don't become
        // lastValidLocation, so filters keep treating the next one as the first. With
        // skipFirst(2), the first two locations that pass are dropped and the third is delivered.
        if (mSkipFirst > mSkipped) {
            logLocation(currentLocation, true, true, null);
            mSkipped++;
            return;
        }

        if (mFilteredLocationListener != null) {
            log("new Location: "
                + currentLocation.getTime()
                + " ["
                + currentLocation.getLongitude()
                + ", "
                + currentLocation.getLatitude()
                + "]");
            logLocation(currentLocation, true, false, null);
            mFilteredLocationListener.onValidLocationReceived(currentLocation);
        }
        // The reference location advances even when no listener is set, so the filters keep
        // comparing against it.
        lastValidLocation = currentLocation;

    }

    /**
     * Filters keep their own state across reset, for example ManualSpeedFilter's last received
     * location and AccuracyFilter's buffer.
     */
    public void reset() {
        this.lastValidLocation = null;
        mSkipped = 0;
    }
}
