/*
 * Converts the opponent's pet reference between a JSON object and
 * SendBattleResponse.Opponent.PetInfo. The object has the same three required string keys as the
 * owner reference: "_id", "_type" and "_version". fromJson gathers them in any order and throws
 * JsonDataException when one is absent or null. Unknown keys are skipped, and a repeated key keeps
 * its last value. The opponent adapter reaches this adapter through a nullSafe wrapper, so a null
 * or missing "pet" never gets here. toJson writes the keys in a fixed order.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendBattleResponse_Opponent_PetInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendBattleResponse.Opponent.PetInfo>() {
  /**
   * The position of each name is the branch number matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): SendBattleResponse.Opponent.PetInfo {
    reader.beginObject()
    var id: String? = null
    var type: String? = null
    // A null remaining after the loop can only mean the key was absent, because a JSON null fails
    // in the non-null string adapter.
    var version: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
        2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'version' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the value keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required, so an object lacking "_type" throws "Required property 'type'
    // missing".
    return SendBattleResponse.Opponent.PetInfo(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        version = version ?: throw JsonDataException("Required property 'version' missing at ${reader.path}")
    )
  }

  /**
   * A null value is rejected here; nullable pets are written through the opponent adapter's
   * nullSafe wrapper instead.
   */
  override fun toJson(writer: JsonWriter, value: SendBattleResponse.Opponent.PetInfo?) {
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

  /**
   * 52 is the exact length of the returned text.
   */
  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("SendBattleResponse.Opponent.PetInfo").append(')')
  }
}
