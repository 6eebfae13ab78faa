/*
 * Converts the connection-time analytics payload between JSON and
 * BleAnalyticsRequests.ConnectionTimeRequest.Data, handing each of its four nested objects to an
 * adapter taken from the given Moshi. fromJson reads the object's keys once, in any order, storing
 * each nested value in a local, and builds Data only after the object closes, so all four keys
 * must be present. toJson always writes the four keys in one fixed order.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class BleAnalyticsRequests_ConnectionTimeRequest_DataJsonAdapter(moshi: Moshi) :
  JsonAdapter<BleAnalyticsRequests.ConnectionTimeRequest.Data>() {
  /**
   * The order of names here sets the index selectName returns: "application" 0,
   * "ble_connectiontime_metrics" 1, "mobile" 2, "device" 3. The when branches in fromJson rely on
   * this order, so changing one without the other mixes up fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("application",
      "ble_connectiontime_metrics", "mobile", "device")

  /**
   * nonNull() makes a JSON null under this key fail with JsonDataException before it can reach
   * Data; the other three nested adapters are wrapped the same way.
   */
  private val applicationAdapter: JsonAdapter<BleAnalyticsRequests.Application> =
      moshi.adapter<BleAnalyticsRequests.Application>(BleAnalyticsRequests.Application::class.java)
      .nonNull()

  /**
   * Reads the value under the JSON key "ble_connectiontime_metrics", which is stored in the
   * connectionMetrics property, so error messages use the property name and not the key.
   */
  private val bleConnectionTimeMetricsAdapter:
      JsonAdapter<BleAnalyticsRequests.ConnectionTimeRequest.BleConnectionTimeMetrics> =
      moshi.adapter<BleAnalyticsRequests.ConnectionTimeRequest.BleConnectionTimeMetrics>(
      BleAnalyticsRequests.ConnectionTimeRequest.BleConnectionTimeMetrics::class.java).nonNull()

  private val mobileAdapter: JsonAdapter<BleAnalyticsRequests.Mobile> =
      moshi.adapter<BleAnalyticsRequests.Mobile>(BleAnalyticsRequests.Mobile::class.java)
      .nonNull()

  private val deviceAdapter: JsonAdapter<BleAnalyticsRequests.Device> =
      moshi.adapter<BleAnalyticsRequests.Device>(BleAnalyticsRequests.Device::class.java)
      .nonNull()

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): BleAnalyticsRequests.ConnectionTimeRequest.Data {
    // Each local stays null until its key is read, so null after the loop means the key never
    // appeared.
    var application: BleAnalyticsRequests.Application? = null
    var connectionMetrics: BleAnalyticsRequests.ConnectionTimeRequest.BleConnectionTimeMetrics? =
        null
    var mobile: BleAnalyticsRequests.Mobile? = null
    var device: BleAnalyticsRequests.Device? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, it is read again and the later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          application = applicationAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'application' was null at " + reader.path)
        }
        1 -> {
          connectionMetrics = bleConnectionTimeMetricsAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'connectionMetrics' was null at " +
              reader.path)
        }
        2 -> {
          mobile = mobileAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'mobile' was null at " + reader.path)
        }
        3 -> {
          device = deviceAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'device' was null at " + reader.path)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run after endObject, and the first absent property in constructor order
    // is the one reported. For example, input holding only "mobile" and "device" fails on
    // 'application'.
    return BleAnalyticsRequests.ConnectionTimeRequest.Data(
        application = application ?: throw JsonDataException(
            "Required property 'application' missing at " + reader.path),
        connectionMetrics = connectionMetrics ?: throw
            JsonDataException("Required property 'connectionMetrics' missing at " + reader.path),
        mobile = mobile ?: throw JsonDataException("Required property 'mobile' missing at " +
            reader.path),
        device = device ?: throw JsonDataException("Required property 'device' missing at " +
            reader.path)
        )
  }

  @Throws(IOException::class)
  override
      fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.ConnectionTimeRequest.Data?) {
    // Writing a null Data throws, so a caller that must write null has to use nullSafe() on this
    // adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are written every time, in this order, whatever order they were read in.
    writer.beginObject()
    writer.name("application")
    applicationAdapter.toJson(writer, value.application)
    writer.name("ble_connectiontime_metrics")
    bleConnectionTimeMetricsAdapter.toJson(writer, value.connectionMetrics)
    writer.name("mobile")
    mobileAdapter.toJson(writer, value.mobile)
    writer.name("device")
    deviceAdapter.toJson(writer, value.device)
    writer.endObject()
  }

  /**
   * 62 is only the builder's starting capacity; the builder grows to fit the full text.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("BleAnalyticsRequests.ConnectionTimeRequest.Data")
          .append(')') }
}
