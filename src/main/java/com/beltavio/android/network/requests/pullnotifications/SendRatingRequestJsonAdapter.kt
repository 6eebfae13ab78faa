/*
 * Converts SendRatingRequest to and from a JSON object with the keys "rating" and "language",
 * using Moshi's Int and String adapters fetched once at construction. fromJson scans the object
 * key by key, collects each value into a nullable local, and builds the request only after the
 * object closes, so any key order is accepted. toJson writes both keys in a fixed order.
 */
package com.beltavio.android.network.requests.pullnotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendRatingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SendRatingRequest>() {
    /**
     * selectName returns the position in this list (0 for rating, 1 for language), or -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rating", "language")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java).nonNull()

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    override fun toString(): String = "GeneratedJsonAdapter(SendRatingRequest)"

    override fun fromJson(reader: JsonReader): SendRatingRequest {
        var rating: Int? = null
        var language: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a JSON null fails with
                // JsonDataException instead of producing a default.
                0 -> rating = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'rating' was null at ${reader.path}")
                1 -> language = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'language' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SendRatingRequest(
                rating = rating ?: throw JsonDataException("Required property 'rating' missing at ${reader.path}"),
                language = language
                        ?: throw JsonDataException("Required property 'language' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: SendRatingRequest?) {
        if (value == null) {
            // Callers that may pass null must go through nullSafe(), which handles null before
            // this method runs.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rating")
        intAdapter.toJson(writer, value.rating)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.endObject()
    }
}
