/*
 * Converts between JSON objects and TrackerActivationStatusResponse values with Moshi. fromJson
 * matches each incoming key by its index in options, fills nullable locals through field adapters
 * built once in the constructor, and builds the response only after the object is closed. toJson
 * writes the same five keys in a fixed order.
 */
package com.beltavio.android.network.responses.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TrackerActivationStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TrackerActivationStatusResponse>() {
  /**
   * selectName returns a position in this list, so the numbered branches in fromJson must keep
   * these exact positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "subscription_id",
      "user_id", "user_mail", "gift_box")

  /**
   * nonNull makes a JSON null for status fail instead of producing a null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): TrackerActivationStatusResponse {
    // Each local stays null until its key is seen, and a repeated key overwrites the earlier
    // value.
    var status: String? = null
    var subscriptionId: String? = null
    var userId: String? = null
    var userMail: String? = null
    var giftBox: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'status' was null at ${reader.path}")
        1 -> subscriptionId = nullableStringAdapter.fromJson(reader)
        2 -> userId = nullableStringAdapter.fromJson(reader)
        3 -> userMail = nullableStringAdapter.fromJson(reader)
        4 -> giftBox = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only status is required. For {"status":"active","extra":1} the result has status "active"
    // and the four other fields null, and "extra" is skipped.
    return TrackerActivationStatusResponse(
        status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
        subscriptionId,
        userId,
        userMail,
        giftBox
    )
  }

  override fun toJson(writer: JsonWriter, value: TrackerActivationStatusResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("subscription_id")
    // Null fields are written through nullValue, so whether the key appears in the output depends
    // on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.subscriptionId)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("user_mail")
    nullableStringAdapter.toJson(writer, value.userMail)
    writer.name("gift_box")
    nullableBooleanAdapter.toJson(writer, value.isGiftBox)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TrackerActivationStatusResponse)"
}
