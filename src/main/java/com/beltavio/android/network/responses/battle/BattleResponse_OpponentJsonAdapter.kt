/*
 * Converts one opponent entry between JSON and BattleResponse.Opponent, mapping eleven JSON names,
 * several of them renamed: "owner" to ownerInfo, "owner_name" to ownerName, "pet" to petInfo, and
 * "battle_won" and "battle_lost" to battleWon and battleLost. Adapters for strings, ints and the
 * nested owner and pet objects come from the Moshi instance at construction and are reused on
 * every call. fromJson gathers values into locals while walking the object, then checks the
 * required ones and builds the result. toJson writes every name in the order of the options list,
 * so fromJson can read its output back.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BattleResponse_OpponentJsonAdapter(moshi: Moshi) :
        JsonAdapter<BattleResponse.Opponent>() {
    /**
     * selectName returns a name's index in this list, and the when branches 0 to 10 in fromJson
     * are keyed to those indices, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "_type", "owner", "owner_name", "pet_name", "pet", "won", "lost", "rank", "battle_won",
            "battle_lost")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
            .nonNull()
    /**
     * Wrapped in nonNull, so an "owner" value of null fails, while "pet" goes through a nullSafe
     * adapter and may be null.
     */
    private val ownerInfoAdapter: JsonAdapter<BattleResponse.Opponent.OwnerInfo> =
            moshi.adapter(BattleResponse.Opponent.OwnerInfo::class.java).nonNull()
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
            .nullSafe()
    private val nullablePetInfoAdapter: JsonAdapter<BattleResponse.Opponent.PetInfo?> =
            moshi.adapter(BattleResponse.Opponent.PetInfo::class.java).nullSafe()
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
            .nonNull()
    /**
     * Used only for "rank", the one int that may be null or missing; the other four ints are
     * required.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java)
            .nullSafe()

    override fun fromJson(reader: JsonReader): BattleResponse.Opponent {
        var id: String? = null
        var type: String? = null
        // Required: fromJson fails unless "owner" is present with a non-null object.
        var ownerInfo: BattleResponse.Opponent.OwnerInfo? = null
        var ownerName: String? = null
        var petName: String? = null
        var pet: BattleResponse.Opponent.PetInfo? = null
        var won: Int? = null
        var lost: Int? = null
        // Stays null when "rank" is absent or null, and is passed through unchecked.
        var rank: Int? = null
        var battleWon: Int? = null
        var battleLost: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example:
            // {"_id":"x","_type":"t","owner":{…},"owner_name":"n","won":2,"lost":1,"battle_won":5,"battle_lost":4}
            // yields petName, petInfo and rank null; dropping "won" makes the build step throw
            // "Required property 'won' missing".
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at " + reader.path)
                1 -> type = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'type' was null at " + reader.path)
                2 -> ownerInfo = ownerInfoAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'ownerInfo' was null at " + reader.path)
                3 -> ownerName = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'ownerName' was null at " + reader.path)
                4 -> petName = nullableStringAdapter.fromJson(reader)
                5 -> pet = nullablePetInfoAdapter.fromJson(reader)
                6 -> won = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'won' was null at " + reader.path)
                7 -> lost = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'lost' was null at " + reader.path)
                8 -> rank = nullableIntAdapter.fromJson(reader)
                9 -> battleWon = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'battleWon' was null at " + reader.path)
                10 -> battleLost = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'battleLost' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the unmatched name, so skipValue discards its
                    // whole value, including any nested object or array, and leaves the reader on
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in written order, so when several required names are missing, the
        // first in this list (id before type, and so on) is the one reported.
        return BattleResponse.Opponent(id = id
            ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
            type = type
            ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
            ownerInfo = ownerInfo
            ?: throw JsonDataException("Required property 'ownerInfo' missing at " + reader.path),
            ownerName = ownerName
            ?: throw JsonDataException("Required property 'ownerName' missing at " + reader.path),
            petName = petName,
            petInfo = pet, won = won
            ?: throw JsonDataException("Required property 'won' missing at " + reader.path), lost
        = lost
            ?: throw JsonDataException("Required property 'lost' missing at " + reader.path), rank
            = rank, battleWon = battleWon
            ?: throw JsonDataException("Required property 'battleWon' missing at " + reader.path),
            battleLost = battleLost
            ?: throw JsonDataException("Required property 'battleLost' missing at " + reader.path))
    }

    override fun toJson(writer: JsonWriter, value: BattleResponse.Opponent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("owner")
        ownerInfoAdapter.toJson(writer, value.ownerInfo)
        writer.name("owner_name")
        stringAdapter.toJson(writer, value.ownerName)
        writer.name("pet_name")
        nullableStringAdapter.toJson(writer, value.petName)
        writer.name("pet")
        // pet_name, pet and rank can be null; a default JsonWriter omits such names, so the
        // written object can be shorter than eleven names.
        nullablePetInfoAdapter.toJson(writer, value.petInfo)
        writer.name("won")
        intAdapter.toJson(writer, value.won)
        writer.name("lost")
        intAdapter.toJson(writer, value.lost)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value.rank)
        writer.name("battle_won")
        intAdapter.toJson(writer, value.battleWon)
        writer.name("battle_lost")
        intAdapter.toJson(writer, value.battleLost)
        writer.endObject()
    }

    /**
     * 52 only sizes the builder at the start; it is not a limit on the text.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("BattleResponse.Opponent").append(')')
    }
}
