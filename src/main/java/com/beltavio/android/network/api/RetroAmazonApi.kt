package com.beltavio.android.network.api

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Uploads a binary to the presigned upload URL of a resource.
 */
interface RetroAmazonApi {

    @PUT
    fun uploadToS3(@Url url: String, @QueryMap params: Map<String, String>, @Body body: RequestBody): Completable
}
