/*
 * Maps AggregationRequest.Filter to a JSON object with a required string "type" and an optional
 * string "value". Reading collects both into locals in any key order and checks type after the
 * object ends; writing always emits type, then value.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AggregationRequest_FilterJsonAdapter(moshi: Moshi) : JsonAdapter<AggregationRequest.Filter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    /**
     * value may be absent or JSON null, and both produce a Filter whose value is null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java).nullSafe()

    override fun toString(): String = "GeneratedJsonAdapter(AggregationRequest.Filter)"

    override fun fromJson(reader: JsonReader): AggregationRequest.Filter {
        var type: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                1 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are discarded along with their values, so extra fields sent
                    // alongside type and value do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AggregationRequest.Filter(
                type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
                value = value
        )
    }

    override fun toJson(writer: JsonWriter, value: AggregationRequest.Filter?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        // A null value goes through the nullSafe adapter as JSON null, and the writer's
        // serializeNulls setting decides whether the key is kept.
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
