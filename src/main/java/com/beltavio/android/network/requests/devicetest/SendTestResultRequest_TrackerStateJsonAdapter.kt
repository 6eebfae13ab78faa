/*
 * Converts SendTestResultRequest.TrackerState to and from JSON, using the same check and recheck
 * keys as Sound but holding strings. check is mandatory. A JSON null for it fails as soon as it is
 * read, and a missing key fails after the object closes, both with JsonDataException. recheck may
 * be absent or null.
 */
package com.beltavio.android.network.requests.devicetest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class SendTestResultRequest_TrackerStateJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SendTestResultRequest.TrackerState>() {
    private val options: JsonReader.Options = JsonReader.Options.of("check",
            "recheck")

    /**
     * Two adapters are kept for the same String type because only check must reject null;
     * nonNull() makes a null read or write an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): SendTestResultRequest.TrackerState {
        var check: String? = null
        var recheck: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For the input {"check": null}, this branch throws at once, with a path pointing
                // at the check key.
                0 -> check = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'check' was null at " + reader.path)
                1 -> recheck = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For the input {"recheck": "x"}, check is still null at this point, so construction
        // throws the missing-property error.
        return SendTestResultRequest.TrackerState(
                check = check ?: throw JsonDataException("Required property 'check' missing at " + reader.path),
                recheck = recheck
        )
    }

    override fun toJson(writer: JsonWriter, value: SendTestResultRequest.TrackerState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("check")
        // Going through the nonNull adapter means a null check would fail on writing too, not only
        // on reading.
        stringAdapter.toJson(writer, value.check)
        writer.name("recheck")
        nullableStringAdapter.toJson(writer, value.recheck)
        writer.endObject()
    }

    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("SendTestResultRequest.TrackerState").append(')')
    }
}
