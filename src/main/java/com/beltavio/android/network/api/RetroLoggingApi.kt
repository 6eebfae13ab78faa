/*
 * Posts compressed log batches as a raw body, and fetches the log filters for one app id, version
 * and mobile id.
 */
package com.beltavio.android.network.api

import com.beltavio.android.network.responses.logging.FilterResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RetroLoggingApi {

    /**
     * The body is a gzip-compressed ServerMessageRequest.
     */
    @POST("logs")
    fun postLogs(@Body body: RequestBody): Completable

    /**
     * The three values are sent as query parameters, and Moshi parses the answer into a list of
     * filters.
     */
    @GET("logs/filters")
    fun getFilters(
        @Query("app_id") appId: String,
        @Query("version") version: String,
        @Query("mobile_id") mobileId: String
    ): Single<List<FilterResponse>>
}
