/*
 * Converts AggregationRequest.Resource to and from a JSON object with "name" and "formats", where
 * the JSON key "formats" maps to the property named format. A String adapter and a List<Format>
 * adapter come from Moshi at construction. fromJson fills one local per key, skips unknown keys
 * and builds the Resource once the object closes; toJson writes both keys back.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.requests.resource.AggregationRequest.Format
import com.beltavio.android.network.requests.resource.AggregationRequest.Resource

public class AggregationRequest_ResourceJsonAdapter(moshi: Moshi) : JsonAdapter<Resource>() {
  /**
   * selectName returns 0 for "name" and 1 for "formats", matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "formats")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * The parameterized type is built at runtime, because List::class.java alone carries no element
   * type.
   */
  private val listOfFormatAdapter: JsonAdapter<List<Format>> =
      moshi.adapter<List<Format>>(Types.newParameterizedType(List::class.java, Format::class.java))
      .nonNull()

  public override fun fromJson(reader: JsonReader): Resource {
    var name: String? = null
    var format: List<Format>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'name' was null at " + reader.path)
        // The error messages here use the property name format, not the JSON key formats.
        1 -> format = listOfFormatAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'format' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"name":"r","formats":[{"width":1,"height":2,"exceed":true}]} this yields a Resource
    // holding one Format; if "formats" is absent, it throws.
    return Resource(
        name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
        format = format ?: throw JsonDataException("Required property 'format' missing at " + reader.path)
    )
  }

  /**
   * Null is rejected here; nullSafe() is needed to write a JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: Resource?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("formats")
    listOfFormatAdapter.toJson(writer, value.format)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AggregationRequest.Resource").append(')') }
}
