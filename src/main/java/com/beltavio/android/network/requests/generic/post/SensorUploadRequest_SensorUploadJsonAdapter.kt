/*
 * Converts SensorUploadRequest.SensorUpload to and from a JSON object with the keys sensor_type,
 * gmt_offset and sensor_data. The constructor takes two adapters from the supplied Moshi: a
 * non-null Int adapter shared by both integer keys, and a non-null List adapter that hands each
 * element to whatever adapter Moshi holds for SensorData. fromJson collects fields in any key
 * order and builds the object only after the closing brace. toJson writes all three keys in a
 * fixed order.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SensorUploadRequest_SensorUploadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SensorUploadRequest.SensorUpload>() {
    /**
     * selectName returns the position in this list (0, 1 or 2), and the when branches in fromJson
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sensor_type", "gmt_offset",
        "sensor_data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java).nonNull()

    private val listOfSensorDataAdapter: JsonAdapter<List<SensorUploadRequest.SensorData>> =
        moshi.adapter<List<SensorUploadRequest.SensorData>>(Types.newParameterizedType(List::class.java,
            SensorUploadRequest.SensorData::class.java)).nonNull()

    override fun fromJson(reader: JsonReader): SensorUploadRequest.SensorUpload {
        var sensorType: Int? = null
        var gmtOffset: Int? = null
        var includeBinaryData: List<SensorUploadRequest.SensorData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null on a known key throws at once. A repeated key overwrites the earlier
                // value.
                0 -> sensorType = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'sensorType' was null at ${reader.path}")
                1 -> gmtOffset = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'gmtOffset' was null at ${reader.path}")
                2 -> includeBinaryData = listOfSensorDataAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'includeBinaryData' was null at ${reader.path}")
                -1 -> { // Unknown name, skip it.
                    // The -1 branch handles names missing from options. Both the name and its
                    // whole value, nested content included, are consumed so the loop stays aligned
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and throws. For example,
        // {"sensor_type":1,"gmt_offset":0} fails on includeBinaryData.
        return SensorUploadRequest.SensorUpload(
            sensorType = sensorType ?: throw JsonDataException(
                "Required property 'sensorType' missing at ${reader.path}"),
            gmtOffset = gmtOffset ?: throw JsonDataException(
                "Required property 'gmtOffset' missing at ${reader.path}"),
            includeBinaryData = includeBinaryData ?: throw JsonDataException(
                "Required property 'includeBinaryData' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: SensorUploadRequest.SensorUpload?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sensor_type")
        intAdapter.toJson(writer, value.sensorType)
        writer.name("gmt_offset")
        intAdapter.toJson(writer, value.gmtOffset)
        writer.name("sensor_data")
        listOfSensorDataAdapter.toJson(writer, value.includeBinaryData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SensorUploadRequest.SensorUpload)"
}
