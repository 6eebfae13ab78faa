/*
 * Converts one highscore opponent between JSON and HighscoreResponse.Opponent, using adapters that
 * the given Moshi instance supplies for strings, ints and the nested OwnerInfo and PetInfo types.
 * fromJson reads keys in any order into local variables, then checks that every required one was
 * seen before it builds the object. toJson writes the nine keys back in one fixed order. Only
 * pet_name and pet may be absent or null; any other missing or null value ends the read with
 * JsonDataException.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class HighscoreResponse_OpponentJsonAdapter(moshi: Moshi) : JsonAdapter<HighscoreResponse.Opponent>() {

    /**
     * selectName returns a position in this list, so the order here must match the numbered
     * branches in fromJson and the JSON key names written by toJson; "owner" feeds ownerInfo and
     * "pet" feeds petInfo.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "owner", "owner_name", "pet_name", "pet", "won", "lost", "rank")

    /**
     * The nonNull wrappers reject a JSON null with JsonDataException, while the nullSafe ones
     * below turn it into a Kotlin null, which is what lets pet_name and pet be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val ownerInfoAdapter: JsonAdapter<HighscoreResponse.Opponent.OwnerInfo> = moshi.adapter(HighscoreResponse.Opponent.OwnerInfo::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

    private val nullablePetInfoAdapter: JsonAdapter<HighscoreResponse.Opponent.PetInfo?> = moshi.adapter(HighscoreResponse.Opponent.PetInfo::class.java).nullSafe()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HighscoreResponse.Opponent {
        // Every local starts as null so that, once the object has been read, a null shows that the
        // key never appeared; this is why even the Int fields are held as Int? here.
        var _id: String? = null
        var _type: String? = null

        var ownerInfo: HighscoreResponse.Opponent.OwnerInfo? = null

        var owner_name: String? = null

        var pet_name: String? = null
        var petInfo: HighscoreResponse.Opponent.PetInfo? = null

        var won: Int? = null
        var lost: Int? = null
        var rank: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A key not in options gives -1; both its name and its value are consumed so
                    // that the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one, because each
                // branch simply reassigns its variable.
                0 -> _id = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> _type = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                2 -> ownerInfo = this.ownerInfoAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ownerInfo' was null at ${reader.path}")
                3 -> owner_name = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ownerName' was null at ${reader.path}")
                // These two optional keys stay null when they are missing or hold a JSON null, so
                // the object can still be built without them.
                4 -> pet_name = this.nullableStringAdapter.fromJson(reader)
                5 -> petInfo = this.nullablePetInfoAdapter.fromJson(reader)
                6 -> won = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'won' was null at ${reader.path}")
                7 -> lost = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lost' was null at ${reader.path}")
                8 -> rank = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'rank' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // The required-key checks run only after endObject. For example,
        // {"_id":"a","_type":"b","owner":{...},"owner_name":"c","won":3,"lost":1,"rank":7} builds
        // an Opponent whose petName and petInfo are null, and dropping "rank" throws. The error
        // text uses the property names, such as 'ownerName', not the JSON keys.
        return HighscoreResponse.Opponent(_id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            _type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
            ownerInfo ?: throw JsonDataException("Required property 'ownerInfo' missing at ${reader.path}"),
            owner_name ?: throw JsonDataException("Required property 'ownerName' missing at ${reader.path}"),
            pet_name,
            petInfo,
            won ?: throw JsonDataException("Required property 'won' missing at ${reader.path}"),
            lost ?: throw JsonDataException("Required property 'lost' missing at ${reader.path}"),
            rank ?: throw JsonDataException("Required property 'rank' missing at ${reader.path}"))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: HighscoreResponse.Opponent?) {
        // This adapter cannot write a null Opponent itself; a caller that has to write null needs
        // the nullSafe form of the adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, and the optional petName and petInfo go
        // through their nullSafe adapters, so a null there does not throw.
        writer.name("_id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("owner")
        this.ownerInfoAdapter.toJson(writer, value.ownerInfo)
        writer.name("owner_name")
        this.stringAdapter.toJson(writer, value.ownerName)
        writer.name("pet_name")
        this.nullableStringAdapter.toJson(writer, value.petName)
        writer.name("pet")
        this.nullablePetInfoAdapter.toJson(writer, value.petInfo)
        writer.name("won")
        this.intAdapter.toJson(writer, value.won)
        writer.name("lost")
        this.intAdapter.toJson(writer, value.lost)
        writer.name("rank")
        this.intAdapter.toJson(writer, value.rank)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(HighscoreResponse.Opponent)"
    }
}
