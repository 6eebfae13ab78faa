/*
 * Converts the owner object nested in an opponent entry between JSON and
 * BattleResponse.Opponent.OwnerInfo, reading "_id", "_type" and "_version" into id, type and
 * version. A single non-null string adapter from Moshi serves all three values, so none of them
 * may be null or missing. Values are gathered while walking the object and combined only after the
 * closing brace. toJson writes all three names, in the same order as the options list.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BattleResponse_Opponent_OwnerInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<BattleResponse.Opponent.OwnerInfo>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list, matching the when branches below; an
     * unmatched name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
            .nonNull()

    override fun fromJson(reader: JsonReader): BattleResponse.Opponent.OwnerInfo {
        var id: String? = null
        var type: String? = null
        // Taken from "_version", e.g. {"_id":"o1","_type":"u","_version":"2"} gives version "2";
        // without "_version" the build step throws "Required property 'version' missing".
        var version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at " + reader.path)
                1 -> type = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'type' was null at " + reader.path)
                2 -> version = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'version' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the value of an unknown name, nested structure included, so later
                    // names still line up.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run id, then type, then version, so the first missing one in that order is
        // the one reported.
        return BattleResponse.Opponent.OwnerInfo(id = id
            ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
            type = type
            ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
            version = version
            ?: throw JsonDataException("Required property 'version' missing at " + reader.path))
    }

    override fun toJson(writer: JsonWriter, value: BattleResponse.Opponent.OwnerInfo?) {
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

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("BattleResponse.Opponent.OwnerInfo").append(')')
    }
}
