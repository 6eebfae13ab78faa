/*
 * Converts LoginFacebookRequest to and from JSON with Moshi's streaming API, following the same
 * pattern as the other request adapters here. Keys are matched by index, unknown keys are skipped,
 * JSON nulls are rejected, and construction waits until the object has been read.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginFacebookRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginFacebookRequest>() {
    private val options = JsonReader.Options.of("grant_type", "platform_token", "locale")

    private val stringAdapter = moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): LoginFacebookRequest {
        // Declaration order differs from the options order; only the when indices tie names to
        // variables.
        var platformToken: String? = null
        var grantType: String? = null
        var locale: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> grantType = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'grantType' was null at ${reader.path}")
                1 -> platformToken = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'platformToken' was null at ${reader.path}")
                2 -> locale = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'locale' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only platformToken is required. Each absent optional field is filled from the default of
        // a throwaway instance built with the same token, then applied through copy. A missing
        // locale therefore becomes Locale.getDefault().toString() at parse time, such as "en_US"
        // on a device set to US English, rather than a value from the sender.
        return LoginFacebookRequest(
                platformToken = platformToken
                        ?: throw JsonDataException("Required property 'platformToken' missing at ${reader.path}")
        ).copy(
                grantType = grantType ?: LoginFacebookRequest(platformToken = platformToken
                        ?: throw JsonDataException("Required property 'platformToken' missing at ${reader.path}")).grantType,
                locale = locale ?: LoginFacebookRequest(platformToken = platformToken
                        ?: throw JsonDataException("Required property 'platformToken' missing at ${reader.path}")).locale
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginFacebookRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written every time, so a defaulted locale is sent as the concrete
        // string.
        writer.beginObject()
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("platform_token")
        stringAdapter.toJson(writer, value.platformToken)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LoginFacebookRequest").append(')')
    }
}
