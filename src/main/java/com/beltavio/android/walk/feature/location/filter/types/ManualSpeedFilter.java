/*
 * Computes speed as the distance from the previously received location divided by the time between
 * them, and passes only when that speed is strictly below the maximum. The very first call passes
 * without a check.
 */
package com.beltavio.android.walk.feature.location.filter.types;

import android.location.Location;

import com.beltavio.android.walk.feature.location.filter.base.LocationFilter;

/**
 * checks if the speed is under a threshold.
 * speed is calculated by distance and the time difference of 2 locations
 */
public class ManualSpeedFilter extends LocationFilter {

    private double mMaxSpeed;
    /**
     * Updated on every call, rejected locations included, unlike the chain's last valid location.
     */
    private Location lastReceivedLocation;

    public ManualSpeedFilter(double maxSpeed) {
        mMaxSpeed = maxSpeed;
    }

    @Override
    public String getName() {
        return "ManualSpeedFilter";
    }

    @Override
    public String getValues() {
        return "maxSpeed=" + mMaxSpeed;
    }

    @Override
    public FilterResult process(Location lastGoodLocation, Location location) {
        if (lastReceivedLocation == null) {
            lastReceivedLocation = location;
            return new FilterResult(true, location);
        }
        float distance = lastReceivedLocation.distanceTo(location);
        // Example: 50 m over 10000 ms gives 10 s and 5 m/s. Equal timestamps make the division
        // infinite or NaN, and either fails the < comparison.
        float timeDiff = (location.getTime() - lastReceivedLocation.getTime()) / 1000.0f;

        float speed = distance / timeDiff;
        mLastMessage = "current speed (m/s):" + speed + " / max speed : " + mMaxSpeed;

        lastReceivedLocation = location;
        return new FilterResult(speed < mMaxSpeed, location);
    }
}
