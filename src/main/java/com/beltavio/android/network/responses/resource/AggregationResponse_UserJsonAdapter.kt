/*
 * Maps a JSON object to AggregationResponse.User and back through Moshi's streaming API. Four
 * string fields are mandatory: a null or missing one fails the read with JsonDataException. The
 * followed field may be null or absent and then stays null. fromJson buffers values in locals
 * until the object closes, and toJson writes all five keys in a fixed order.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A @see [com.squareup.moshi.JsonAdapter] for [AggregationResponse.User].
 */
class AggregationResponse_UserJsonAdapter(moshi: Moshi) : JsonAdapter<AggregationResponse.User>() {
    /**
     * Index order must match the when branches in fromJson: profile_picture is 3 and followed is
     * 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "_id",
            "_type",
            "full_name",
            "profile_picture",
            "followed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    /**
     * nullSafe lets a JSON null pass as Kotlin null in both directions instead of failing, which
     * keeps followed optional.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): AggregationResponse.User {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var fullName: String? = null
        var profilePictureUrl: String? = null
        var isFollowed: Boolean? = null
        while (reader.hasNext()) {
            // Keys outside options give -1 with the name still unread, so the -1 branch skips both
            // name and value. This lets extra server fields pass without error.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at ${reader.path}")
                2 -> fullName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'fullName' was null at ${reader.path}")
                3 -> profilePictureUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'profilePictureUrl' was null at ${reader.path}")
                // There is no throw here, so {"followed":null} and an object without followed both
                // leave isFollowed null. A repeated key keeps its last value.
                4 -> isFollowed = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked after endObject, so input key order does not matter. Only
        // isFollowed is passed through without a presence check.
        return AggregationResponse.User(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
                fullName = fullName ?: throw JsonDataException(
                        "Required property 'fullName' missing at ${reader.path}"),
                profilePictureUrl = profilePictureUrl ?: throw JsonDataException(
                        "Required property 'profilePictureUrl' missing at ${reader.path}"),
                isFollowed = isFollowed
        )
    }

    override fun toJson(writer: JsonWriter, value: AggregationResponse.User?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("full_name")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("profile_picture")
        stringAdapter.toJson(writer, value.profilePictureUrl)
        writer.name("followed")
        // A null isFollowed goes out as a JSON null. Moshi's writer drops that name/value pair
        // unless null serialization is enabled.
        nullableBooleanAdapter.toJson(writer, value.isFollowed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.User)"
}
