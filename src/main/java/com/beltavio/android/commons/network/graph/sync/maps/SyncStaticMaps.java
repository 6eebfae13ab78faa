/*
 * Finds geotrace rows that have a locations file but no static map file yet, and runs one map
 * observable per such row while reporting progress and log messages. sync returns a lazy
 * Observable. When subscribed, it posts its log to the sync bus and then ends early if static maps
 * are skipped in the settings, if no geotrace table exists or if no row qualifies; each early end
 * marks the progress split done and sends a statistic. The private constructor scans the table
 * once and fills the list that sync reads through getMapInfos. Per-map results are forwarded as
 * Either values, and errors advance progress just like successes.
 */
package com.beltavio.android.commons.network.graph.sync.maps;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.google.gson.Gson;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.data.dbaccess.FieldQuery;
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.commons.data.provider.BeltavioContent;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.graph.SyncService;
import com.beltavio.android.commons.network.graph.log.ProgressUpdate;
import com.beltavio.android.commons.network.graph.log.SyncStatistics;
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog;
import com.beltavio.android.commons.network.graph.rx.ContentObservable;
import com.beltavio.android.commons.network.graph.rx.Either;
import com.beltavio.android.commons.network.graph.rx.EitherCompat;
import com.beltavio.android.commons.network.graph.rx.EitherObserver;
import com.beltavio.android.commons.network.graph.settings.SyncSettings;
import com.beltavio.android.commons.network.metadata.Metadata;
import com.beltavio.android.commons.util.CommonsTypeTokens;
import com.beltavio.android.utils.io.FileService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class SyncStaticMaps {

    /**
     * Filled only by the constructor's scan; getMapInfos hands out this same list, not a copy.
     */
    private List<SyncStaticMapInfo> mMapInfos = new ArrayList<>();

    /**
     * Pairs a geotrace row id with its parsed locations and the log entry for that row.
     */
    public static class SyncStaticMapInfo {
        long localId;
        RxLog.RxEntryLog entryLog;
        List<WalkLocationModel> locations;

        public SyncStaticMapInfo(final long localId, final List<WalkLocationModel> locations, final RxLog.RxEntryLog entryLog) {
            this.entryLog = entryLog;
            this.localId = localId;
            this.locations = locations;
        }
    }

    private static Observable<Either<Unit>> createSaveMapObservable(final SyncStaticMapInfo syncStaticMapInfo) {
        // Each map gets its own io-scheduled observable, so the merged maps run concurrently.
        return Observable.create(new MapObservable(syncStaticMapInfo)).subscribeOn(Schedulers.io());
    }

    public static Observable<Either<Unit>> sync(final ProgressUpdate progressUpdate) {
        // Captured when sync is called, not on subscription, so the statistic also counts any time
        // before subscribing.
        final long timeStart = System.currentTimeMillis();
        // The split and log are created once per sync call and shared by every subscription to the
        // returned observable.
        final ProgressUpdate.Split split = new ProgressUpdate.Split(progressUpdate, "sync_static_maps");
        final RxLog rxLog = new RxLog(RxLog.Type.SYNC_STATIC_MAPS);
        return Observable.create(new ObservableOnSubscribe<Either<Unit>>() {
            @Override
            public void subscribe(final ObservableEmitter<Either<Unit>> emitter) {
                SyncService.getBus().post(rxLog);
                if (SyncSettings.getInstance().subSync.skipStaticMaps) {
                    split.done();
                    rxLog.addMessage("Sync static maps skipped");
                    SyncStatistics.sendSubSyncStatistic(new SyncStatistics.SubSyncStatistic("SyncStaticMaps", timeStart));
                    // The skipped and empty paths complete without emitting any value.
                    emitter.onComplete();
                    return;
                }

                if (Metadata.getSchemaTable("geotrace") == null) {
                    split.done();
                    rxLog.addMessage("No geotrace table found.");
                    SyncStatistics.sendSubSyncStatistic(new SyncStatistics.SubSyncStatistic("SyncStaticMaps", timeStart));
                    emitter.onComplete();
                    return;
                }
                final RxLog.RxTableLog table = rxLog.addTable("geotrace");
                // Building the instance runs the query and file checks synchronously on the
                // subscribing thread, which is an io thread because of the subscribeOn at the end.
                final SyncStaticMaps syncStaticMaps = new SyncStaticMaps(table);
                final List<SyncStaticMapInfo> mapInfos = syncStaticMaps.getMapInfos();
                if (mapInfos.size() == 0) {
                    table.addMessage("No static maps to download");
                    split.done();
                    SyncStatistics.sendSubSyncStatistic(new SyncStatistics.SubSyncStatistic("SyncStaticMaps", timeStart));
                    emitter.onComplete();
                    return;
                }
                // Sets the expected tick count to one per map; onNext and onError below each tick
                // once per result, e.g. 3 maps each reporting one result give 3 ticks, whether
                // they succeed or fail.
                split.setCount(mapInfos.size());

                EitherCompat.subscribe(Observable.merge(Stream.of(mapInfos).map(new Function<SyncStaticMapInfo, Observable<Either<Unit>>>() {
                            @Override
                            public Observable<Either<Unit>> apply(final SyncStaticMapInfo syncStaticMapInfo) {
                                return createSaveMapObservable(syncStaticMapInfo);
                            }
                        }).collect(Collectors.<Observable<Either<Unit>>>toList())
                ).subscribeOn(Schedulers.io()), new EitherObserver<Unit>() {
                    @Override
                    public void onComplete() {
                        SyncStatistics.sendSubSyncStatistic(new SyncStatistics.SubSyncStatistic("SyncStaticMaps", timeStart));
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(@NonNull final Throwable throwable) {
                        split.tick();
                        // A failed map is forwarded as an Either error rather than onError, so the
                        // other maps keep running and the stream can still complete.
                        emitter.onNext(Either.<Unit>error(throwable));
                    }

                    @Override
                    public void onFatalError(@NonNull final Throwable throwable) {
                        // A fatal error ends the whole stream with onError; no statistic is sent
                        // on this path.
                        split.done();
                        emitter.onError(throwable);
                    }

                    @Override
                    public void onNext(final Unit unit) {
                        split.tick();
                        emitter.onNext(Either.<Unit>empty());
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<SyncStaticMapInfo> getMapInfos() {
        return mMapInfos;
    }

    private SyncStaticMaps(final RxLog.RxTableLog tableLog) {
        // Reads only the static map path, id and locations path, with no selection, so every
        // geotrace row is checked.
        final Cursor cursor = SqlBriteDatabase.getInstance().query(BeltavioContent.geotrace.CONTENT_URI, new String[]{
                BeltavioContent.geotrace.Columns.STATIC_MAP_PATH.getName(),
                BeltavioContent.geotrace.Columns._ID.getName(),
                BeltavioContent.geotrace.Columns.LOCATIONS_PATH.getName()
        }, null, null, null);

        // The cursor may be null; only this count message is guarded.
        if (cursor != null) {
            tableLog.addMessage("found " + cursor.getCount() + " entries");
        }

        ContentObservable.fromCursor(cursor).forEach(new Consumer<Cursor>() {
            @Override
            public void accept(Cursor _each) {
                final FieldQuery localQuery = DatabaseService.getInstance().field().table(BeltavioContent.geotrace.CONTENT_URI).byCursor(_each);
                String staticMapPath = localQuery.field(BeltavioContent.geotrace.Columns.STATIC_MAP_PATH).getString();
                String locationsPath = localQuery.field(BeltavioContent.geotrace.Columns.LOCATIONS_PATH).getString();
                final long localId = localQuery.field(BeltavioContent.geotrace.Columns._ID).getLong();
                // Every row gets a log entry, whether or not it needs a map.
                final RxLog.RxEntryLog rxEntryLog = tableLog.addEntry(localId);
                // a download needs a locations file and no existing static map
                if (FileService.getInstance().fileExists(locationsPath)) {
                    if (!FileService.getInstance().fileExists(staticMapPath)) {
                        final String jsonDecrypted = FileService.getInstance().readFile(locationsPath);
                        // The locations file content is parsed as a list of WalkLocationModel; a
                        // null or empty result logs and returns, which skips only this row.
                        final List<WalkLocationModel> walkLocationModels = new Gson().fromJson(jsonDecrypted, CommonsTypeTokens.LOCATION_LIST_TOKEN);
                        if (walkLocationModels == null || walkLocationModels.isEmpty()) {
                            rxEntryLog.addMessage("location file is empty");
                            return;
                        }
                        rxEntryLog.addMessage("Static Map needs to be downloaded...");
                        // Only rows that pass all three checks are queued, each with its
                        // already-parsed locations.
                        mMapInfos.add(new SyncStaticMapInfo(localId, walkLocationModels, rxEntryLog));
                    } else {
                        rxEntryLog.addMessage("Static Map file already exists or there is no locations file");
                    }
                } else {
                    // The same message is used for a missing locations file and for an existing
                    // map, so the log does not tell the two cases apart.
                    rxEntryLog.addMessage("Static Map file already exists or there is no locations file");
                }
            }
        });
    }
}
