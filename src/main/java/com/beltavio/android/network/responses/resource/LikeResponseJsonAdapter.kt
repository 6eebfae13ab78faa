/*
 * Reads and writes LikeResponse as a JSON object with the keys user_liked and likes_total.
 * fromJson collects each known key into a nullable local and skips any other key. It builds the
 * result only after endObject, so a missing key raises a JsonDataException rather than defaulting
 * to false or 0. toJson writes both keys in a fixed order and rejects a null value.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LikeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LikeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_liked", "likes_total")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java).nonNull()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java).nonNull()

    override fun fromJson(reader: JsonReader): LikeResponse {
        var hasUserLiked: Boolean? = null
        var totalLikes: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for user_liked and 1 for likes_total, following the order in
            // options. For example, {"likes_total":4,"x":[1],"user_liked":true} sets totalLikes to
            // 4, skips x, and then sets hasUserLiked to true.
            when (reader.selectName(options)) {
                0 -> hasUserLiked = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'hasUserLiked' was null at " + reader.path)
                1 -> totalLikes = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'totalLikes' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LikeResponse(
                hasUserLiked = hasUserLiked ?: throw JsonDataException(
                        "Required property 'hasUserLiked' missing at " + reader.path),
                totalLikes = totalLikes ?: throw JsonDataException(
                        "Required property 'totalLikes' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: LikeResponse?) {
        // A null value is refused here, so callers that need null output must call nullSafe() on
        // this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_liked")
        booleanAdapter.toJson(writer, value.hasUserLiked)
        writer.name("likes_total")
        intAdapter.toJson(writer, value.totalLikes)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(",
            "LikeResponse", ")") }
}
