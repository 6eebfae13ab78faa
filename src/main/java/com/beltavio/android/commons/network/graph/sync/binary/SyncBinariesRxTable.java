/*
 * Builds the binary download step of the sync. Every row of each schema table with binaryDownload
 * settings is read. A row is kept only if it has a remote id, its recorded file is missing and it
 * is marked stored. The remote id must also be in a fixed set of used resources, and no matching
 * .jpg may already exist in the resources folder; when one exists, its path is written to the row
 * instead. Each remaining id becomes a download observable from SyncBinaryRxEntry. sync merges
 * these, ticks the progress split once per result and forwards each result as an Either value. All
 * of this work runs on the io scheduler when the returned observable is subscribed.
 */
package com.beltavio.android.commons.network.graph.sync.binary;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.graph.SyncService;
import com.beltavio.android.commons.network.graph.log.ProgressUpdate;
import com.beltavio.android.commons.network.graph.log.SyncStatistics;
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog;
import com.beltavio.android.commons.network.graph.rx.ContentObservable;
import com.beltavio.android.commons.network.graph.rx.Either;
import com.beltavio.android.commons.network.graph.rx.EitherCompat;
import com.beltavio.android.commons.network.graph.rx.EitherObserver;
import com.beltavio.android.commons.network.graph.rx.SyncRxUtils;
import com.beltavio.android.commons.network.graph.settings.SyncSettings;
import com.beltavio.android.commons.network.metadata.SchemaTable;
import com.beltavio.android.network.Constants;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.utils.io.FolderLocations;
import com.beltavio.android.utils.stream.StreamUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public class SyncBinariesRxTable {
    private final SchemaTable mSchemaTable;
    private final RxLog.RxTableLog mRxTableLog;
    /**
     * Caps how many of the most recent geotraces, ordered by started_at, count as used resources.
     */
    private static final int LIMIT_GEOTRACE_LOCATIONS = 10;

    private SyncBinariesRxTable(SchemaTable schemaTable, RxLog.RxTableLog rxTableLog) throws RemoteException {
        mSchemaTable = schemaTable;
        mRxTableLog = rxTableLog;
    }


    /**
     * Logs the table, gives it its own table log and returns the entries that qualify for
     * download. If the constructor throws RemoteException, the table contributes an empty list
     * instead of failing the whole sync.
     */
    public static List<MapRemoteIdResult> createTableObservables(final SchemaTable schemaTable, RxLog rxLog) {
        rxLog.addMessage("Binary Download Schematable found: " + schemaTable.tableName);
        SyncBinariesRxTable syncBinaries;
        try {
            syncBinaries = new SyncBinariesRxTable(schemaTable, rxLog.addTable(schemaTable.tableName));
        } catch (RemoteException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
        return syncBinaries.getDownloadableRemoteIds();
    }

    /**
     * Check if file is already downloaded, if it is, simply update the local file path
     *
     * @param table    schema table
     * @param remoteId remote id
     * @return false if the file already exists
     */
    private static boolean filterExistingFiles(SchemaTable table, String remoteId) {

        //Skip if deactivated
        if (SyncSettings.getInstance().subSync.skipCheckingExistingFilesBinaries) {
            // Returning true keeps the entry, so checking is skipped and the download happens.
            return true;
        }

        // The extension is always ".jpg", whatever extension the table declares. For example, with
        // targetLocation "pets", table "image" and id "42", the path is
        // "<resources>/pets/image_42.jpg".
        String fullPath = FolderLocations.Public.resourcesFolder().getAbsolutePath() + "/" + table.binaryDownload.targetLocation + "/" + table.tableName + "_" + remoteId + ".jpg";

        if (!FileService.getInstance().fileExists(fullPath)) {
            return true;
        }

        // The file is already on disk, so only the row's file-path column is set. Returning false
        // drops the entry from the download list.
        final ContentValues values = new ContentValues();
        values.put(table.binaryDownload.filePathField, fullPath);
        SqlBriteDatabase.getInstance().update(
                Uri.parse(Constants.getInstance().getContentUrl() + table.tableName),
                values, "_remoteId = ?", new String[]{remoteId}
        );
        return false;
    }

    private List<MapRemoteIdResult> getDownloadableRemoteIds() {
        try {
            // Reads all columns of every row. Each row goes through mapRemoteIds, and only the
            // entries that need a download are collected.
            Cursor query = SqlBriteDatabase.getInstance().query(Uri.parse(Constants.getInstance().getContentUrl() + mSchemaTable.tableName), null, null, null, null);

            final List<MapRemoteIdResult> downloadable = new ArrayList<>();
            ContentObservable.fromCursor(query)
                    .flatMap(this::mapRemoteIds)
                    .forEach(downloadable::add);

            return downloadable;

        } catch (Exception e) {
            // Any exception, such as a column that does not exist, drops the whole table from this
            // run by returning an empty list.
            SLog.e("Error retrieving remote ids: " + e);
            return new ArrayList<>();
        }
    }

    /**
     * Returns list of interesting remote ids
     * For now:
     * - user picture
     * - pet picture
     * - geotrace map
     */
    private static List<String> getUsedResources() {

        ArrayList<String> resources = new ArrayList<>();

        // The UNION combines three id sets and removes duplicates: user pictures that a user
        // references as a profile picture, images that a pet_detail references as a profile
        // picture, and the remote ids of the latest geotraces. The geotrace branch has no empty or
        // null filter.
        String sql = "" +
                "SELECT user_picture._remoteId " +
                "FROM user_picture " +
                "INNER JOIN user ON user.profile_picture_id = user_picture._remoteId " +
                "WHERE user_picture._remoteId != '' " +
                "AND user_picture._remoteId IS NOT NULL " +
                "UNION " +
                "SELECT image._remoteId " +
                "FROM image " +
                "INNER JOIN pet_detail ON pet_detail.profile_picture_id = image._remoteId " +
                "WHERE image._remoteId != '' " +
                "AND image._remoteId IS NOT NULL " +
                "UNION " +
                "SELECT geotrace_remote_id FROM (SELECT geotrace._remoteId AS geotrace_remote_id, " +
                "geotrace.started_at " +
                "FROM geotrace " +
                "ORDER BY geotrace.started_at DESC LIMIT " + LIMIT_GEOTRACE_LOCATIONS + ")";


        ContentObservable.fromCursor(SqlBriteDatabase.getInstance().getDb().query(sql))
                .flatMap(cursor -> {
                    String remoteId = cursor.getString(0);
                    // Null ids, which the geotrace branch can return, are dropped here.
                    if (remoteId != null) {
                        return Observable.just(remoteId);
                    }
                    return Observable.empty();
                }).forEach(resources::add);


        return resources;
    }

    /**
     * Maps cursor rows of a table to the entries whose binary has to be downloaded
     *
     * @param cursor of entities from local storage (only stored entities are downloaded)
     * @return Observable of entities
     */
    private Observable<MapRemoteIdResult> mapRemoteIds(Cursor cursor) {
        final String remoteId;
        boolean stored;
        remoteId = cursor.getString(cursor.getColumnIndex("_remoteId"));
        stored = cursor.getInt(cursor.getColumnIndex("stored")) == 1;
        // An entry log is created for every row, including rows that are skipped just below.
        RxLog.RxEntryLog entryLog = mRxTableLog.addEntry(remoteId);

        // Covers both null and "" ids.
        if (TextUtils.isEmpty(remoteId)) {
            entryLog.addMessage("remote id is null, therefore no download");
            return Observable.empty();
        }

        // Only the FILE target type can produce a download. Any other type ends at the error log
        // after the switch.
        switch (mSchemaTable.binaryDownload.targetType) {
            case FILE:
                final String existingFilePath = cursor.getString(cursor.getColumnIndex(mSchemaTable.binaryDownload.filePathField));
                // Outcomes by case: if the file exists there is no download; if the file is
                // missing and stored is not 1 an error is logged and nothing is emitted; if the
                // file is missing and stored is 1 one entry is emitted.
                if (!FileService.getInstance().fileExists(existingFilePath)) {
                    if (!stored) {
                        entryLog.addError("Found remote id: " + remoteId + ", but resource is not stored");
                        SLog.e("resource is not stored with remote id: " + remoteId);
                        return Observable.empty();
                    } else {
                        entryLog.addMessage("Found remote id: " + remoteId + ", downloading to file...");
                        MapRemoteIdResult entityPair = new MapRemoteIdResult(mSchemaTable, remoteId, entryLog);
                        return Observable.just(entityPair);
                    }
                } else {
                    SLog.i("field is already filled out, no download for remote id: " + remoteId);
                    entryLog.addMessage("Found remote id: " + remoteId + ", file already exists, no download");
                    return Observable.empty();
                }
            default:
                break;
        }

        entryLog.addError("unknown error during mapRemoteId");
        return Observable.empty();
    }

    public static Observable<Either<Unit>> sync(ProgressUpdate progress) {
        // The start time is taken when sync is called, not when the observable is subscribed, so
        // the reported duration includes any time before subscription.
        long start = System.currentTimeMillis();
        RxLog rxSubSyncLog = new RxLog(RxLog.Type.SYNC_BINARIES);

        ProgressUpdate.Split split = new ProgressUpdate.Split(progress, "sync_binaries");

        return Observable.<Either<Unit>>create(emitter -> {
            SyncService.getBus().post(rxSubSyncLog);
            // When binaries are skipped, the statistic is still sent and the split is still
            // finished, so progress reaches its end.
            if (SyncSettings.getInstance().subSync.skipBinaries) {
                SyncStatistics.sendSubSyncStatistic(new SyncStatistics.SubSyncStatistic("SyncBinaries", start));
                rxSubSyncLog.addMessage("Skipping SyncBinaries");
                split.done();
                emitter.onComplete();
                return;
            }

            // Queried once per sync. Every candidate entry is then checked against this list with
            // contains.
            final List<String> usedResources = getUsedResources();

            Stream<SchemaTable> schemaTables = SyncRxUtils.getSyncSchemaTables();
            // The order of filters matters. filterExistingFiles updates the database, so running
            // it last limits those updates to used, non-null entries.
            List<Observable<Either<Unit>>> downloadAsBinaries = schemaTables.filter((Predicate<SchemaTable>) value -> value.binaryDownload != null)
                    .flatMap((Function<SchemaTable, Stream<MapRemoteIdResult>>) schemaTable -> Stream.of(createTableObservables(schemaTable, rxSubSyncLog)))
                    .filter(StreamUtil.nullFilter())
                    .filter(entry -> usedResources.contains(entry.remoteId))
                    .filter(entry -> filterExistingFiles(entry.table, entry.remoteId))
                    .map(entry -> new SyncBinaryRxEntry(entry.remoteId, entry.logEntry, entry.table).createDownloadObservable())
                    .collect(Collectors.<Observable<Either<Unit>>>toList());

            // One tick per download result. onNext and onError each tick once, so the split count
            // matches the list size.
            split.setCount(downloadAsBinaries.size());

            // doOnSubscribe passes the merged subscription to the outer emitter, so disposing the
            // sync also disposes the running downloads.
            EitherCompat.subscribe(Observable.merge(downloadAsBinaries).doOnSubscribe(emitter::setDisposable), new EitherObserver<Unit>() {
                @Override
                public void onNext(Unit unit) {
                    split.tick();
                    emitter.onNext(Either.next(unit));
                }

                // Errors that reach this handler are forwarded as Either.error values, and the
                // stream keeps going.
                @Override
                public void onError(@NonNull Throwable e) {
                    split.tick();
                    emitter.onNext(Either.error(e));
                }

                @Override
                public void onComplete() {
                    SyncStatistics.sendSubSyncStatistic(new SyncStatistics.SubSyncStatistic("SyncBinaries", start));
                    split.done();
                    emitter.onComplete();
                }

                @Override
                public void onFatalError(@NonNull Throwable e) {
                    split.done();
                    emitter.onError(e);
                }
            });


        }).subscribeOn(Schedulers.io());

    }


    /**
     * Carries a candidate download, its table and its entry log from mapRemoteIds through the
     * filters in sync.
     */
    private class MapRemoteIdResult {
        private SchemaTable table;
        String remoteId;
        RxLog.RxEntryLog logEntry;

        public MapRemoteIdResult(SchemaTable table, String remoteId, RxLog.RxEntryLog logEntry) {
            this.remoteId = remoteId;
            this.logEntry = logEntry;
            this.table = table;
        }
    }
}
