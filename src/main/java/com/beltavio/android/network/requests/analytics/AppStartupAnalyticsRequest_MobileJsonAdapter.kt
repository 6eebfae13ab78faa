/*
 * Maps the Mobile part of the startup analytics request to and from a JSON object of six string
 * keys, sharing one String adapter. Five of the keys are required when reading. system_name may be
 * absent, in which case the value from Mobile's constructor default is kept. Unknown keys are
 * skipped. toJson always writes all six keys in a fixed order, so a payload read without
 * system_name gains one when written back.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.analytics.AppStartupAnalyticsRequest.Mobile

class AppStartupAnalyticsRequest_MobileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Mobile>() {
  /**
   * The indexes follow this list: mobile_id 0, mac_address_hash 1, machine 2, model 3, system_name
   * 4 and system_version 5. The branches below use these numbers, not the order in which the
   * locals are declared.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile_id", "mac_address_hash",
      "machine", "model", "system_name", "system_version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java)
      .nonNull()

  override fun fromJson(reader: JsonReader): Mobile {
    // systemName is the only optional field, so it stays null when its key is absent and it gets
    // no required-property check later.
    var systemName: String? = null
    var mobileId: String? = null
    var macAddressHash: String? = null
    var machine: String? = null
    var model: String? = null
    var systemVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mobileId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'mobileId' was null at ${reader.path}")
        1 -> macAddressHash = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'macAddressHash' was null at ${reader.path}")
        2 -> machine = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'machine' was null at ${reader.path}")
        3 -> model = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'model' was null at ${reader.path}")
        // A key that is present with a null value is still rejected here. Only a key that is
        // missing altogether falls back to the default.
        4 -> systemName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'systemName' was null at ${reader.path}")
        5 -> systemVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'systemVersion' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Mobile is built without systemName, so its constructor default applies first. copy then
    // replaces that default only when the JSON supplied a value. For example, a payload without
    // system_name keeps the default, while "system_name":"S" yields systemName == "S".
    return Mobile(
        mobileId = mobileId ?: throw JsonDataException("Required property 'mobileId' missing at ${reader.path}"),
        macAddressHash = macAddressHash ?: throw JsonDataException("Required property 'macAddressHash' missing at ${reader.path}"),
        machine = machine ?: throw JsonDataException("Required property 'machine' missing at ${reader.path}"),
        model = model ?: throw JsonDataException("Required property 'model' missing at ${reader.path}"),
        systemVersion = systemVersion ?: throw JsonDataException("Required property 'systemVersion' missing at ${reader.path}")
    ).let { it.copy(systemName = systemName ?: it.systemName) }
  }

  override fun toJson(writer: JsonWriter, value: Mobile?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile_id")
    stringAdapter.toJson(writer, value.mobileId)
    writer.name("mac_address_hash")
    stringAdapter.toJson(writer, value.macAddressHash)
    writer.name("machine")
    stringAdapter.toJson(writer, value.machine)
    writer.name("model")
    stringAdapter.toJson(writer, value.model)
    // system_name is written on every call, including when the value came from the default rather
    // than from the input.
    writer.name("system_name")
    stringAdapter.toJson(writer, value.systemName)
    writer.name("system_version")
    stringAdapter.toJson(writer, value.systemVersion)
    writer.endObject()
  }

  /**
   * The text names the nested Mobile type. The capacity given to buildString is only a starting
   * size.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("AppStartupAnalyticsRequest.Mobile").append(')')
    }
}
