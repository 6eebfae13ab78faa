/*
 * Rejects a location whose getTime equals that of the last valid location, and passes the first
 * one. Rejected locations never become the reference, so their times aren't compared against.
 */
package com.beltavio.android.walk.feature.location.filter.types;

import android.location.Location;

import com.beltavio.android.utils.data.AssertionUtils;
import com.beltavio.android.walk.feature.location.filter.base.LocationFilter;

public class NoDuplicateTimestamp extends LocationFilter {

    @Override
    public String getName() {
        return "NoDuplicateTimestampFilter";
    }

    @Override
    public String getValues() {
        return "";
    }

    @Override
    public FilterResult process(Location lastGoodLocation, Location location) {
        if (lastGoodLocation == null) {
            return new FilterResult(true, location);
        }
        mLastMessage = "Compare \"is equal\": old location -"+lastGoodLocation+ " vs new location-"+location;

        return new FilterResult(!equals(lastGoodLocation, location), location);
    }

    /**
     * Returns true only when AssertionUtils.isNotNull holds for both locations and their
     * millisecond times match.
     */
    private boolean equals(Location oldLocation, Location newLocation) {
        return AssertionUtils.isNotNull(oldLocation, newLocation)
               && oldLocation.getTime() == newLocation.getTime();
    }

}
