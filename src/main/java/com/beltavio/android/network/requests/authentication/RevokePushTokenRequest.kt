/*
 * Request body holding a single mobile_id string, which the generated Moshi adapter serialises
 * under that key.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RevokePushTokenRequest(
    @Json(name = "mobile_id") val mobileId: String
)
