/*
 * Converts AppStartupAnalyticsRequest.User to and from JSON with Moshi, using exactly three string
 * fields: country, language and locale. fromJson matches each key against a prebuilt options table
 * and stores each value in a local nullable variable. It builds the User only after the closing
 * brace, so the keys may come in any order. toJson writes the same three names in a fixed order.
 * One non-null string adapter, taken from the Moshi instance at construction, serves every field.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppStartupAnalyticsRequest_UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppStartupAnalyticsRequest.User>() {
    /**
     * selectName returns the position of a matched name in this list, so the when branches 0, 1
     * and 2 in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "country",
        "language",
        "locale"
    )

    /**
     * nonNull makes the adapter reject a JSON null instead of returning it, so every field here
     * must be a real string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
        .nonNull()

    override fun fromJson(
        reader: JsonReader
    ): AppStartupAnalyticsRequest.User {
        var country: String? = null
        var language: String? = null
        var locale: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicated key is read again and its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    country = stringAdapter.fromJson(reader)
                    if (country == null) {
                        throw JsonDataException("Non-null value 'country' was null at ${reader.path}")
                    }
                }
                1 -> {
                    language = stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw JsonDataException("Non-null value 'language' was null at ${reader.path}")
                    }
                }
                2 -> {
                    locale = stringAdapter.fromJson(reader)
                    if (locale == null) {
                        throw JsonDataException("Non-null value 'locale' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unrecognised key is dropped with its whole value, nested objects
                    // included, so {"country":"DE","extra":{"a":1},...} still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, so a missing field only fails here,
        // after the whole object has been consumed.
        return AppStartupAnalyticsRequest.User(
            country ?: throw JsonDataException("Required property 'country' missing at ${reader.path}"),
            language ?: throw JsonDataException("Required property 'language' missing at ${reader.path}"),
            locale ?: throw JsonDataException("Required property 'locale' missing at ${reader.path}")
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AppStartupAnalyticsRequest.User?
    ) {
        // Null input is refused; a caller that needs to write null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppStartupAnalyticsRequest.User)"
}
