/*
 * Converts LoginBeltavioRequest to and from a JSON object of three strings with Moshi's streaming
 * API. fromJson collects fields by option index in any order, ignores unknown keys and builds the
 * object once the object closes. toJson writes all three keys, so a defaulted grant_type is sent
 * explicitly.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginBeltavioRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginBeltavioRequest>() {
    /**
     * Indices 0, 1 and 2 in the when below follow this order; reordering the names without the
     * branches would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of("grant_type", "platform_token", "platform_email")

    private val stringAdapter = moshi.adapter(String::class.java).nonNull()

    /**
     * For {"platform_email":"a","platform_token":"t"} the loop leaves grantType null, so the
     * result is LoginBeltavioRequest("beltavio","t","a"); with "grant_type":"x" added it becomes
     * ("x","t","a").
     */
    override fun fromJson(reader: JsonReader): LoginBeltavioRequest {
        var grantType: String? = null
        var platformToken: String? = null
        var platformEmail: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> grantType = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'grantType' was null at ${reader.path}")
                1 -> platformToken = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'platformToken' was null at ${reader.path}")
                2 -> platformEmail = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'platformEmail' was null at ${reader.path}")
                -1 -> {
                    // skipName then skipValue drops an unknown key and its whole value, nested
                    // objects included, so extra fields don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing platform_token or platform_email throws after the object is read. A missing
        // grant_type takes the constructor default "beltavio" from a second instance and is
        // applied through copy. A JSON null throws instead of defaulting.
        return LoginBeltavioRequest(
                platformToken = platformToken
                        ?: throw JsonDataException("Required property 'platformToken' missing at ${reader.path}"),
                platformEmail = platformEmail
                        ?: throw JsonDataException("Required property 'platformEmail' missing at ${reader.path}")
        ).copy(grantType = grantType ?: LoginBeltavioRequest(platformToken = platformToken
                ?: throw JsonDataException("Required property 'platformToken' missing at ${reader.path}"),
                platformEmail = platformEmail
                        ?: throw JsonDataException("Required property 'platformEmail' missing at ${reader.path}")).grantType)
    }

    override fun toJson(writer: JsonWriter, value: LoginBeltavioRequest?) {
        // Null is rejected here; wrapping the adapter with nullSafe is what lets a null value be
        // written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("platform_token")
        stringAdapter.toJson(writer, value.platformToken)
        writer.name("platform_email")
        stringAdapter.toJson(writer, value.platformEmail)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LoginBeltavioRequest").append(')')
    }
}
