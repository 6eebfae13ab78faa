/*
 * Converts CommunicationLanguageRequest to and from a JSON object with the single key language,
 * using Moshi's string adapter marked nonNull. fromJson walks the object and skips unknown keys.
 * It rejects both an explicit null and an absent key with JsonDataException. toJson writes that
 * one key and throws on a null request.
 */
package com.beltavio.android.network.requests.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommunicationLanguageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CommunicationLanguageRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("language")
    /**
     * nonNull() makes a JSON null fail while reading with JsonDataException, instead of returning
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): CommunicationLanguageRequest {
        // This stays null until the key is seen, which lets the check after endObject detect that
        // the key is absent.
        var language: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    language = this.stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw JsonDataException("Non-null value 'language' was null at " + reader.path)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"other":1} the loop only skips, so language stays null and this throws with the
        // reader path.
        if (language == null) {
            throw JsonDataException("Required property 'language' missing at " + reader.path)
        }
        return CommunicationLanguageRequest(language)
    }

    override fun toJson(writer: JsonWriter, value: CommunicationLanguageRequest?) {
        // A null request can only be written if this adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        this.stringAdapter.toJson(writer, value.language)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CommunicationLanguageRequest)"
    }
}
