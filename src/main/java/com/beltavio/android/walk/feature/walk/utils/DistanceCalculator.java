package com.beltavio.android.walk.feature.walk.utils;

import android.location.Location;

import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects walk locations in the order they are added and measures the path as the sum of
 * distances between neighbouring points.
 */
public class DistanceCalculator {

    private List<Location> mLocationList = new ArrayList<>();

    public void addLocation(WalkLocationModel walkLoc) {
        mLocationList.add(walkLoc.getLocation());
    }

    public void addLocations(List<WalkLocationModel> walkLocationModels) {
        for (WalkLocationModel walkLoc : walkLocationModels) {
            mLocationList.add(walkLoc.getLocation());
        }
    }

    public void discard() {
        mLocationList.clear();
    }

    /**
     * Each point after the first adds its distance to the point before it. For points A, B and C
     * the result is AB + BC. An empty list or a single point gives 0.
     */
    public double getDistance() {
        double distance = 0;
        for (int i=0; i<mLocationList.size(); i++) {
            Location curLoc = mLocationList.get(i);
            if (i != 0) {
                distance += curLoc.distanceTo(mLocationList.get(i-1));
            }
        }
        return distance;
    }

}
