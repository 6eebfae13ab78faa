/*
 * Converts a DailyAverage to and from a JSON object. The current and past arrays of numbers fill
 * currentAverage and pastAverage, and y_axis_max fills yAxisMax. fromJson gathers the three values
 * in any order, skipping unknown keys, and builds the object only when all three are present.
 * toJson writes them back under the JSON names, which differ from the property names for the two
 * lists.
 */
package com.beltavio.android.network.responses.activity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActivityStatsResponse_DailyAverageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityStatsResponse.DailyAverage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("current", "past", "y_axis_max")

  /**
   * Both arrays use this adapter, with javaObjectType supplying the boxed Double as the element
   * type. An empty array is accepted and gives an empty list, while a JSON null is rejected.
   */
  private val listOfDoubleAdapter: JsonAdapter<List<Double>> = moshi.adapter<List<Double>>(
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType)).nonNull()

  /**
   * y_axis_max is read as a Float, so its value is kept at float precision, while the two lists
   * keep double precision.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java).nonNull()

  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("ActivityStatsResponse.DailyAverage").append(')') }

  /**
   * Duplicate keys keep the last value. For example, {"current":[1.0],"past":[],"y_axis_max":3}
   * gives currentAverage [1.0], an empty pastAverage and yAxisMax 3.0.
   */
  override fun fromJson(reader: JsonReader): ActivityStatsResponse.DailyAverage {
    var currentAverage: List<Double>? = null
    var pastAverage: List<Double>? = null
    var yAxisMax: Float? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currentAverage = listOfDoubleAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'currentAverage' was null at ${reader.path}")
        }
        1 -> {
          pastAverage = listOfDoubleAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'pastAverage' was null at ${reader.path}")
        }
        2 -> {
          yAxisMax = floatAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'yAxisMax' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The required checks run only after the closing brace, in the order currentAverage,
    // pastAverage, yAxisMax; the first one missing is the one reported.
    reader.endObject()
    return ActivityStatsResponse.DailyAverage(
        currentAverage = currentAverage ?: throw JsonDataException(
            "Required property 'currentAverage' missing at ${reader.path}"),
        pastAverage = pastAverage ?: throw JsonDataException(
            "Required property 'pastAverage' missing at ${reader.path}"),
        yAxisMax = yAxisMax ?: throw JsonDataException(
            "Required property 'yAxisMax' missing at ${reader.path}"))
  }

  override fun toJson(writer: JsonWriter, value_: ActivityStatsResponse.DailyAverage?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes all three keys in the fixed order current, past, y_axis_max.
    writer.beginObject()
    writer.name("current")
    listOfDoubleAdapter.toJson(writer, value_.currentAverage)
    writer.name("past")
    listOfDoubleAdapter.toJson(writer, value_.pastAverage)
    writer.name("y_axis_max")
    floatAdapter.toJson(writer, value_.yAxisMax)
    writer.endObject()
  }
}
