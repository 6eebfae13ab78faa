/*
 * Reads and writes BleAnalyticsRequests.CommandRequest as a JSON object holding a mobile_id string
 * and a nested data object. The data value goes to the Data adapter obtained from Moshi, so this
 * class handles only the two outer keys and leaves the inner layout to that adapter. Both keys are
 * required in each direction: fromJson rejects a missing or null value, and toJson writes them in
 * a fixed order.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BleAnalyticsRequests_CommandRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BleAnalyticsRequests.CommandRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mobile_id",
            "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    /**
     * Moshi looks up this adapter once, at construction. Reading or writing data passes the same
     * reader or writer into it, so errors it raises carry paths under $.data.
     */
    private val dataAdapter: JsonAdapter<BleAnalyticsRequests.CommandRequest.Data> = moshi.adapter(
            BleAnalyticsRequests.CommandRequest.Data::class.java).nonNull()

    override fun toString(): String =
            "GeneratedJsonAdapter(BleAnalyticsRequests.CommandRequest)"

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.CommandRequest {
        var mobileId: String? = null
        var data: BleAnalyticsRequests.CommandRequest.Data? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mobileId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'mobileId' was null at ${reader.path}")
                1 -> data = dataAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'data' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mobileId is checked before data, so a payload that lacks both keys reports only the
        // missing mobileId.
        return BleAnalyticsRequests.CommandRequest(
                mobileId = mobileId ?: throw JsonDataException(
                        "Required property 'mobileId' missing at ${reader.path}"),
                data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.CommandRequest?) {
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
