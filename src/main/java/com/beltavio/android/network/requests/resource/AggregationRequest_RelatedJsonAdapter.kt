/*
 * Converts AggregationRequest.Related to and from a JSON object with "name", "skip", "limit",
 * "formats" and "related", where "related" maps to areRelatedItemsIncluded. Besides the String,
 * Int and Boolean adapters, it asks Moshi for a List<Format> adapter, which passes each list
 * element to the adapter Moshi holds for Format. fromJson fills one local per key and builds the
 * Related after the object closes; toJson writes the keys in the order of options.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.requests.resource.AggregationRequest.Format
import com.beltavio.android.network.requests.resource.AggregationRequest.Related

public class AggregationRequest_RelatedJsonAdapter(moshi: Moshi) : JsonAdapter<Related>() {
  /**
   * selectName returns 0 to 4 in this order, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "skip", "limit",
      "formats", "related")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  /**
   * Types.newParameterizedType builds the List<Format> type at runtime, because List::class.java
   * alone carries no element type.
   */
  private val listOfFormatAdapter: JsonAdapter<List<Format>> =
      moshi.adapter<List<Format>>(Types.newParameterizedType(List::class.java, Format::class.java))
      .nonNull()

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java).nonNull()

  /**
   * Example: {"name":"n","skip":5,"limit":10,"formats":[],"related":false} yields Related("n", 5,
   * 10, an empty list, false); an empty array passes, since only a null list is rejected.
   */
  public override fun fromJson(reader: JsonReader): Related {
    var name: String? = null
    var skip: Int? = null
    var limit: Int? = null
    var formats: List<Format>? = null
    var areRelatedItemsIncluded: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'name' was null at " + reader.path)
        1 -> skip = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'skip' was null at " + reader.path)
        2 -> limit = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'limit' was null at " + reader.path)
        3 -> formats = listOfFormatAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'formats' was null at " + reader.path)
        4 -> areRelatedItemsIncluded = booleanAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'areRelatedItemsIncluded' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key is consumed whole, whether it is a number, an array or a
          // nested object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared leaves its local null and throws here, after endObject, with the
    // path of the enclosing object.
    return Related(
        name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
        skip = skip ?: throw JsonDataException("Required property 'skip' missing at " + reader.path),
        limit = limit ?: throw JsonDataException("Required property 'limit' missing at " + reader.path),
        formats = formats ?: throw JsonDataException("Required property 'formats' missing at " + reader.path),
        areRelatedItemsIncluded = areRelatedItemsIncluded ?:
            throw JsonDataException("Required property 'areRelatedItemsIncluded' missing at " + reader.path)
    )
  }

  /**
   * Null is rejected; wrap this adapter with nullSafe() to write a JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: Related?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("skip")
    intAdapter.toJson(writer, value.skip)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("formats")
    // Each element is written through the same List<Format> adapter that fromJson reads with.
    listOfFormatAdapter.toJson(writer, value.formats)
    writer.name("related")
    booleanAdapter.toJson(writer, value.areRelatedItemsIncluded)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AggregationRequest.Related").append(')') }
}
