/*
 * Converts AggregationRequest.Sort to and from a JSON object with the keys "type", "value" and
 * "seed", using Moshi. fromJson reads the keys in any order into local variables, skips unknown
 * keys, and builds the Sort only after the object closes. It fails if "type" is missing or null.
 * toJson writes the three keys in a fixed order.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AggregationRequest_SortJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AggregationRequest.Sort>() {
  /**
   * selectName returns 0 for "type", 1 for "value", 2 for "seed" and -1 for any other key, so the
   * when branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "seed")

  /**
   * nonNull makes a JSON null for "type" fail instead of reading as null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
      .nonNull()

  /**
   * nullSafe lets a JSON null read back as null and lets a null value be written.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java)
      .nullSafe()

  /**
   * The parameterized type asks Moshi for a list adapter that reads a JSON array of numbers;
   * javaObjectType supplies boxed Double, because list elements are objects.
   */
  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter<List<Double>?>(Types.newParameterizedType(List::class.java, Double::class.javaObjectType)).nullSafe()

  override fun fromJson(reader: JsonReader): AggregationRequest.Sort {
    // A null after the loop means the key never appeared; for value and seed, a missing key and an
    // explicit null both end as null.
    var type: String? = null
    var value: String? = null
    var seed: List<Double>? = null

    reader.beginObject()
    // If a key repeats, the later occurrence overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
        1 -> value = nullableStringAdapter.fromJson(reader)
        2 -> seed = nullableListOfDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input such as {"value":"x"} reaches this point with type still null and throws the 'type'
    // missing error.
    return AggregationRequest.Sort(
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        value = value,
        seed = seed
    )
  }

  override fun toJson(writer: JsonWriter, value: AggregationRequest.Sort?) {
    // This adapter handles only non-null values, so a null must be handled by a nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.name("seed")
    nullableListOfDoubleAdapter.toJson(writer, value.seed)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AggregationRequest.Sort").append(')') }
}
