/*
 * Converts between BleAnalyticsRequests.Application and a JSON object whose client_id, identifier
 * and version keys are all required strings. While streaming the object, fromJson stores each key
 * in a local nullable variable. It builds the Application only after endObject, and throws
 * JsonDataException if any key is absent or null. toJson writes the same three keys back in that
 * fixed order, using the one string adapter for each value.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BleAnalyticsRequests_ApplicationJsonAdapter(moshi: Moshi) : JsonAdapter<BleAnalyticsRequests.Application>() {
    /**
     * selectName returns a key's position in this list, so this order must match the 0, 1 and 2
     * branches in fromJson; renaming a key means changing both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_id",
            "identifier", "version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun toString(): String =
            "GeneratedJsonAdapter(BleAnalyticsRequests.Application)"

    override fun fromJson(reader: JsonReader): BleAnalyticsRequests.Application {
        var clientId: String? = null
        var identifier: String? = null
        var version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Repeated keys are not rejected: a later entry overwrites the earlier one, so
            // "version":"1" followed by "version":"2" yields version "2".
            when (reader.selectName(options)) {
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'clientId' was null at ${reader.path}")
                1 -> identifier = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'identifier' was null at ${reader.path}")
                2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'version' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1 selectName has not consumed the name, so skipName must run before
                    // skipValue, which also skips a nested object or array whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only here, because keys may arrive in any order and only after
        // the loop is it known which ones never appeared.
        return BleAnalyticsRequests.Application(
                clientId = clientId ?: throw JsonDataException(
                        "Required property 'clientId' missing at ${reader.path}"),
                identifier = identifier ?: throw JsonDataException(
                        "Required property 'identifier' missing at ${reader.path}"),
                version = version ?: throw JsonDataException(
                        "Required property 'version' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.Application?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
