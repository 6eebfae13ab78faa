/*
 * Maps the Carrier part of the startup analytics request to and from a JSON object holding two
 * integers, mcc and mnc. Both fields are required and non-null on read, and unknown keys are
 * skipped. On write, both are emitted in the order mcc, mnc.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.analytics.AppStartupAnalyticsRequest.Carrier

class AppStartupAnalyticsRequest_CarrierJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Carrier>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mcc", "mnc")

  /**
   * Values are read as Kotlin Int through this adapter. A JSON number that does not fit Int is
   * rejected by the reader rather than truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java).nonNull()

  override fun fromJson(reader: JsonReader): Carrier {
    var mcc: Int? = null
    var mnc: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"mnc":34,"mcc":12,"x":true} sets mnc first and mcc second, skips x, and
        // yields Carrier(mcc = 12, mnc = 34), because keys are matched by name, not position.
        0 -> mcc = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'mcc' was null at ${reader.path}")
        1 -> mnc = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'mnc' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A payload such as {"mcc":12} passes the loop but fails here with 'mnc' missing.
    return Carrier(
        mcc = mcc ?: throw JsonDataException("Required property 'mcc' missing at ${reader.path}"),
        mnc = mnc ?: throw JsonDataException("Required property 'mnc' missing at ${reader.path}")
    )
  }

  /**
   * Both properties are non-null Int values, so the output always contains exactly the two numeric
   * keys.
   */
  override fun toJson(writer: JsonWriter, value: Carrier?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mcc")
    intAdapter.toJson(writer, value.mcc)
    writer.name("mnc")
    intAdapter.toJson(writer, value.mnc)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("AppStartupAnalyticsRequest.Carrier").append(')')
    }
}
