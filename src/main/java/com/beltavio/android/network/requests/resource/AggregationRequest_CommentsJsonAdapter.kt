/*
 * Serializes AggregationRequest.Comments as a JSON object whose keys are name, skip, limit, pivot
 * and comments, with the last key bound to the property areCommentsIncluded. fromJson accepts keys
 * in any order, keeps the last value of a repeated key, and builds the object only after the
 * closing brace. toJson writes the keys in that same fixed order. The adapters it delegates to
 * come from the Moshi instance at construction and are reused on every call.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AggregationRequest_CommentsJsonAdapter(moshi: Moshi) : JsonAdapter<AggregationRequest.Comments>() {
    /**
     * The fifth option is the JSON name "comments", so index 4 fills areCommentsIncluded; renaming
     * the property does not change the wire key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "skip", "limit", "pivot", "comments")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java).nonNull()

    /**
     * Only pivot uses a null-tolerant adapter, so it alone may be absent or null in the input.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java).nullSafe()

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java).nonNull()

    override fun toString(): String = "GeneratedJsonAdapter(AggregationRequest.Comments)"

    override fun fromJson(reader: JsonReader): AggregationRequest.Comments {
        var name: String? = null
        var skip: Int? = null
        var limit: Int? = null
        var pivot: String? = null
        var areCommentsIncluded: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                1 -> skip = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'skip' was null at ${reader.path}")
                2 -> limit = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'limit' was null at ${reader.path}")
                3 -> pivot = nullableStringAdapter.fromJson(reader)
                // Only true or false is accepted here; a JSON null or a missing key ends in
                // JsonDataException.
                4 -> areCommentsIncluded = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'areCommentsIncluded' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // name, skip, limit and areCommentsIncluded must each have appeared, while pivot defaults
        // to null when absent.
        return AggregationRequest.Comments(
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                skip = skip ?: throw JsonDataException("Required property 'skip' missing at ${reader.path}"),
                limit = limit ?: throw JsonDataException("Required property 'limit' missing at ${reader.path}"),
                pivot = pivot,
                areCommentsIncluded = areCommentsIncluded
                        ?: throw JsonDataException("Required property 'areCommentsIncluded' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: AggregationRequest.Comments?) {
        if (value == null) {
            // Callers that may hold a null Comments need the nullSafe() wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("skip")
        intAdapter.toJson(writer, value.skip)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.name("pivot")
        nullableStringAdapter.toJson(writer, value.pivot)
        // The property is written back under "comments", mirroring how it was read.
        writer.name("comments")
        booleanAdapter.toJson(writer, value.areCommentsIncluded)
        writer.endObject()
    }
}
