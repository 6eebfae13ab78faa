/*
 * Converts a BeltavioServerError to and from a JSON object with the keys code and message. Each
 * value goes through non-null Int and String adapters taken from the given Moshi. When reading,
 * keys may come in any order and unknown keys are skipped. A null value or a missing key raises
 * JsonDataException.
 */
package com.beltavio.android.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi finds this adapter by its class name and package next to BeltavioServerError, so renaming
 * or moving it breaks the lookup.
 */
internal class BeltavioServerErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BeltavioServerError>() {
  /**
   * selectName returns 0 for code, 1 for message and -1 for any other name, which matches the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * A repeated key overwrites the earlier value, so {"code":1,"code":2,"message":"x"} yields code
   * 2.
   */
  override fun fromJson(reader: JsonReader): BeltavioServerError {
    var code: Int? = null
    var message: String? = null
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are checked only after the whole object is read, so {"code":5} fails on the
    // missing message.
    return BeltavioServerError(
        code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
        message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
    )
  }

  /**
   * Null is rejected rather than written as JSON null, and code is always written before message.
   */
  override fun toJson(writer: JsonWriter, value: BeltavioServerError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BeltavioServerError").append(')') }
}
