/*
 * Reads and writes one element of the related item list. fromJson loops over the object's keys and
 * uses the options table to pick a branch. It decodes strings, longs and a list of Format through
 * adapters created once per adapter instance, and skips any other key. Caption is the only field
 * that may be null or absent. Every other field must appear with a non-null value, checked as the
 * value is read or, for a missing key, when Related.Item is built after endObject. toJson mirrors
 * this by passing all eight keys to the writer in the table's order.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.responses.resource.AggregationResponse.Format
import com.beltavio.android.network.responses.resource.AggregationResponse.Related

public class AggregationResponse_Related_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Related.Item>() {
    /**
     * Each string's index is its branch number in fromJson, from 0 for "_id" to 7 for "formats".
     * JSON keys differ from property names; for example, "captured_at" fills capturedAt and
     * "_type" fills type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "_type",
            "_version",
            "caption",
            "duration",
            "distance",
            "captured_at",
            "formats")

    /**
     * One non-null string adapter serves id, type and version, so a JSON null in any of them
     * throws with that field's name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    /**
     * nullSafe lets caption read and write null without error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java).nullSafe()

    /**
     * Shared by duration, distance and capturedAt. A number that a long cannot hold exactly fails
     * inside this adapter rather than being rounded.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    /**
     * nonNull means "formats" must be an array; an empty [] is accepted and gives an empty list.
     */
    private val listOfFormatAdapter: JsonAdapter<List<Format>> =
            moshi.adapter<List<Format>>(Types.newParameterizedType(List::class.java, Format::class.java))
            .nonNull()

    public override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.Related.Item)"

    public override fun fromJson(reader: JsonReader): Related.Item {
        // Every local starts as null, so after the loop a null means the key never appeared (or,
        // for caption only, was sent as null).
        var id: String? = null
        var type: String? = null
        var version: String? = null
        var caption: String? = null
        var duration: Long? = null
        var distance: Long? = null
        var capturedAt: Long? = null
        var formats: List<Format>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at " + reader.path)
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at " + reader.path)
                2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'version' was null at " + reader.path)
                // Caption has no null check, so both an absent key and an explicit null leave it
                // null.
                3 -> caption = nullableStringAdapter.fromJson(reader)
                4 -> duration = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'duration' was null at " + reader.path)
                5 -> distance = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'distance' was null at " + reader.path)
                6 -> capturedAt = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'capturedAt' was null at " + reader.path)
                7 -> formats = listOfFormatAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'formats' was null at " + reader.path)
                else -> {
                    // Keys not in the table are consumed, name and value together, so the loop
                    // stays aligned; an extra nested array or object is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so the order of keys in the input
        // does not matter. For example, an item lacking "distance" throws "Required property
        // 'distance' missing", while one with "distance":null throws earlier, in the loop.
        return Related.Item(
                id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
                type = type ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
                version = version ?: throw JsonDataException(
                        "Required property 'version' missing at " + reader.path),
                caption = caption,
                duration = duration ?: throw JsonDataException(
                        "Required property 'duration' missing at " + reader.path),
                distance = distance ?: throw JsonDataException(
                        "Required property 'distance' missing at " + reader.path),
                capturedAt = capturedAt ?: throw JsonDataException(
                        "Required property 'capturedAt' missing at " + reader.path),
                formats = formats ?: throw JsonDataException(
                        "Required property 'formats' missing at " + reader.path)
        )
    }

    public override fun toJson(writer: JsonWriter, value: Related.Item?) {
        if (value == null) {
            // A null item is refused, so writing null needs this adapter wrapped with nullSafe.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("_version")
        stringAdapter.toJson(writer, value.version)
        // A null caption is handed to the writer as a JSON null; whether the key then appears in
        // the output depends on the writer's null-serialization setting.
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value.caption)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("distance")
        longAdapter.toJson(writer, value.distance)
        writer.name("captured_at")
        longAdapter.toJson(writer, value.capturedAt)
        writer.name("formats")
        listOfFormatAdapter.toJson(writer, value.formats)
        writer.endObject()
    }
}
