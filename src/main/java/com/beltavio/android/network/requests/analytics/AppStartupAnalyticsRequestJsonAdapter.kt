/*
 * Converts the top-level startup analytics request between JSON and AppStartupAnalyticsRequest,
 * mapping the key mobile_id to mobileId and handing the nested data object to the Data adapter
 * that Moshi supplies. Reading stores each known field in a nullable local and skips unknown keys.
 * It builds the object only after the closing brace, so a missing or null field fails with
 * JsonDataException. Writing always emits both keys, in a fixed order.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.analytics.AppStartupAnalyticsRequest.Data

class AppStartupAnalyticsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppStartupAnalyticsRequest>() {
  /**
   * The order of these names sets the index selectName returns: "mobile_id" is 0 and "data" is 1.
   * The when branches in fromJson must stay in step with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile_id",
      "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java)
      .nonNull()

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter<Data>(Data::class.java).nonNull()

  override fun fromJson(reader: JsonReader): AppStartupAnalyticsRequest {
    var mobileId: String? = null
    var data: Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, it is read again and overwrites the earlier value, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> mobileId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'mobileId' was null at ${reader.path}")
        1 -> data = dataAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'data' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run only after the whole object has been consumed. For example,
    // {"mobile_id":"x"} reads fine up to here and then fails because 'data' is missing.
    return AppStartupAnalyticsRequest(
        mobileId = mobileId ?: throw JsonDataException("Required property 'mobileId' missing at ${reader.path}"),
        data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: AppStartupAnalyticsRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile_id")
    stringAdapter.toJson(writer, value.mobileId)
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * The text names the adapted type. The 46 passed to buildString is only an initial capacity, and
   * the builder grows if the text is longer.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AppStartupAnalyticsRequest").append(')')
    }
}
