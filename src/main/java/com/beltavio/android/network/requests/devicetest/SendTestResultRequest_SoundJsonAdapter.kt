/*
 * Converts SendTestResultRequest.Sound, an object with two optional Boolean flags under the keys
 * check and recheck, to and from JSON. Both flags go through the same null-tolerant Boolean
 * adapter, so a missing key and a JSON null both become null in the result. Reading fails only on
 * malformed JSON or a value that is not a Boolean.
 */
package com.beltavio.android.network.requests.devicetest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class SendTestResultRequest_SoundJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SendTestResultRequest.Sound>() {
    private val options: JsonReader.Options = JsonReader.Options.of("check",
            "recheck")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean>(Boolean::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): SendTestResultRequest.Sound {
        var check: Boolean? = null
        var recheck: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is check and 1 is recheck, following the order in options; -1 means no name
            // matched.
            when (reader.selectName(options)) {
                0 -> check = nullableBooleanAdapter.fromJson(reader)
                1 -> recheck = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SendTestResultRequest.Sound(
                check = check,
                recheck = recheck
        )
    }

    override fun toJson(writer: JsonWriter, value: SendTestResultRequest.Sound?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("check")
        // A null flag is still handed to the adapter, which writes JSON null for that key, subject
        // to the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value.check)
        writer.name("recheck")
        nullableBooleanAdapter.toJson(writer, value.recheck)
        writer.endObject()
    }

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("SendTestResultRequest.Sound").append(')')
    }
}
