/*
 * Converts HighscoreResponse to and from JSON by stepping through the object's keys with Moshi's
 * streaming reader and writer. Both fields use a list-of-Opponent adapter from the given Moshi
 * instance. It is wrapped with nonNull for top and nullSafe for owned. fromJson accepts the keys
 * in any order and skips unknown ones. It checks only after the object closes that top appeared,
 * and toJson writes both keys.
 */
package com.beltavio.android.network.responses.battle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** A [JsonAdapter] for [HighscoreResponse]. */
class HighscoreResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HighscoreResponse>() {
  /**
   * selectName returns an index into this list, so 0 means top and 1 means owned; the when
   * branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("top", "owned")

  private val listOfOpponentAdapter: JsonAdapter<List<HighscoreResponse.Opponent>> =
    moshi.adapter<List<HighscoreResponse.Opponent>>(
        Types.newParameterizedType(List::class.java, HighscoreResponse.Opponent::class.java)
    )
        .nonNull()

  /**
   * The nullSafe wrapper lets a JSON null for owned read as Kotlin null instead of failing.
   */
  private val nullableListOfOpponentAdapter: JsonAdapter<List<HighscoreResponse.Opponent>?> =
    moshi.adapter<List<HighscoreResponse.Opponent>?>(
        Types.newParameterizedType(List::class.java, HighscoreResponse.Opponent::class.java)
    )
        .nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(HighscoreResponse)"

  override fun fromJson(reader: JsonReader): HighscoreResponse {
    // Both start null so the end of fromJson can tell whether top was ever read.
    var top: List<HighscoreResponse.Opponent>? = null
    var owned: List<HighscoreResponse.Opponent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for top is rejected here, separately from a missing key.
        0 -> top = listOfOpponentAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'top' was null at ${reader.path}")
        1 -> owned = nullableListOfOpponentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are consumed, so the reader stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If top never appeared, for example in {"owned": []}, this throws; a missing owned stays
    // null.
    return HighscoreResponse(
        top = top ?: throw JsonDataException("Required property 'top' missing at ${reader.path}"),
        owned = owned
    )
  }

  /**
   * Values of any nullability pass through the same two adapters used for reading.
   */
  override fun toJson(writer: JsonWriter, value: HighscoreResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("top")
    listOfOpponentAdapter.toJson(writer, value.top)
    writer.name("owned")
    nullableListOfOpponentAdapter.toJson(writer, value.owned)
    writer.endObject()
  }
}
