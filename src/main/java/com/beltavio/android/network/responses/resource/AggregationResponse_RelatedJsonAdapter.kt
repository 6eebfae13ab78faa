/*
 * Maps the "related" JSON object to Related and back through Moshi. fromJson accepts keys in any
 * order and routes each through the options index to an int, float or item-list adapter. It skips
 * unrecognized keys, and after the object closes it requires all three fields. An object without
 * "items" therefore fails even when the other two fields are present. toJson emits "related",
 * "seed" and "items" in that order, writing relatedImages under the "items" key.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.responses.resource.AggregationResponse.Related

public class AggregationResponse_RelatedJsonAdapter(moshi: Moshi) : JsonAdapter<Related>() {
    /**
     * selectName returns 0 for "related", 1 for "seed" and 2 for "items", matching the when
     * branches below, so this order must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("related", "seed", "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java).nonNull()

    /**
     * nonNull makes the list adapter reject a JSON null, so "items" must be an array. Each element
     * is decoded by the adapter Moshi supplies for Related.Item.
     */
    private val listOfItemAdapter: JsonAdapter<List<Related.Item>> =
            moshi.adapter<List<Related.Item>>(Types.newParameterizedType(List::class.java,
            Related.Item::class.java)).nonNull()

    public override fun toString(): String = "GeneratedJsonAdapter(AggregationResponse.Related)"

    public override fun fromJson(reader: JsonReader): Related {
        var relatedCount: Int? = null
        var seed: Float? = null
        var relatedImages: List<Related.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, naming the Kotlin property rather than the JSON
                // key "related".
                0 -> relatedCount = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'relatedCount' was null at " + reader.path)
                1 -> seed = floatAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'seed' was null at " + reader.path)
                // An empty array [] is accepted and yields an empty list; only null or absence
                // fails.
                2 -> relatedImages = listOfItemAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'relatedImages' was null at " + reader.path)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"related":2,"seed":0.5,"items":[]} gives relatedCount 2, seed 0.5f and an
        // empty relatedImages. Dropping "seed" from that input throws "Required property 'seed'
        // missing".
        return Related(
                relatedCount = relatedCount ?: throw JsonDataException(
                        "Required property 'relatedCount' missing at " + reader.path),
                seed = seed ?: throw JsonDataException("Required property 'seed' missing at " + reader.path),
                relatedImages = relatedImages ?: throw JsonDataException(
                        "Required property 'relatedImages' missing at " + reader.path)
        )
    }

    public override fun toJson(writer: JsonWriter, value: Related?) {
        // A null Related is refused, so writing a null value requires wrapping this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("related")
        intAdapter.toJson(writer, value.relatedCount)
        writer.name("seed")
        floatAdapter.toJson(writer, value.seed)
        writer.name("items")
        listOfItemAdapter.toJson(writer, value.relatedImages)
        writer.endObject()
    }
}
