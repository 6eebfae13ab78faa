/*
 * Converts a width-and-height format object to and from Format. "width" and "height" are required
 * integers, and "exceed" is an optional boolean stored as isExceeded. Values are held in local
 * nullables while the keys are scanned, and the required ones are checked when the Format is
 * built.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.responses.resource.AggregationResponse.Format

class AggregationResponse_FormatJsonAdapter(moshi: Moshi) : JsonAdapter<Format>() {
    /**
     * Indices 0, 1 and 2 map to width, height and exceed in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "exceed")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): Format {
        var width: Int? = null
        var height: Int? = null
        var exceed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // This when has no else branch; selectName returns either an index into options or -1,
            // so every result is still handled.
            when (reader.selectName(options)) {
                0 -> width = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
                1 -> height = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
                // An absent "exceed" and a JSON null both leave isExceeded null, so callers see
                // three states: true, false or unknown.
                2 -> exceed = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"width": 640} with no height fails here with "Required property 'height'
        // missing", while {"width": 640, "height": 480} gives a Format with width 640, height 480
        // and isExceeded null.
        return Format(width = width ?: throw JsonDataException("Required property 'width' " +
                "missing at ${reader.path}"),
                height = height ?: throw JsonDataException("Required property 'height' missing " +
                        "at ${reader.path}"),
                isExceeded = exceed)
    }

    override fun toJson(writer: JsonWriter, value: Format?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("exceed")
        // The JSON name "exceed" differs from the property isExceeded, so both sides must change
        // together to keep round-trips working.
        nullableBooleanAdapter.toJson(writer, value.isExceeded)
        writer.endObject()
    }

    /**
     * Only a label for debugging and logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.Format)"
}
