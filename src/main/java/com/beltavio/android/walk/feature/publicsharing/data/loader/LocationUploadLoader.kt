/*
 * Uploads each posted walk location to the public sharing service while a live walk is active.
 * postLocation pushes into a relay, and resume builds the pipeline that looks up the live walk's
 * remote id in the temporary table, uploads the location, and reports the outcome through SLog and
 * the log bus. pause disposes the pipeline, so resume must run before posted locations are
 * handled.
 */
package com.beltavio.android.walk.feature.publicsharing.data.loader

import com.jakewharton.rxrelay2.PublishRelay
import com.beltavio.android.commons.data.loader.DataLoaderBase
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.getBoolean
import com.beltavio.android.commons.util.getString
import com.beltavio.android.walk.feature.publicsharing.network.PublicSharingService
import com.beltavio.android.network.log.SLog
import com.beltavio.android.walk.feature.log.data.events.LiveEvent
import com.beltavio.android.walk.feature.log.util.LogBus

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

import org.json.JSONException
import org.json.JSONObject

class LocationUploadLoader : DataLoaderBase {
    private var subscription: Disposable? = null
    private val publishRelay = PublishRelay.create<WalkLocationModel>()

    companion object {
        // The cross join gives one row holding both values only when both keys exist; if either
        // key is missing, the cursor is empty.
        const val liveWalkQuery =  "SELECT x.value AS is_live_walk, y.value AS live_walk " +
                "FROM (SELECT tmpWalkData.value " +
                "FROM tmpWalkData " +
                "WHERE  key='is_live_walk' ) AS x, (SELECT tmpWalkData.value " +
                "FROM tmpWalkData " +
                "WHERE  key='live_walk' ) AS y"
    }

    /**
     * For each location, emits the stored geotrace id paired with that location. It emits nothing
     * when the walk isn't live, when no row is found, or when the stored JSON can't be parsed or
     * lacks the id.
     */
    private fun sendLocation(): (WalkLocationModel) -> Observable<Pair<String, WalkLocationModel>> {
        return { location ->
            val cursor = SqlBriteDatabase.database.query(liveWalkQuery)
            cursor.use {
                if (it != null && it.moveToFirst() && it.getBoolean("is_live_walk")) {
                    try {
                        val jsonObj = JSONObject(it.getString("live_walk"));
                        Observable.just(jsonObj.getString("geotrace_remote_id") to location)
                    } catch (e: JSONException) {
                        Observable.empty<Pair<String, WalkLocationModel>>()
                    }
                } else {
                    Observable.empty<Pair<String, WalkLocationModel>>()
                }
            }
        }
    }

    override fun resume() {
        // Disposing the earlier pipeline first keeps repeated resume calls from uploading each
        // location twice.
        subscription?.dispose()
        subscription = publishRelay
                .subscribeOn(Schedulers.io())
                .flatMap(sendLocation())
                .flatMapSingle { (geotraceId, location) ->
                    PublicSharingService.getUploadLocationObservable(geotraceId, location)
                            .andThen(Single.just(geotraceId to location))
                }
                .doOnError {
                    // Afterwards, retry() resubscribes to the relay, so the failed location is
                    // lost but the stream keeps running.
                    SLog.e("Failed to upload location")
                    LogBus.getInstance().send(LiveEvent.LocationUploadFailed(it))
                }
                .retry()
                .subscribe { (geotraceId, location) ->
                    SLog.i("Uploaded location={$location} for geotraceId=$geotraceId")
                    LogBus.getInstance().send(LiveEvent.LocationUpload(location))
                }
    }

    override fun pause() {
        // A PublishRelay keeps no backlog, so locations posted while paused are dropped.
        subscription?.dispose()
    }

    fun postLocation(location: WalkLocationModel) {
        publishRelay.accept(location)
    }

}
