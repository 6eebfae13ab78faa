/*
 * Holds a tracker share request whose inviteeEmail property is read and written under the JSON key
 * invitee_id.
 */
package com.beltavio.android.network.requests.tracker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackerShareRequestId(
    @Json(name = "invitee_id") val inviteeEmail: String,
    @Json(name = "tracker_id") val trackerId: String,
    @Json(name = "expires_at") val expiration: Double?
)
