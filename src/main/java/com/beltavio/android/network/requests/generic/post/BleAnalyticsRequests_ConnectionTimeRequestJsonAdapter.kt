/*
 * Converts a ConnectionTimeRequest to and from a JSON object with the required keys "mobile_id"
 * and "data". The "data" value is handled by the adapter Moshi provides for
 * ConnectionTimeRequest.Data. Reading accepts any key order and skips unknown keys, but a missing
 * or null value for either key ends in JsonDataException. Writing emits both keys in a fixed order
 * and rejects a null request with NullPointerException.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class BleAnalyticsRequests_ConnectionTimeRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<BleAnalyticsRequests.ConnectionTimeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mobile_id", "data")

    /**
     * nonNull rejects a JSON null under "mobile_id" with JsonDataException when reading, and
     * rejects a null string when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val dataAdapter:
            JsonAdapter<BleAnalyticsRequests.ConnectionTimeRequest.Data> =
        moshi.adapter(
            BleAnalyticsRequests.ConnectionTimeRequest.Data::class.java).nonNull()

    override fun toString(): String = buildString(73) {
            append("GeneratedJsonAdapter(").append("BleAnalyticsRequests.ConnectionTimeRequest")
            append(')')
        }

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.ConnectionTimeRequest {
        var mobileId: String? = null
        var data: BleAnalyticsRequests.ConnectionTimeRequest.Data? = null
        reader.beginObject()
        // hasNext turns false at the closing brace, so the loop ends after the last key and
        // endObject then consumes that brace.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mobileId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'mobileId' was null at ${reader.path}")
                1 -> data = dataAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BleAnalyticsRequests.ConnectionTimeRequest(
            mobileId = mobileId ?: throw JsonDataException("Required property 'mobileId' missing at ${reader.path}"),
            data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.ConnectionTimeRequest?) {
        // A null request throws before anything is written, so the writer is left untouched.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobile_id")
        stringAdapter.toJson(writer, value.mobileId)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
