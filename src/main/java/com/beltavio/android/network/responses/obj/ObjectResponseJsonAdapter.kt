/*
 * Converts ObjectResponse to and from a JSON object with string fields "_id", "_version" and
 * "_type". fromJson fills three nullable locals while scanning keys in any order, and requires all
 * three once the object is closed. toJson writes the same underscore names, so its output can be
 * read back by fromJson.
 */
package com.beltavio.android.network.responses.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ObjectResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ObjectResponse>() {
  /**
   * "_id", "_version" and "_type" map to branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_version", "_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  public override fun fromJson(reader: JsonReader): ObjectResponse {
    var id: String? = null
    var version: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys have both name and value skipped, so extra fields in the input do not stop
      // parsing. A duplicate known key keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at " + reader.path)
        1 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'version' was null at " + reader.path)
        2 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required. For example, an object with only "_id" and "_type" throws for
    // 'version', naming the Kotlin property rather than the JSON key.
    return ObjectResponse(
        id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
        version = version ?: throw JsonDataException("Required property 'version' missing at " + reader.path),
        type = type ?: throw JsonDataException("Required property 'type' missing at " + reader.path)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: ObjectResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The JSON names are written, not the Kotlin property names id, version and type.
    writer.name("_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("_version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("_type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ObjectResponse").append(')') }
}
