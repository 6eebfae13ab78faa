/*
 * Converts TrackerCommandStateResponse to and from JSON with Moshi, mapping the keys "active",
 * "pending", "timeout" and "remaining" onto its four properties. fromJson streams the object into
 * nullable locals and builds the response only after the object is closed, so a missing key is
 * reported once the whole object has been consumed. toJson writes the same four keys. Both
 * directions go through non-null Boolean and Double adapters, so a JSON null fails instead of
 * being stored.
 */
package com.beltavio.android.network.responses.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackerCommandStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TrackerCommandStateResponse>() {
    /**
     * selectName returns the position of the matched key in this list, and the when branches 0 to
     * 3 rely on that position, so reordering the list without changing the branches would swap
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "pending", "timeout", "remaining")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java).nonNull()

    override fun toString(): String = "GeneratedJsonAdapter(" + "TrackerCommandStateResponse" + ")"
    override fun fromJson(reader: JsonReader): TrackerCommandStateResponse {
        var isActive: Boolean? = null
        var isPending: Boolean? = null
        var timeout: Double? = null
        var remaining: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, because each branch overwrites its
            // local.
            when (reader.selectName(options)) {
                0 -> isActive = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isActive' was null at " + reader.path)
                1 -> isPending = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isPending' was null at " + reader.path)
                2 -> timeout = doubleAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'timeout' was null at " + reader.path)
                3 -> remaining = doubleAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'remaining' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects, so
                    // extra server fields such as {"extra": {...}} do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so if both "active" and "timeout" are absent the
        // error names isActive.
        return TrackerCommandStateResponse(
            isActive = isActive ?: throw JsonDataException("Required property 'isActive' missing at " + reader.path),
            isPending = isPending ?: throw JsonDataException("Required property 'isPending' missing at " + reader.path),
            timeout = timeout ?: throw JsonDataException("Required property 'timeout' missing at " + reader.path),
            remaining = remaining ?: throw JsonDataException("Required property 'remaining' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: TrackerCommandStateResponse?) {
        if (value == null) {
            // Callers that may hold a null response must use nullSafe(), which writes JSON null
            // instead.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value.isActive)
        writer.name("pending")
        booleanAdapter.toJson(writer, value.isPending)
        writer.name("timeout")
        doubleAdapter.toJson(writer, value.timeout)
        writer.name("remaining")
        doubleAdapter.toJson(writer, value.remaining)
        writer.endObject()
    }
}
