/*
 * Holds a tracker share request sent by invitee email, with an optional expiry, under snake_case
 * JSON keys.
 */
package com.beltavio.android.network.requests.tracker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackerShareRequestEmail(
    @Json(name = "invitee_email") val inviteeEmail: String,
    @Json(name = "tracker_id") val trackerId: String,
    @Json(name = "expires_at") val expiration: Double?
)
