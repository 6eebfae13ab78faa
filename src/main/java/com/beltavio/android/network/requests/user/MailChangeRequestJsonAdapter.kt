/*
 * Maps MailChangeRequest to and from a JSON object with the single key email. fromJson reads the
 * value with a nonNull string adapter and skips other keys. It throws JsonDataException when the
 * value is null or the key is absent. toJson writes only that key.
 */
package com.beltavio.android.network.requests.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MailChangeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MailChangeRequest>() {
    /**
     * selectName returns 0 for email and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): MailChangeRequest {
        // Null here means the key has not been seen yet. It is checked after endObject.
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    email = this.stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw JsonDataException("Non-null value 'email' was null at " + reader.path)
                    }
                }
                -1 -> {
                    // Unknown names are skipped together with their whole values, including nested
                    // objects and arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (email == null) {
            throw JsonDataException("Required property 'email' missing at " + reader.path)
        }
        return MailChangeRequest(email)
    }

    override fun toJson(writer: JsonWriter, value: MailChangeRequest?) {
        // A null request cannot be written unless this adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        this.stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MailChangeRequest)"
    }
}
