/*
 * Maps BleAnalyticsRequests.BleError to and from a JSON object with a required string "name" and
 * an optional string "detail", stored as errorName and details. fromJson streams the object into
 * two locals and checks only name once the object ends. toJson writes both keys in that order.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BleAnalyticsRequests_BleErrorJsonAdapter(moshi: Moshi) : JsonAdapter<BleAnalyticsRequests.BleError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "detail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    /**
     * nullSafe lets a JSON null for detail read back as null. When details is null, toJson writes
     * a null value, which JsonWriter drops together with its name unless serializeNulls is set.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

    override fun toString(): String = "GeneratedJsonAdapter(BleAnalyticsRequests.BleError)"

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.BleError {
        var errorName: String? = null
        var details: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errorName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'errorName' was null at ${reader.path}")
                // An absent detail and a null detail end the same way: details stays null, and
                // nothing throws.
                1 -> details = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BleAnalyticsRequests.BleError(
                errorName = errorName ?: throw JsonDataException(
                        "Required property 'errorName' missing at ${reader.path}"),
                details = details
        )
    }

    override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.BleError?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.errorName)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value.details)
        writer.endObject()
    }
}
