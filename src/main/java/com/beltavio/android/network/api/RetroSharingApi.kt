/*
 * Retrofit endpoints that create, deactivate and delete a public share, plus that API's numeric
 * error codes.
 */
package com.beltavio.android.network.api

import com.beltavio.android.network.requests.share.LinkSharingRequest
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RetroSharingApi {

    @POST("public_share")
    fun createPublicShare(@Body linkSharingRequest: LinkSharingRequest): Single<JSONObject>

    /**
     * Deactivate and delete both yield a Completable, so the caller sees only success or error and
     * no body.
     */
    @PUT("public_share/{id}/deactivate")
    fun deactivatePublicShare(@Path("id") shareId: String): Completable

    @DELETE("public_share/{id}")
    fun deletePublicShare(@Path("id") shareId: String): Completable

    /**
     * The codes 3551 to 3554 form one block, and 8006 stands apart.
     */
    companion object {
        const val ERROR_NO_SUBSCRIPTION = 3551
        const val ERROR_ONLY_1_ACTIVE_SHARE_ALLOWED = 3553
        const val ERROR_EXPIRES_AT_IN_THE_PAST = 3554
        const val ERROR_NO_PREMIUM = 3552
        const val ERROR_ACCESS_DENIED = 8006
    }
}
