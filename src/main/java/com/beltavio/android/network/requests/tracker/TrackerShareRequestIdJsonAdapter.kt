/*
 * Converts TrackerShareRequestId to and from a JSON object through Moshi. fromJson reads keys in
 * any order into nullable locals and builds the object only after the object closes, rejecting a
 * missing invitee_id or tracker_id. toJson writes the three keys in a fixed order.
 */
package com.beltavio.android.network.requests.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackerShareRequestIdJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TrackerShareRequestId>() {

    /**
     * selectName returns the index in this list, so 0, 1 and 2 in fromJson depend on this exact
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invitee_id", "tracker_id",
            "expires_at")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java).nonNull()
    /**
     * nullSafe makes a JSON null, or a null expiration, pass through as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): TrackerShareRequestId {
        reader.beginObject()
        var inviteeEmail: String? = null
        var trackerId: String? = null
        var expiration: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // invitee_id is stored in inviteeEmail; a JSON null here throws instead of waiting
                // for the missing-key check.
                0 -> inviteeEmail = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'inviteeEmail' was null at ${reader.path}")
                1 -> trackerId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'trackerId' was null at ${reader.path}")
                2 -> expiration = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Keys not in options return -1 and are skipped, name then value, so extra
                    // server fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Repeated keys keep the last value read, and expiration stays null when expires_at is
        // absent or null.
        return TrackerShareRequestId(
                inviteeEmail = inviteeEmail ?: throw JsonDataException(
                        "Required property 'inviteeEmail' missing at ${reader.path}"),
                trackerId = trackerId ?: throw JsonDataException(
                        "Required property 'trackerId' missing at ${reader.path}"),
                expiration = expiration
        )
    }

    override fun toJson(writer: JsonWriter, value: TrackerShareRequestId?) {
        // A null argument is rejected here, so writing null needs this adapter wrapped with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invitee_id")
        stringAdapter.toJson(writer, value.inviteeEmail)
        writer.name("tracker_id")
        stringAdapter.toJson(writer, value.trackerId)
        writer.name("expires_at")
        nullableDoubleAdapter.toJson(writer, value.expiration)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TrackerShareRequestId").append(')')
    }
}
