/*
 * Converts between a JSON object and AggregationResponse.Tag with Moshi's streaming reader and
 * writer. fromJson walks the object once and holds each field in a local until the closing brace.
 * It builds the Tag only if all four fields were seen. toJson writes the same four keys back in a
 * fixed order. One String adapter, taken from the Moshi instance at construction, serves every
 * field in both directions.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A @see [com.squareup.moshi.JsonAdapter] for [AggregationResponse.Tag].
 */
class AggregationResponse_TagJsonAdapter(moshi: Moshi) : JsonAdapter<AggregationResponse.Tag>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson must
     * follow the same order. Inserting a key in the middle would shift every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "_id",
            "_type",
            "_version",
            "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): AggregationResponse.Tag {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var version: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options and leaves that name unread. That is
            // why the -1 branch skips the name first and then its value, which may be a nested
            // object or array.
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so {"_id":"a","_id":"b"} yields id
                // "b". A JSON null for any of these fields ends the read with JsonDataException.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at ${reader.path}")
                2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'version' was null at ${reader.path}")
                3 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, so keys may arrive in any order. A key that
        // never appears, e.g. no "name", throws here with the property named in the message.
        return AggregationResponse.Tag(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
                version = version ?: throw JsonDataException(
                        "Required property 'version' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: AggregationResponse.Tag?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always has exactly these four keys in this order, whatever order they were read
        // in.
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("_version")
        stringAdapter.toJson(writer, value.version)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.Tag)"
}
