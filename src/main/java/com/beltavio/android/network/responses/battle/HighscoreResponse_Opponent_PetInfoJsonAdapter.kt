/*
 * Converts the pet reference inside a highscore opponent between JSON and
 * HighscoreResponse.Opponent.PetInfo. It works the same way as the owner adapter: it reads _id,
 * _type and _version in any order, skips other keys and writes the three back in a fixed order. A
 * missing or null value for any of them throws JsonDataException.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class HighscoreResponse_Opponent_PetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<HighscoreResponse.Opponent.PetInfo>() {

    /**
     * The positions 0, 1 and 2 in this list select the _id, _type and _version branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HighscoreResponse.Opponent.PetInfo {
        var _id: String? = null
        var _type: String? = null
        var _version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // When a name is not in options it is skipped along with its value. Only the last
            // occurrence of a repeated key counts.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> _id = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> _type = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                2 -> _version = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'version' was null at ${reader.path}")

            }
        }
        reader.endObject()
        // The object is built only after the reader has left it, and each absent key is named by
        // its property name. For example, an object that lacks "_version" throws with 'version'
        // missing.
        return HighscoreResponse.Opponent.PetInfo(_id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            _type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
            _version ?: throw JsonDataException("Required property 'version' missing at ${reader.path}"))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: HighscoreResponse.Opponent.PetInfo?) {
        // The Opponent adapter reaches this type through a nullSafe wrapper, so a null pet is
        // handled there and does not arrive here. Direct callers must not pass null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output keys and their order match the options list, so the JSON written here can be
        // read back by fromJson.
        writer.beginObject()
        writer.name("_id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("_version")
        this.stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(HighscoreResponse.Opponent.PetInfo)"
    }
}
