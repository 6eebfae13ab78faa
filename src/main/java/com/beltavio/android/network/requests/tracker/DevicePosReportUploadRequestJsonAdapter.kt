/*
 * Converts DevicePosReportUploadRequest to and from JSON with Moshi. fromJson reads keys in any
 * order into nullable locals, using the options table to turn each name into an index. It then
 * builds the data class and throws JsonDataException when a required field is absent or is an
 * explicit JSON null. toJson writes the ten keys in a fixed order. Both methods use per-type
 * adapters that the constructor creates once from the Moshi instance.
 */
package com.beltavio.android.network.requests.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DevicePosReportUploadRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicePosReportUploadRequest>() {
    /**
     * The position of each name here must match the when branches in fromJson: 0 is time, 5 is
     * course and 9 is mobile_id. Reordering these names without renumbering the branches would put
     * values into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "device_id",
            "latlong", "altitude", "speed", "course", "pos_uncertainty", "ble_rssi", "phone_name",
            "mobile_id")

    /**
     * The nonNull wrapper rejects a JSON null instead of returning null. Both time and speed use
     * this adapter.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java).nonNull()

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    // List element type must be the boxed Double
    private val listOfDoubleAdapter: JsonAdapter<List<Double>> = moshi.adapter<List<Double>>(Types.newParameterizedType(List::class.java,
            Double::class.javaObjectType)).nonNull()

    /**
     * The nullSafe wrapper reads a JSON null as Kotlin null and writes Kotlin null as null.
     * altitude, course and pos_uncertainty use this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java).nullSafe()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

    /**
     * Every local starts as null, so a null after the loop means the key never appeared. If a key
     * appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): DevicePosReportUploadRequest {
        var time: Double? = null
        var deviceId: String? = null
        var latLong: List<Double>? = null
        var altitude: Int? = null
        var speed: Double? = null
        var bearing: Int? = null
        var accuracy: Int? = null
        var bleRssi: Int? = null
        var phoneName: String? = null
        var mobileId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis throw catches a required field given as an explicit JSON null, and the
                // message includes the reader's current path.
                0 -> time = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'time' was null at ${reader.path}")
                1 -> deviceId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'deviceId' was null at ${reader.path}")
                2 -> latLong = listOfDoubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'latLong' was null at ${reader.path}")
                3 -> altitude = nullableIntAdapter.fromJson(reader)
                4 -> speed = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'speed' was null at ${reader.path}")
                5 -> bearing = nullableIntAdapter.fromJson(reader)
                6 -> accuracy = nullableIntAdapter.fromJson(reader)
                7 -> bleRssi = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'bleRssi' was null at ${reader.path}")
                8 -> phoneName = nullableStringAdapter.fromJson(reader)
                9 -> mobileId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value must both be skipped. Otherwise the next selectName
                    // call would land on the value instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null was never present in the input. For example, an
        // object without ble_rssi fails with the bleRssi missing message.
        return DevicePosReportUploadRequest(
                time = time ?: throw JsonDataException("Required property 'time' missing at ${reader.path}"),
                deviceId = deviceId ?: throw JsonDataException("Required property 'deviceId' missing at ${reader.path}"),
                latLong = latLong ?: throw JsonDataException("Required property 'latLong' missing at ${reader.path}"),
                altitude = altitude,
                speed = speed ?: throw JsonDataException("Required property 'speed' missing at ${reader.path}"),
                bearing = bearing,
                accuracy = accuracy,
                bleRssi = bleRssi ?: throw JsonDataException("Required property 'bleRssi' missing at ${reader.path}"),
                phoneName = phoneName,
                mobileId = mobileId
        )
    }

    override fun toJson(writer: JsonWriter, value: DevicePosReportUploadRequest?) {
        // A null at the top level is rejected here. Callers that need to write null must wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order. Nullable properties go through the nullSafe
        // adapters, which emit a JSON null for a Kotlin null.
        writer.beginObject()
        writer.name("time")
        doubleAdapter.toJson(writer, value.time)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("latlong")
        listOfDoubleAdapter.toJson(writer, value.latLong)
        writer.name("altitude")
        nullableIntAdapter.toJson(writer, value.altitude)
        writer.name("speed")
        doubleAdapter.toJson(writer, value.speed)
        writer.name("course")
        nullableIntAdapter.toJson(writer, value.bearing)
        writer.name("pos_uncertainty")
        nullableIntAdapter.toJson(writer, value.accuracy)
        writer.name("ble_rssi")
        intAdapter.toJson(writer, value.bleRssi)
        writer.name("phone_name")
        nullableStringAdapter.toJson(writer, value.phoneName)
        writer.name("mobile_id")
        nullableStringAdapter.toJson(writer, value.mobileId)
        writer.endObject()
    }

    /**
     * The capacity of 56 is only an initial StringBuilder size. The result is
     * GeneratedJsonAdapter(DevicePosReportUploadRequest).
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("DevicePosReportUploadRequest").append(')')
    }
}
