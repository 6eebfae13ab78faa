/*
 * Converts FirmwareUpdateResponse to and from JSON with Moshi, matching keys by their position in
 * a fixed option list. fromJson gathers each field into a nullable local and builds the object
 * only after the JSON object closes, failing if the boolean is absent or null. toJson writes all
 * three keys in a fixed order and emits null for missing strings.
 */
package com.beltavio.android.network.responses.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FirmwareUpdateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FirmwareUpdateResponse>() {
  /**
   * The order here fixes the indexes 0, 1 and 2 matched in fromJson, so reordering it would send
   * values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("update", "firmware", "version")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(FirmwareUpdateResponse)"

  override fun fromJson(reader: JsonReader): FirmwareUpdateResponse {
    reader.beginObject()
    var isUpdate: Boolean? = null
    var firmware: String? = null
    var version: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "update" fails here at once, while a missing key is only caught after
        // the loop.
        0 -> isUpdate = booleanAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'isUpdate' was null at ${reader.path}")
        1 -> firmware = nullableStringAdapter.fromJson(reader)
        2 -> version = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FirmwareUpdateResponse(
        isUpdate = isUpdate ?: throw JsonDataException("Required property 'isUpdate' missing at ${reader.path}"),
        firmware = firmware,
        version = version
    )
  }

  override fun toJson(writer: JsonWriter, value: FirmwareUpdateResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("update")
    booleanAdapter.toJson(writer, value.isUpdate)
    writer.name("firmware")
    nullableStringAdapter.toJson(writer, value.firmware)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value.version)
    writer.endObject()
  }
}
