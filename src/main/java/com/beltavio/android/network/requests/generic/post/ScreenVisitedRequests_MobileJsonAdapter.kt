/*
 * Maps a Mobile to and from a JSON object of five device strings: mobile_id, machine, model,
 * system_name and system_version. fromJson matches each key by its index in the options table,
 * keeps its value in a nullable local, and skips unrecognised keys. It builds Mobile only after
 * the object closes, and throws JsonDataException if any field is absent or null. toJson writes
 * all five keys in table order through one string adapter shared by every field.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests.Mobile

class ScreenVisitedRequests_MobileJsonAdapter(moshi: Moshi) : JsonAdapter<Mobile>() {
  /**
   * Indices 0 to 4 match the when branches in fromJson. A name added here without a matching
   * branch would fall through the when and leave its value unread.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile_id",
      "machine",
      "model",
      "system_name",
      "system_version")

  /**
   * One adapter serves all five fields because they all have the String type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(ScreenVisitedRequests.Mobile)"

  override fun fromJson(reader: JsonReader): Mobile {
    var mobileId: String? = null
    var machine: String? = null
    var model: String? = null
    var systemName: String? = null
    var systemVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mobileId = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'mobileId' was null at ${reader.path}")
        1 -> machine = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'machine' was null at ${reader.path}")
        2 -> model = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'model' was null at ${reader.path}")
        // Index 3 is system_name, which fills systemName; the other snake_case keys map to their
        // camelCase locals in the same way.
        3 -> systemName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'systemName' was null at ${reader.path}")
        4 -> systemVersion = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'systemVersion' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in declaration order, so when several keys are missing the error names
    // the first absent one; for example, mobileId is reported before model.
    return Mobile(
        mobileId = mobileId ?: throw JsonDataException("Required property 'mobileId' missing at ${reader.path}"),
        machine = machine ?: throw JsonDataException("Required property 'machine' missing at ${reader.path}"),
        model = model ?: throw JsonDataException("Required property 'model' missing at ${reader.path}"),
        systemName = systemName ?: throw JsonDataException("Required property 'systemName' missing at ${reader.path}"),
        systemVersion = systemVersion ?: throw JsonDataException("Required property 'systemVersion' missing at ${reader.path}")
    )
  }

  /**
   * All five keys are written every time, since each property is a non-null String.
   */
  override fun toJson(writer: JsonWriter, value: Mobile?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile_id")
    stringAdapter.toJson(writer, value.mobileId)
    writer.name("machine")
    stringAdapter.toJson(writer, value.machine)
    writer.name("model")
    stringAdapter.toJson(writer, value.model)
    writer.name("system_name")
    stringAdapter.toJson(writer, value.systemName)
    writer.name("system_version")
    stringAdapter.toJson(writer, value.systemVersion)
    writer.endObject()
  }
}
