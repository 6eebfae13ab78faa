/*
 * Converts RevokePushTokenRequest to and from a JSON object with one mobile_id key, using Moshi's
 * streaming API. Reading keeps the value in a local until the object closes and skips any other
 * key. It fails if mobile_id is null or absent. Writing always emits exactly that one key.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A `JsonAdapter` for [RevokePushTokenRequest] with Moshi.
 */
public class RevokePushTokenRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RevokePushTokenRequest>() {
  /**
   * selectName returns 0 for mobile_id and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): RevokePushTokenRequest {
    var mobileId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mobileId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'mobileId' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"other":1}, the loop skips that key and this step throws "Required property
    // 'mobileId' missing".
    return RevokePushTokenRequest(
        mobileId = mobileId ?: throw JsonDataException(
            "Required property 'mobileId' missing at " + reader.path)
    )
  }

  override fun toJson(writer: JsonWriter, value: RevokePushTokenRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile_id")
    stringAdapter.toJson(writer, value.mobileId)
    writer.endObject()
  }

  /**
   * The 39 is just the builder's starting capacity.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RevokePushTokenRequest").append(')') }
}
