/*
 * Passes the first location. After that it passes when the straight-line distance from the last
 * valid location is at least minDistance. Because the reference point only moves when the chain
 * delivers a location, small steps add up. With a limit of 10 m and 4 m steps in a line, 4 and 8
 * fail and 12 passes.
 */
package com.beltavio.android.walk.feature.location.filter.types;

import android.location.Location;

import com.beltavio.android.walk.feature.location.filter.base.LocationFilter;

/**
 * Checks if distance between last location and new location reaches the threshold
 */
public class MinDistanceFilter extends LocationFilter {

    private double minDistance;

    public MinDistanceFilter(double minDistance) {
        this.minDistance = minDistance;
    }

    @Override
    public String getName() {
        return "MinDistanceFilter";
    }

    @Override
    public String getValues() {
        return "distance=" + minDistance + "m";
    }

    @Override
    public FilterResult process(Location lastGoodLocation, Location location) {
        if (lastGoodLocation == null) {
            return new FilterResult(true, location);
        }
        double distance = location.distanceTo(lastGoodLocation);
        mLastMessage = "current distance:" + distance + " / min distance : " + minDistance;

        return new FilterResult(distance >= minDistance, location);
    }

    @Override
    public String getMessage() {
        return mLastMessage;
    }
}
