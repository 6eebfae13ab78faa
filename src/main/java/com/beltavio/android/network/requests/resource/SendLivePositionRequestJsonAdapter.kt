/*
 * Converts SendLivePositionRequest to and from a JSON object with the keys "latitude", "longitude"
 * and "timestamp", using Moshi. fromJson collects the values in boxed locals while reading keys in
 * any order and skips unknown keys. After the object closes it requires all three values. toJson
 * writes the three keys in a fixed order.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendLivePositionRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendLivePositionRequest>() {
  /**
   * Indices 0, 1 and 2 map to latitude, longitude and timestamp; the when branches rely on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
      "timestamp")

  // Float::class.java and Long::class.java are the primitive classes.
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java)
      .nonNull()

  /**
   * nonNull rejects a JSON null for the timestamp rather than returning null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java)
      .nonNull()

  override fun fromJson(reader: JsonReader): SendLivePositionRequest {
    // The locals are nullable boxed types because a primitive could not mark a key as absent.
    var latitude: Float? = null
    var longitude: Float? = null
    var timestamp: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null latitude or longitude fails here rather than becoming 0.
        0 -> latitude = floatAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'latitude' was null at ${reader.path}")
        1 -> longitude = floatAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'longitude' was null at ${reader.path}")
        // The reader parses the timestamp as a long, so a fractional number such as 1.5 is not
        // accepted.
        2 -> timestamp = longAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'timestamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so {"latitude":1.0} fails on the missing longitude before
    // timestamp is examined.
    return SendLivePositionRequest(
        latitude = latitude ?: throw JsonDataException("Required property 'latitude' missing at ${reader.path}"),
        longitude = longitude ?: throw JsonDataException("Required property 'longitude' missing at ${reader.path}"),
        timestamp = timestamp ?: throw JsonDataException("Required property 'timestamp' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: SendLivePositionRequest?) {
    // Null requests are refused; a nullSafe wrapper is needed to write null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always has the key order latitude, longitude, timestamp, whatever order the keys
    // were read in.
    writer.beginObject()
    writer.name("latitude")
    floatAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    floatAdapter.toJson(writer, value.longitude)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SendLivePositionRequest").append(')') }
}
