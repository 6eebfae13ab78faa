/*
 * Reads and writes the active, lazy and dynamic counts of an ActivityDistribution as a flat JSON
 * object of three integers. fromJson collects each value into a local variable and builds the
 * object only once all three have been seen; toJson writes them back under the same keys.
 */
package com.beltavio.android.network.responses.activity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActivityStatsResponse_ActivityDistributionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityStatsResponse.ActivityDistribution>() {
  /**
   * Each key's position here is the branch number selectName returns for it in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "lazy", "dynamic")

  /**
   * One nonNull Int adapter serves all three keys. A null, fractional or out-of-range number under
   * any of them fails with JsonDataException.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("ActivityStatsResponse.ActivityDistribution").append(')') }

  /**
   * Keys may come in any order and unknown keys are skipped. For {"active":4,"lazy":2}, the loop
   * ends with dynamic still null, so building the result throws for 'dynamic'.
   */
  override fun fromJson(reader: JsonReader): ActivityStatsResponse.ActivityDistribution {
    var active: Int? = null
    var lazy: Int? = null
    var dynamic: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          active = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'active' was null at ${reader.path}")
        }
        1 -> {
          lazy = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'lazy' was null at ${reader.path}")
        }
        2 -> {
          dynamic = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'dynamic' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActivityStatsResponse.ActivityDistribution(
        active = active ?: throw JsonDataException(
            "Required property 'active' missing at ${reader.path}"),
        lazy = lazy ?: throw JsonDataException(
            "Required property 'lazy' missing at ${reader.path}"),
        dynamic = dynamic ?: throw JsonDataException(
            "Required property 'dynamic' missing at ${reader.path}"))
  }

  /**
   * A null value throws NullPointerException. Otherwise the output always contains all three keys,
   * in the order active, lazy, dynamic.
   */
  override fun toJson(writer: JsonWriter, value_: ActivityStatsResponse.ActivityDistribution?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    intAdapter.toJson(writer, value_.active)
    writer.name("lazy")
    intAdapter.toJson(writer, value_.lazy)
    writer.name("dynamic")
    intAdapter.toJson(writer, value_.dynamic)
    writer.endObject()
  }
}
