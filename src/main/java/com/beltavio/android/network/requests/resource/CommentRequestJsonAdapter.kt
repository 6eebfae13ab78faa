/*
 * Converts CommentRequest to and from a JSON object with the keys "message" and "language", using
 * Moshi. Both keys must be present and non-null when reading, and unknown keys are skipped. Both
 * keys are written, in that order.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommentRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommentRequest>() {
  /**
   * Index 0 maps to "message" and 1 maps to "language", which matches the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "language")

  /**
   * The same non-null string adapter serves both fields, since both are required strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
      .nonNull()

  override fun fromJson(reader: JsonReader): CommentRequest {
    // Both locals start null, so after the loop a null means that key was never read.
    var message: String? = null
    var language: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
        1 -> language = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'language' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Message is checked first, so {} reports 'message' missing even though language is also
    // absent.
    return CommentRequest(
        message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}"),
        language = language ?: throw JsonDataException("Required property 'language' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: CommentRequest?) {
    // CommentRequest fields cannot be null, but the adapter itself can be given a null; wrap it
    // with nullSafe for that.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CommentRequest").append(')') }
}
