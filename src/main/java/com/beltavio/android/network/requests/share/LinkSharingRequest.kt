/*
 * Moshi request body holding a required tracker id and an optional expiry, null by default.
 */
package com.beltavio.android.network.requests.share

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkSharingRequest(
    @Json(name = "tracker_id")
    val trackerId: String,
    @Json(name = "expires_at")
    val expiresAt: Double? = null
)
