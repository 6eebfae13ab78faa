/*
 * Converts the comments block of the aggregation JSON to and from AggregationResponse.Comments.
 * The block holds a required count and an optional list of comment items, and each item is handled
 * by whatever adapter Moshi returns for Item.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.responses.resource.AggregationResponse.Comments.Item

class AggregationResponse_CommentsJsonAdapter(moshi: Moshi) : JsonAdapter<AggregationResponse.Comments>() {
    /**
     * The JSON key "comments" carries the count, not the list; the list is under "items". Index 0
     * feeds commentCount and index 1 feeds the comments field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comments", "items")

    /**
     * nonNull() makes a JSON null for the count fail with JsonDataException instead of yielding
     * null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    private val nullableListOfItemAdapter: JsonAdapter<List<Item>?> =
        moshi.adapter<List<Item>>(Types.newParameterizedType(List::class.java, Item::class.java)).nullSafe()

    override fun fromJson(reader: JsonReader): AggregationResponse.Comments {
        var commentCount: Int? = null
        var comments: List<Item>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A count that is present but JSON null fails here, at the count's own path.
                0 -> commentCount = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'commentCount' was null at ${reader.path}")
                1 -> comments = nullableListOfItemAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // commentCount is checked only after the whole object is read, so a missing "comments" key
        // fails with the path of the closed object; a missing or null "items" just leaves comments
        // null.
        return AggregationResponse.Comments(
            commentCount = commentCount
                ?: throw JsonDataException("Required property 'commentCount' missing at ${reader.path}"),
            comments = comments
        )
    }

    override fun toJson(writer: JsonWriter, value: AggregationResponse.Comments?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comments")
        // The key names are swapped relative to the property names here too, so the output
        // round-trips through fromJson.
        intAdapter.toJson(writer, value.commentCount)
        writer.name("items")
        nullableListOfItemAdapter.toJson(writer, value.comments)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.Comments)"
}
