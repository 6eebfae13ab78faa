/*
 * Sends the queued rows of the "upload" table as JSON POST requests and deletes each row once it
 * is sent. sync() reads and checks all rows, then posts each one. It uses the longer-timeout API
 * when the matching UploadResponseHandler asks for it, and it hands the response to that handler.
 * A 400 or 500 response also deletes the row, and other failures leave it for a later sync.
 */
package com.beltavio.android.commons.network.graph.sync.upload

import android.util.Log
import android.webkit.URLUtil

import com.squareup.sqlbrite2.BriteDatabase
import com.beltavio.android.commons.data.models.user.UploadModel
import com.beltavio.android.commons.data.utils.UploadType
import com.beltavio.android.commons.network.graph.rx.Either
import com.beltavio.android.commons.network.graph.sync.upload.responsehandler.UploadResponseHandler
import com.beltavio.android.commons.util.mapToList
import com.beltavio.android.etil.EtilMapper
import com.beltavio.android.network.api.RetroGenericApi

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.HttpException

class SyncUploads(
    private val database: BriteDatabase,
    private val genericApi: RetroGenericApi,
    private val increasedTimeoutsGenericApi: RetroGenericApi,
    private val responseHandler: List<UploadResponseHandler>
) {
    companion object {

        private const val INVALID_DATA = 400
        private const val INVALID_URL = 500

        private const val GET_ALL_UPLOADS = "SELECT * FROM upload"
    }

    private fun deleteUpload(id: Int) {
        database.delete("upload", "_id=?", id.toString())
    }

    /**
     * Accepts text that parses as a JSON object or a JSON array, so "{}" and "[1]" pass and "abc"
     * fails both parsers.
     */
    private fun isValidJson(json: String): Boolean {
        return try {
            JSONObject(json)
            return true
        } catch (ex: Exception) {
            try {
                JSONArray(json)
                return true
            } catch (ex1: Exception) {
                return false
            }
        }
    }

    /**
     * Holds a row that passed every check: a non-zero id, a known type, an https url and a JSON
     * body.
     */
    data class UploadInfo(
        val id: Int,
        val type: UploadType,
        val url: String,
        val request: String
    )

    /**
     * Emits one Either.empty() for each upload sent. With no valid rows it completes without
     * emitting, and any error ends it with a single Either.empty().
     */
    fun sync(): Observable<Either<Unit>> {
        return Single
            .fromCallable {
                // The query runs on subscription, on the subscriber's thread. Rows that fail a
                // check below are skipped for this run but stay in the table.
                database.query(GET_ALL_UPLOADS).mapToList {
                    EtilMapper.mapCursorToModel(UploadModel::class.java, it)
                }.mapNotNull<UploadModel, UploadInfo> {
                    val id = it.id.takeIf { id -> id != 0 } ?: return@mapNotNull null
                    val type = UploadType.fromString(it.type) ?: return@mapNotNull null
                    val url = it.url?.takeIf { url -> URLUtil.isHttpsUrl(url) } ?: return@mapNotNull null
                    val request = it.data?.takeIf { data -> isValidJson(data) } ?: return@mapNotNull null

                    return@mapNotNull UploadInfo(id, type, url, request)
                }.toList()
            }.toObservable()
            .flatMap { Observable.fromIterable(it) }
            .flatMap { uploadInfo ->
                val specificHandler = responseHandler.find { it.type == uploadInfo.type }
                // When a handler has increaseWriteTimeout set, its type goes to the longer-timeout
                // API, and types with no handler use genericApi.
                val api = if (specificHandler?.increaseWriteTimeout == true && increasedTimeoutsGenericApi != null) {
                    increasedTimeoutsGenericApi
                } else {
                    genericApi
                }

                // Because flatMap can interleave the uploads, they may finish out of table order,
                // and an error from any one upload ends the whole stream.
                return@flatMap api.post(
                    uploadInfo.url,
                    RequestBody.create(MediaType.parse("application/json"), uploadInfo.request)
                ).toObservable()
                    .doOnError { error ->
                        // Uploads the server rejects as invalid are dropped instead of retried
                        if (error is HttpException && (error.code() == INVALID_DATA || error.code() == INVALID_URL)) {
                            // This deletion runs before the logging doOnError below, so the row is
                            // removed even though the error still propagates.
                            deleteUpload(uploadInfo.id)
                        }
                    }
                    .doOnNext { s -> responseHandler.find { it.type == uploadInfo.type }?.onResponse(uploadInfo.request, s) }
                    .doOnError { error -> Log.w("SyncUploads", "Upload of type ${uploadInfo.type} failed", error) }
                    .map { uploadInfo }
            }
            .doOnNext { uploadInfo ->
                deleteUpload(uploadInfo.id)
            }
            .map { Either.empty<Unit>() }
            .onErrorReturn { Either.empty() }
    }
}
