/*
 * Converts one comment entry to and from Item, and all seven properties are required and non-null.
 * pivot_id, profile_picture, message, language and full_name are strings read through one shared
 * string adapter, created_at is a Long, and user is a nested object read by the adapter Moshi
 * supplies for UserInfo. fromJson collects values into local nullables while scanning the keys in
 * any order, then checks every one when building the Item. A single absent key therefore rejects
 * the whole entry with JsonDataException.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.responses.resource.AggregationResponse.Comments.Item
import com.beltavio.android.network.responses.resource.AggregationResponse.Comments.Item.UserInfo

class AggregationResponse_Comments_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {
    /**
     * Index order here must match the when branches; for example "created_at" is index 5 and goes
     * to longAdapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pivot_id", "user", "profile_picture", "message", "language", "created_at",
        "full_name"
    )

    /**
     * One instance serves all five string fields; nonNull() turns a JSON null into a
     * JsonDataException instead of a null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val userInfoAdapter: JsonAdapter<UserInfo> =
        moshi.adapter(UserInfo::class.java).nonNull()

    /**
     * created_at is parsed into a Long rather than kept as text.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    override fun fromJson(reader: JsonReader): Item {
        var pivotId: String? = null
        var user: UserInfo? = null
        var profilePicture: String? = null
        var message: String? = null
        var language: String? = null
        var createdAt: Long? = null
        var fullName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, its later value replaces the earlier one. A JSON null on any
                // of these keys fails at once, before the rest of the object is read.
                0 -> pivotId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'pivotId' was null at ${reader.path}")
                1 -> user = userInfoAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'user' was null at ${reader.path}")
                2 -> profilePicture = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'profilePicture' was null at " +
                        reader.path)
                3 -> message = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
                4 -> language = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'language' was null at ${reader.path}")
                5 -> createdAt = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'createdAt' was null at ${reader.path}")
                6 -> fullName = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'fullName' was null at ${reader.path}")
                -1 -> {
                    // Unknown keys, such as extra server fields, are skipped together with their
                    // values, so added fields in the response don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // The required checks run in argument order, so when several keys are missing the error
        // names the first of them in this list; for example, an entry lacking both "message" and
        // "language" reports 'message'.
        return Item(
            pivotId = pivotId ?: throw JsonDataException("Required property 'pivotId' missing at " +
                    reader.path),
            user = user ?: throw JsonDataException("Required property 'user' missing at " +
                    reader.path),
            profilePicture = profilePicture
                ?: throw JsonDataException("Required property 'profilePicture' missing at " +
                        reader.path),
            message = message ?: throw JsonDataException("Required property 'message' missing at " +
                    reader.path),
            language = language ?: throw JsonDataException("Required property 'language' missing at " +
                    reader.path),
            createdAt = createdAt ?: throw JsonDataException("Required property 'createdAt' " +
                    "missing at ${reader.path}"),
            fullName = fullName ?: throw JsonDataException("Required property 'fullName' missing " +
                    "at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Item?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the same seven names in a fixed order. Since every property is non-null, no JSON
        // null appears at this level.
        writer.beginObject()
        writer.name("pivot_id")
        stringAdapter.toJson(writer, value.pivotId)
        writer.name("user")
        userInfoAdapter.toJson(writer, value.user)
        writer.name("profile_picture")
        stringAdapter.toJson(writer, value.profilePicture)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("created_at")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("full_name")
        stringAdapter.toJson(writer, value.fullName)
        writer.endObject()
    }

    /**
     * Only a label for debugging and logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.Comments.Item)"
}
