/*
 * Loads the details of one walk and hands them to a callback on the main thread. It reads the
 * geotrace row for the container's id through SqlBrite, then fills a WalkDetails. Id, duration and
 * distance come from the container. Caption, start time and remote id come from the row. Locations
 * come from a JSON file. Photos are looked up from the image ids stored in the row. Each pet from
 * the stored pet ids gets its PEE and POO events. The constructor starts loading at once. pause
 * drops the subscription and resume starts a new one if none is live.
 */
package com.beltavio.android.walk.feature.walkdetails.data.loader;

import android.database.Cursor;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.squareup.sqlbrite2.SqlBrite;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.data.loader.DataLoaderBase;
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.commons.data.models.user.ImageModel;
import com.beltavio.android.commons.data.provider.BeltavioContent;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.util.CommonsTypeTokens;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.gson.TypeTokens;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.utils.stream.StreamUtil;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.data.walk.PetWalkInfo;
import com.beltavio.android.walk.feature.walkdetails.WalkDetailsView;
import com.beltavio.android.walk.feature.walkdetails.data.Photo;
import com.beltavio.android.walk.feature.walklist.WalkListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalkDetailsDataLoader implements DataLoaderBase {

    public interface WalkDetailsDataLoaderCallbacks {

        void onWalkDetailsLoaded(WalkDetailsView.WalkDetails details);

    }


    /**
     * The tables SqlBrite watches for this query. Only changes to geotrace make the query run
     * again, not changes to pee_poo or images.
     */
    private static final List<String> TABLES = Collections.singletonList("geotrace");

    private Disposable mWalkDetailSubscription;
    private final WalkDetailsDataLoaderCallbacks mWalkDetailsLoaderCallbacks;
    /**
     * Supplies the geotrace id used in the query, plus the duration and distance copied into the
     * result.
     */
    private WalkListView.WalkContainer mWalkContainer;

    /**
     * Loading starts in the constructor, so results can arrive before resume is ever called.
     */
    public WalkDetailsDataLoader(WalkDetailsDataLoaderCallbacks callbacks, WalkListView.WalkContainer container) {
        this.mWalkDetailsLoaderCallbacks = callbacks;
        this.mWalkContainer = container;
        loadWalkDetails();
    }

    /**
     * The map step runs again each time SqlBrite re-emits the query, so onWalkDetailsLoaded can be
     * called more than once for the same walk.
     */
    private void loadWalkDetails() {
        mWalkDetailSubscription = SqlBriteDatabase.getInstance().getDb().createQuery(TABLES,
                "SELECT * FROM geotrace WHERE _id = " + mWalkContainer.mGeotraceId)
                .map((SqlBrite.Query query) -> {

                    // This empty object is returned when there is no row, so callers get a
                    // WalkDetails with all fields at their defaults instead of null.
                    WalkDetailsView.WalkDetails walkDetails = new WalkDetailsView.WalkDetails();

                    final Cursor walkDetailsCursor = query.run();
                    if (walkDetailsCursor == null) {
                        return walkDetails;
                    }
                    // With no matching row the cursor is closed here, because the try/finally
                    // below is never reached.
                    if (walkDetailsCursor.getCount() == 0) {
                        walkDetailsCursor.close();
                        return walkDetails;
                    }
                    try {

                        // Only the first row is read, which matches the lookup by _id.
                        walkDetailsCursor.moveToFirst();

                        walkDetails.id = mWalkContainer.mGeotraceId;
                        walkDetails.walkTimeS = mWalkContainer.mDuration;
                        walkDetails.description = walkDetailsCursor
                                .getString(walkDetailsCursor.getColumnIndex(BeltavioContent.geotrace.Columns.CAPTION.getName()));
                        walkDetails.walkDistance = mWalkContainer.mDistance;
                        String locationRemotePath = walkDetailsCursor
                                .getString(walkDetailsCursor.getColumnIndex(BeltavioContent.geotrace.Columns.LOCATIONS_PATH.getName()));
                        walkDetails.startedAt = walkDetailsCursor.getLong(walkDetailsCursor.getColumnIndex(BeltavioContent.geotrace.Columns.STARTED_AT.getName()));
                        walkDetails.remoteId = walkDetailsCursor.getString(walkDetailsCursor.getColumnIndex(BeltavioContent.geotrace.Columns._REMOTE_ID.getName()));

                        String petIdString = walkDetailsCursor
                                .getString(walkDetailsCursor.getColumnIndex(BeltavioContent.geotrace.Columns.LOCAL_PET_IDS.getName()));
                        String imageIdString = walkDetailsCursor
                                .getString(walkDetailsCursor.getColumnIndex(BeltavioContent.geotrace.Columns.LOCAL_IMAGE_IDS.getName()));

                        // Locations are stored as JSON in a file whose path is in the row. If the
                        // file is missing, locations stays null and renderers must handle that.
                        if (FileService.getInstance().fileExists(locationRemotePath)) {
                            walkDetails.locations = new Gson().fromJson(FileService.getInstance().readFile(locationRemotePath),
                                    CommonsTypeTokens.LOCATION_LIST_TOKEN);
                        } else {
                            walkDetails.locations = null;
                        }

                        // The column holds a JSON array of image ids. Each id is looked up, and
                        // ids with no stored image are dropped by the null filter. For example,
                        // "[3,7]" where only 3 exists gives one Photo. An empty or null column
                        // leaves pictureUrls null.
                        if (!TextUtils.isEmpty(imageIdString)) {
                            List<Long> imageLocalIds = new Gson().fromJson(imageIdString, TypeTokens.LONG_LIST_TYPE);

                            List<Photo> photos = Stream.of(imageLocalIds)
                                    .map(imageLocalId -> (ImageModel) DatabaseService.getInstance().object.byLocalId(imageLocalId, ImageModel.class))
                                    .filter(StreamUtil.nullFilter())
                                    .map(imageModel -> new Photo(imageModel.id, imageModel.remoteId, imageModel.localPath, imageModel.localPetIds, imageModel.capturedAt))
                                    .toList();

                            walkDetails.pictureUrls = photos;
                        }

                        // Pet ids are a JSON array too, and each id is looked up by parent id. One
                        // PetWalkInfo is made per id, in array order.
                        if (!TextUtils.isEmpty(petIdString)) {
                            ArrayList<Long> ids = new Gson().fromJson(petIdString, TypeTokens.LONG_LIST_TYPE);
                            ArrayList<PetWalkInfo> result = new ArrayList<>();

                            for (Long id : ids) {
                                PetDetailModel petDetailModel = WalkDatabaseService.getInstance().object.byParentId(id, PetDetailModel.class);
                                PetWalkInfo petWalkInfo = new PetWalkInfo(petDetailModel);
                                result.add(petWalkInfo);

                                // Fetches this pet's events for this walk, matched on the geotrace
                                // id and the pet's parentId.
                                Cursor peeCursor = SqlBriteDatabase.getInstance().getDb().query("SELECT type, location, done_at FROM pee_poo WHERE local_geotrace_id=? AND parentid=?", String.valueOf(mWalkContainer.mGeotraceId), String.valueOf(petDetailModel.parentId));

                                if (peeCursor != null) {
                                    if (peeCursor.moveToFirst()) {
                                        do {
                                            String typeStr = peeCursor.getString(peeCursor.getColumnIndex(BeltavioContent.pee_poo.Columns.TYPE.getName()));
                                            String locationStr = peeCursor.getString(peeCursor.getColumnIndex(BeltavioContent.pee_poo.Columns.LOCATION.getName()));
                                            long doneAt = peeCursor.getLong(peeCursor.getColumnIndex(BeltavioContent.pee_poo.Columns.DONE_AT.getName()));

                                            // The location is a JSON number array. Index 1 is
                                            // passed as the second constructor argument and index
                                            // 0 as the third, so the stored order is the reverse
                                            // of the constructor's.
                                            List<Double> location = new Gson().fromJson(locationStr, TypeTokens.DOUBLE_LIST_TOKEN);
                                            WalkLocationModel locationModel = new WalkLocationModel(doneAt, location.get(1), location.get(0));

                                            // Type values other than PEE and POO are skipped
                                            // without an error.
                                            switch (typeStr) {
                                                case "PEE":
                                                    petWalkInfo.addPee(locationModel);
                                                    break;
                                                case "POO":
                                                    petWalkInfo.addPoo(locationModel);
                                                    break;
                                            }

                                        } while (peeCursor.moveToNext());
                                    }

                                    peeCursor.close();
                                }
                            }

                            walkDetails.pets = result;
                        }
                    } finally {
                        // Closing in finally releases the cursor even when parsing throws. The
                        // exception then reaches the error handler instead of the callback.
                        walkDetailsCursor.close();
                    }

                    return walkDetails;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mWalkDetailsLoaderCallbacks::onWalkDetailsLoaded,
                        throwable -> {
                            // On failure the error is logged and sent to Crashlytics, and
                            // onWalkDetailsLoaded is not called.
                            SLog.e("Error while loading Walk Details: " + throwable.getMessage());
                            Crashlytics.logException(throwable);
                        }
                );
    }

    /**
     * Disposing stops further emissions, so no results reach the callbacks while paused.
     */
    @Override
    public void pause() {
        if (mWalkDetailSubscription != null && !mWalkDetailSubscription.isDisposed()) {
            mWalkDetailSubscription.dispose();
        }
    }

    /**
     * Reloads only when there is no live subscription, so calling resume without a pause does not
     * start a second query.
     */
    @Override
    public void resume() {
        if (mWalkDetailSubscription == null || mWalkDetailSubscription.isDisposed()) {
            loadWalkDetails();
        }
    }
}
