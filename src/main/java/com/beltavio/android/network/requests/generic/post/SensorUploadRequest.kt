/*
 * Describes a sensor upload body: a sensor type code, a GMT offset and a list of readings, each
 * reading a timestamp and an integer value. A factory turns a Sensor enum into its integer code.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

interface SensorUploadRequest {

    @JsonClass(generateAdapter = true)
    data class SensorUpload(
            @Json(name = "sensor_type") val sensorType: Int,
            @Json(name = "gmt_offset") val gmtOffset: Int,
            @Json(name = "sensor_data") val includeBinaryData: List<SensorData>) {

        companion object {
            /**
             * For example, TEMPERATURE produces sensor_type 2.
             */
            fun create(sensor: Sensor, gmtOffset: Int, sensorData: List<SensorData>): SensorUpload {
                return SensorUpload(sensor.representation, gmtOffset, sensorData)
            }
        }
    }

    data class SensorData(val timestamp: Int, val data: Int)

    /**
     * The codes are 1, 2 and 4, not consecutive, so send representation and not ordinal.
     */
    enum class Sensor(val representation: Int) {
        ACCELEROMETER(1),
        TEMPERATURE(2),
        AMBIENT(4)
    }
}
