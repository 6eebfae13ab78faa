/*
 * Reads and writes FollowResponse.PetInfo JSON objects, mapping the keys _id, _type, _version and
 * name onto four String properties through one non-null String delegate fetched once from Moshi.
 * fromJson collects values into nullable locals, skips unknown keys and fails with
 * JsonDataException if any key is absent; toJson always writes all four keys in the same order.
 */
package com.beltavio.android.network.responses.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FollowResponse_PetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FollowResponse.PetInfo>() {

    /**
     * Indexes follow this order, so _id selects branch 0 and name selects branch 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version", "name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): FollowResponse.PetInfo {
        // All four are required: given {"_id":"a","name":"b"} the loop fills id and name, then
        // construction throws on the missing type before version is checked.
        var id: String? = null
        var type: String? = null
        var version: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'type' was null at ${reader.path}")
                2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'version' was null at ${reader.path}")
                3 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'name' was null at ${reader.path}")
                -1 -> {
                    // An unknown key and its value are both consumed so the loop resumes at the
                    // next key; skipping only the name would leave the value to be misread as a
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing here leaves the reader past this object, ready for the next element when entries
        // are read as part of a list.
        reader.endObject()
        return FollowResponse.PetInfo(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
            version = version ?: throw JsonDataException("Required property 'version' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: FollowResponse.PetInfo?) {
        // Null is refused so the output is always an object; callers that allow null must wrap
        // this adapter in nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys keep the same leading underscores that options expects, so written output reads
        // back through fromJson into an equal PetInfo.
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("_version")
        stringAdapter.toJson(writer, value.version)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FollowResponse.PetInfo)"

}
