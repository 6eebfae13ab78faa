// Stand-in for Google Maps SDK's CameraUpdateFactory (a map renderer can't run here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, width, height) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(latLng, zoom));
    }

    /** Centres the bounds and takes the largest zoom at which they fit the view less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height) -> {
            double dx = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
            if (dx < 0) dx += 1;
            double dy = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
            float zoom = current.zoom;
            int w = width - 2 * padding;
            int h = height - 2 * padding;
            // A view with no room left after padding keeps the current zoom here, where the real
            // map throws if it is not yet laid out.
            if (w > 0 && h > 0) {
                double scale = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
                zoom = scale == Double.MAX_VALUE ? current.zoom
                        : (float) (Math.log(scale / Projection.TILE_SIZE) / Math.log(2));
            }
            return new CameraPosition(bounds.getCenter(), zoom);
        });
    }
}
