/*
 * Carries a rating and language sent as a two-key JSON object via Moshi.
 */
package com.beltavio.android.network.requests.pullnotifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendRatingRequest(
    @Json(name = "rating") val rating: Int,
    @Json(name = "language") val language: String
)
