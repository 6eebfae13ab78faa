/*
 * Drives the walk details screen: it receives a walk from the data loader, downloads a missing
 * geotrace and missing photos, and passes each result to the view. Rendering the map waits for
 * mapLoaded, and mRenderLater records a render that was put off. mWalkDetails is shared by the
 * callbacks and assumed non-null once the loaders report. pause and resume are passed on to all
 * three loaders.
 */
package com.beltavio.android.walk.feature.walkdetails.presenter;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.beltavio.android.commons.data.loader.ResourceLoader;
import com.beltavio.android.commons.util.CommonsTypeTokens;
import com.beltavio.android.ui.feature.Presenter;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.feature.walkdetails.WalkDetailsView;
import com.beltavio.android.walk.feature.walkdetails.data.Photo;
import com.beltavio.android.walk.feature.walkdetails.data.loader.WalkDetailsDataLoader;
import com.beltavio.android.walk.feature.walklist.WalkListView;
import com.beltavio.android.walk.util.app.MyApplication;

import java.util.List;

import kotlin.Unit;

public class WalkDetailsPresenter implements Presenter, WalkDetailsDataLoader.WalkDetailsDataLoaderCallbacks {

    private WalkDetailsView mWalkDetailsView;
    private final WalkDetailsDataLoader mWalkDetailsDataLoader;
    private final ResourceLoader<WalkDetailsView.WalkDetails> mGeotraceLoader;
    private final ResourceLoader<Photo> mPhotoImageLoader;
    /**
     * Set true by mapLoaded and never cleared.
     */
    private boolean mIsMapLoaded;
    /**
     * Null until onWalkDetailsLoaded; delete and share check it before use.
     */
    private WalkDetailsView.WalkDetails mWalkDetails;
    /**
     * Marks a map render put off until the map or the geotrace is ready; mapLoaded acts on it.
     */
    private boolean mRenderLater;

    public WalkDetailsPresenter(@NonNull WalkDetailsView walkDetailsView, WalkListView.WalkContainer mWalkContainer) {
        // Photo downloads are keyed by each photo's remote id.
        mPhotoImageLoader = new ResourceLoader.Resource<Photo>(
                this::onImageSuccess,
                this::onImageLoadError,
                Photo::getRemoteId
        );

        // Geotrace downloads are keyed by the walk's remote id.
        mGeotraceLoader = new ResourceLoader.Geotrace<WalkDetailsView.WalkDetails>(
                this::onGeotraceSuccess,
                this::onGeotraceError,
                (geotrace) -> geotrace.remoteId
        );

        mWalkDetailsDataLoader = new WalkDetailsDataLoader(this, mWalkContainer);
        mWalkDetailsView = walkDetailsView;
    }

    private Unit onGeotraceError(ResourceLoader.Info.Error<? extends WalkDetailsView.WalkDetails> result) {
        mWalkDetailsView.showGeotraceDownloadError();
        return Unit.INSTANCE;
    }

    private Unit onGeotraceSuccess(ResourceLoader.Info.Success<? extends WalkDetailsView.WalkDetails> result) {
        // Parses the downloaded JSON into a raw location list and stores it on the shared walk, so
        // later map renders and photo placement see it.
        mWalkDetails.locations = (List) new Gson()
                .fromJson(
                        FileService.getInstance().readFile(result.getFilePath()),
                        CommonsTypeTokens.LOCATION_LIST_TOKEN
                );
        // When the map is not ready yet, mapLoaded performs the render instead.
        if (mIsMapLoaded) {
            renderMap();
        } else {
            mRenderLater = true;
        }
        return Unit.INSTANCE;
    }

    private Unit onImageLoadError(@NonNull ResourceLoader.Info.Error<? extends Photo> result) {
        // A failed photo download shows nothing; that photo is simply not rendered.
        return Unit.INSTANCE;
    }

    private Unit onImageSuccess(ResourceLoader.Info.Success<? extends Photo> success) {
        // Keeps the photo's ids, tagged pets and capture time but uses the downloaded file path.
        Photo imageData = new Photo(success.getResource().getLocalId(),
                success.getResource().getRemoteId(),
                success.getFilePath(),
                success.getResource().getTaggedPets(),
                success.getResource().getCapturedAt());
        mWalkDetailsView.renderImage(imageData);
        // Passes whatever locations the walk holds at this moment.
        mWalkDetailsView.renderImageOnMap(imageData, mWalkDetails.locations);

        return Unit.INSTANCE;
    }

    private void renderWalkDetails() {
        if (mWalkDetails != null) {
            mWalkDetailsView.renderWalkDetails(mWalkDetails);
        }
    }

    public void mapLoaded() {
        mIsMapLoaded = true;

        // If the geotrace is still downloading, onGeotraceSuccess renders instead, since
        // mIsMapLoaded is now true.
        if (mRenderLater && mWalkDetails.locations != null) {
            renderMap();
        }
    }

    public void onDeleteClicked() {
        if (mWalkDetails != null) {
            // Deletes the local geotrace row, then starts a sync under the tag "geotrace_delete".
            WalkDatabaseService.getInstance().geotraceDbService.deleteGeotrace(mWalkDetails.id);
            MyApplication.getInstance().getSync().startSync("geotrace_delete");
        }

    }

    public void onInfoClicked() {
        // Clicks before the map has loaded are ignored.
        if (mIsMapLoaded) {
            mWalkDetailsView.openInfoDialog();
        }
    }

    public void onShareClicked() {
        if (mWalkDetails == null) {
            mWalkDetailsView.showShareNotReady();
        } else {
            mWalkDetailsView.startShare(mWalkDetails);
        }
    }

    public boolean onShareLongClicked() {
        if (mWalkDetails == null) {
            mWalkDetailsView.showShareNotReady();
            return true;
        }
        // The file name joins the id and the start time, e.g. id 42 started at 1500 gives
        // "42_1500.json".
        mWalkDetailsView.showDebugOptions(mWalkDetails.locations, mWalkDetails.id + "_" + mWalkDetails.startedAt + ".json");

        // The long click counts as handled in both branches.
        return true;
    }

    @Override
    public void onWalkDetailsLoaded(WalkDetailsView.WalkDetails walkDetails) {
        mWalkDetails = walkDetails;

        // When the map is ready, render now or download the track; otherwise start any download,
        // render the text details and put the map render off.
        if (mIsMapLoaded) {
            renderWalkDetails();

            if (walkDetails.locations != null) {
                renderMap();
            } else {
                mGeotraceLoader.loadResource(mWalkDetails);
            }
        } else {
            if (walkDetails.locations == null) {
                mGeotraceLoader.loadResource(mWalkDetails);
            }

            renderWalkDetails();
            mRenderLater = true;
        }

        mPhotoImageLoader.reset();

        // Only photos that are not already on disk and that have a remote id are queued; null
        // pictureUrls queues nothing.
        Stream.ofNullable(mWalkDetails.pictureUrls)
                .filter(photo -> !FileService.getInstance().fileExists(photo.getFilePath()))
                .filter(photo -> photo.getRemoteId() != null)
                .forEach(mPhotoImageLoader::loadResource);
    }

    @Override
    public void pause() {
        // The three loaders are paused together; resume undoes this in the same order.
        mWalkDetailsDataLoader.pause();
        mPhotoImageLoader.pause();
        mGeotraceLoader.pause();
    }

    public void renderMap() {
        // Needs a non-null mWalkDetails, which every caller has set beforehand.
        mWalkDetailsView.renderMapDetails(mWalkDetails);
        mWalkDetailsView.zoomToFit(mWalkDetails.locations);
    }

    @Override
    public void resume() {
        mWalkDetailsDataLoader.resume();
        mPhotoImageLoader.resume();
        mGeotraceLoader.resume();
    }
}
