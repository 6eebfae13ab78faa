/*
 * Converts SendBattleResponse to and from JSON with Moshi's streaming reader and writer. fromJson
 * walks the object once, matching each key against a fixed option table and handing the value to a
 * non-null String, Int or List<Opponent> adapter built once from the Moshi instance. toJson writes
 * the same four keys in a fixed order. Unknown keys are skipped, while a null or missing known key
 * throws JsonDataException.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.responses.battle.SendBattleResponse.Opponent

class SendBattleResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendBattleResponse>() {

    /**
     * Position in this list is the index selectName returns, 0 for _id through 3 for opponents, so
     * any reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id",
        "winner",
        "battles",
        "opponents"
    )

    /**
     * nonNull() makes the adapter reject a JSON null with JsonDataException.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    /**
     * Each list element is read by whichever adapter Moshi resolves for Opponent.
     */
    private val listOfOpponentAdapter: JsonAdapter<List<Opponent>> =
        moshi.adapter<List<Opponent>>(Types.newParameterizedType(List::class.java,
            Opponent::class.java)).nonNull()

    override fun fromJson(reader: JsonReader): SendBattleResponse {
        // Locals start null so that, after the loop, a key that never appeared can be told apart
        // from one that did.
        var id: String? = null
        var winner: Int? = null
        var battles: Int? = null
        var opponents: List<Opponent>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; a repeated known key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> winner = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'winner' was null at ${reader.path}")
                2 -> battles = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'battles' was null at ${reader.path}")
                3 -> opponents = listOfOpponentAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'opponents' was null at ${reader.path}")
                -1 -> {
                    // Both the name and its value must be consumed so the reader stays positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: an object with _id, winner and battles but no opponents leaves opponents null,
        // so construction throws the 'Required property' error.
        return SendBattleResponse(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            winner = winner ?: throw JsonDataException("Required property 'winner' missing at ${reader.path}"),
            battles = battles ?: throw JsonDataException("Required property 'battles' missing at ${reader.path}"),
            opponents = opponents
                ?: throw JsonDataException("Required property 'opponents' missing at ${reader.path}"))
    }

    /**
     * A null value throws rather than writing JSON null; callers needing null output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SendBattleResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("_id")
        stringAdapter.toJson(writer, value.id)

        writer.name("winner")
        intAdapter.toJson(writer, value.winner)

        writer.name("battles")
        intAdapter.toJson(writer, value.battles)

        writer.name("opponents")
        listOfOpponentAdapter.toJson(writer, value.opponents)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapted type, which shows up when adapters are printed or
     * logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SendBattleResponse)"
    }
}
