/*
 * Queues outgoing analytics and sensor data by writing each payload as a row in the upload table.
 * Each row holds the upload type, the target URL and the payload serialized to JSON with Moshi.
 * Every public method first gets its URL from UploadUrlBuilder and then hands the data to the
 * shared save helper.
 */
package com.beltavio.android.commons.data.dbaccess

import android.content.ContentValues

import com.squareup.moshi.Moshi
import com.squareup.sqlbrite2.BriteDatabase
import com.beltavio.android.commons.data.provider.BeltavioContent
import com.beltavio.android.commons.data.utils.UploadType
import com.beltavio.android.commons.util.extensions.sqlbrite.insert
import com.beltavio.android.network.api.RetroGenericApi
import com.beltavio.android.network.requests.generic.post.BleAnalyticsRequests
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests
import com.beltavio.android.network.requests.generic.post.SensorUploadRequest
import com.beltavio.android.network.utils.UploadUrlBuilder

class UploadDbService(val database: BriteDatabase) {
    /**
     * Built once and reused for every save, with no adapters added beyond Moshi's built-in ones.
     */
    private val moshi: Moshi = Moshi.Builder().build()
    private val urlBuilder: UploadUrlBuilder

    init {
        this.urlBuilder = UploadUrlBuilder()
    }

    /**
     * Inline and reified so that T::class.java names the payload's class when the adapter is
     * looked up; the row is inserted through the upload table's content URI.
     */
    private inline fun <reified T> save(type: UploadType, url: String, data: T) {
        database.insert(BeltavioContent.upload.CONTENT_URI, ContentValues().apply {
            put(BeltavioContent.upload.Columns.TYPE.name, type.representation)
            put(BeltavioContent.upload.Columns.URL.name, url)
            put(BeltavioContent.upload.Columns.DATA.name, moshi.adapter(T::class.java).toJson(data))
        })
    }

    @Throws(Exception::class)
    fun saveBleCommandAnalytics(commandRequest: BleAnalyticsRequests.CommandRequest) {
        val urlVariable = urlBuilder.getUrl(RetroGenericApi.PostType.BLE_COMMAND)
        save(UploadType.BLE_COMMAND, urlVariable, commandRequest)
    }

    @Throws(Exception::class)
    fun saveBleConnectAnalytics(connectRequest: BleAnalyticsRequests.ConnectRequest) {
        val urlVariable = urlBuilder.getUrl(RetroGenericApi.PostType.BLE_CONNECT)
        save(UploadType.BLE_CONNECT, urlVariable, connectRequest)
    }

    @Throws(Exception::class)
    fun saveBleSyncAnalytics(syncRequest: BleAnalyticsRequests.SyncRequest) {
        val urlVariable = urlBuilder.getUrl(RetroGenericApi.PostType.BLE_SYNC)
        save(UploadType.BLE_SYNC, urlVariable, syncRequest)
    }

    @Throws(Exception::class)
    fun saveScreenVisitedAnalytics(screenVisitedRequest: ScreenVisitedRequests.ActivityStats) {
        val urlVariable = urlBuilder.getUrl(RetroGenericApi.PostType.SCREEN_VISITED)
        save(UploadType.SCREEN_VISITED, urlVariable, screenVisitedRequest)
    }

    /**
     * The single request is wrapped in a one-element list, so the stored body is a JSON array, and
     * the URL is built from the tracker id rather than from a post type.
     */
    fun saveSensorUpload(trackerId: String, uploadRequest: SensorUploadRequest.SensorUpload) {
        val urlVariable = urlBuilder.getSensorDataUrl(trackerId)
        save(UploadType.SENSOR_DATA, urlVariable, listOf(uploadRequest))
    }
}
