/*
 * Reads and writes BleSyncMetrics as a JSON object with snake_case keys, mapping each key to one
 * constructor argument. fromJson walks the object once and matches each name against options by
 * index. It holds each value in a local and builds the object only after endObject. It fails if
 * sensor_type, sync_successful or sync_trigger never appeared. toJson writes the seven keys in a
 * fixed order through the same per-type adapters, so reading and writing share one conversion for
 * each field type.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BleAnalyticsRequests_SyncRequest_BleSyncMetricsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BleAnalyticsRequests.SyncRequest.BleSyncMetrics>() {
    /**
     * Positions in this list are the indices selectName returns, so reordering it means
     * renumbering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sensor_type",
        "time_to_sync_ms",
        "bytes_synced",
        "time_to_clear_ms",
        "sync_successful",
        "sync_error",
        "sync_trigger",
    )

    /**
     * nonNull() makes a JSON null for a required field fail with JsonDataException while reading
     * instead of yielding null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java).nonNull()

    /**
     * nullSafe() turns a JSON null into Kotlin null, so the timing and byte counts may be null or
     * absent in the input.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.java,
        ).nullSafe()

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java).nonNull()

    /**
     * Converting the error value is left to whichever adapter the Moshi instance provides for
     * BleError; a JSON null gives a null error.
     */
    private val nullableBleErrorAdapter: JsonAdapter<BleAnalyticsRequests.BleError?> =
        moshi.adapter(
            BleAnalyticsRequests.BleError::class.java,
        ).nullSafe()

    private val triggerAdapter: JsonAdapter<BleAnalyticsRequests.SyncRequest.Trigger> =
        moshi.adapter(
            BleAnalyticsRequests.SyncRequest.Trigger::class.java,
        ).nonNull()

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.SyncRequest.BleSyncMetrics {
        // Locals start null so that, after the loop, a null required value means its key never
        // appeared; a key repeated in the input overwrites the earlier value.
        var sensorType: Int? = null
        var timeToSync: Int? = null
        var bytesSynced: Int? = null
        var timeToClear: Int? = null

        var syncResult: Boolean? = null
        var syncError: BleAnalyticsRequests.BleError? = null
        var syncTrigger: BleAnalyticsRequests.SyncRequest.Trigger? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'sensorType' was null at ${reader.path}",
                    )
                    sensorType = value
                }
                // Optional fields are assigned directly; if their key is missing they stay null
                // and reach the constructor as null.
                1 -> timeToSync = nullableIntAdapter.fromJson(reader)
                2 -> bytesSynced = nullableIntAdapter.fromJson(reader)
                3 -> timeToClear = nullableIntAdapter.fromJson(reader)
                4 -> {
                    val value = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'syncResult' was null at ${reader.path}",
                    )
                    syncResult = value
                }
                5 -> syncError = nullableBleErrorAdapter.fromJson(reader)
                6 -> {
                    val value = triggerAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'syncTrigger' was null at ${reader.path}",
                    )
                    syncTrigger = value
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped before the next hasNext; unknown keys never cause a
                    // failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Arguments are positional and must follow the constructor's parameter order. Example:
        // {"sensor_type": 2, "sync_successful": false} reads without error but throws "Required
        // property 'syncTrigger' missing" here.
        return BleAnalyticsRequests.SyncRequest.BleSyncMetrics(
            sensorType ?: throw JsonDataException(
                "Required property 'sensorType' missing at ${reader.path}",
            ),
            timeToSync,
            bytesSynced,
            timeToClear,
            syncResult ?: throw JsonDataException(
                "Required property 'syncResult' missing at ${reader.path}",
            ),
            syncError,
            syncTrigger ?: throw JsonDataException(
                "Required property 'syncTrigger' missing at ${reader.path}",
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BleAnalyticsRequests.SyncRequest.BleSyncMetrics?,
    ) {
        // Only a non-null object can be written; callers that need null output must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sensor_type")
        intAdapter.toJson(writer, value.sensorType)
        writer.name("time_to_sync_ms")
        // Whether a null optional value comes out as an explicit null or its key is dropped
        // depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.timeToSync)
        writer.name("bytes_synced")
        nullableIntAdapter.toJson(writer, value.syncedBytes)
        writer.name("time_to_clear_ms")
        nullableIntAdapter.toJson(writer, value.timeToClear)
        writer.name("sync_successful")
        booleanAdapter.toJson(writer, value.syncResult)
        writer.name("sync_error")
        nullableBleErrorAdapter.toJson(writer, value.syncError)
        writer.name("sync_trigger")
        triggerAdapter.toJson(writer, value.syncTrigger)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BleAnalyticsRequests.SyncRequest.BleSyncMetrics)"
}
