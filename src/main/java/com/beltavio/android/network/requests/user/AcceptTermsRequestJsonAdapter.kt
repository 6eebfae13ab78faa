/*
 * Reads and writes AcceptTermsRequest as a JSON object with one key, subscribe_to_newsletter,
 * through a null-tolerant string adapter taken from Moshi. fromJson accepts a missing key, a null
 * value and unknown keys. toJson names the key and passes the value, which may be null, to that
 * same adapter.
 */
package com.beltavio.android.network.requests.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AcceptTermsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptTermsRequest>() {
    /**
     * selectName returns index 0 for this key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscribe_to_newsletter")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): AcceptTermsRequest {
        var subscribeToNewsletter: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> subscribeToNewsletter = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped along with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves the field null, so {} yields AcceptTermsRequest(null).
        return AcceptTermsRequest(subscribeToNewsletter)
    }

    override fun toJson(writer: JsonWriter, value: AcceptTermsRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscribe_to_newsletter")
        this.nullableStringAdapter.toJson(writer, value.subscribeToNewsletter)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AcceptTermsRequest)"
    }
}
