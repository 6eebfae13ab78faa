/*
 * Converts AnalyticsRequest to and from JSON for Moshi. Reading matches each key against a fixed
 * options table, fills two nullable locals, skips unknown keys, and builds the object only after
 * the whole JSON object is consumed. Writing emits both keys in a fixed order through one shared
 * string adapter.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.JsonDataException

class AnalyticsRequestJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.beltavio.android.network.requests.analytics.AnalyticsRequest>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is mobile_id, 1 is event.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("mobile_id",
      "event")

  /**
   * Wrapped with nonNull so that a JSON null for either field is rejected rather than accepted as
   * null.
   */
  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
      moshi.adapter<kotlin.String>(kotlin.String::class.java).nonNull()

  override fun fromJson(reader: com.squareup.moshi.JsonReader): com.beltavio.android.network.requests.analytics.AnalyticsRequest {
    var mobileId: kotlin.String? = null
    var event: kotlin.String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> mobileId = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'mobileId' was null at ${reader.path}")
        1 -> event = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'event' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after endObject, and a duplicate key simply overwrites
    // the earlier value.
    return com.beltavio.android.network.requests.analytics.AnalyticsRequest(
        mobileId = mobileId ?: throw JsonDataException(
            "Required property 'mobileId' missing at ${reader.path}"),
        event = event ?: throw JsonDataException(
            "Required property 'event' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value: com.beltavio.android.network.requests.analytics.AnalyticsRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile_id")
    stringAdapter.toJson(writer, value.mobileId)
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    writer.endObject()
  }

  override fun toString(): kotlin.String =
      buildString(57) {
        append("GeneratedJsonAdapter(").append("AnalyticsRequest").append(')') }
}
