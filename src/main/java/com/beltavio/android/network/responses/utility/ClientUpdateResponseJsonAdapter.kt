/*
 * Converts ClientUpdateResponse to and from a JSON object with five keys. fromJson loops over the
 * object's entries and routes each known key through a string or double adapter into a local
 * nullable variable. It skips unknown entries and constructs the response only once the whole
 * object is consumed. Every field is required, so a missing key or a null value raises
 * JsonDataException. toJson writes all five keys in declaration order.
 */
package com.beltavio.android.network.responses.utility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClientUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClientUpdateResponse>() {
    /**
     * selectName returns the index in this list, so "release_date" yields 2 and is read by
     * doubleAdapter; the when branches must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_id", "app_version", "release_date", "min_os_version", "min_app_version")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java).nonNull()

    override fun fromJson(reader: JsonReader): ClientUpdateResponse {
        reader.beginObject()
        var clientId: String? = null
        var appVersion: String? = null
        // Boxed and null until the key is seen, which keeps a missing release_date apart from one
        // that is present as 0.0.
        var releaseDate: Double? = null
        var minOsVersion: String? = null
        var minAppVersion: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that appears twice is read twice, and the later value overwrites the
                // earlier one.
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'clientId' was null at ${reader.path}")
                1 -> appVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'appVersion' was null at ${reader.path}")
                2 -> releaseDate = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'releaseDate' was null at ${reader.path}")
                3 -> minOsVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'minOsVersion' was null at ${reader.path}")
                4 -> minAppVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'minAppVersion' was null at ${reader.path}")
                else -> {// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing properties are checked in constructor order, so JSON lacking both app_version
        // and min_os_version reports appVersion first.
        return ClientUpdateResponse(
                clientId = clientId ?: throw JsonDataException("Required property 'clientId' missing at ${reader.path}"),
                appVersion = appVersion ?: throw JsonDataException("Required property 'appVersion' missing at ${reader.path}"),
                releaseDate = releaseDate ?: throw JsonDataException("Required property 'releaseDate' missing at ${reader.path}"),
                minOsVersion = minOsVersion ?: throw JsonDataException("Required property 'minOsVersion' missing at ${reader.path}"),
                minAppVersion = minAppVersion ?: throw JsonDataException("Required property 'minAppVersion' missing at ${reader.path}"))
    }

    /**
     * A null value throws instead of writing JSON null; callers that need null output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ClientUpdateResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("app_version")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("release_date")
        doubleAdapter.toJson(writer, value.releaseDate)
        writer.name("min_os_version")
        stringAdapter.toJson(writer, value.minOsVersion)
        writer.name("min_app_version")
        stringAdapter.toJson(writer, value.minAppVersion)
        writer.endObject()
    }

    /**
     * The fixed label shown when this adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ClientUpdateResponse)"
}
