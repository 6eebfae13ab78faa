/*
 * Reads and writes the top-level aggregation JSON object, whose six members each go through a
 * Moshi adapter built once in the constructor for that member's type. fromJson walks the object's
 * keys, matches each against options by index, lets the matching adapter consume the value, and
 * builds the response only after endObject. toJson writes the same six names back in a fixed
 * order. Every member is optional: all six adapters are null-safe, so an absent key and a JSON
 * null both yield null.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.responses.resource.AggregationResponse.Comments
import com.beltavio.android.network.responses.resource.AggregationResponse.Likes
import com.beltavio.android.network.responses.resource.AggregationResponse.Related
import com.beltavio.android.network.responses.resource.AggregationResponse.Resource
import com.beltavio.android.network.responses.resource.AggregationResponse.Tag
import com.beltavio.android.network.responses.resource.AggregationResponse.User

class AggregationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AggregationResponse>() {
    /**
     * The position in this list is the index that selectName returns, so it must stay in the same
     * order as the when branches in fromJson; for example "likes" is index 2 and goes to likes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resource", "owner", "likes", "comments", "tags", "related"
    )

    private val nullableResourceAdapter: JsonAdapter<Resource?> =
        moshi.adapter(Resource::class.java).nullSafe()

    private val nullableUserAdapter: JsonAdapter<User?> =
            moshi.adapter(User::class.java).nullSafe()

    private val nullableLikesAdapter: JsonAdapter<Likes?> =
        moshi.adapter(Likes::class.java).nullSafe()

    private val nullableCommentsAdapter: JsonAdapter<Comments?> =
        moshi.adapter(Comments::class.java).nullSafe()

    /**
     * Types.newParameterizedType builds the List<Tag> type, so Moshi supplies a list adapter whose
     * elements use the Tag adapter rather than a raw List.
     */
    private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
        moshi.adapter<List<Tag>>(Types.newParameterizedType(List::class.java, Tag::class.java)).nullSafe()

    private val nullableRelatedAdapter: JsonAdapter<Related?> =
        moshi.adapter(Related::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): AggregationResponse {
        var resource: Resource? = null
        var owner: User? = null
        var likes: Likes? = null
        var comments: Comments? = null
        var tags: List<Tag>? = null
        var related: Related? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and if one repeats, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                0 -> resource = nullableResourceAdapter.fromJson(reader)
                1 -> owner = nullableUserAdapter.fromJson(reader)
                2 -> likes = nullableLikesAdapter.fromJson(reader)
                3 -> comments = nullableCommentsAdapter.fromJson(reader)
                4 -> tags = nullableListOfTagAdapter.fromJson(reader)
                5 -> related = nullableRelatedAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a name not in options without consuming it, so the
                    // name and then its whole value, nested objects included, must be skipped to
                    // leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        return AggregationResponse(
            resource = resource,
            owner = owner,
            likes = likes,
            comments = comments,
            tags = tags,
            related = related
            )
    }

    override fun toJson(writer: JsonWriter, value: AggregationResponse?) {
        if (value == null) {
            // A null response throws instead of writing JSON null; callers that need null output
            // must wrap this adapter in nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written even when a field is null; the null-safe adapters emit a JSON
        // null for them, which the writer may drop depending on its serializeNulls setting.
        writer.beginObject()
        writer.name("resource")
        nullableResourceAdapter.toJson(writer, value.resource)
        writer.name("owner")
        nullableUserAdapter.toJson(writer, value.owner)
        writer.name("likes")
        nullableLikesAdapter.toJson(writer, value.likes)
        writer.name("comments")
        nullableCommentsAdapter.toJson(writer, value.comments)
        writer.name("tags")
        nullableListOfTagAdapter.toJson(writer, value.tags)
        writer.name("related")
        nullableRelatedAdapter.toJson(writer, value.related)
        writer.endObject()
    }

    /**
     * Only a label for debugging and logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse)"
}
