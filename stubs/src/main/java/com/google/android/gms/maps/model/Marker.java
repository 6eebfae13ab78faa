// Stand-in for Google Maps SDK's Marker (a map renderer can't run here): a marker the map keeps.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Object> owner;

    public Marker(MarkerOptions options, List<Object> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    /** The plain map shows no info windows. */
    public void showInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
