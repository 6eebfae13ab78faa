/*
 * Draws a recorded walk on a Google map and frames the camera around it. A list of location models
 * is turned into LatLng points by renderPathOnMap. renderLatLngOnMap then draws those points as a
 * polyline in the accent colour, with start and stop markers at its two ends. zoomToFit fits the
 * camera to the walk's bounds, falling back to a fixed wide box when no bounds come back. The
 * constructor installs the info window adapter that the base map's markers use.
 */
package com.beltavio.android.walk.feature.walkdetails.map;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.walk.ui.map.BeltavioBaseMap;
import com.beltavio.android.walk.util.WalkMapUtils;

import java.util.List;

public class DetailsMap extends BeltavioBaseMap {

    /**
     * Padding in pixels between the fitted bounds and the map edge.
     */
    private static final int PADDING_AFTER_ZOOM = 20;

    public DetailsMap(@NonNull GoogleMap googleMap, @NonNull Activity activity) {
        super(googleMap);
        mGoogleMap.setInfoWindowAdapter(new MapWindowAdapter(activity));
    }

    private LatLngBounds getMarkerBoundaries(@Nullable List<WalkLocationModel> geoTraceLocations) {
        // A null base is passed, so the bounds come only from the given locations.
        LatLngBounds markerBoundaries = WalkMapUtils.getBoundsIncludingPositions(null, geoTraceLocations);
        // Fall back to near-world bounds when there are no positions
        if (markerBoundaries == null) {
            markerBoundaries = new LatLngBounds(new LatLng(-80,-170), new LatLng(80,170));
        }
        return markerBoundaries;
    }

    public void renderLatLngOnMap(@Nullable List<LatLng> latlngList) {

        // Null or empty lists draw nothing; a single point gives a one-vertex line with both
        // markers on that point.
        if (latlngList != null && !latlngList.isEmpty()) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .color(mColorAccent)
                    .zIndex(1f);

            Stream.of(latlngList)
                    .forEach(polylineOptions::add);

            mGoogleMap.addPolyline(polylineOptions);

            // The first point gets the start marker and the last point gets the stop marker.
            dropMarker("start_icon", latlngList.get(0));
            dropMarker("stop_icon", latlngList.get(latlngList.size() - 1));
        }
    }

    public void renderPathOnMap(@Nullable List<WalkLocationModel> geoTraceLocations) {
        // ofNullable turns a null list into an empty one, so a null input reaches
        // renderLatLngOnMap as empty and draws nothing.
        renderLatLngOnMap(Stream.ofNullable(geoTraceLocations)
                .map(WalkLocationModel::getLatLng)
                .toList());
    }

    public void zoomToFit(@Nullable List<WalkLocationModel> geoTraceLocations) {

        final LatLngBounds markerBoundaries = getMarkerBoundaries(geoTraceLocations);

        // newLatLngBounds needs the map view to be laid out, so this should only run once the map
        // has loaded.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(markerBoundaries, PADDING_AFTER_ZOOM));
    }
}
