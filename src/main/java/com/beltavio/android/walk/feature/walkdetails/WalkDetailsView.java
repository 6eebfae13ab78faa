package com.beltavio.android.walk.feature.walkdetails;

import androidx.annotation.NonNull;

import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.walk.data.walk.PetWalkInfo;
import com.beltavio.android.walk.feature.walkdetails.data.Photo;

import java.util.List;

/**
 * The contract a walk-details screen implements, so that loaded walk data can be rendered, shared
 * or shown on a map.
 */
public interface WalkDetailsView {

    void startShare(@NonNull WalkDetails d);
    void openInfoDialog();
    void renderWalkDetails(WalkDetails details);
    void renderMapDetails(WalkDetails details);
    void renderImage(Photo photo);
    void renderImageOnMap(Photo selectedPhoto, List<WalkLocationModel> locations);
    void zoomToFit(List<WalkLocationModel> locations);
    void showShareNotReady();
    void showGeotraceDownloadError();
    void showDebugOptions(List<WalkLocationModel> walkLocationModels, String geotraceId);

    /**
     * A plain data holder that WalkDetailsDataLoader fills. Any field the loader does not set
     * keeps its default of 0 or null. This covers the case where no row is found, and also
     * locations, pictureUrls and pets when their source data is missing.
     */
    class WalkDetails {
        public long id;
        public String description;
        public float walkTimeS;
        public double walkDistance;
        public long startedAt;
        public List<Photo> pictureUrls;
        public List<WalkLocationModel> locations;
        public List<PetWalkInfo> pets;
        public String remoteId;
    }

}
