package com.beltavio.android.walk.feature.walkdetails.map;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info windows of the details map. The markers carry their own icons (the pet above a pee or poo),
 * so the window is an empty view instead of the default bubble.
 */
public class MapWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final Activity mActivity;

    public MapWindowAdapter(@NonNull Activity activity) {
        mActivity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return new View(mActivity);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
