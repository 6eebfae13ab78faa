// Stand-in for Google Maps SDK's OnMapReadyCallback (a map renderer can't run here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
