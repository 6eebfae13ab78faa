/*
 * Runs every background sync job at the same time and reports to a single observer when they
 * finish. The upload and remote-config syncers are built lazily on first use from shared
 * singletons, and the other jobs are called directly on their objects. All jobs are merged into
 * one stream subscribed on the IO scheduler. Geotrace follows its own path: it runs first, and
 * then its dependent jobs run in parallel.
 */
package com.beltavio.android.commons.network.graph

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.log.ProgressUpdate
import com.beltavio.android.commons.network.graph.rx.Either
import com.beltavio.android.commons.network.graph.rx.EitherCompat
import com.beltavio.android.commons.network.graph.rx.EitherObserver
import com.beltavio.android.commons.network.graph.sync.SyncActionsOfInterest
import com.beltavio.android.commons.network.graph.sync.SyncDuplicatesRx
import com.beltavio.android.commons.network.graph.sync.SyncGeofenceCleanup
import com.beltavio.android.commons.network.graph.sync.SyncWeightHistoryFix
import com.beltavio.android.commons.network.graph.sync.binary.SyncBinariesRxTable
import com.beltavio.android.commons.network.graph.sync.geotrace.SyncGeotrace
import com.beltavio.android.commons.network.graph.sync.image.SyncImagesRx
import com.beltavio.android.commons.network.graph.sync.maps.SyncStaticMaps
import com.beltavio.android.commons.network.graph.sync.remoteconfig.SyncRemoteConfig
import com.beltavio.android.commons.network.graph.sync.upload.SyncUploads
import com.beltavio.android.commons.network.metadata.Metadata
import com.beltavio.android.commons.network.graph.sync.upload.responsehandler.UploadResponseHandler
import com.beltavio.android.utils.context.BeltavioUtils
import com.beltavio.android.network.BeltavioRetrofit
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

object ParallelSync {

    /**
     * The Kotlin lazy delegate builds this once, on the first sync call, and synchronizes that
     * first access. It is given an empty list of response handlers.
     */
    private val syncUploads : SyncUploads by lazy {
        val database = SqlBriteDatabase.database
        val genericApi = BeltavioRetrofit.getInstance().genericApi
        val writeGenericApi = BeltavioRetrofit.getInstance().writeGenericApi
        val jsonAdapterList = emptyList<UploadResponseHandler>()
        SyncUploads(database, genericApi, writeGenericApi, jsonAdapterList)
    }

    private val syncRemoteConfig : SyncRemoteConfig by lazy {
        val context = BeltavioUtils.getAppContext()
        val retrofit = BeltavioRetrofit.getInstance()
        // A function is passed rather than a value, so the configs are read each time it is
        // invoked, not when this syncer is built.
        val configs = { Metadata.getConfigs() }
        SyncRemoteConfig(context, retrofit, configs)
    }

    @JvmStatic
    fun sync(progressUpdate: ProgressUpdate, completeObserver: EitherObserver<Unit>) {
        // Without delayError, the first error from any merged source ends the merge and disposes
        // the remaining sources. onErrorReturnItem then turns that error into one
        // Either.next(Unit) followed by completion.
        val t = Observable.merge(
            listOf(
                syncUploads.sync(),
                SyncWeightHistoryFix.sync(),
                syncGeotrace(progressUpdate),
                SyncBinariesRxTable.sync(progressUpdate),
                SyncDuplicatesRx.sync(progressUpdate),
                SyncGeofenceCleanup.sync(),
                syncRemoteConfig.sync()))
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(Either.next(Unit))
        EitherCompat.subscribe(t, completeObserver) // all errors are being actively ignored.
    }

    // Geotrace, as a special snowflake, has special rules for sync.
    private fun syncGeotrace(
        progressUpdate: ProgressUpdate
    ): Observable<Either<Unit>> {
        // Geotrace items are discarded and its error is swallowed, so images, actions of interest
        // and static maps start once it terminates either way. Those three run in parallel, and
        // their items and errors are also discarded. As a result, this stream never emits an item
        // and only completes.
        return SyncGeotrace.sync(progressUpdate).ignoreElements().onErrorComplete().andThen(
            Observable.merge(
                SyncImagesRx.sync(progressUpdate),
                SyncActionsOfInterest.sync(progressUpdate),
                SyncStaticMaps.sync(progressUpdate)
            ).map { Either.next(Unit) }.ignoreElements()
                .onErrorComplete()
        ).toObservable()
    }
}
