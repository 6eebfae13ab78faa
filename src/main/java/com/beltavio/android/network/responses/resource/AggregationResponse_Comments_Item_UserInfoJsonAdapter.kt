/*
 * Converts the user reference inside a comment item to and from UserInfo, mapping the
 * underscore-prefixed keys "_id", "_type" and "_version" to id, type and version. id and type are
 * required strings, while version is optional and may be absent or JSON null.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.responses.resource.AggregationResponse.Comments.Item.UserInfo

class AggregationResponse_Comments_Item_UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version")

    /**
     * Used for the two required keys; it rejects a JSON null with JsonDataException.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    /**
     * A separate null-safe adapter for "_version" only, so a null there is kept as null rather
     * than raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java).nullSafe()

    override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.Comments.Item.UserInfo)"

    override fun fromJson(reader: JsonReader): UserInfo {
        var id: String? = null
        var type: String? = null
        var version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; a null "_id" or "_type" fails here,
                // at that key's path.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                2 -> version = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // A missing "_id" is reported before a missing "_type", and version is passed through
        // without any check.
        return UserInfo(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
            version = version
        )
    }

    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        // A null UserInfo itself throws; only the version member may be written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("_version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
