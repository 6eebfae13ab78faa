/*
 * Converts a battle response between JSON and BattleResponse, mapping the JSON names "_id",
 * "_type", "battles" and "opponents" onto id, type, battleCount and opponents. The helper adapters
 * are taken from the Moshi instance once, at construction, and every fromJson and toJson call
 * reuses them. Reading collects values into locals and builds the object only after the closing
 * brace, so required fields are checked once the whole object has been seen.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BattleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BattleResponse>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * depend on this order; adding or reordering names needs matching branch numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "_type", "battles", "opponents")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
            .nonNull()
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
            .nonNull()
    /**
     * nullSafe turns a JSON null into a null list instead of failing, and writes a null list back
     * as JSON null; each element goes through the adapter Moshi supplies for
     * BattleResponse.Opponent.
     */
    private val nullableListOfOpponentAdapter: JsonAdapter<List<BattleResponse.Opponent>?> =
            moshi.adapter<List<BattleResponse.Opponent>>(Types.newParameterizedType(
            List::class.java, BattleResponse.Opponent::class.java)).nullSafe()

    override fun fromJson(reader: JsonReader): BattleResponse {
        var id: String? = null
        var type: String? = null
        // Filled from the "battles" name, e.g. {"_id":"a","_type":"b","battles":3} gives id a,
        // type b, battleCount 3, and opponents stays null because its name is absent.
        var battleCount: Int? = null
        var opponents: List<BattleResponse.Opponent>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at " + reader.path)
                1 -> type = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'type' was null at " + reader.path)
                2 -> battleCount = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'battleCount' was null at " + reader.path)
                // An absent name and an explicit null both leave opponents null; a repeated name
                // keeps the last value read.
                3 -> opponents = nullableListOfOpponentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required names are caught here, after endObject, so the reported path is where
        // the reader stands after the object, not the missing field.
        return BattleResponse(id = id
            ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
            type = type
            ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
            battleCount = battleCount
            ?: throw JsonDataException("Required property 'battleCount' missing at " + reader.path),
            opponents = opponents)
    }

    override fun toJson(writer: JsonWriter, value: BattleResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("battles")
        intAdapter.toJson(writer, value.battleCount)
        writer.name("opponents")
        // A default JsonWriter drops a name whose value is null, so "opponents" only appears as
        // null when the writer serializes nulls.
        nullableListOfOpponentAdapter.toJson(writer, value.opponents)
        writer.endObject()
    }

    /**
     * 41 is only the builder's starting capacity; the text grows past it if needed.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BattleResponse").append(')')
    }
}
