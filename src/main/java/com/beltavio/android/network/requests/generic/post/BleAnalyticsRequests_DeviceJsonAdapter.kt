/*
 * Converts BleAnalyticsRequests.Device to and from a JSON object with three string keys. Only
 * "device_hw_id" must be present and non-null, while the firmware and MAC address may be absent or
 * null.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class BleAnalyticsRequests_DeviceJsonAdapter(moshi: Moshi) :
  JsonAdapter<BleAnalyticsRequests.Device>() {
  private val options: JsonReader.Options = JsonReader.Options.of("device_hw_id", "device_fw",
      "device_mac_address")

   private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java).nonNull()

   /**
    * nullSafe() reads a JSON null back as Kotlin null and writes a null property as JSON null;
    * both optional keys share it.
    */
   private val nullableStringAdapter: JsonAdapter<String?> =
       moshi.adapter<String>(String::class.java).nullSafe()

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): BleAnalyticsRequests.Device {
    var deviceId: String? = null
    var fw: String? = null
    var deviceMacAddress: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deviceId = stringAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'deviceId' was null at " + reader.path)
        }
        // An absent "device_fw" and a null one both leave fw null, so the result cannot tell the
        // two cases apart.
        1 -> fw = nullableStringAdapter.fromJson(reader)

        2 -> deviceMacAddress = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only deviceId is checked here; firmware and deviceMac are passed through as read.
    return BleAnalyticsRequests.Device(
        deviceId = deviceId ?: throw JsonDataException(
            "Required property 'deviceId' missing at " + reader.path),
        firmware = fw,
        deviceMac = deviceMacAddress
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.Device?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_hw_id")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("device_fw")
    // When the writer does not serialize nulls, Moshi drops a null name-value pair, so a Device
    // with null firmware is written without the "device_fw" key.
    nullableStringAdapter.toJson(writer, value.firmware)
    writer.name("device_mac_address")
    nullableStringAdapter.toJson(writer, value.deviceMac)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BleAnalyticsRequests.Device").append(')') }
}
