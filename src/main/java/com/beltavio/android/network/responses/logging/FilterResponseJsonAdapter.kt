/*
 * Converts FilterResponse to and from a JSON object with string fields "level" and "filter".
 * fromJson reads keys in any order into nullable locals, then checks that both were seen before
 * building the object. toJson always writes both keys in that fixed order.
 */
package com.beltavio.android.network.responses.logging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FilterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FilterResponse>() {
  /**
   * The position of each name here is the branch number matched in fromJson, so changing the order
   * means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("level", "filter")

  /**
   * Because of nonNull, a JSON null for either field fails instead of giving a null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  public override fun fromJson(reader: JsonReader): FilterResponse {
    var level: String? = null
    var filter: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index, or -1 for an unlisted name. A repeated key overwrites
      // the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> level = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'level' was null at " + reader.path)
        1 -> filter = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'filter' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs after endObject, so a missing key is reported only once the whole object is read;
    // for example, {"level":"info"} fails on 'filter'.
    return FilterResponse(
        level = level ?: throw JsonDataException("Required property 'level' missing at " + reader.path),
        filter = filter ?: throw JsonDataException("Required property 'filter' missing at " + reader.path)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: FilterResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("level")
    stringAdapter.toJson(writer, value_.level)
    writer.name("filter")
    stringAdapter.toJson(writer, value_.filter)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FilterResponse").append(')') }
}
