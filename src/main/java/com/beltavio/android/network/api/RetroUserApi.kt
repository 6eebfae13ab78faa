/*
 * Reads and changes the signed-in user through user/me paths, lists that user's friends, and reads
 * another user's public info by id. Each change is a PUT whose request object Moshi serializes,
 * answered by a Completable with no result. The reads are Singles parsed by Moshi.
 */
package com.beltavio.android.network.api

import com.beltavio.android.network.requests.user.AcceptTermsRequest
import com.beltavio.android.network.requests.user.CommunicationLanguageRequest
import com.beltavio.android.network.requests.user.MailChangeRequest
import com.beltavio.android.network.requests.user.PasswordChangeRequest
import com.beltavio.android.network.responses.profile.FollowResponse
import com.beltavio.android.network.responses.user.GraphUserResponse
import com.beltavio.android.network.responses.user.PublicUserInfoResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface RetroUserApi {

    @get:GET("user/me")
    val userMe: Single<GraphUserResponse>

    @PUT("user/me/communication_language")
    fun setCommunicationLanguage(@Body request: CommunicationLanguageRequest): Completable

    @PUT("user/me/email")
    fun changeMail(@Body request: MailChangeRequest): Completable

    @PUT("user/me/password")
    fun changePassword(@Body request: PasswordChangeRequest): Completable

    @PUT("user/me/terms")
    fun acceptTerms(@Body request: AcceptTermsRequest): Completable

    /**
     * Moshi parses the answer as a JSON array of follow entries.
     */
    @get:GET("user/me/friends")
    val friendsList: Single<List<FollowResponse>>

    /**
     * This is the only call here that addresses a user other than me.
     */
    @GET("user/{user_id}")
    fun getUser(@Path("user_id") userId: String): Single<PublicUserInfoResponse>
}
