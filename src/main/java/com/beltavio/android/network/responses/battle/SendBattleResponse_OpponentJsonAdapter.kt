/*
 * Converts a battle opponent between its JSON object form and SendBattleResponse.Opponent, mapping
 * underscore-style keys such as "owner_name" and "battle_won" to the Kotlin properties. fromJson
 * reads each known key into a local nullable variable and builds the Opponent only after the
 * object closes, so required fields are checked against the whole object rather than in key order.
 * The nested "owner" and "pet" objects are read and written by adapters that the same Moshi
 * instance supplies. toJson writes all eleven keys in a fixed order. pet_name, pet and rank are
 * the only fields allowed to be null or absent.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendBattleResponse_OpponentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendBattleResponse.Opponent>() {
  /**
   * The position of each name in this list is the branch number matched in fromJson, so "rank" at
   * index 8 lands in the `8 ->` branch. Reordering these names without renumbering the branches
   * would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "owner",
      "owner_name", "pet_name", "pet", "won", "lost", "rank", "battle_won", "battle_lost")

  /**
   * nonNull makes a JSON null fail for the required string fields instead of yielding a Kotlin
   * null.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java).nonNull()

  private val ownerInfoAdapter: JsonAdapter<SendBattleResponse.Opponent.OwnerInfo> =
      moshi.adapter<SendBattleResponse.Opponent.OwnerInfo>(SendBattleResponse.Opponent.OwnerInfo::class.java).nonNull()

  /**
   * nullSafe turns a JSON null into a Kotlin null, which pet_name needs because it is optional.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java).nullSafe()

  private val nullablePetInfoAdapter: JsonAdapter<SendBattleResponse.Opponent.PetInfo?> =
      moshi.adapter<SendBattleResponse.Opponent.PetInfo?>(SendBattleResponse.Opponent.PetInfo::class.java).nullSafe()

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java).nonNull()

  /**
   * rank is the only optional number; won, lost, battle_won and battle_lost use the non-null
   * intAdapter above.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): SendBattleResponse.Opponent {
    reader.beginObject()
    // Every local starts as null, so a value still null after the loop means the key never
    // appeared or was an allowed JSON null.
    var id: String? = null
    var type: String? = null
    var ownerInfo: SendBattleResponse.Opponent.OwnerInfo? = null
    var ownerName: String? = null
    var petName: String? = null
    var petInfo: SendBattleResponse.Opponent.PetInfo? = null
    var won: Int? = null
    var lost: Int? = null
    var rank: Int? = null
    var battleWon: Int? = null
    var battleLost: Int? = null
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
        2 -> ownerInfo = ownerInfoAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ownerInfo' was null at ${reader.path}")
        3 -> ownerName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ownerName' was null at ${reader.path}")
        4 -> petName = nullableStringAdapter.fromJson(reader)
        5 -> petInfo = nullablePetInfoAdapter.fromJson(reader)
        6 -> won = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'won' was null at ${reader.path}")
        7 -> lost = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lost' was null at ${reader.path}")
        8 -> rank = nullableIntAdapter.fromJson(reader)
        9 -> battleWon = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'battleWon' was null at ${reader.path}")
        10 -> battleLost = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'battleLost' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well as the name, or the next selectName would land on
          // the value instead of a name.
          reader.skipValue()
        }
      }
    }
    // endObject must come after the loop so the reader sits past the closing brace before the next
    // element is read.
    reader.endObject()
    // Required fields are checked only here, so an object lacking "won" parses fully and then
    // throws "Required property 'won' missing". A null petName, petInfo or rank passes through
    // unchanged.
    return SendBattleResponse.Opponent(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        ownerInfo = ownerInfo ?: throw JsonDataException("Required property 'ownerInfo' missing at ${reader.path}"),
        ownerName = ownerName ?: throw JsonDataException("Required property 'ownerName' missing at ${reader.path}"),
        petName = petName,
        petInfo = petInfo,
        won = won ?: throw JsonDataException("Required property 'won' missing at ${reader.path}"),
        lost = lost ?: throw JsonDataException("Required property 'lost' missing at ${reader.path}"),
        rank = rank,
        battleWon = battleWon ?: throw JsonDataException("Required property 'battleWon' missing at ${reader.path}"),
        battleLost = battleLost ?: throw JsonDataException("Required property 'battleLost' missing at ${reader.path}")
    )
  }

  /**
   * Only the null-safe wrapper of this adapter may receive null, so a direct call with null fails
   * at once.
   */
  override fun toJson(writer: JsonWriter, value: SendBattleResponse.Opponent?) {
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
    // The nullable adapters hand a null value to the writer as a JSON null rather than dropping
    // the key themselves.
    nullableStringAdapter.toJson(writer, value.petName)
    writer.name("pet")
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
   * The capacity of 42 matches the length of the returned text exactly.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("SendBattleResponse.Opponent").append(')')
  }
}
