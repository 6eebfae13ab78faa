/*
 * Converts AggregationRequest.Owner to and from a JSON object whose single key "name" holds a
 * non-null string. fromJson ignores any other keys and fails if "name" is null or absent; toJson
 * writes only that key.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.resource.AggregationRequest.Owner

public class AggregationRequest_OwnerJsonAdapter(moshi: Moshi) : JsonAdapter<Owner>() {
  /**
   * With only one option, selectName returns 0 for "name" and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  public override fun fromJson(reader: JsonReader): Owner {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "name" appears more than once, each occurrence overwrites the last, so the final
        // value wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'name' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Owner(
        name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path)
    )
  }

  /**
   * Throws on null instead of writing a JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: Owner?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AggregationRequest.Owner").append(')') }
}
