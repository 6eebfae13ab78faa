/*
 * Converts a single resource JSON object to Resource and back through Moshi. fromJson scans the
 * keys in any order and maps each through the options index to a string, long or Format-list
 * adapter built once in the constructor. It ignores keys it does not know. Caption, average_color,
 * distance and featured may be null or absent. id, type, version, captured_at and formats must be
 * present and non-null, enforced while reading or when Resource is constructed after endObject.
 * toJson writes all nine keys in the table's order.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.responses.resource.AggregationResponse.Format
import com.beltavio.android.network.responses.resource.AggregationResponse.Resource

public class AggregationResponse_ResourceJsonAdapter(moshi: Moshi) : JsonAdapter<Resource>() {
    /**
     * Branch numbers in fromJson follow this order, from 0 for "_id" to 8 for "formats". Unlike
     * the related item table, captured_at is at 4 and distance at 6, so the two tables are not
     * interchangeable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "_type",
            "_version",
            "caption",
            "captured_at",
            "average_color",
            "distance",
            "featured",
            "formats")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java).nullSafe()

    /**
     * Used only for capturedAt; distance and featured go through the nullable long adapter
     * instead.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    /**
     * nullSafe lets distance and featured read and write null, so both an absent key and an
     * explicit null leave them null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter<Long?>(Long::class.java).nullSafe()

    /**
     * nonNull rejects a JSON null for "formats"; an empty array gives an empty list.
     */
    private val listOfFormatAdapter: JsonAdapter<List<Format>> =
            moshi.adapter<List<Format>>(Types.newParameterizedType(List::class.java, Format::class.java))
            .nonNull()

    public override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.Resource)"

    public override fun fromJson(reader: JsonReader): Resource {
        // All locals start as null, so after the loop a null for a required field means its key
        // never appeared.
        var id: String? = null
        var type: String? = null
        var version: String? = null
        var caption: String? = null
        var capturedAt: Long? = null
        var averageColor: String? = null
        var distance: Long? = null
        // featured is read as a nullable Long, so a JSON true or false here fails inside the long
        // adapter rather than being converted.
        var featured: Long? = null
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
                3 -> caption = nullableStringAdapter.fromJson(reader)
                4 -> capturedAt = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'capturedAt' was null at " + reader.path)
                // averageColor keeps whatever string is sent, or null; no format is checked here.
                5 -> averageColor = nullableStringAdapter.fromJson(reader)
                // Unlike in Related.Item, where a null or missing distance throws, distance is
                // optional here.
                6 -> distance = nullableLongAdapter.fromJson(reader)
                7 -> featured = nullableLongAdapter.fromJson(reader)
                8 -> formats = listOfFormatAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'formats' was null at " + reader.path)
                else -> {
                    // Unknown keys are dropped with both their name and value, so extra fields
                    // added to the response do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"_id":"a","_type":"t","_version":"1","captured_at":5,"formats":[]} gives a
        // Resource with caption, averageColor, distance and featured all null. Removing "_version"
        // from that input throws "Required property 'version' missing".
        return Resource(
                id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
                type = type ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
                version = version ?: throw JsonDataException(
                        "Required property 'version' missing at " + reader.path),
                caption = caption,
                capturedAt = capturedAt ?: throw JsonDataException(
                        "Required property 'capturedAt' missing at " + reader.path),
                averageColor = averageColor,
                distance = distance,
                featured = featured,
                formats = formats ?: throw JsonDataException(
                        "Required property 'formats' missing at " + reader.path)
        )
    }

    public override fun toJson(writer: JsonWriter, value: Resource?) {
        if (value == null) {
            // A null Resource is refused here, so a caller that must write null needs this adapter
            // wrapped with nullSafe.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("_version")
        stringAdapter.toJson(writer, value.version)
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value.caption)
        writer.name("captured_at")
        longAdapter.toJson(writer, value.capturedAt)
        // A null averageColor, distance or featured is passed to the writer as a JSON null;
        // whether its key then appears depends on the writer's null-serialization setting.
        writer.name("average_color")
        nullableStringAdapter.toJson(writer, value.averageColor)
        writer.name("distance")
        nullableLongAdapter.toJson(writer, value.distance)
        writer.name("featured")
        nullableLongAdapter.toJson(writer, value.featured)
        writer.name("formats")
        listOfFormatAdapter.toJson(writer, value.formats)
        writer.endObject()
    }
}
