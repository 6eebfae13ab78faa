/*
 * Holds an access token and user id read from snake_case JSON keys.
 */
package com.beltavio.android.network.responses.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenResponse(
    @Json(name = "access_token")
    val token: String,
    @Json(name = "user_id")
    val userId: String
)
