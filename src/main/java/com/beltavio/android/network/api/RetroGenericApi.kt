/*
 * Retrofit calls that take a full target URL through @Url, for downloads, posts and a long-polling
 * channel.
 */
package com.beltavio.android.network.api

import com.beltavio.android.network.requests.pullnotifications.SendRatingRequest
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RetroGenericApi {

    @GET
    fun fileDownload(@Url url: String): Single<ResponseBody>

    @Streaming
    @POST
    fun longPollingChannel(@Url url: String): Observable<ResponseBody>

    @POST
    fun post(@Url url: String): Single<String>

    @POST
    fun post(@Url url: String, @Body body: RequestBody): Single<String>

    @POST
    fun sendRating(@Url url: String, @Body request: SendRatingRequest): Single<String>

    /**
     * None of the methods here take this enum.
     */
    enum class PostType {
        BLE_CONNECT, BLE_SYNC, SENSOR_DATA, SCREEN_VISITED, BLE_COMMAND
    }
}
