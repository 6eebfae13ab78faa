/*
 * Maps a JSON object with integer fields "local_day", "local_month" and "local_year" to and from
 * ActivityStatsResponse.LocalDay, renaming the snake_case keys to camelCase properties. fromJson
 * accepts the keys in any order and skips unknown keys. If a key repeats, the later value
 * overwrites the earlier one. It throws JsonDataException if any of the three is absent. toJson
 * writes all three keys in the same order every time.
 */
package com.beltavio.android.network.responses.activity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActivityStatsResponse_LocalDayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityStatsResponse.LocalDay>() {
  /**
   * Each name's position in this list is the index that selectName returns, so reordering these
   * names requires reordering the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("local_day", "local_month",
      "local_year")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  override fun fromJson(reader: JsonReader): ActivityStatsResponse.LocalDay {
    var localDay: Int? = null
    var localMonth: Int? = null
    var localYear: Int? = null


    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localDay = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'localDay' was null at ${reader.path}")
        1 -> localMonth = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'localMonth' was null at ${reader.path}")
        2 -> localYear = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'localYear' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"local_day":5,"local_month":3} reaches this point with localYear still null
    // and throws "Required property 'localYear' missing". No range checks are applied, so a value
    // such as a month of 13 is accepted as given.
    return ActivityStatsResponse.LocalDay(
            localDay = localDay ?: throw JsonDataException(
                "Required property 'localDay' missing at ${reader.path}"),
            localMonth = localMonth ?: throw JsonDataException(
                "Required property 'localMonth' missing at ${reader.path}"),
            localYear = localYear ?: throw JsonDataException(
                "Required property 'localYear' missing at ${reader.path}")
        )
  }

  override fun toJson(writer: JsonWriter, value: ActivityStatsResponse.LocalDay?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("local_day")
    intAdapter.toJson(writer, value.localDay)
    writer.name("local_month")
    intAdapter.toJson(writer, value.localMonth)
    writer.name("local_year")
    intAdapter.toJson(writer, value.localYear)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ActivityStatsResponse.LocalDay)"
}
