/*
 * Converts SendTestResultResponse to and from JSON with Moshi, mapping the
 * will_be_contacted_by_support key to isFeedBackAvailable. fromJson scans the object once and
 * matches each key by its index in options. It fails if the key is missing or null. toJson always
 * writes exactly that one key.
 */
package com.beltavio.android.network.responses.devicetest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendTestResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SendTestResultResponse>() {
  /**
   * Index 0 here is the 0 branch in fromJson, so adding or reordering keys shifts which branch
   * handles each one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("will_be_contacted_by_support")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

  override fun fromJson(reader: JsonReader): SendTestResultResponse {
    // Stays nullable so that, after the loop, a missing key can be told apart from a real false.
    var isFeedBackAvailable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isFeedBackAvailable = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'isFeedBackAvailable' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, so extra server fields are ignored
          // instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key appears twice, the later value overwrites the earlier one before this check.
    return SendTestResultResponse(
        isFeedBackAvailable = isFeedBackAvailable ?: throw
            JsonDataException("Required property 'isFeedBackAvailable' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: SendTestResultResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("will_be_contacted_by_support")
    booleanAdapter.toJson(writer, value.isFeedBackAvailable)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SendTestResultResponse").append(')') }
}
