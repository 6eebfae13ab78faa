/*
 * Reads and writes AggregationRequest.Tags as a JSON object that has a single required string key,
 * "name", through Moshi. fromJson skips any other keys and requires "name" to be present and
 * non-null. toJson writes only "name".
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AggregationRequest_TagsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AggregationRequest.Tags>() {
  /**
   * selectName returns 0 for "name" and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
      .nonNull()

  override fun fromJson(reader: JsonReader): AggregationRequest.Tags {
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here is rejected, so an explicit null and a missing key both fail, each with
        // its own message.
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input such as {"label":"a"}, the only key is skipped, name stays null, and this throws
    // the 'name' missing error.
    return AggregationRequest.Tags(
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: AggregationRequest.Tags?) {
    // Null values are refused; callers wanting null output wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AggregationRequest.Tags").append(')') }
}
