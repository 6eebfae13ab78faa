/*
 * Converts SendPushTokenAnonymRequest to and from a JSON object with the keys mobile_id,
 * push_token and language. fromJson gathers each recognised key into a local variable, skips
 * unknown keys and builds the request only after the object closes. A missing mobile_id or
 * push_token therefore raises JsonDataException, while language may be absent or null. toJson
 * writes all three keys in a fixed order, and writes language even when it is null.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendPushTokenAnonymRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SendPushTokenAnonymRequest>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is mobile_id, 1 is push_token
   * and 2 is language.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile_id", "push_token",
      "language")

  /**
   * Because of nonNull, a JSON null under mobile_id or push_token is rejected instead of being
   * stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * Because of nullSafe, language reads JSON null as Kotlin null and writes null back as JSON
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): SendPushTokenAnonymRequest {
    var mobileId: String? = null
    var pushToken: String? = null
    var language: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, its later value overwrites the earlier one.
        0 -> mobileId = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'mobileId' was null at ${reader.path}")
        1 -> pushToken = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'pushToken' was null at ${reader.path}")
        2 -> language = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only here, so key order does not matter. For example,
    // {"push_token":"t"} leaves mobileId null and throws the missing-property error.
    return SendPushTokenAnonymRequest(
        mobileId = mobileId ?: throw JsonDataException("Required property 'mobileId' missing at ${reader.path}"),
        pushToken = pushToken ?: throw JsonDataException("Required property 'pushToken' missing at ${reader.path}"),
        language = language
    )
  }

  override fun toJson(writer: JsonWriter, value: SendPushTokenAnonymRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile_id")
    stringAdapter.toJson(writer, value.mobileId)
    writer.name("push_token")
    stringAdapter.toJson(writer, value.pushToken)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SendPushTokenAnonymRequest)"
}
