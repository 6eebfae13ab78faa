/*
 * Converts between a JSON object with the keys longitude, latitude and time_zone and a
 * GeolocationResponse, using Moshi's streaming reader and writer. Reading stores each field in a
 * nullable local as it appears, skips any other key, and builds the response only after the
 * closing brace, so all three keys must be present and non-null. Writing emits the same three keys
 * in a fixed order through the shared double and string adapters.
 */
package com.beltavio.android.network.responses.utility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GeolocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GeolocationResponse>() {
    /**
     * The index of each name here is what selectName returns, so the when branches in fromJson
     * depend on this order: 0 is longitude, 1 latitude, 2 time_zone.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("longitude", "latitude", "time_zone")
    /**
     * Wrapped with nonNull, so a JSON null for a coordinate is rejected while reading instead of
     * being returned as null.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java)
            .nonNull()
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java)
            .nonNull()

    override fun fromJson(reader: JsonReader): GeolocationResponse {
        var longitude: Double? = null
        var latitude: Double? = null
        var timeZone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one in the local variable.
            when (reader.selectName(this.options)) {
                0 -> longitude = this.doubleAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'longitude' was null at ${reader.path}")
                1 -> latitude = this.doubleAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'latitude' was null at ${reader.path}")
                2 -> timeZone = this.stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'timeZone' was null at ${reader.path}")
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value must be skipped; extra keys such as "altitude" are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject; for example {"longitude":1.5,"latitude":2.0}
        // fails with "Required property 'timeZone' missing".
        return GeolocationResponse(
                longitude = longitude
                        ?: throw JsonDataException("Required property 'longitude' missing at ${reader.path}"),
                latitude = latitude
                        ?: throw JsonDataException("Required property 'latitude' missing at ${reader.path}"),
                timeZone = timeZone
                        ?: throw JsonDataException("Required property 'timeZone' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: GeolocationResponse?) {
        // A null value is refused rather than written as JSON null; callers that need null must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("longitude")
        this.doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        this.doubleAdapter.toJson(writer, value.latitude)
        writer.name("time_zone")
        this.stringAdapter.toJson(writer, value.timeZone)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GeolocationResponse)"
    }

}
