/*
 * Holds one decoded position report in which altitude and course may be absent, while every other
 * field is required when read through its adapter.
 */
package com.beltavio.android.network.responses.tracker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PositionReportResponse(
    @Json(name = "latlong")
    val latLong: List<Double>,
    @Json(name = "alt")
    val altitude: Long?,
    @Json(name = "pos_uncertainty")
    val accuracy: Long,
    @Json(name = "sensor_used")
    val sensorUsed: String,
    @Json(name = "speed")
    val speed: Double,
    @Json(name = "time")
    val timeOfPosition: Double,
    @Json(name = "course")
    val course: Long?
)
