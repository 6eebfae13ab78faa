/*
 * Maps a details object with first_name and last_name to GraphUserResponse.Details and back. Both
 * names are required and non-null. fromJson collects them in any order, skips other keys, and
 * throws JsonDataException with the reader path if either is missing or null. toJson always writes
 * both.
 */
package com.beltavio.android.network.responses.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GraphUserResponse_DetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GraphUserResponse.Details>() {
  /**
   * Index 0 is first_name and index 1 is last_name, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name",
      "last_name")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): GraphUserResponse.Details {
    var firstName: String? = null
    var lastName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For input {"first_name": null}, reading fails here, before the missing last_name check
        // is ever reached.
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'firstName' was null at ${reader.path}")
        1 -> lastName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'lastName' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in property order, so an empty object reports firstName as missing, not
    // lastName.
    return GraphUserResponse.Details(
        firstName = firstName ?: throw
            JsonDataException("Required property 'firstName' missing at ${reader.path}"),
        lastName = lastName ?: throw JsonDataException("Required property 'lastName' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphUserResponse.Details?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_name")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value.lastName)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GraphUserResponse.Details").append(')') }
}
