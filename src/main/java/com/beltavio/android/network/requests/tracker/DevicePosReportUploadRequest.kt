/*
 * Describes one position report as a Moshi JSON object, with five required fields and five
 * nullable ones.
 */
package com.beltavio.android.network.requests.tracker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Some property names differ from their JSON keys: bearing maps to course and accuracy maps to
 * pos_uncertainty.
 */
@JsonClass(generateAdapter = true)
data class DevicePosReportUploadRequest(
    @Json(name = "time")
    val time: Double,
    @Json(name = "device_id")
    val deviceId: String,
    @Json(name = "latlong")
    val latLong: List<Double>,
    @Json(name = "altitude")
    val altitude: Int?,
    @Json(name = "speed")
    val speed: Double,
    @Json(name = "course")
    val bearing: Int?,
    @Json(name = "pos_uncertainty")
    val accuracy: Int?,
    @Json(name = "ble_rssi")
    val bleRssi: Int,
    @Json(name = "phone_name")
    val phoneName: String?,
    @Json(name = "mobile_id")
    val mobileId: String?
)
