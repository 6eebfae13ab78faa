/*
 * Position and time zone taken from the JSON keys longitude, latitude and time_zone, all required.
 */
package com.beltavio.android.network.responses.utility

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeolocationResponse(
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "time_zone") val timeZone: String) {

    companion object {

        @JvmStatic
        fun create(_longitude: Double, _latitude: Double, _timeZone: String): GeolocationResponse {
            return GeolocationResponse(_longitude, _latitude, _timeZone)
        }
    }
}
