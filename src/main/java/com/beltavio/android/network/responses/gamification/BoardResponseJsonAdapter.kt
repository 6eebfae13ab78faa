/*
 * Reads and writes BoardResponse as JSON with Moshi. fromJson fills four nullable locals while
 * keys arrive in any order. After endObject it rejects any required one still unset. toJson writes
 * the four keys in a fixed order. Entry lists go through a List<BoardEntry> adapter obtained from
 * moshi, so entry-level rules come from that element adapter.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BoardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BoardResponse>() {
  /**
   * The positions 0 to 3 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pet_in_board", "pet_id", "board",
      "pet_board")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()
  /**
   * nullSafe lets pet_id be JSON null. A null or absent pet_id both leave petId null, so it is the
   * one key with no missing check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()
  /**
   * The parameterized type keeps the element type, which erasure would lose, so Moshi can pick the
   * BoardEntry adapter. nonNull rejects a null list.
   */
  private val listOfBoardEntryAdapter: JsonAdapter<List<BoardResponse.BoardEntry>> =
      moshi.adapter<List<BoardResponse.BoardEntry>>(Types.newParameterizedType(List::class.java,
      BoardResponse.BoardEntry::class.java)).nonNull()

  override fun fromJson(reader: JsonReader): BoardResponse {
    var isPetInBoard: Boolean? = null
    var petId: String? = null
    var board: List<BoardResponse.BoardEntry>? = null
    var petBoard: List<BoardResponse.BoardEntry>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isPetInBoard = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'isPetInBoard' was null at ${reader.path}")
        1 -> petId = nullableStringAdapter.fromJson(reader)
        // An empty array is accepted, giving an empty board rather than an error.
        2 -> board = listOfBoardEntryAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'board' was null at ${reader.path}")
        3 -> petBoard = listOfBoardEntryAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'petBoard' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // board and petBoard are checked separately, so a payload with only one of them still fails.
    return BoardResponse(
        isPetInBoard = isPetInBoard ?: throw
            JsonDataException("Required property 'isPetInBoard' missing at ${reader.path}"),
        petId = petId,
        board = board ?: throw 
            JsonDataException("Required property 'board' missing at ${reader.path}"),
        petBoard = petBoard ?: throw
            JsonDataException("Required property 'petBoard' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: BoardResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pet_in_board")
    booleanAdapter.toJson(writer, value.isPetInBoard)
    writer.name("pet_id")
    nullableStringAdapter.toJson(writer, value.petId)
    writer.name("board")
    listOfBoardEntryAdapter.toJson(writer, value.board)
    writer.name("pet_board")
    listOfBoardEntryAdapter.toJson(writer, value.petBoard)
    writer.endObject()
  }

  /**
   * The capacity argument is only a sizing hint for the builder.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BoardResponse").append(')') }
}
