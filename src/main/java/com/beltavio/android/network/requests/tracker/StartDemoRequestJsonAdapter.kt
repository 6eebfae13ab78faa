/*
 * Converts StartDemoRequest to and from JSON with Moshi. All three fields are nullable, so
 * fromJson never fails on a missing or null key and leaves that property null. Unknown keys are
 * skipped.
 */
package com.beltavio.android.network.requests.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StartDemoRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartDemoRequest>() {
  /**
   * The indices here are pet_id = 0, latitude = 1 and longitude = 2, and they must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pet_id", "latitude", "longitude")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

  /**
   * This one nullSafe Double adapter handles both latitude and longitude.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): StartDemoRequest {
    var petRemoteId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> petRemoteId = stringAdapter.fromJson(reader)
        1 -> latitude = doubleAdapter.fromJson(reader)
        2 -> longitude = doubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StartDemoRequest(
        petRemoteId = petRemoteId,
        latitude = latitude,
        longitude = longitude
    )
  }

  /**
   * A null request throws NullPointerException. Null fields inside a request pass through the
   * nullSafe adapters.
   */
  override fun toJson(writer: JsonWriter, value: StartDemoRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pet_id")
    stringAdapter.toJson(writer, value.petRemoteId)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.endObject()
  }

  /**
   * Produces GeneratedJsonAdapter(StartDemoRequest), and 40 is only a starting capacity.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StartDemoRequest").append(')') }
}
