/*
 * Converts a BleConnectionMetric to and from JSON, mapping "time_to_connect_ms" to timeToConnect,
 * "connection_successful" to connectionResult and "connection_error" to connectionError, a list of
 * BleError. All three fields are nullable, so nothing is required when reading. A missing key and
 * a JSON null both leave the field null, and fromJson never fails because a property is absent.
 * toJson writes the three names in that order.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION")
class BleAnalyticsRequests_ConnectRequest_BleConnectionMetricJsonAdapter(moshi: Moshi) :
        JsonAdapter<BleAnalyticsRequests.ConnectRequest.BleConnectionMetric>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "time_to_connect_ms", "connection_successful", "connection_error")

    /**
     * nullSafe makes this adapter read a JSON null as a Kotlin null and write a Kotlin null as a
     * JSON null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java).nullSafe()

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java).nullSafe()

    /**
     * newParameterizedType describes List<BleError>, so Moshi supplies a collection adapter that
     * reads a JSON array and passes each element to the BleError adapter.
     */
    private val nullableListOfBleErrorAdapter:
            JsonAdapter<List<BleAnalyticsRequests.BleError>?> =
        moshi.adapter<List<BleAnalyticsRequests.BleError>?>(Types.newParameterizedType(List::class.java,
            BleAnalyticsRequests.BleError::class.java)).nullSafe()

    /**
     * The number is only a starting buffer size, and the builder grows if the text is longer.
     */
    override fun toString(): String = buildString(74) {
            append("GeneratedJsonAdapter(").append("BleAnalyticsRequests.ConnectRequest.BleConnectionMetric")
            append(')')
        }

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.ConnectRequest.BleConnectionMetric {
        var timeToConnect: Long? = null
        var connectionResult: Boolean? = null
        var connectionError: List<BleAnalyticsRequests.BleError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An unmatched key falls to the -1 branch, so a misspelled key is skipped rather
                // than reported, and its field stays null.
                0 -> timeToConnect = nullableLongAdapter.fromJson(reader)
                1 -> connectionResult = nullableBooleanAdapter.fromJson(reader)
                2 -> connectionError = nullableListOfBleErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BleAnalyticsRequests.ConnectRequest.BleConnectionMetric(
            timeToConnect = timeToConnect,
            connectionResult = connectionResult,
            connectionError = connectionError
        )
    }

    override fun toJson(writer: JsonWriter,
            value: BleAnalyticsRequests.ConnectRequest.BleConnectionMetric?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time_to_connect_ms")
        // A null field becomes a null value on the writer, and whether its name stays in the
        // output depends on the writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value.timeToConnect)
        writer.name("connection_successful")
        nullableBooleanAdapter.toJson(writer, value.connectionResult)
        writer.name("connection_error")
        nullableListOfBleErrorAdapter.toJson(writer, value.connectionError)
        writer.endObject()
    }
}
