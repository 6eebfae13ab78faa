/*
 * Converts SendPushTokenWithAccountRequest to and from a JSON object with the keys _id,
 * push_token, language and mobile_id. fromJson reads each recognised key into a local variable and
 * skips any other key. It then builds the request once the object ends, and throws
 * JsonDataException if _id or push_token is missing or null. language and mobile_id may be absent
 * or null. toJson always writes all four keys in that order.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendPushTokenWithAccountRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SendPushTokenWithAccountRequest>() {
  /**
   * The indices 0 to 3 returned by selectName follow this list, and the when branches in fromJson
   * depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "push_token", "language",
      "mobile_id")

  /**
   * Used only for _id and push_token, where a JSON null is rejected.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): SendPushTokenWithAccountRequest {
    var userId: String? = null
    var pushToken: String? = null
    var language: String? = null
    var mobileId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'userId' was null at ${reader.path}")
        1 -> pushToken = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'pushToken' was null at ${reader.path}")
        2 -> language = nullableStringAdapter.fromJson(reader)
        // The optional keys use the null-safe adapter, so an explicit null and a missing key both
        // leave the value null.
        3 -> mobileId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its whole value, including nested objects, must both be skipped so that
          // the reader stays on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"_id":"u1","push_token":"p"}, this builds a request with userId "u1", pushToken "p",
    // and null language and mobileId.
    return SendPushTokenWithAccountRequest(
        userId = userId ?: throw JsonDataException("Required property 'userId' missing at ${reader.path}"),
        pushToken = pushToken ?: throw JsonDataException("Required property 'pushToken' missing at ${reader.path}"),
        language = language,
        mobileId = mobileId
    )
  }

  override fun toJson(writer: JsonWriter, value: SendPushTokenWithAccountRequest?) {
    // Nullable input is rejected here; a nullSafe wrapper is what lets null be written.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("push_token")
    stringAdapter.toJson(writer, value.pushToken)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("mobile_id")
    nullableStringAdapter.toJson(writer, value.mobileId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SendPushTokenWithAccountRequest)"
}
