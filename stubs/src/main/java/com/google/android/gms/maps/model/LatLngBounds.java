// Stand-in for Google Maps SDK's LatLngBounds (a map renderer can't run here): a south-west/north-east box.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2;
        double east = northeast.longitude;
        // a box that crosses the 180th meridian has its west edge east of its east edge
        if (east < southwest.longitude) east += 360;
        double lng = (southwest.longitude + east) / 2;
        return new LatLng(lat, lng > 180 ? lng - 360 : lng);
    }
}
