/*
 * Converts EmailValidationResponse to and from a JSON object whose only key read is success.
 * fromJson reads success as a non-null Boolean, skips every other entry and requires success to be
 * present. toJson writes success back from isValid.
 */
package com.beltavio.android.network.responses.utility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EmailValidationResponseJsonAdapter (moshi: Moshi) : JsonAdapter<EmailValidationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

    override fun fromJson(reader: JsonReader): EmailValidationResponse {
        reader.beginObject()
        var isValid: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The JSON name and the Kotlin name differ, so an error names isValid even though
                // the key is success.
                0 -> isValid = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isValid' was null at ${reader.path}")
                else -> {// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without success, such as {}, fails here after endObject rather than defaulting
        // to false.
        return EmailValidationResponse(
                isValid = isValid ?: throw JsonDataException("Required property 'isValid' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: EmailValidationResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.isValid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EmailValidationResponse)"

}
