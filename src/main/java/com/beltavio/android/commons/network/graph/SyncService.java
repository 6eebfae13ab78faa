/*
 * Runs a full two-way sync as fixed phases on the calling thread: first the root object and,
 * recursively, its relations, then deletions, then references, then the parallel sub syncs. After
 * the last phase it finishes the progress and stores the sync time and the critical error count.
 * The thread waits on each phase's Rx stream through a CountDownLatch or blockingAwait. stopSync
 * can run on another thread; it raises shared volatile flags and disposes the tracked
 * subscriptions, and the sync thread checks the flag between phases and throws SyncException.
 * syncTableEntry reuses the same waiting code to push single rows.
 */
package com.beltavio.android.commons.network.graph;

import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.helper.SyncServerRequests;
import com.beltavio.android.commons.network.graph.log.ProgressUpdate;
import com.beltavio.android.commons.network.graph.log.ProgressUpdateSyncObject;
import com.beltavio.android.commons.network.graph.log.SyncErrorStatistics;
import com.beltavio.android.commons.network.graph.log.SyncStatistics;
import com.beltavio.android.commons.network.graph.rx.Either;
import com.beltavio.android.commons.network.graph.rx.EitherCompat;
import com.beltavio.android.commons.network.graph.rx.EitherObserver;
import com.beltavio.android.commons.network.graph.settings.SyncSettings;
import com.beltavio.android.commons.network.graph.sync.SyncDelete;
import com.beltavio.android.commons.network.graph.sync.SyncReferences;
import com.beltavio.android.commons.network.graph.sync.objects.SyncObject;
import com.beltavio.android.network.log.SLog;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * The graph sync: from a root object (the user) its object tree is synced both ways, then the
 * deletions, the references and the sub syncs (uploads, geotraces, images, binaries, ...). Progress
 * and error count go to application_data. One sync at a time; the call blocks until it ends.
 */
public class SyncService {

    /** Logs of the sync's parts are posted on the bus; with logging on, also while it runs. */
    public static boolean isLoggingEnabled = false;

    private static final SyncService sInstance = new SyncService();
    private static final Bus sBus = new Bus();
    private static volatile Disposable sRunning;
    private static volatile boolean sStopped;
    /**
     * Counts calls to stopSync. await compares it with the count it saw at the start, so a stop
     * ends the wait even when a disposed stream never signals completion.
     */
    private static volatile int sStops;
    private static final CompositeDisposable sSyncs = new CompositeDisposable();

    public static SyncService getInstance() {
        return sInstance;
    }

    public static Bus getBus() {
        return sBus;
    }

    public void startSyncWithRemoteObject(String type, long localId, String remoteId, boolean firstSync) throws SyncException {
        startSyncWithRemoteObject(type, localId, remoteId, SyncSettings.getInstance(), firstSync);
    }

    /**
     * Resets the stop flag, the statistics, the error count and the stored progress before any
     * phase runs, so a stop from an earlier run does not end this one.
     */
    public synchronized void startSyncWithRemoteObject(String type, long localId, String remoteId, SyncSettings settings,
                                                       boolean firstSync) throws SyncException {
        sStopped = false;
        settings.general.isFirstSync = firstSync;
        SyncSettings.initWithSettings(settings);
        SyncStatistics.getInstance().reset();
        SyncErrorStatistics.getInstance().resetErrorCount();
        ProgressUpdate progress = new ProgressUpdate();
        DatabaseService.getInstance().applicationData.setProgress(0);

        ProgressUpdateSyncObject.startSyncObjects(progress);
        // the root's server version, as a relation lists its objects': unchanged there, local changes are sent, not merged
        JSONObject root = SyncServerRequests.getInstance().getRemoteObject(type, remoteId).value();
        // A null root passes a null version, meaning the version is unknown. The options make the
        // sync recursive without forcing a fetch of objects whose versions match.
        await(SyncObject.Builder().table(type).object(localId, remoteId, root == null ? null : root.optString("_version")).options(true, false).sync());
        ProgressUpdateSyncObject.done();
        checkStopped();

        // onErrorComplete drops errors of the deletion and reference phases, so those errors never
        // end the sync; only a stop does, through checkStopped.
        SyncDelete.sync(progress).onErrorComplete().blockingAwait();
        checkStopped();
        SyncReferences.sync(progress).onErrorComplete().blockingAwait();
        checkStopped();

        CountDownLatch parallel = new CountDownLatch(1);
        ParallelSync.sync(progress, new EitherObserver<Unit>() {
            @Override public void onNext(Unit unit) { }
            @Override public void onError(@NonNull Throwable e) { SLog.e("sync: " + e); }
            // A fatal error ends the wait just like completion but, unlike in await, throws
            // nothing; plain errors are only logged.
            @Override public void onFatalError(@NonNull Throwable e) { parallel.countDown(); }
            @Override public void onComplete() { parallel.countDown(); }
        });
        try {
            parallel.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and carries on, so an interrupt skips the wait but the
            // results below are still stored.
            Thread.currentThread().interrupt();
        }

        progress.finish();
        int errors = SyncErrorStatistics.getInstance().getCriticalErrorCount();
        DatabaseService.getInstance().applicationData.setSyncedTimeAndErrorCount(System.currentTimeMillis() / 1000, errors);
        if (isLoggingEnabled) {
            SyncStatistics.getInstance().pushLogs();
        }
        SyncErrorStatistics.getInstance().printErrors();
    }

    private static void checkStopped() throws SyncException {
        if (sStopped) throw new SyncException(SyncException.Type.SYNC_ERROR, "sync stopped");
    }

    /** Ends every object sync running, the rest of the sync doesn't start. */
    public static void stopSync() {
        // Set before disposing, so the sync thread throws at its next checkStopped once its
        // current wait returns.
        sStopped = true;
        sStops++;
        // clear disposes every subscription that await has added, not only the latest one kept in
        // sRunning.
        sSyncs.clear();
        Disposable running = sRunning;
        if (running != null) running.dispose();
    }

    /** Sends the local changes of these rows (table -> local ids), without their relations. */
    public static Completable syncTableEntry(HashMap<String, Collection<Long>> tableEntries) {
        // Nothing runs until the Completable is subscribed, and then it blocks the subscriber's
        // thread. Rows with no local object are skipped, and an empty map completes at once.
        return Completable.fromAction(() -> {
            List<Observable<Either<Unit>>> syncs = new ArrayList<>();
            for (Map.Entry<String, Collection<Long>> entry : tableEntries.entrySet()) {
                for (Long localId : entry.getValue()) {
                    com.beltavio.android.commons.network.graph.data.LocalObject local =
                            com.beltavio.android.commons.network.graph.helper.SyncConverter.getInstance().getLocalObject(entry.getKey(), localId).value();
                    if (local == null) continue;
                    syncs.add(SyncObject.Builder().table(entry.getKey()).object(localId, local.remoteId, local.version).sync());
                }
            }
            // concat syncs the rows one after another. A fatal error becomes a SyncException,
            // which makes the Completable fail.
            await(Observable.concat(syncs));
        });
    }

    private static void await(Observable<Either<Unit>> sync) throws SyncException {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] fatal = new Throwable[1];
        // The stop count is read before subscribing, so a stop that lands during the subscription
        // still ends the wait.
        int stops = sStops;
        Disposable running = sRunning = EitherCompat.subscribe(sync, new EitherObserver<Unit>() {
            @Override public void onNext(Unit unit) { }
            @Override public void onError(@NonNull Throwable e) { SLog.e("sync: " + e); }
            @Override public void onFatalError(@NonNull Throwable e) { fatal[0] = e; done.countDown(); }
            @Override public void onComplete() { done.countDown(); }
        });
        sSyncs.add(running);
        try {
            // Polls once a second until the stream ends or a new stop is counted. A stop returns
            // from here without a SyncException and leaves the throwing to checkStopped.
            while (stops == sStops && !done.await(1, java.util.concurrent.TimeUnit.SECONDS)) { }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Removes the subscription without disposing it, so the composite does not keep finished
        // subscriptions.
        sSyncs.delete(running);
        if (fatal[0] != null) throw new SyncException(SyncException.Type.SYNC_ERROR, String.valueOf(fatal[0]));
    }

    /** Collects what is posted while logging is on; listen() to follow it. */
    public static class Bus {
        /**
         * Serialized so that posts from several threads reach listeners one at a time. A
         * PublishSubject replays nothing, so a listener sees only events posted after it
         * subscribes.
         */
        private final Subject<Object> mSubject = PublishSubject.create().toSerialized();

        public void post(Object event) {
            // Events posted while logging is off are dropped, not queued.
            if (isLoggingEnabled) mSubject.onNext(event);
        }

        public Observable<Object> listen() {
            return mSubject;
        }
    }
}
