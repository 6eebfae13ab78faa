// Stand-in for Google Maps SDK's TileOverlay (a map renderer can't run here): a tile layer the map keeps.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<Object> owner;
    private final TileProvider tileProvider;
    private float zIndex;

    public TileOverlay(TileOverlayOptions options, List<Object> owner) {
        this.owner = owner;
        this.tileProvider = options.tileProvider;
        this.zIndex = options.zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        owner.remove(this);
    }
}
