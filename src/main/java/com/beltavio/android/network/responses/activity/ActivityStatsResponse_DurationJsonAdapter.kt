/*
 * Converts between a JSON object with numeric "sleep" and "activity" fields and
 * ActivityStatsResponse.Duration using Moshi's streaming reader and writer. fromJson stores each
 * field in a nullable local and builds the object only after endObject. A missing field therefore
 * fails at the end, while an explicit null fails as soon as it is read. toJson writes both fields
 * in a fixed order.
 */
package com.beltavio.android.network.responses.activity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActivityStatsResponse_DurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityStatsResponse.Duration>() {
  /**
   * The position of each name is the index that selectName returns: 0 for "sleep", 1 for
   * "activity", and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sleep", "activity")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java).nonNull()

  override fun fromJson(reader: JsonReader): ActivityStatsResponse.Duration {
    var sleep: Float? = null
    var activity: Float? = null


    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sleep = floatAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'sleep' was null at ${reader.path}")
        1 -> activity = floatAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'activity' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key, so extra server
          // fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ActivityStatsResponse.Duration(
            sleep = sleep ?: throw JsonDataException(
                "Required property 'sleep' missing at ${reader.path}"),
            activity = activity ?: throw JsonDataException(
                "Required property 'activity' missing at ${reader.path}")
        )
  }

  override fun toJson(writer: JsonWriter, value: ActivityStatsResponse.Duration?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("sleep")
    floatAdapter.toJson(writer, value.sleep)
    writer.name("activity")
    floatAdapter.toJson(writer, value.activity)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ActivityStatsResponse.Duration)"
}
