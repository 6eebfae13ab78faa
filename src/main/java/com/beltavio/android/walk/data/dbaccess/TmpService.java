/*
 * Keeps the state of a walk in progress in temporary tables so it can be restored. Key/value rows
 * in tmpWalkData hold the start time, distance, caption, stopwatch times and the live-walk flag
 * and JSON. tmpWalkPetDetails has one row per pet, with poo and pee locations stored as JSON, and
 * tmpWalkImages holds the captured images. Key/value saves are queued through asyncInsertOrUpdate
 * on one shared single-thread scheduler, while pet, image, load and delete calls run on the
 * calling thread. Stopwatch values are written both to the database and to WalkSharedPrefHelper,
 * and their loads return both copies in a MultipleTimestamp keyed by source.
 */
package com.beltavio.android.walk.data.dbaccess;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel;
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.commons.data.provider.BeltavioContent;
import com.beltavio.android.commons.data.provider.BeltavioContent.tmpWalkData;
import com.beltavio.android.commons.data.provider.BeltavioContent.tmpWalkImages;
import com.beltavio.android.commons.data.provider.BeltavioContent.tmpWalkLocations;
import com.beltavio.android.commons.data.provider.BeltavioContent.tmpWalkPetDetails;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.util.CommonsTypeTokens;
import com.beltavio.android.etil.EtilMapper;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.utils.io.FolderLocations;
import com.beltavio.android.walk.data.walk.MultipleTimestamp;
import com.beltavio.android.walk.data.walk.PetWalkInfo;
import com.beltavio.android.walk.data.walk.WalkInfo;
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk;
import com.beltavio.android.walk.util.WalkSharedPrefHelper;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

/**
 * WalkDatabaseService creates one instance and exposes it as its tmp field; saving the finished
 * walk and discarding a live walk are handed to GeotraceSaveService.
 */
public class TmpService {

    /**
     * Values of the KEY column in tmpWalkData. Writes through asyncInsertOrUpdate update the row
     * with the same key and insert only when none matched, so saving a key again replaces its
     * value instead of adding a row.
     */
    public static final String LIVE_WALK_KEY = "live_walk";
    public static final String IS_LIVE_WALK_KEY = "is_live_walk";
    private static final String START_TIME_KEY = "start_time";
    private static final String DISTANCE_KEY = "distance";
    private static final String CAPTION_KEY = "caption";
    private static final String ELAPSED_TIME_KEY = "elapsed_time";
    private static final String STOPWATCH_START_TIME_KEY = "stopwatch_start_time";
    private static final String STOPWATCH_PAUSE_TIME_KEY = "stopwatch_pause_time";

    /**
     * Column names are read once from the tmpWalkData column definitions and used both in
     * ContentValues and in the "KEY=?" selection.
     */
    private static final String KEY = tmpWalkData.Columns.KEY.getName();

    private static final String VALUE = tmpWalkData.Columns.VALUE.getName();

    private final GeotraceSaveService mGeotraceSaveService = new GeotraceSaveService();

    /**
     * Static, so every TmpService shares one worker thread. Upserts therefore run one after
     * another in call order, and no other upsert can run between one upsert's update and its
     * insert.
     */
    private static final Scheduler TMP_WRITE_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * Upserts by key on a single background thread, one write at a time in call order. The caller returns before the write lands, so a load
     * right after a save can still see the old value. Failures are only logged.
     */
    @SuppressLint("CheckResult")
    private void asyncInsertOrUpdate(InsertInfo insertInfo) {
        Completable.fromCallable(() -> {
            // The update returns the number of rows that matched the key, which decides whether an
            // insert is needed.
            int rowsAffected = SqlBriteDatabase.getInstance().update(
                tmpWalkData.CONTENT_URI, insertInfo.contentValues, KEY + "=?", insertInfo.selectionArgs);
            // Zero means no row has this key yet. The same values, including the KEY column, are
            // inserted so that later upserts find the row.
            if (rowsAffected == 0) {
                SqlBriteDatabase.getInstance().insert(tmpWalkData.CONTENT_URI, insertInfo.contentValues);
            }
            // Completable.fromCallable ignores the returned value, so null only ends the callable.
            return null;
        })
            .subscribeOn(TMP_WRITE_SCHEDULER)
            .subscribe(() -> {
                // nothing to do here
            }, error -> SLog.e("Error inserting tmp data in database: " + error.getMessage()));
    }

    /**
     * Finds the _id of the tmpWalkPetDetails row whose pet column equals the pet's mLocalId. That
     * row is created by addPet, so it has to be called first.
     */
    private int getIdTmpPetDetails(PetDetailModel petDetailModel) {
        return DatabaseService.getInstance()
            .field()
            .field("_id")
            .table(tmpWalkPetDetails.CONTENT_URI)
            .byCondition("pet=?", new String[] { String.valueOf(petDetailModel.mLocalId) })
            .getInt();
    }

    /**
     * Reads the VALUE text stored under the key. A missing row gives null and therefore 0;
     * otherwise the text is parsed, for example "1500" gives 1500.
     */
    private long loadTmpLongValue(String key) {
        String value = WalkDatabaseService.getInstance()
            .field()
            .field(VALUE)
            .table(tmpWalkData.CONTENT_URI)
            .byCondition(KEY + "=?", new String[] { key })
            .getString();

        return value==null?0:Long.valueOf(value);
    }

    /**
     * Stores the number as decimal text, for example 1500 becomes "1500", which is the form
     * loadTmpLongValue parses. The write is queued, not done before returning.
     */
    private void saveTmpLongValue(String key, long value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY, key);
        contentValues.put(VALUE, String.valueOf(value));

        InsertInfo insertInfo = new InsertInfo(contentValues,
            new String[] { key });

        asyncInsertOrUpdate(insertInfo);
    }

    /**
     * Serialises the whole list to JSON with LOCATION_LIST_TOKEN and overwrites the given column
     * of the pet's row. This replaces the earlier list rather than appending, and it runs on the
     * calling thread, unlike the key/value saves.
     */
    private void updatePooPee(PetDetailModel pet, List<WalkLocationModel> poosOrPees, String column) {
        int idTmpPetDetails = getIdTmpPetDetails(pet);

        Gson gson = new Gson();
        String locations = gson.toJson(poosOrPees, CommonsTypeTokens.LOCATION_LIST_TOKEN);

        ContentValues contentValues = new ContentValues();
        contentValues.put(column, locations);

        SqlBriteDatabase.getInstance().update(tmpWalkPetDetails.CONTENT_URI,
            contentValues,
            "_id=?",
            new String[] { String.valueOf(idTmpPetDetails) });
    }

    /**
     * Maps the model to column values and removes _id so the database assigns a new one. The
     * location is stored as JSON, and tagged pets are stored only when the text is non-empty.
     * Returns whatever insert returns.
     */
    public long addImage(WalkImageModel image) {
        ContentValues contentValues = EtilMapper.mapModelToContentValues(image);
        contentValues.remove("_id");

        if(image.location != null) {
            contentValues.put(tmpWalkImages.Columns.LOCATION.getName(), new Gson().toJson(image.location, WalkLocationModel.class));
        }
        if(!TextUtils.isEmpty(image.taggedPets)) {
            contentValues.put(tmpWalkImages.Columns.PETS.getName(), image.taggedPets);
        }

        return SqlBriteDatabase.getInstance().insert(tmpWalkImages.CONTENT_URI, contentValues);
    }

    /**
     * Creates the pet's row with only the pet column set; the poos and pees columns stay unset
     * until updatePoos or updatePees writes them.
     */
    public void addPet(PetDetailModel model) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(tmpWalkPetDetails.Columns.PET.getName(), model.mLocalId);

        SqlBriteDatabase.getInstance().insert(tmpWalkPetDetails.CONTENT_URI, contentValues);
    }

    public void discardLiveWalk(@Nullable LiveWalk liveWalk) {
        mGeotraceSaveService.discardLiveWalk(liveWalk);
    }

    /**
     * Empties all four temporary tables, deletes the temporary images folder and sets the three
     * stopwatch values in shared preferences to -1. These steps run on the calling thread, so a
     * key/value save still queued on TMP_WRITE_SCHEDULER can land after them.
     */
    public void discardTmpData() {
        SqlBriteDatabase.getInstance().delete(tmpWalkLocations.CONTENT_URI, null, null);
        SqlBriteDatabase.getInstance().delete(tmpWalkPetDetails.CONTENT_URI, null, null);
        SqlBriteDatabase.getInstance().delete(tmpWalkImages.CONTENT_URI, null, null);
        SqlBriteDatabase.getInstance().delete(tmpWalkData.CONTENT_URI, null, null);
        FileService.getInstance().deleteFolder(FolderLocations.Public.tmpImagesFolder());
        WalkSharedPrefHelper.getInstance().setElapsedTime(-1);
        WalkSharedPrefHelper.getInstance().setStartTime(-1);
        WalkSharedPrefHelper.getInstance().setPauseTime(-1);
    }

    /**
     * Counts only tmpWalkPetDetails rows. Key/value or image rows alone give false; at least one
     * pet row gives true.
     */
    public boolean isDataInDb() {
        Cursor cursor = SqlBriteDatabase.getInstance()
            .query(tmpWalkPetDetails.CONTENT_URI,
                new String[] { "COUNT(*)" }, null,
                null,
                null);
        // A COUNT(*) query returns a single row, so one moveToNext reaches it.
        cursor.moveToNext();
        int cnt = cursor.getInt(0);
        cursor.close();
        return cnt != 0;
    }

    /**
     * Returns the stored text as written by saveCaption. String.valueOf there turns a null caption
     * into the text "null".
     */
    public String loadCaption() {
        return WalkDatabaseService.getInstance()
            .field()
            .field(VALUE)
            .table(tmpWalkData.CONTENT_URI)
            .byCondition(KEY + "=?", new String[] { CAPTION_KEY })
            .getString();
    }

    /**
     * Returns both copies of the elapsed time under their source names. The database copy is 0
     * when no row exists, and the shared-preference copy is -1 after discardTmpData; the caller
     * chooses between them.
     */
    public MultipleTimestamp loadElapsedTime() {
        MultipleTimestamp elapsedTimestamp = new MultipleTimestamp(0);
        elapsedTimestamp.setTimestamp("source_database", loadTmpLongValue(ELAPSED_TIME_KEY));
        elapsedTimestamp.setTimestamp("source_sharedpreferences", WalkSharedPrefHelper.getInstance().getElapsedTime());
        return elapsedTimestamp;
    }

    /**
     * Queries the table by name and rebuilds each image from its path and capture time. Location
     * JSON is parsed back into a WalkLocationModel, and pets are copied when non-empty. The _id
     * column is not read, although updateImage selects by the model's id.
     */
    public List<WalkImageModel> loadImages() {
        Cursor cursor = SqlBriteDatabase.getInstance().getDb().query("SELECT * FROM tmpWalkImages");
        List<WalkImageModel> models = new ArrayList<>();

        if(cursor != null) {
            if(cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(tmpWalkImages.Columns.PATH.getName()));
                    long capturedAt = cursor.getLong(cursor.getColumnIndex(tmpWalkImages.Columns.CAPTURED_AT.getName()));
                    String location = cursor.getString(cursor.getColumnIndex(tmpWalkImages.Columns.LOCATION.getName()));
                    String pets = cursor.getString(cursor.getColumnIndex(tmpWalkImages.Columns.PETS.getName()));
                    WalkImageModel walkImageModel = new WalkImageModel(path, capturedAt);
                    if(!TextUtils.isEmpty(location)) {
                        Gson gson = new Gson();
                        WalkLocationModel walkLocationModel = gson.fromJson(location, WalkLocationModel.class);
                        walkImageModel.setLocation(walkLocationModel);
                    }
                    if(!TextUtils.isEmpty(pets)) {
                        walkImageModel.setTaggedPets(pets);
                    }
                    models.add(walkImageModel);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }

        return models;
    }

    /**
     * Reads the value written by setIsLiveWalk, which was stored as a Boolean in ContentValues.
     */
    public boolean loadIsLiveWalk() {
        return WalkDatabaseService.getInstance()
            .field()
            .field(VALUE)
            .table(tmpWalkData.CONTENT_URI)
            .byCondition(KEY + "=?", new String[] { IS_LIVE_WALK_KEY })
            .getBoolean();
    }

    /**
     * Parses the JSON written by setLiveWalk. Gson returns null for a null string, so a missing
     * row gives null.
     */
    public LiveWalk loadLiveWalk() {
        String json = WalkDatabaseService.getInstance()
            .field()
            .field(VALUE)
            .table(tmpWalkData.CONTENT_URI)
            .byCondition(KEY + "=?", new String[] { LIVE_WALK_KEY })
            .getString();
        Gson gson = new Gson();
        return gson.fromJson(json, LiveWalk.class);
    }

    /**
     * Same two-source shape as loadElapsedTime, with the pause time under STOPWATCH_PAUSE_TIME_KEY
     * and the pause time in shared preferences.
     */
    public MultipleTimestamp loadPauseTime() {
        MultipleTimestamp pauseTimeStamp = new MultipleTimestamp(0);
        pauseTimeStamp.setTimestamp("source_database", loadTmpLongValue(STOPWATCH_PAUSE_TIME_KEY));
        pauseTimeStamp.setTimestamp("source_sharedpreferences", WalkSharedPrefHelper.getInstance().getPauseTime());
        return pauseTimeStamp;
    }

    /**
     * Builds one PetWalkInfo per pet row, skipping rows whose pet id no longer exists in the pet
     * table so that byLocalId is only called for existing pets.
     */
    public List<PetWalkInfo> loadPetWalkInfo() {
        List<PetWalkInfo> petWalkInfos = new ArrayList<>();
        Cursor cursor = SqlBriteDatabase.getInstance()
            .query(tmpWalkPetDetails.CONTENT_URI,
                null,
                null,
                null,
                null);
        while (cursor.moveToNext()) {
            int petId = WalkDatabaseService.getInstance().field().field(BeltavioContent.tmpWalkPetDetails.Columns.PET).byCursor(cursor).getInt();
            if(!DatabaseService.getInstance().general.doesRowExists(petId, PetDetailModel.class)) {
                continue;
            }
            String poosString = WalkDatabaseService.getInstance().field().field(BeltavioContent.tmpWalkPetDetails.Columns.POOS).byCursor(cursor).getString();
            String peesString = WalkDatabaseService.getInstance().field().field(BeltavioContent.tmpWalkPetDetails.Columns.PEES).byCursor(cursor).getString();
            PetDetailModel pet = WalkDatabaseService.getInstance().object.byLocalId(petId, PetDetailModel.class);
            PetWalkInfo petWalkInfo = new PetWalkInfo(pet);
            Gson gson = new Gson();
            List<WalkLocationModel> pees = gson.fromJson(peesString, CommonsTypeTokens.LOCATION_LIST_TOKEN);
            List<WalkLocationModel> poos = gson.fromJson(poosString, CommonsTypeTokens.LOCATION_LIST_TOKEN);
            // A column that updatePees or updatePoos never wrote parses to null, so it is replaced
            // with an empty list to give callers a list in every case.
            if(pees == null) {
                pees = new ArrayList<>();
            }
            petWalkInfo.pees = pees;
            if(poos == null) {
                poos = new ArrayList<>();
            }
            petWalkInfo.poos = poos;
            petWalkInfos.add(petWalkInfo);
        }
        cursor.close();
        return petWalkInfos;
    }

    /**
     * The start time has only a database copy, unlike the stopwatch values; it is 0 when no row
     * exists.
     */
    public long loadStartTime() {
        return loadTmpLongValue(START_TIME_KEY);
    }

    public MultipleTimestamp loadStopwatchStartTime() {
        MultipleTimestamp startTimestamp = new MultipleTimestamp(0);
        startTimestamp.setTimestamp("source_database", loadTmpLongValue(STOPWATCH_START_TIME_KEY));
        startTimestamp.setTimestamp("source_sharedpreferences", WalkSharedPrefHelper.getInstance().getStartTime());
        return startTimestamp;
    }

    /**
     * Parsed with Double.valueOf, for example "1234.5" gives 1234.5; a missing row gives 0.
     */
    public double loadTotalDistance() {
        String value = WalkDatabaseService.getInstance()
            .field()
            .field(VALUE)
            .table(tmpWalkData.CONTENT_URI)
            .byCondition(KEY + "=?", new String[] { DISTANCE_KEY })
            .getString();

        return value == null ? 0 : Double.valueOf(value);
    }

    public void saveCaption(String caption) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY, CAPTION_KEY);
        contentValues.put(VALUE, String.valueOf(caption));

        InsertInfo insertInfo = new InsertInfo(contentValues,
            new String[] { CAPTION_KEY });

        asyncInsertOrUpdate(insertInfo);
    }

    /**
     * Each source's value goes to its own store: the database copy is queued, while the
     * shared-preference copy is set immediately.
     */
    public void saveElapsedTime(MultipleTimestamp elapsedTimeStamp) {
        saveTmpLongValue(ELAPSED_TIME_KEY, elapsedTimeStamp.getTimestamp("source_database").getTimestamp());
        WalkSharedPrefHelper.getInstance().setElapsedTime(elapsedTimeStamp.getTimestamp("source_sharedpreferences").getTimestamp());
    }

    public void saveStartTime(long startTimeStamp) {
        saveTmpLongValue(START_TIME_KEY, startTimeStamp);
    }

    /**
     * Pairs with loadStopwatchStartTime; the shared-preference copy is kept through
     * setStartTime/getStartTime.
     */
    public void saveStopwatchStartTime(MultipleTimestamp startTimeStamp) {
        saveTmpLongValue(STOPWATCH_START_TIME_KEY, startTimeStamp.getTimestamp("source_database").getTimestamp());
        WalkSharedPrefHelper.getInstance().setStartTime(startTimeStamp.getTimestamp("source_sharedpreferences").getTimestamp());
    }

    /**
     * String.valueOf(1234.5) gives "1234.5", which loadTotalDistance parses back with
     * Double.valueOf.
     */
    public void saveTotalDistance(double distance) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY, DISTANCE_KEY);
        contentValues.put(VALUE, String.valueOf(distance));

        InsertInfo insertInfo = new InsertInfo(contentValues,
            new String[] { DISTANCE_KEY });

        asyncInsertOrUpdate(insertInfo);
    }

    public void saveWalkToDb(WalkInfo walkInfo) {
        mGeotraceSaveService.saveWalkToDb(walkInfo);
    }

    public void setIsLiveWalk(boolean isLiveWalk) {
        ContentValues isLiveWalkContentValues = new ContentValues();
        isLiveWalkContentValues.put(KEY, IS_LIVE_WALK_KEY);
        isLiveWalkContentValues.put(VALUE, isLiveWalk);

        InsertInfo insertIsLiveWalk = new InsertInfo(isLiveWalkContentValues,
            new String[] { IS_LIVE_WALK_KEY });

        asyncInsertOrUpdate(insertIsLiveWalk);
    }

    /**
     * Stores the live walk as Gson JSON under LIVE_WALK_KEY so that loadLiveWalk can parse it
     * back.
     */
    public void setLiveWalk(LiveWalk liveWalk) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY, LIVE_WALK_KEY);
        Gson gson = new Gson();
        contentValues.put(VALUE, gson.toJson(liveWalk));

        InsertInfo insertLiveWalkJob = new InsertInfo(contentValues,
            new String[] { LIVE_WALK_KEY });

        asyncInsertOrUpdate(insertLiveWalkJob);
    }

    /**
     * Saves the pause time the same way saveElapsedTime saves the elapsed time: a queued database
     * write plus an immediate shared-preference write.
     */
    public void stopWatchPauseTime(MultipleTimestamp pauseTimeStamp) {
        saveTmpLongValue(STOPWATCH_PAUSE_TIME_KEY, pauseTimeStamp.getTimestamp("source_database").getTimestamp());
        WalkSharedPrefHelper.getInstance().setPauseTime(pauseTimeStamp.getTimestamp("source_sharedpreferences").getTimestamp());
    }

    /**
     * Unlike addImage, _id is not removed from the mapped values. The row updated is the one whose
     * _id equals walkImageModel.id, so the model has to carry the id of an existing row.
     */
    public void updateImage(@NotNull WalkImageModel walkImageModel) {
        ContentValues contentValues = EtilMapper.mapModelToContentValues(walkImageModel);

        SqlBriteDatabase.getInstance().update(tmpWalkImages.CONTENT_URI,
            contentValues,
            "_id=?",
            new String[] { String.valueOf(walkImageModel.id) });

    }

    public void updatePees(PetDetailModel pet, List<WalkLocationModel> pees) {
        updatePooPee(pet, pees,
            tmpWalkPetDetails.Columns.PEES.getName());
    }

    public void updatePoos(PetDetailModel pet, List<WalkLocationModel> poos) {
        updatePooPee(pet, poos,
            tmpWalkPetDetails.Columns.POOS.getName());
    }

    /**
     * Pairs the row values with the selection arguments of the "KEY=?" update. The key in
     * selectionArgs must equal the KEY value in contentValues, so the update and the fallback
     * insert target the same row.
     */
    private static class InsertInfo {

        private ContentValues contentValues;

        private String[] selectionArgs;

        public InsertInfo(ContentValues contentValues, String[] selectionArgs) {
            this.contentValues = contentValues;
            this.selectionArgs = selectionArgs;
        }

    }

}
