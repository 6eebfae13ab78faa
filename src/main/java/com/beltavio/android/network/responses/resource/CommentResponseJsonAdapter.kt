/*
 * Reads and writes CommentResponse as a JSON object with Moshi's streaming reader and writer.
 * fromJson matches each key to an index and keeps every value in a nullable local. The nested user
 * object goes to the adapter the Moshi instance holds for CommentResponse.UserInfo, and created_at
 * goes to its Long adapter. The response is built only after the object closes with all six values
 * present. toJson emits the same six keys in a fixed order through the same delegate adapters.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A @see [com.squareup.moshi.JsonAdapter] for [CommentResponse].
 */
class CommentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CommentResponse>() {
    /**
     * Position in this list is the number selectName returns, so these six names and when branches
     * 0 to 5 must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "user",
            "profile_picture",
            "message",
            "pivot_id",
            "full_name",
            "created_at")

    /**
     * Each nested user object is handed off to this adapter, so this class itself does not check
     * _id, _type or _version.
     */
    private val userInfoAdapter: JsonAdapter<CommentResponse.UserInfo> =
            moshi.adapter(CommentResponse.UserInfo::class.java).nonNull()

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    /**
     * created_at is read through Moshi's Long adapter and kept exactly as read, with no unit
     * conversion here. A JSON null fails the same way as for the string fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    override fun fromJson(reader: JsonReader): CommentResponse {
        reader.beginObject()
        var user: CommentResponse.UserInfo? = null
        var profilePicture: String? = null
        var message: String? = null
        var pivotId: String? = null
        var fullName: String? = null
        var createdAt: Long? = null
        // Each key is handled as it appears, and a key seen twice keeps its later value. A key not
        // listed in options, such as "id" at this level, falls to -1 and is skipped name first,
        // then value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user = userInfoAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'user' was null at ${reader.path}")
                1 -> profilePicture = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'profilePicture' was null at ${reader.path}")
                2 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'message' was null at ${reader.path}")
                3 -> pivotId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'pivotId' was null at ${reader.path}")
                4 -> fullName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'fullName' was null at ${reader.path}")
                5 -> createdAt = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'createdAt' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the six keys left unset throws JsonDataException naming that property. For
        // example, a comment without pivot_id fails, so a partial response never yields a
        // CommentResponse.
        return CommentResponse(
                user = user ?: throw JsonDataException("Required property 'user' missing at ${reader.path}"),
                profilePicture = profilePicture ?: throw JsonDataException(
                        "Required property 'profilePicture' missing at ${reader.path}"),
                message = message ?: throw JsonDataException(
                        "Required property 'message' missing at ${reader.path}"),
                pivotId = pivotId ?: throw JsonDataException(
                        "Required property 'pivotId' missing at ${reader.path}"),
                fullName = fullName ?: throw JsonDataException(
                        "Required property 'fullName' missing at ${reader.path}"),
                createdAt = createdAt ?: throw JsonDataException(
                        "Required property 'createdAt' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: CommentResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, not input order, and each value passes through
        // the same adapter fromJson used for it.
        writer.beginObject()
        writer.name("user")
        userInfoAdapter.toJson(writer, value.user)
        writer.name("profile_picture")
        stringAdapter.toJson(writer, value.profilePicture)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("pivot_id")
        stringAdapter.toJson(writer, value.pivotId)
        writer.name("full_name")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("created_at")
        longAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommentResponse)"
}
