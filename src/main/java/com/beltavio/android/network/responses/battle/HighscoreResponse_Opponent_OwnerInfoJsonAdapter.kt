/*
 * Converts the owner reference inside a highscore opponent between JSON and
 * HighscoreResponse.Opponent.OwnerInfo, using three required string keys. fromJson skips unknown
 * keys and throws JsonDataException if any of the three is missing or null. toJson writes them
 * back in a fixed order.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class HighscoreResponse_Opponent_OwnerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<HighscoreResponse.Opponent.OwnerInfo>() {

    /**
     * The index of each name here must match its branch in fromJson: 0 is _id, 1 is _type and 2 is
     * _version.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HighscoreResponse.Opponent.OwnerInfo {
        var _id: String? = null
        var _type: String? = null
        var _version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched key gives -1 and is skipped together with its value; a repeated key
            // keeps its last value.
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
        // The presence checks run after the whole object has been read, so a key may come anywhere
        // in it. For example, {"_type":"t","_version":"1"} fails here with 'id' missing.
        return HighscoreResponse.Opponent.OwnerInfo(_id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            _type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
            _version ?: throw JsonDataException("Required property 'version' missing at ${reader.path}"))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: HighscoreResponse.Opponent.OwnerInfo?) {
        // A null OwnerInfo is refused here, not written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three strings are written with no null handling, which matches the non-null
        // properties that fromJson fills.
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
        return "GeneratedJsonAdapter(HighscoreResponse.Opponent.OwnerInfo)"
    }
}
