/*
 * Converts a ConnectRequest to and from a JSON object with the keys "mobile_id" and "data". Both
 * keys must be present and non-null when reading. fromJson reads the object once, sending each
 * value to the adapter Moshi supplies for its type, and builds the request only after the closing
 * brace. toJson writes the same two keys, using the same strings as options so that its output can
 * be read back.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class BleAnalyticsRequests_ConnectRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BleAnalyticsRequests.ConnectRequest>() {
    /**
     * The position of each name is the index that selectName returns, so "mobile_id" is 0 and
     * "data" is 1, and the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mobile_id", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val dataAdapter: JsonAdapter<BleAnalyticsRequests.ConnectRequest.Data> =
        moshi.adapter(BleAnalyticsRequests.ConnectRequest.Data::class.java).nonNull()

    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("BleAnalyticsRequests.ConnectRequest")
            append(')')
        }

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.ConnectRequest {
        var mobileId: String? = null
        var data: BleAnalyticsRequests.ConnectRequest.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value replaces the earlier one because the
                // variable is simply reassigned.
                0 -> mobileId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'mobileId' was null at ${reader.path}")
                1 -> data = dataAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including any nested object or array; if
                    // failOnUnknown is set on the reader, the preceding skipName throws instead.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked in the order written, so if both keys are missing the error
        // names 'mobileId'.
        return BleAnalyticsRequests.ConnectRequest(
            mobileId = mobileId ?: throw JsonDataException("Required property 'mobileId' missing at ${reader.path}"),
            data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.ConnectRequest?) {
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
