/*
 * Passes a location outright when there is no previous valid one or when its accuracy radius is
 * below the soft limit. Above the hard limit it rejects. Readings between the two limits are
 * buffered and rejected until five have gathered. The filter then passes one location placed at
 * their averaged position.
 */
package com.beltavio.android.walk.feature.location.filter.types;

import android.location.Location;

import com.beltavio.android.walk.feature.location.filter.base.LocationFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the accuracy of the location. Requires a set accuracy to be reached.
 */
public class AccuracyFilter extends LocationFilter {

    private static final int MAX_NUMBER_OF_INVALID_LOCATIONS = 5;

    public static final String NAME = "AccuracyFilter";

    private final double mAccuracy;
    private final double mHardAccuracy;

    /**
     * Any soft pass clears this buffer; hard-limit rejections leave it as it is.
     */
    private List<Location> mLastLocations = new ArrayList<>();

    public AccuracyFilter(double accuracy, double hardAccuracy) {
        mAccuracy = accuracy;
        mHardAccuracy = hardAccuracy;
    }


    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Averages on the sphere: each point becomes a unit vector, the vectors are averaged, and
     * atan2 turns the mean back into degrees. This way longitudes 179 and -179 average to 180
     * rather than 0. The result copies the current location, keeping its time and accuracy, and
     * the buffer is emptied.
     */
    private FilterResult getAveragedLocation(Location location) {
        double x = 0;
        double y = 0;
        double z = 0;
        for (Location loc : mLastLocations) {
            double latRad = Math.toRadians(loc.getLatitude());
            double lonRad = Math.toRadians(loc.getLongitude());

            x += Math.cos(latRad) * Math.cos(lonRad);
            y += Math.cos(latRad) * Math.sin(lonRad);
            z += Math.sin(latRad);
        }
        x = x / mLastLocations.size();
        y = y / mLastLocations.size();
        z = z / mLastLocations.size();
        double resultLong = Math.atan2(y, x);
        double resultLat = Math.atan2(z, Math.sqrt(x * x + y * y));

        Location newLocation = new Location(location);
        newLocation.setLatitude(Math.toDegrees(resultLat));
        newLocation.setLongitude(Math.toDegrees(resultLong));
        mLastLocations.clear();
        return new FilterResult(true, newLocation);
    }

    @Override
    public String getValues() {
        return "accuracy=" + mAccuracy + " & hardAccuracy=" + mHardAccuracy;
    }

    @Override
    public FilterResult process(Location lastGoodLocation, Location location) {
        mLastMessage = "current accuracy:" + location.getAccuracy() + " / max accuracy : " + mAccuracy;
        // With limits 20 and 50, an accuracy of 10 passes, 60 fails, and 30 is buffered. An
        // accuracy of exactly 20 is not below the soft limit, so it goes to the else branch.
        if (lastGoodLocation == null || location.getAccuracy() < mAccuracy) {
            mLastLocations.clear();
            return new FilterResult(true, location);
        } else {
            if (location.getAccuracy() > mHardAccuracy) {
                return new FilterResult(false, location);
            }

            mLastLocations.add(location);
            // The first four middle-band readings since the last clear return a failure; the fifth
            // returns the average of all five.
            if (mLastLocations.size() >= MAX_NUMBER_OF_INVALID_LOCATIONS) {
                return getAveragedLocation(location);
            }
            return new FilterResult(false, location);
        }
    }
}
