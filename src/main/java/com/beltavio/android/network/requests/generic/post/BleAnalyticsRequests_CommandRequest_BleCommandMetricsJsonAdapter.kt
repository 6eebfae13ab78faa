/*
 * Converts BleAnalyticsRequests.CommandRequest.BleCommandMetrics to and from a JSON object
 * describing one command: its type, an optional value, whether it succeeded, an optional nested
 * error and an optional execution time in milliseconds. Only type and command_successful are
 * required. The other three may be absent or null, and then stay null. Five adapters from Moshi
 * convert the values, and the nested error goes to the BleError adapter. Keys change between JSON
 * and Kotlin names, for example command_successful becomes isSuccessful and time_to_execute_in_ms
 * becomes executionTime.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BleAnalyticsRequests_CommandRequest_BleCommandMetricsJsonAdapter(moshi: Moshi) : JsonAdapter<BleAnalyticsRequests.CommandRequest.BleCommandMetrics>() {
    /**
     * Indices 0 to 4 follow this order and select the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "value", "command_successful", "command_error", "time_to_execute_in_ms")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

    /**
     * In Kotlin, Boolean::class.java is the primitive boolean class. Moshi's built-in adapter for
     * it reads only JSON true or false, so a string such as "true" fails.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

    private val nullableBleErrorAdapter: JsonAdapter<BleAnalyticsRequests.BleError?> =
            moshi.adapter(BleAnalyticsRequests.BleError::class.java).nullSafe()

    /**
     * A missing or null time_to_execute_in_ms leaves executionTime null rather than 0, so the two
     * cases stay distinguishable.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java).nullSafe()

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "BleAnalyticsRequests.CommandRequest.BleCommandMetrics)"

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.CommandRequest.BleCommandMetrics {
        var type: String? = null
        var value: String? = null
        var isSuccessful: Boolean? = null
        var commandError: BleAnalyticsRequests.BleError? = null
        var executionTime: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at ${reader.path}")
                1 -> value = nullableStringAdapter.fromJson(reader)
                2 -> isSuccessful = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'isSuccessful' was null at ${reader.path}")
                // A null or absent command_error leaves commandError null. An object is parsed by
                // the BleError adapter, which requires its own name key.
                3 -> commandError = nullableBleErrorAdapter.fromJson(reader)
                4 -> executionTime = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input with only type and command_successful, value, commandError and executionTime
        // all come out null, and the object is still built.
        return BleAnalyticsRequests.CommandRequest.BleCommandMetrics(
                type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
                value = value,
                isSuccessful = isSuccessful ?: throw JsonDataException(
                        "Required property 'isSuccessful' missing at ${reader.path}"),
                commandError = commandError,
                executionTime = executionTime
        )
    }

    override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.CommandRequest.BleCommandMetrics?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("command_successful")
        booleanAdapter.toJson(writer, value.isSuccessful)
        writer.name("command_error")
        nullableBleErrorAdapter.toJson(writer, value.commandError)
        writer.name("time_to_execute_in_ms")
        nullableLongAdapter.toJson(writer, value.executionTime)
        writer.endObject()
    }
}
