// Stand-in for Play services' LocationCallback (fused location can't run here).
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
