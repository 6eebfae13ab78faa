// Stand-in for Google Maps SDK's PolylineOptions (a map renderer can't run here).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the points reach a Polyline here; colour, width and z-index go unread.
 */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xff000000;
    float width = 10;
    float zIndex;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
