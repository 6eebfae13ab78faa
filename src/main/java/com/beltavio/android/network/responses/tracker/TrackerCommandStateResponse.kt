/*
 * Holds the state of a tracker command: active and pending flags plus timeout and remaining values
 * as doubles, all four required.
 */
package com.beltavio.android.network.responses.tracker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackerCommandStateResponse(
    @Json(name = "active")
    val isActive: Boolean,
    @Json(name = "pending")
    val isPending: Boolean,
    @Json(name = "timeout")
    val timeout: Double,
    @Json(name = "remaining")
    val remaining: Double
)
