/*
 * Converts StartLiveTrackingTestRequest to and from a JSON object with a single required key,
 * test_id. Reading rejects both a null value and a missing key with JsonDataException and ignores
 * any other keys. Writing emits only test_id.
 */
package com.beltavio.android.network.requests.devicetest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class StartLiveTrackingTestRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<StartLiveTrackingTestRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("test_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): StartLiveTrackingTestRequest {
        var testId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null test_id fails here. An object with no such key, such as {}, leaves testId
                // null, and it fails when the request is built below.
                0 -> testId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'testId' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other key is dropped together with its value, whatever that value's
                    // shape, so extra fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartLiveTrackingTestRequest(
                testId = testId ?: throw JsonDataException("Required property 'testId' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: StartLiveTrackingTestRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("test_id")
        // testId is a non-null String, so this writes a string value and never a JSON null.
        stringAdapter.toJson(writer, value.testId)
        writer.endObject()
    }

    /**
     * The 62 is only the builder's initial capacity and has no effect on the returned text.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("StartLiveTrackingTestRequest").append(')')
    }
}
