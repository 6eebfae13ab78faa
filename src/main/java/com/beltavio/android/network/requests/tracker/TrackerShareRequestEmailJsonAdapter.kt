/*
 * Converts TrackerShareRequestEmail to and from a JSON object through Moshi. fromJson gathers
 * fields in any order into nullable locals and builds the object only after the object closes,
 * failing if either string is absent. toJson writes all three keys in a fixed order.
 */
package com.beltavio.android.network.requests.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackerShareRequestEmailJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TrackerShareRequestEmail>() {

    /**
     * Positions 0, 1 and 2 are the numbers selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invitee_email", "tracker_id",
            "expires_at")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java).nonNull()
    /**
     * nullSafe lets a JSON null read back as a null expiration rather than failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): TrackerShareRequestEmail {
        reader.beginObject()
        var inviteeEmail: String? = null
        var trackerId: String? = null
        var expiration: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails here, separately from the missing-key
                // error raised after the loop.
                0 -> inviteeEmail = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'inviteeEmail' was null at ${reader.path}")
                1 -> trackerId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'trackerId' was null at ${reader.path}")
                2 -> expiration = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key gives -1, and skipping both name and value leaves the
                    // reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key sent twice keeps its last value, and an absent expires_at stays null.
        return TrackerShareRequestEmail(
                inviteeEmail = inviteeEmail ?: throw JsonDataException(
                        "Required property 'inviteeEmail' missing at ${reader.path}"),
                trackerId = trackerId ?: throw JsonDataException(
                        "Required property 'trackerId' missing at ${reader.path}"),
                expiration = expiration
        )
    }

    override fun toJson(writer: JsonWriter, value: TrackerShareRequestEmail?) {
        // A null argument is rejected here, so callers that need to write null must use the
        // nullSafe wrapper of this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invitee_email")
        stringAdapter.toJson(writer, value.inviteeEmail)
        writer.name("tracker_id")
        stringAdapter.toJson(writer, value.trackerId)
        writer.name("expires_at")
        nullableDoubleAdapter.toJson(writer, value.expiration)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("TrackerShareRequestEmail").append(')')
    }
}
