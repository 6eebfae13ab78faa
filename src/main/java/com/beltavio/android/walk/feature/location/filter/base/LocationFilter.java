package com.beltavio.android.walk.feature.location.filter.base;

import android.location.Location;

/**
 * A location filter can verify if a location update can be safely used.
 * Multiple filters can be combined into a FilterChain.
 * Locations that pass all the filters will get returned by the FilterChain or a Listener if registered
 */
public abstract class LocationFilter {


    /**
     * Returned by getMessage until a subclass overwrites it inside process.
     */
    protected String mLastMessage = "first location update";

    /**
     * The result of the filtering process.
     * Set to true if filter was passed successfully.
     * The location itself should be returned because the filter may change the location.
     */
    public static class FilterResult {
        /**
         * When pass is false the chain stops. When pass is true, filteredLocation replaces the
         * input for the following filters and becomes the candidate valid location.
         */
        public FilterResult(boolean pass, Location filteredLocation) {
            this.pass = pass;
            this.filteredLocation = filteredLocation;
        }

        public final boolean pass;
        public final Location filteredLocation;
    }

    /**
     * Gets the string from the last filtering process.
     * This string is not necessarily sanitized but can be for example displayed in the ActionBar.
     * It often contains information like: "current distance / min distance"
     * @return a string
     */
    public String getMessage() {
        return mLastMessage;
    }

    /**
     * Get the current values of the filter.
     * The string should be prettified, for example: "minSpeed: 2.22 maxSpeed: 6.65"
     * @return a string
     */
    abstract public String getValues();

    /**
     * Get the name of the filter, can be sanitized.or displayed in UI
     * @return the filter name
     */
    abstract public String getName();

    /**
     * Runs the filter and decides whether the Location can be passed,
     * maybe adjusts the Location
     * -> set the filter result accordingly
     * @return the filter result
     */
    public abstract FilterResult process(Location lastGoodLocation, Location location);

    /**
     * Combines the name and values, for example "SpeedFilter {speed= 2.0}".
     */
    @Override
    public String toString() {
        return getName() + " {" + getValues() + "}";
    }
}
