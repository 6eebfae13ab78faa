/*
 * Reads and writes a public user's Details as a JSON object with the keys first_name and
 * last_name. fromJson makes one pass over the object, holding each value in a local nullable
 * variable, so the keys may arrive in any order. It builds Details only after endObject, and both
 * fields are required and non-null. toJson writes the two keys back in a fixed order through the
 * same string adapter.
 */
package com.beltavio.android.network.responses.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PublicUserInfoResponse_DetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PublicUserInfoResponse.Details>() {
    /**
     * A key's position in this list is the index selectName returns, so branch 0 is first_name and
     * branch 1 is last_name; reorder the when branches along with these keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): PublicUserInfoResponse.Details {
        reader.beginObject()
        var firstName: String? = null
        var lastName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'firstName' was null at ${reader.path}")
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lastName' was null at ${reader.path}")
                else -> {
                    // For a key not in options, selectName returns -1 without consuming the name,
                    // so the name and its whole value must both be skipped, e.g. "age":3 is
                    // dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PublicUserInfoResponse.Details(
                firstName = firstName ?: throw JsonDataException("Required property 'firstName' missing at ${reader.path}"),
                lastName = lastName ?: throw JsonDataException("Required property 'lastName' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: PublicUserInfoResponse.Details?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PublicUserInfoResponse.Details)"
}
