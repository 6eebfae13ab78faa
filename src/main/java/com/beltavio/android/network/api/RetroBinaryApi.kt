/*
 * Declares one GET that fetches a stored binary, addressed by its url key and id, as an unparsed
 * ResponseBody.
 */
package com.beltavio.android.network.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Relative to the media URL.
 */
interface RetroBinaryApi {

    @GET("media/{url_key}/{id}")
    fun downloadBinary(@Path("url_key") urlKey: String, @Path("id") id: String): Single<ResponseBody>
}
