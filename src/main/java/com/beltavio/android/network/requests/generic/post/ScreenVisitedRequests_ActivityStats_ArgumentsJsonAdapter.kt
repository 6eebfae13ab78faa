/*
 * Converts ActivityStats.Arguments to and from a one-key JSON object, {"device_hw_id": string}.
 * fromJson accepts extra keys in any order and skips them. It rejects a missing or null
 * device_hw_id with JsonDataException. toJson writes only that key and refuses a null Arguments.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests.ActivityStats.Arguments

class ScreenVisitedRequests_ActivityStats_ArgumentsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Arguments>() {
    /**
     * "device_hw_id" is the only name, at index 0. Every other key makes selectName return -1 and
     * is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_hw_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): Arguments {
        var deviceHardwareId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If device_hw_id appears twice, the later value replaces the earlier one.
                0 -> deviceHardwareId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'deviceHardwareId' was null at ${reader.getPath()}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the entire value, so a nested object under an unknown key
                    // does not disturb the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: the input {"other":1} leaves deviceHardwareId null, so this throws "Required
        // property 'deviceHardwareId' missing".
        return Arguments(
            deviceHardwareId = deviceHardwareId ?: throw JsonDataException("Required property 'deviceHardwareId' missing at ${reader.getPath()}")
        )
    }

    /**
     * A null Arguments throws NullPointerException; nullable writes need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: Arguments?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_hw_id")
        stringAdapter.toJson(writer, value.deviceHardwareId)
        writer.endObject()
    }

    /**
     * 51 is only the builder's initial capacity; the builder expands for the longer adapter name.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("ScreenVisitedRequests.ActivityStats.Arguments").append(')')
        }
}
