/*
 * Uses the speed reported by the Location itself, which Android gives in metres per second and
 * returns as 0 when none is present. The bound is inclusive. The first location passes without a
 * check and leaves the message unchanged.
 */
package com.beltavio.android.walk.feature.location.filter.types;

import android.location.Location;

import com.beltavio.android.walk.feature.location.filter.base.LocationFilter;

/**
 * Checks if the speed of the location stays within a given threshold
 */
public class SpeedFilter extends LocationFilter {

    private double maxSpeed;

    public SpeedFilter(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    @Override
    public String getName() {
        return "SpeedFilter";
    }

    @Override
    public String getValues() {
        return "speed= " + maxSpeed;
    }

    @Override
    public FilterResult process(Location lastGoodLocation,Location loc) {

        if(lastGoodLocation == null) {
            return new FilterResult(true, loc);
        }

        float speed = loc.getSpeed();
        mLastMessage = "current speed:" + speed + " / max speed : " + maxSpeed;

        return new FilterResult(speed <= maxSpeed, loc);
    }
}
