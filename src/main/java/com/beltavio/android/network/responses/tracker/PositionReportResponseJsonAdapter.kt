/*
 * Converts PositionReportResponse to and from JSON with Moshi. fromJson walks the object once,
 * matches each key by its index in options, stores values in nullable locals and skips unknown
 * keys. Once the object ends, it checks the five required fields and builds the report. toJson
 * writes all seven keys in the same fixed order, including null for a missing altitude or course.
 */
package com.beltavio.android.network.responses.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PositionReportResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PositionReportResponse>() {
  /**
   * The index order, from latlong at 0 to course at 6, must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latlong", "alt",
      "pos_uncertainty", "sensor_used", "speed", "time", "course")

  /**
   * Double::class.javaObjectType gives the boxed Double that a List element needs, and nonNull
   * makes a JSON null for the whole array throw.
   */
  private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
      moshi.adapter<List<Double>>(Types.newParameterizedType(List::class.java,
      Double::class.javaObjectType)).nonNull()

  /**
   * The same Long adapter is wrapped two ways: this one turns a JSON null into a Kotlin null, and
   * the next one rejects it.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java).nullSafe()

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * Shared by speed and time, since both are required doubles.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(PositionReportResponse)"

  override fun fromJson(reader: JsonReader): PositionReportResponse {
    reader.beginObject()
    var latLong: List<Double>? = null
    var altitude: Long? = null
    var accuracy: Long? = null
    var sensorUsed: String? = null
    var speed: Double? = null
    var timeOfPosition: Double? = null
    var course: Long? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> latLong = listOfDoubleAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'latLong' was null at ${reader.path}")
        1 -> altitude = nullableLongAdapter.fromJson(reader)
        // A key that is present but null throws here, while an absent key is caught after the
        // loop, so both cases fail but with different messages.
        2 -> accuracy = longAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'accuracy' was null at ${reader.path}")
        3 -> sensorUsed = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'sensorUsed' was null at ${reader.path}")
        4 -> speed = doubleAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'speed' was null at ${reader.path}")
        5 -> timeOfPosition = doubleAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'timeOfPosition' was null at ${reader.path}")
        6 -> course = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, even a nested object or array, so the next hasNext
          // sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value wins, because each branch simply overwrites its
    // local.
    return PositionReportResponse(
        latLong = latLong ?: throw JsonDataException("Required property 'latLong' missing at ${reader.path}"),
        altitude = altitude,
        accuracy = accuracy ?: throw JsonDataException("Required property 'accuracy' missing at ${reader.path}"),
        sensorUsed = sensorUsed ?: throw JsonDataException("Required property 'sensorUsed' missing at ${reader.path}"),
        speed = speed ?: throw JsonDataException("Required property 'speed' missing at ${reader.path}"),
        timeOfPosition = timeOfPosition ?: throw JsonDataException("Required property 'timeOfPosition' missing at ${reader.path}"),
        course = course
    )
  }

  override fun toJson(writer: JsonWriter, value: PositionReportResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latlong")
    listOfDoubleAdapter.toJson(writer, value.latLong)
    writer.name("alt")
    nullableLongAdapter.toJson(writer, value.altitude)
    writer.name("pos_uncertainty")
    longAdapter.toJson(writer, value.accuracy)
    writer.name("sensor_used")
    stringAdapter.toJson(writer, value.sensorUsed)
    writer.name("speed")
    doubleAdapter.toJson(writer, value.speed)
    writer.name("time")
    doubleAdapter.toJson(writer, value.timeOfPosition)
    writer.name("course")
    nullableLongAdapter.toJson(writer, value.course)
    writer.endObject()
  }
}
