/*
 * Converts between CommentResponse.UserInfo and a JSON object with the keys _id, _type and
 * _version, and reads all three as non-null strings. fromJson walks the object one key at a time.
 * It matches each name against options by position, so the returned index picks which local to
 * fill. It builds the value only after the object is closed and fails if any key never appeared.
 * toJson writes the same three keys in a fixed order through the shared string adapter.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommentResponse_UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentResponse.UserInfo>() {
    /**
     * Order matters here: selectName returns the position in this list, and the when branches in
     * fromJson depend on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): CommentResponse.UserInfo {
        var id: String? = null
        var type: String? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; for example, {"_id":"a","_id":"b"}
            // yields id "b".
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at " + reader.path)
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at " + reader.path)
                2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'version' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipName consumes the key, and skipValue consumes the
                    // whole value, even a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommentResponse.UserInfo(
                id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
                type = type ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
                version = version ?: throw JsonDataException(
                        "Required property 'version' missing at " + reader.path))
    }

    override fun toJson(writer: JsonWriter, value: CommentResponse.UserInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("_version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(",
            "CommentResponse.UserInfo", ")") }
}
