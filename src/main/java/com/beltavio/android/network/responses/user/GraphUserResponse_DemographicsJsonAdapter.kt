/*
 * Reads and writes the demographics object, which holds a single optional flag,
 * is_language_set_by_user. fromJson skips every other key and returns a Demographics even for an
 * empty object, with the flag null. toJson writes the one key back.
 */
package com.beltavio.android.network.responses.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GraphUserResponse_DemographicsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GraphUserResponse.Demographics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_language_set_by_user")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): GraphUserResponse.Demographics {
    var isLanguageSetByUser: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing key both leave the flag null; a repeated key keeps its last
        // value.
        0 -> isLanguageSetByUser = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GraphUserResponse.Demographics(
        isLanguageSetByUser = isLanguageSetByUser
    )
  }

  /**
   * With serializeNulls off on the writer, a null flag is dropped and the object comes out empty.
   */
  override fun toJson(writer: JsonWriter, value: GraphUserResponse.Demographics?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_language_set_by_user")
    nullableBooleanAdapter.toJson(writer, value.isLanguageSetByUser)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GraphUserResponse.Demographics").append(')') }
}
