package com.beltavio.android.network.api

import com.beltavio.android.network.requests.utility.StringValueRequestObject
import com.beltavio.android.network.responses.utility.ClientUpdateResponse
import com.beltavio.android.network.responses.utility.EmailValidationResponse
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface RetroUtilityApi {

    /**
     * The cut-off version of the client that the request's client id header names.
     */
    @get:GET("utility/cut_off_app_version")
    val cutOffAppVersionInfo: Single<ClientUpdateResponse>

    @GET("utility/remote_config")
    fun getRemoteConfig(): Single<Map<String, String>>

    @POST("utility/validate_email")
    fun validateEmail(@Body request: StringValueRequestObject): Single<EmailValidationResponse>

    /**
     * Writes the given fields into the user object of the given version.
     */
    @PUT("user/me")
    fun updateUserModel(@Query("_version") version: String?, @Body user: JSONObject): Completable
}
