/*
 * Sends pee and poo rows that have no remote id yet but whose walk (geotrace) and pet are both
 * known on the server. A join query picks the rows; each is POSTed into its pet's pees_poos
 * relation, and the returned id and version are written back to the row. Each row emits
 * Either.empty on success or Either.error on failure, so one failing row does not stop the rest.
 * After the loop, progress and duration are reported and the stream completes, all on the io
 * scheduler.
 */
package com.beltavio.android.commons.network.graph.sync

import android.content.ContentValues
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.log.ProgressUpdate
import com.beltavio.android.commons.network.graph.log.SyncStatistics
import com.beltavio.android.commons.network.graph.rx.Either
import com.beltavio.android.network.BeltavioRetrofit
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

/**
 * Pees and poos of walks that are on the server are created there, in their pet's pees_poos.
 */
object SyncActionsOfInterest {

    /**
     * Rows whose walk or pet has no remote id are left for a later run. Because `<> ''` is not
     * true for NULL in SQL, a NULL remote id is excluded too. The column indexes used below follow
     * this SELECT order.
     */
    private const val UNSENT = "SELECT pee_poo._id, pet._remoteId, geotrace._remoteId, pee_poo.type, pee_poo.done_at, pee_poo.location " +
            "FROM pee_poo JOIN geotrace ON geotrace._id = pee_poo.local_geotrace_id JOIN pet ON pet._id = pee_poo.parentid " +
            "WHERE (pee_poo._remoteId IS NULL OR pee_poo._remoteId = '') AND geotrace._remoteId <> '' AND pet._remoteId <> ''"

    @JvmStatic
    fun sync(progressUpdate: ProgressUpdate): Observable<Either<Unit>> {
        val start = System.currentTimeMillis()
        return Observable.create<Either<Unit>> { emitter ->
            SqlBriteDatabase.database.query(UNSENT).use { c ->
                while (c.moveToNext()) {
                    try {
                        // The location column must hold JSON array text; bad text throws and
                        // becomes an error item for that row only.
                        val body = JSONObject()
                            .put("geotrace_id", c.getString(2))
                            .put("type", c.getString(3))
                            .put("done_at", c.getDouble(4))
                            .put("location", JSONArray(c.getString(5)))
                        val created = BeltavioRetrofit.getInstance().objectApi
                            .createRemoteObject("pee_poo/pet/pees_poos/" + c.getString(1), body).blockingGet()
                        SqlBriteDatabase.database.update("pee_poo", ContentValues().apply {
                            put("_remoteId", created.id)
                            put("_version", created.version)
                            // The walk's remote id is stored in geotrace_id next to the local
                            // link, mirroring what was sent.
                            put("geotrace_id", c.getString(2))
                        }, "_id=?", c.getLong(0).toString())
                        emitter.onNext(Either.empty())
                    } catch (e: Exception) {
                        // Errors are emitted as items rather than through onError, so the loop and
                        // the stream go on.
                        emitter.onNext(Either.error(e))
                    }
                }
            }
            // Reached after every row, whether or not it failed; a failing query instead ends the
            // stream through create's error path, and then nothing is reported.
            progressUpdate.add(ProgressUpdate.SYNC_ACTIONS_OF_INTEREST)
            SyncStatistics.sendSubSyncStatistic(SyncStatistics.SubSyncStatistic("SyncActionsOfInterest", start))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }
}
