/*
 * Converts the opponent's owner reference between a JSON object and
 * SendBattleResponse.Opponent.OwnerInfo. The object carries three required strings under "_id",
 * "_type" and "_version". fromJson collects them in any order and throws JsonDataException if any
 * is missing or null. It skips unknown keys, and a repeated key keeps its last value. toJson
 * writes the three keys in a fixed order. The opponent adapter uses this adapter to read and write
 * its "owner" field.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendBattleResponse_Opponent_OwnerInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendBattleResponse.Opponent.OwnerInfo>() {
  /**
   * The index of each name here is the branch number used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): SendBattleResponse.Opponent.OwnerInfo {
    reader.beginObject()
    var id: String? = null
    var type: String? = null
    // Nulls after the loop mean the key was absent, because an explicit JSON null already fails
    // inside the non-null string adapter.
    var version: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
        2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'version' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three fields are required, so `{"_id":"a","_type":"b"}` throws "Required property
    // 'version' missing".
    return SendBattleResponse.Opponent.OwnerInfo(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        version = version ?: throw JsonDataException("Required property 'version' missing at ${reader.path}")
    )
  }

  /**
   * Passing null directly fails immediately; null is accepted only through a nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: SendBattleResponse.Opponent.OwnerInfo?) {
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
   * 56 is the exact length of the returned text.
   */
  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("SendBattleResponse.Opponent.OwnerInfo").append(')')
  }
}
