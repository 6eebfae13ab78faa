/*
 * Handles the data payload of a command request, a JSON object with four required nested objects:
 * application, ble_command_metrics, mobile and device. Each nested object goes to the adapter
 * Moshi returns for its type. This class fixes only which keys exist and the order they are
 * written in, while the inner layouts live in those adapters. fromJson accepts the keys in any
 * order and checks for missing ones only after the whole object is read. toJson always writes them
 * as application, ble_command_metrics, mobile, device.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BleAnalyticsRequests_CommandRequest_DataJsonAdapter(moshi: Moshi) : JsonAdapter<BleAnalyticsRequests.CommandRequest.Data>() {
    /**
     * The JSON key ble_command_metrics maps to the property commandMetrics; index 1 here pairs
     * with branch 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("application",
            "ble_command_metrics", "mobile", "device")

    private val applicationAdapter: JsonAdapter<BleAnalyticsRequests.Application> = moshi.adapter(
            BleAnalyticsRequests.Application::class.java).nonNull()

    private val bleCommandMetricsAdapter: JsonAdapter<BleAnalyticsRequests.CommandRequest.BleCommandMetrics> = moshi.adapter(
            BleAnalyticsRequests.CommandRequest.BleCommandMetrics::class.java).nonNull()

    /**
     * The Mobile and Device adapters are looked up once, from the same Moshi instance, when this
     * adapter is constructed, and are reused for every call.
     */
    private val mobileAdapter: JsonAdapter<BleAnalyticsRequests.Mobile> =
            moshi.adapter(BleAnalyticsRequests.Mobile::class.java).nonNull()

    private val deviceAdapter: JsonAdapter<BleAnalyticsRequests.Device> =
            moshi.adapter(BleAnalyticsRequests.Device::class.java).nonNull()

    override fun toString(): String = "GeneratedJsonAdapter(BleAnalyticsRequests.CommandRequest.Data)"

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.CommandRequest.Data {
        var application: BleAnalyticsRequests.Application? = null
        var commandMetrics: BleAnalyticsRequests.CommandRequest.BleCommandMetrics? = null
        var mobile: BleAnalyticsRequests.Mobile? = null
        var device: BleAnalyticsRequests.Device? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> application = applicationAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'application' was null at ${reader.path}")
                // An exception thrown inside a nested adapter passes out unchanged and aborts the
                // whole Data read, so one malformed metrics object rejects the payload.
                1 -> commandMetrics = bleCommandMetricsAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'commandMetrics' was null at ${reader.path}")
                2 -> mobile = mobileAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'mobile' was null at ${reader.path}")
                3 -> device = deviceAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'device' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If application, ble_command_metrics and mobile are present but device is not, the first
        // three checks pass and the device check throws.
        return BleAnalyticsRequests.CommandRequest.Data(
                application = application ?: throw JsonDataException(
                        "Required property 'application' missing at ${reader.path}"),
                commandMetrics = commandMetrics ?: throw JsonDataException("Required property 'commandMetrics' missing at ${reader.path}"),
                mobile = mobile ?: throw JsonDataException("Required property 'mobile' missing at ${reader.path}"),
                device = device ?: throw JsonDataException("Required property 'device' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.CommandRequest.Data?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each nested adapter writes its own object between these calls, so the name must be
        // written before each nested adapter runs.
        writer.beginObject()
        writer.name("application")
        applicationAdapter.toJson(writer, value.application)
        writer.name("ble_command_metrics")
        bleCommandMetricsAdapter.toJson(writer, value.commandMetrics)
        writer.name("mobile")
        mobileAdapter.toJson(writer, value.mobile)
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.endObject()
    }
}
