/*
 * Converts BleConnectionTimeMetrics to and from a flat JSON object. "time_background" and
 * "time_foreground" are read as longs, and "connected" is read as a boolean into isConnected. All
 * three are required: fromJson fills them in one pass over the keys, skips unknown keys, and fails
 * with JsonDataException if any value is null or never seen. toJson writes the three keys in a
 * fixed order. Both time keys share one long adapter because they have the same type.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class BleAnalyticsRequests_ConnectionTimeRequest_BleConnectionTimeMetricsJsonAdapter(moshi: Moshi)
    : JsonAdapter<BleAnalyticsRequests.ConnectionTimeRequest.BleConnectionTimeMetrics>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "time_background", "time_foreground", "connected")

    /**
     * Moshi's Long adapter reads with nextLong, so 1500 is accepted while 1.5 fails with
     * JsonDataException instead of being rounded.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    /**
     * This adapter accepts only the JSON literals true and false, so a quoted "true" fails with
     * JsonDataException.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java).nonNull()

    override fun toString(): String = buildString(94) {
            append("GeneratedJsonAdapter(")
                    .append("BleAnalyticsRequests.ConnectionTimeRequest.BleConnectionTimeMetrics")
            append(')')
        }

    override fun fromJson(reader: JsonReader):
            BleAnalyticsRequests.ConnectionTimeRequest.BleConnectionTimeMetrics {
        var timeBackground: Long? = null
        var timeForeground: Long? = null
        var isConnected: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The two time keys go to different variables through the same adapter, so
                // swapping branch indices would silently swap the background and foreground
                // values.
                0 -> timeBackground = longAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'timeBackground' was null at ${reader.path}")
                1 -> timeForeground = longAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'timeForeground' was null at ${reader.path}")
                2 -> isConnected = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'isConnected' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks run in the order written, so if only "connected" is present
        // the error names 'timeBackground'.
        return BleAnalyticsRequests.ConnectionTimeRequest.BleConnectionTimeMetrics(
            timeBackground = timeBackground ?: throw JsonDataException("Required property 'timeBackground' missing at ${reader.path}"),
            timeForeground = timeForeground ?: throw JsonDataException("Required property 'timeForeground' missing at ${reader.path}"),
            isConnected = isConnected ?: throw JsonDataException("Required property 'isConnected' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter,
            value: BleAnalyticsRequests.ConnectionTimeRequest.BleConnectionTimeMetrics?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time_background")
        longAdapter.toJson(writer, value.timeBackground)
        writer.name("time_foreground")
        longAdapter.toJson(writer, value.timeForeground)
        writer.name("connected")
        // The JSON name "connected" differs from the property name isConnected, so this string
        // must match the third entry in options for output to read back.
        booleanAdapter.toJson(writer, value.isConnected)
        writer.endObject()
    }
}
