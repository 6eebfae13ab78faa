/*
 * Reads and writes the SyncRequest.Data envelope, a JSON object holding four required nested
 * values: application, ble_sync_metrics, mobile and device. Each nested value is converted by the
 * adapter the Moshi instance supplies for its type, so the metrics object goes through whatever
 * BleSyncMetrics adapter is registered there. fromJson accepts the keys in any order and ignores
 * unknown keys. It then checks that none of the four is missing. toJson writes them back in one
 * fixed order.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BleAnalyticsRequests_SyncRequest_DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BleAnalyticsRequests.SyncRequest.Data>() {
    /**
     * Indices in this list drive the when branches in fromJson; the key "ble_sync_metrics" feeds
     * the syncMetrics property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("application", "ble_sync_metrics", "mobile", "device")

    /**
     * All four nested adapters are nonNull(), so a JSON null for any of them fails with
     * JsonDataException during reading.
     */
    private val applicationAdapter: JsonAdapter<BleAnalyticsRequests.Application> =
        moshi.adapter(
            BleAnalyticsRequests.Application::class.java,
        ).nonNull()

    private val bleSyncMetricsAdapter: JsonAdapter<BleAnalyticsRequests.SyncRequest.BleSyncMetrics> =
        moshi.adapter(
            BleAnalyticsRequests.SyncRequest.BleSyncMetrics::class.java,
        ).nonNull()

    private val mobileAdapter: JsonAdapter<BleAnalyticsRequests.Mobile> =
        moshi.adapter(
            BleAnalyticsRequests.Mobile::class.java,
        ).nonNull()

    private val deviceAdapter: JsonAdapter<BleAnalyticsRequests.Device> =
        moshi.adapter(
            BleAnalyticsRequests.Device::class.java,
        ).nonNull()

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.SyncRequest.Data {
        // Each local stays null until its key is read; if a key is repeated, the last value wins.
        var application: BleAnalyticsRequests.Application? = null
        var syncMetrics: BleAnalyticsRequests.SyncRequest.BleSyncMetrics? = null
        var mobile: BleAnalyticsRequests.Mobile? = null
        var device: BleAnalyticsRequests.Device? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value =
                        applicationAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'application' was null at ${reader.path}",
                        )
                    application = value
                }
                // The whole nested metrics object, including its own required-field checks, is
                // parsed inside this call, and any failure there propagates out of this fromJson
                // unchanged.
                1 -> {
                    val value =
                        bleSyncMetricsAdapter.fromJson(
                            reader,
                        ) ?: throw JsonDataException(
                            "Non-null value 'syncMetrics' was null at ${reader.path}",
                        )
                    syncMetrics = value
                }
                2 -> {
                    val value =
                        mobileAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'mobile' was null at ${reader.path}",
                        )
                    mobile = value
                }
                3 -> {
                    val value =
                        deviceAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'device' was null at ${reader.path}",
                        )
                    device = value
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // skipped together; unknown keys never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Named arguments make the order here independent of the constructor. Example: input with
        // application, ble_sync_metrics and mobile but no device parses every value, then throws
        // "Required property 'device' missing".
        return BleAnalyticsRequests.SyncRequest.Data(
            application = application ?: throw JsonDataException(
                "Required property 'application' missing at ${reader.path}",
            ),
            syncMetrics = syncMetrics ?: throw JsonDataException(
                "Required property 'syncMetrics' missing at ${reader.path}",
            ),
            mobile = mobile ?: throw JsonDataException(
                "Required property 'mobile' missing at ${reader.path}",
            ),
            device = device ?: throw JsonDataException(
                "Required property 'device' missing at ${reader.path}",
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BleAnalyticsRequests.SyncRequest.Data?,
    ) {
        // Writing a null Data is rejected; any nullable use needs nullSafe() around this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are emitted in this fixed order no matter what order they were read in.
        writer.beginObject()
        writer.name("application")
        applicationAdapter.toJson(writer, value.application)
        writer.name("ble_sync_metrics")
        bleSyncMetricsAdapter.toJson(writer, value.syncMetrics)
        writer.name("mobile")
        mobileAdapter.toJson(writer, value.mobile)
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BleAnalyticsRequests.SyncRequest.Data)"
}
