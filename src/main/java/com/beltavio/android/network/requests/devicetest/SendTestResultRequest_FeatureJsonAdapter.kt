/*
 * Converts SendTestResultRequest.Feature to and from a JSON object of four optional fields, each
 * read through a null-tolerant adapter for Int, Boolean or Long. Any field may be missing or null
 * in the input, and that constructor argument is then null, so reading never fails because a field
 * is absent. Writing emits all four keys in the order of the options list, mapping Kotlin names
 * such as numberOfShares to JSON keys such as tracker_sharing_count.
 */
package com.beltavio.android.network.requests.devicetest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class SendTestResultRequest_FeatureJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SendTestResultRequest.Feature>() {
    /**
     * The position of each name here is the index that selectName returns, so this list must stay
     * aligned with branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("virtual_fence_count",
            "location_history",
            "tracker_sharing_count",
            "activity_monitoring_last_sync")

    /**
     * One adapter instance serves both integer fields, the fence count and the share count.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int>(Int::class.java).nullSafe()

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean>(Boolean::class.java).nullSafe()

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long>(Long::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): SendTestResultRequest.Feature {
        var fenceCount: Int? = null
        var locationHistory: Boolean? = null
        var numberOfShares: Int? = null
        var lastSuccessfulActivitySync: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fenceCount = nullableIntAdapter.fromJson(reader)
                1 -> locationHistory = nullableBooleanAdapter.fromJson(reader)
                2 -> numberOfShares = nullableIntAdapter.fromJson(reader)
                // Read as a Long, so a value such as 3000000000, which is above Int.MAX_VALUE
                // (2147483647), is kept without overflow.
                3 -> lastSuccessfulActivitySync = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips a nested object or array whole, so an unknown key with a
                    // structured value leaves the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SendTestResultRequest.Feature(
                fenceCount = fenceCount,
                locationHistory = locationHistory,
                numberOfShares = numberOfShares,
                lastSuccessfulActivitySync = lastSuccessfulActivitySync
        )
    }

    override fun toJson(writer: JsonWriter, value: SendTestResultRequest.Feature?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("virtual_fence_count")
        nullableIntAdapter.toJson(writer, value.fenceCount)
        writer.name("location_history")
        nullableBooleanAdapter.toJson(writer, value.locationHistory)
        writer.name("tracker_sharing_count")
        // fenceCount and numberOfShares share nullableIntAdapter, so changing that adapter affects
        // both keys.
        nullableIntAdapter.toJson(writer, value.numberOfShares)
        writer.name("activity_monitoring_last_sync")
        nullableLongAdapter.toJson(writer, value.lastSuccessfulActivitySync)
        writer.endObject()
    }

    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("SendTestResultRequest.Feature").append(')')
    }
}
