/*
 * Converts BleAnalyticsRequests.Mobile to and from a JSON object of five string keys, all required
 * and non-null. One non-null String adapter from the given Moshi handles every field in both
 * directions. fromJson collects values into locals in whatever order the keys arrive and builds
 * Mobile only after the object closes, while toJson writes the keys in one fixed order.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class BleAnalyticsRequests_MobileJsonAdapter(moshi: Moshi) :
  JsonAdapter<BleAnalyticsRequests.Mobile>() {
  /**
   * Index order is mobile_id 0, machine 1, model 2, system_name 3, system_version 4; it must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile_id", "machine", "model",
      "system_name", "system_version")

  /**
   * All five fields share this adapter because each is a non-null String, and nonNull() rejects a
   * JSON null for any of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java)
      .nonNull()

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): BleAnalyticsRequests.Mobile {
    // The locals are nullable only to mark a key that has not been seen yet.
    var mobileId: String? = null
    var machine: String? = null
    var model: String? = null
    var systemName: String? = null
    var systemVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For input {"model":"x","mobile_id":"y"}, the loop takes branch 2 and then branch 0, which
      // leaves machine, systemName and systemVersion null.
      when (reader.selectName(options)) {
        0 -> {
          mobileId = stringAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'mobileId' was null at " + reader.path)
        }
        1 -> {
          machine = stringAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'machine' was null at " + reader.path)
        }
        2 -> {
          model = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'model' was null at " + reader.path)
        }
        3 -> {
          systemName = stringAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'systemName' was null at " + reader.path)
        }
        4 -> {
          systemVersion = stringAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'systemVersion' was null at " +
              reader.path)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first absent property in constructor order is the one reported; for the example above,
    // the error names 'machine'.
    return BleAnalyticsRequests.Mobile(
        mobileId = mobileId ?: throw JsonDataException(
            "Required property 'mobileId' missing at " + reader.path),
        machine = machine ?: throw JsonDataException(
            "Required property 'machine' missing at " + reader.path),
        model = model ?: throw JsonDataException("Required property 'model' missing at " +
            reader.path),
        systemName = systemName ?: throw JsonDataException(
            "Required property 'systemName' missing at " + reader.path),
        systemVersion = systemVersion ?: throw JsonDataException(
            "Required property 'systemVersion' missing at " + reader.path)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.Mobile?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written every time, in the same order as the options.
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

  /**
   * 39 is only the builder's starting capacity; the builder grows to fit the text.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BleAnalyticsRequests.Mobile").append(')') }
}
