/*
 * Location log events that share the "Location" type, each turning its payload into a message
 * string and giving its own identifier. Filter joins the string forms of a list of location
 * filters. Location takes a snapshot of a platform location at construction and reports pass and
 * skip flags, plus an optional fail reason.
 */
package com.beltavio.android.walk.feature.log.data.events.location;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.beltavio.android.walk.feature.location.filter.base.LocationFilter;
import com.beltavio.android.walk.feature.log.data.events.BaseLogEvent;

import java.util.List;

public abstract class LocationEvent extends BaseLogEvent {
    @Override
    public String getType() {
        return "Location";
    }

    public static class Filter extends LocationEvent {
        public List<LocationFilter> mLocationFilters;

        public Filter(@NonNull List<LocationFilter> filters) {
            mLocationFilters = filters;
        }

        @Override
        public String getMessage() {
            // Each filter's toString output is joined with ", ", so an empty list gives an empty
            // message.
            return Stream.of(mLocationFilters)
                    .map(LocationFilter::toString)
                    .collect(Collectors.joining(", "));
        }

        @Override
        public String getIdentifier() {
            return "Filter";
        }
    }

    public static class Location extends LocationEvent {
        private LogLocation location;
        private boolean pass;
        private boolean skip;
        private String failReason;

        public Location(android.location.Location pLocation, boolean pass, boolean skip, String failReason) {
            // Primitive values are read into a new LogLocation here, so later changes to the
            // platform object do not alter this event's message.
            location = LogLocation.createFromLocation(pLocation);
            this.pass = pass;
            this.skip = skip;
            this.failReason = failReason;
        }

        @Override
        public String getMessage() {
            String failReasonString = "";
            // The failReason part is left out when it is null or empty, giving for example
            // "pass=true, skip=false, Location {...}".
            if (!TextUtils.isEmpty(failReason)) {
                failReasonString = "failReason=" +failReason + ", ";
            }

            return "pass=" + pass
                    + ", skip=" + skip
                    + ", " + failReasonString
                    + location.toString();
        }

        @Override
        public String getIdentifier() {
            return "Location";
        }
    }
}
