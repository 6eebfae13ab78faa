/*
 * Converts the "likes" JSON object to and from a Likes value through Moshi. fromJson walks the
 * object's keys once and matches each against the options table. Each value goes to a per-type
 * adapter built once in the constructor, and unknown keys are skipped. Only after endObject does
 * it check that the count and the flag were both seen. toJson writes all three keys back in a
 * fixed order, so likeCount is written as "likes" and isLiked as "liked".
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.responses.resource.AggregationResponse.Likes
import com.beltavio.android.network.responses.resource.AggregationResponse.User

public class AggregationResponse_LikesJsonAdapter(moshi: Moshi) : JsonAdapter<Likes>() {
    /**
     * Each string's index is the branch number in fromJson: 0 is "likes", 1 is "liked" and 2 is
     * "users". Reordering these strings without also changing the branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("likes", "liked", "users")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java).nonNull()

    /**
     * nullSafe lets the users list read and write as null instead of failing, so both a JSON null
     * and a missing key leave users null.
     */
    private val nullableListOfUserAdapter: JsonAdapter<List<User>?> =
            moshi.adapter<List<User>?>(Types.newParameterizedType(List::class.java, User::class.java))
            .nullSafe()

    public override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.Likes)"

    public override fun fromJson(reader: JsonReader): Likes {
        var likeCount: Int? = null
        var isLiked: Boolean? = null
        var users: List<User>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "likes" or "liked" fails here, while a missing key
                // fails later when Likes is built, so the two error messages differ.
                0 -> likeCount = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'likeCount' was null at " + reader.path)
                1 -> isLiked = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'isLiked' was null at " + reader.path)
                // If a key repeats, the later value wins, because each branch simply reassigns its
                // variable.
                2 -> users = nullableListOfUserAdapter.fromJson(reader)
                else -> {
                    // Both the name and the value of an unknown key must be consumed before the
                    // loop continues; for example, {"likes":3,"x":[1]} still yields likeCount 3.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Likes(
                likeCount = likeCount ?: throw JsonDataException(
                        "Required property 'likeCount' missing at " + reader.path),
                isLiked = isLiked ?: throw JsonDataException(
                        "Required property 'isLiked' missing at " + reader.path),
                users = users
        )
    }

    public override fun toJson(writer: JsonWriter, value: Likes?) {
        if (value == null) {
            // A null Likes is refused here, so a caller that must write null needs this adapter
            // wrapped with nullSafe.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("likes")
        intAdapter.toJson(writer, value.likeCount)
        writer.name("liked")
        booleanAdapter.toJson(writer, value.isLiked)
        writer.name("users")
        nullableListOfUserAdapter.toJson(writer, value.users)
        writer.endObject()
    }
}
