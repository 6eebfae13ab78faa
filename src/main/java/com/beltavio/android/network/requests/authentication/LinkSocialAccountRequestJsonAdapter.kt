/*
 * Reads and writes LinkSocialAccountRequest as a JSON object with Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed option table by index, keeps the last value
 * seen for a repeated key and skips unknown keys. It builds the object only after the closing
 * brace, so a missing field is reported at the end of the object. toJson writes both fields in a
 * fixed order.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinkSocialAccountRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LinkSocialAccountRequest>() {
    private val options = JsonReader.Options.of("grant_type", "platform_token")

    /**
     * nonNull makes a JSON null for either field throw rather than be stored.
     */
    private val stringAdapter = moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): LinkSocialAccountRequest {
        var grantType: String? = null
        var platformToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position in options, so branches 0 and 1 must match the order
            // the names are listed in; -1 means the key is not one of them.
            when (reader.selectName(options)) {
                0 -> grantType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'grantType' was null at ${reader.path}")
                1 -> platformToken = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'platformToken' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LinkSocialAccountRequest(
                grantType = grantType ?: throw JsonDataException("Required property 'grantType' missing at ${reader.path}"),
                platformToken = platformToken ?: throw JsonDataException("Required property 'platformToken' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: LinkSocialAccountRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("platform_token")
        stringAdapter.toJson(writer, value.platformToken)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("LinkSocialAccountRequest").append(')')
    }
}
