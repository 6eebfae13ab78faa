/*
 * Request body that sends a push_token for a mobile_id, together with an optional, nullable
 * language string.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendPushTokenAnonymRequest(
    @Json(name = "mobile_id") val mobileId: String,
    @Json(name = "push_token") val pushToken: String,
    @Json(name = "language") val language: String?
)
