/*
 * Starts a public walk share once all requested pets have remote ids, a temporary walk location
 * exists and the network is up. It then creates a geotrace, uploads the first location and reads
 * back the resource's version. startShare combines the three readiness sources and chains the two
 * network steps on an io thread. It delivers either a LiveWalk or an error on the main thread. The
 * running chain is kept in subscription so cancelShare can dispose it.
 */
package com.beltavio.android.walk.feature.publicsharing.data.loader

import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.etil.EtilMapper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.walk.feature.log.data.events.LiveEvent
import com.beltavio.android.walk.feature.log.util.LogBus
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk
import com.beltavio.android.walk.feature.publicsharing.network.PublicSharingService
import com.beltavio.android.walk.util.app.MyApplication
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ShareReadyLoader {
    /**
     * Set by startShare and disposed by cancelShare; null until the first share starts.
     */
    private var subscription: Disposable? = null

    private fun createActiveConnectionSingle(): Single<Boolean> {
        return Single.fromCallable {
            val networkObserverModule = MyApplication.getInstance().networkObserverModule

            // Only true passes: false, or null when there is no observer, makes the chain yield
            // null, so the elvis throws NoInternetException and the combined stream fails.
            networkObserverModule.observer?.isNetworkAvailable.takeIf { it != false }
                ?: throw NoInternetException()
        }
    }

    /**
     * Ascending timestamp with LIMIT 1 picks the earliest buffered location row.
     */
    private fun createLocationReadyObservable(): Observable<WalkLocationModel> {
        return SqlBriteDatabase.database
            .createQuery(TMP_LOCATION_TABLE, TMP_LOCATION_QUERY)
            .mapToOne { cursor -> EtilMapper.mapCursorToModel(WalkLocationModel::class.java, cursor) }
    }

    // Emits only once every requested pet has a remote id; a mismatch triggers a sync.
    private fun createPetReadyObservable(petIds: List<Long>): Observable<List<LiveWalk.Pet>> {
        // Example: petIds [3, 7] where only pet 3 has a remote id gives one pet, so forceSync runs
        // and the emission is dropped until a later query result contains both.
        return SqlBriteDatabase.database
            .createQuery(PET_TABLE, getPetQuery(petIds))
            .mapToList { cursor -> cursor.getString(0) to cursor.getLong(1) }
            .map { petReadyList ->
                petReadyList
                    .filter { it.first.isNullOrEmpty().not() }
                    .map { (remoteId, id) -> LiveWalk.Pet(remoteId, id) }
                    .toList()
            }
            .doOnNext { if (it.size != petIds.size) forceSync() }
            .filter { it.size == petIds.size }
    }

    private fun getPetQuery(petIds: List<Long>): String {
        // Ids [3, 7] give "pet._id = 3 OR pet._id = 7 AND (remote id check)", and SQL evaluates
        // AND before OR.
        return "SELECT $PET_TABLE._remoteId, $PET_TABLE._id FROM $PET_TABLE WHERE ${petIds.map { "$PET_TABLE._id = $it" }.joinToString(
            " OR "
        )}" + " AND ($PET_TABLE._remoteId IS NOT NULL AND $PET_TABLE._remoteId != '')"
    }

    /**
     * Returns null if no share was started.
     */
    fun cancelShare() = subscription?.dispose()

    /**
     * Both callbacks run on the main thread; errorAction receives NoInternetException, the TIMEOUT
     * expiry, upload failures or a missing _version.
     */
    fun startShare(
        petLocalIds: List<Long>, startedAt: Long,
        shareReadyAction: (LiveWalk) -> Unit, errorAction: (Throwable) -> Unit
    ) {

        // combineLatest emits nothing until every source has emitted, so pets, a location and a
        // connectivity check are all required.
        fun createRemoteId(): Observable<Pair<WalkLocationModel, List<LiveWalk.Pet>>> {
            return Observables.combineLatest(
                createPetReadyObservable(petLocalIds),
                createLocationReadyObservable(),
                createActiveConnectionSingle().toObservable(),
                { pets, location, _ -> location to pets })
        }

        // Uploads the location, logs it after the upload completes, then fetches the resource
        // object and returns its _version; an empty value fails the Single.
        fun uploadInitialLocation(location: WalkLocationModel, uploadId: String): Single<String> {
            return PublicSharingService.getUploadLocationObservable(uploadId, location)
                .doOnComplete { LogBus.getInstance().send(LiveEvent.InitialLocationUpload(location)) }
                .andThen(BeltavioRetrofit.getInstance().objectApi.getObjectOfType("resource", uploadId))
                .map { it.optString("_version") }
                .doOnSuccess { if (it.isNullOrEmpty()) throw Exception("_version missing from getObjectOfType json response") }
        }

        // Only the first emission from the combined sources is used, so later table
        // changes cannot create another geotrace.
        subscription = createRemoteId().take(1).flatMapSingle { (location, pets) ->
            PublicSharingService.getGeotraceCreationObservable(
                "me",
                pets.map { it.remoteId },
                startedAt
            )
                .map { Triple(location, it, pets) }
        }
            .flatMapSingle { (location, response, pets) ->
                uploadInitialLocation(location, response.id)
                    .map { LiveWalk(response.id, response.uploadUrl, response.requestUrl, pets, it) }
            }
            .timeout(TIMEOUT, TimeUnit.SECONDS)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(errorAction, shareReadyAction)
    }

    companion object {
        private const val TMP_LOCATION_TABLE = "tmpWalkLocations"
        private const val PET_TABLE = "pet"
        private const val TMP_LOCATION_QUERY = "SELECT * FROM $TMP_LOCATION_TABLE ORDER BY timestamp ASC LIMIT 1"
        /**
         * Seconds, covering the whole chain including the wait for pet remote ids.
         */
        private const val TIMEOUT = 30L

        /**
         * Runs on every pet query result that is short of ids, so it can fire more than once per
         * share.
         */
        private fun forceSync() {
            MyApplication.getInstance().sync.forceSync("missing pet remote ids sync during share start")
        }
    }

    class NoInternetException : Exception("No Internet during Share Start")
}
