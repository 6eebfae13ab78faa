/*
 * Sends each walk that is saved here but not yet marked stored to the server. sync posts an RxLog
 * on the SyncService bus, then adds a log entry for each unstored row and calls upload. upload
 * first ensures a remote resource and upload URL exist, saving them to the row at once. It then
 * sends the locations file to that URL and PUTs the geotrace fields with stored set to true. Only
 * after that PUT succeeds is the row marked stored, so a failure at any step leaves the row
 * selected for the next sync, which reuses any saved remote id and URL. Each row emits
 * Either.empty or Either.error, and progress and duration are reported after the loop.
 */
package com.beltavio.android.commons.network.graph.sync.geotrace

import android.content.ContentValues
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.helper.SyncConverter
import com.beltavio.android.commons.network.graph.log.ProgressUpdate
import com.beltavio.android.commons.network.graph.log.SyncStatistics
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog
import com.beltavio.android.commons.network.graph.rx.Either
import com.beltavio.android.commons.network.graph.SyncService
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.service.AmazonService
import com.beltavio.android.utils.gson.TypeTokens
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

/**
 * Walks saved here reach the server: a geotrace row not yet stored there gets its GEOTRACE resource
 * (unless a live walk made it), its locations file (gzip) goes to the resource's upload URL, then
 * the geotrace's fields are sent. One failing walk doesn't stop the others.
 */
object SyncGeotrace {

    /**
     * A row counts as unstored when stored is NULL or 0; rows without a locations file are never
     * selected.
     */
    private const val UNSTORED = "SELECT _id, _remoteId, _version, upload_url, locations_path, local_pet_ids, started_at " +
            "FROM geotrace WHERE (stored IS NULL OR stored = 0) AND locations_path IS NOT NULL AND locations_path <> ''"

    @JvmStatic
    fun sync(progressUpdate: ProgressUpdate): Observable<Either<Unit>> {
        val start = System.currentTimeMillis()
        val log = RxLog(RxLog.Type.SYNC_GEOTRACES)
        return Observable.create<Either<Unit>> { emitter ->
            SyncService.getBus().post(log)
            val table = log.addTable("geotrace")
            val db = SqlBriteDatabase.database
            db.query(UNSTORED).use { c ->
                while (c.moveToNext()) {
                    val entry = table.addEntry(c.getLong(0))
                    try {
                        // The arguments follow the column order of UNSTORED.
                        upload(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getLong(6))
                        entry.addMessage("stored on the server")
                        emitter.onNext(Either.empty())
                    } catch (e: Exception) {
                        entry.addError("upload failed: $e")
                        // The failure is recorded on the row's entry and emitted as an item, so
                        // the loop continues with the next walk.
                        emitter.onNext(Either.error(e))
                    }
                }
            }
            // Reached after all rows, whatever their outcome.
            progressUpdate.add(ProgressUpdate.SYNC_GEOTRACES)
            SyncStatistics.sendSubSyncStatistic(SyncStatistics.SubSyncStatistic("SyncGeotrace", start))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    private fun upload(localId: Long, knownRemoteId: String?, knownVersion: String?, knownUploadUrl: String?,
                       locationsPath: String, localPetIds: String?, startedAt: Long) {
        val network = BeltavioRetrofit.getInstance()
        // local_pet_ids holds a JSON list of local pet ids; a NULL column makes Gson return null,
        // which becomes an empty list.
        val petIds: List<Long> = Gson().fromJson(localPetIds, TypeTokens.LONG_LIST_TYPE) ?: emptyList()
        // Pets without a remote id are dropped from the list, and a null result becomes an empty
        // list.
        val petRemoteIds = SyncConverter.getInstance().getRemoteIdsOfLocalIds(petIds, "pet").value() ?: emptyList()
        var remoteId = knownRemoteId
        var version = knownVersion
        var uploadUrl = knownUploadUrl
        // Lacking either the remote id or the upload URL creates a new resource; for example, a
        // remote id with an empty upload_url still gets a new resource, and both values are
        // replaced.
        if (remoteId.isNullOrEmpty() || uploadUrl.isNullOrEmpty()) {
            val created = network.resourceApi.uploadResource(
                "resource", "resources", DatabaseService.getInstance().user.getUserRemoteId() ?: "me",
                JSONObject(mapOf("resource_type" to "GEOTRACE", "trackable_object_ids" to JSONArray(petRemoteIds),
                    "visibility" to "PUBLIC", "started_at" to startedAt))
            ).blockingGet()
            remoteId = created.id
            version = created.version
            uploadUrl = created.uploadUrl
            // Saved before the file upload, so if a later step fails, the next run finds both
            // values and skips creation.
            SqlBriteDatabase.database.update("geotrace", ContentValues().apply {
                put("_remoteId", created.id)
                put("_version", created.version)
                put("upload_url", created.uploadUrl)
                put("request_url", created.requestUrl)
            }, "_id=?", localId.toString())
        }
        // blockingGet makes a failed upload throw here, which skips the PUT and leaves the row
        // unstored.
        AmazonService.getInstance().uploadToS3(uploadUrl, locationsPath, true, false).blockingGet()
        // The row's schema fields are sent, with the pets' remote ids, stored true and the known
        // version added on top.
        val body = SyncConverter.getInstance().toJson("geotrace", localId)
            .put("trackable_object_ids", JSONArray(petRemoteIds))
            .put("stored", true)
            .put("_version", version)
        // remoteId is non-null here, since it was either present or has just been set from the
        // created resource.
        val updated = network.objectApi.updateRemoteObject("geotrace", remoteId!!, body).blockingGet()
        SqlBriteDatabase.database.update("geotrace", ContentValues().apply {
            put("_version", updated.version)
            put("stored", 1)
            put("remote_needs_update", 0)
            // The local row keeps the pets' remote ids as Gson JSON text, alongside local_pet_ids
            // with the local ones.
            put("trackable_object_ids", Gson().toJson(petRemoteIds))
        }, "_id=?", localId.toString())
    }
}
