/*
 * Converts ConnectRequest.Data to and from a JSON object that holds four nested objects:
 * "application", "ble_connection_metrics", "mobile" and "device". Each one is handled by the
 * adapter Moshi supplies for its type. All four are required and non-null. fromJson collects them
 * in one pass in any key order, skips unrecognised keys, and builds Data only after endObject, so
 * a missing key or a JSON null fails with JsonDataException. toJson writes the four keys in a
 * fixed order, and "ble_connection_metrics" maps to the property connectionMetrics.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class BleAnalyticsRequests_ConnectRequest_DataJsonAdapter(moshi: Moshi) :
        JsonAdapter<BleAnalyticsRequests.ConnectRequest.Data>() {
    /**
     * The index in this list equals the result of selectName (application 0,
     * ble_connection_metrics 1, mobile 2, device 3), and the when branches rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "application", "ble_connection_metrics", "mobile", "device")

    private val applicationAdapter: JsonAdapter<BleAnalyticsRequests.Application> =
        moshi.adapter(BleAnalyticsRequests.Application::class.java).nonNull()

    /**
     * nonNull makes a JSON null for the whole metrics object an error, even though each field
     * inside BleConnectionMetric may be null.
     */
    private val bleConnectionMetricAdapter:
            JsonAdapter<BleAnalyticsRequests.ConnectRequest.BleConnectionMetric> =
        moshi.adapter(BleAnalyticsRequests.ConnectRequest.BleConnectionMetric::class.java).nonNull()

    private val mobileAdapter: JsonAdapter<BleAnalyticsRequests.Mobile> =
        moshi.adapter(BleAnalyticsRequests.Mobile::class.java).nonNull()

    private val deviceAdapter: JsonAdapter<BleAnalyticsRequests.Device> =
        moshi.adapter(BleAnalyticsRequests.Device::class.java).nonNull()

    override fun toString(): String = buildString(67) {
            append("GeneratedJsonAdapter(").append("BleAnalyticsRequests.ConnectRequest.Data")
            append(')')
        }

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.ConnectRequest.Data {
        var application: BleAnalyticsRequests.Application? = null
        var connectionMetrics: BleAnalyticsRequests.ConnectRequest.BleConnectionMetric? = null
        var mobile: BleAnalyticsRequests.Mobile? = null
        var device: BleAnalyticsRequests.Device? = null
        // beginObject throws JsonDataException if the next token is not an object, for example
        // when the value is an array or a string.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> application =
                    applicationAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'application' was null at ${reader.path}")
                // For "ble_connection_metrics" the delegate consumes the entire nested object
                // before the loop reads the next key, so nested keys never reach this when.
                1 -> connectionMetrics =
                    bleConnectionMetricAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'connectionMetrics' was null at ${reader.path}")
                2 -> mobile =
                    mobileAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'mobile' was null at ${reader.path}")
                3 -> device =
                    deviceAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'device' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked in the order written, so if several keys are absent the
        // message names the first of application, connectionMetrics, mobile and device.
        return BleAnalyticsRequests.ConnectRequest.Data(
            application = application ?: throw JsonDataException(
                "Required property 'application' missing at ${reader.path}"),
            connectionMetrics = connectionMetrics ?: throw JsonDataException(
                    "Required property 'connectionMetrics' missing at ${reader.path}"),
            mobile = mobile ?: throw JsonDataException("Required property 'mobile' missing at ${reader.path}"),
            device = device ?: throw JsonDataException("Required property 'device' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.ConnectRequest.Data?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("application")
        applicationAdapter.toJson(writer, value.application)
        writer.name("ble_connection_metrics")
        bleConnectionMetricAdapter.toJson(writer, value.connectionMetrics)
        writer.name("mobile")
        mobileAdapter.toJson(writer, value.mobile)
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.endObject()
    }
}
