/*
 * Reads and writes TokenResponse as a JSON object keyed "access_token" and "user_id", mapping them
 * to token and userId. fromJson scans the keys in any order, ignores unknown ones, and builds the
 * response only after endObject. It throws JsonDataException when either string is absent or null.
 * toJson rejects a null value and emits both keys.
 */
package com.beltavio.android.network.responses.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "user_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): TokenResponse {
    var token: String? = null
    var userId: String? = null

    // beginObject throws if the body is not a JSON object, for example an array.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'token' was null at ${reader.path}")
        1 -> userId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userId' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TokenResponse(
            token = token ?: throw JsonDataException(
                "Required property 'token' missing at ${reader.path}"),
            userId = userId ?: throw JsonDataException(
                "Required property 'userId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: TokenResponse?) {
    // Throwing here instead of writing a JSON null means callers that may hold a null must use the
    // nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.token)
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TokenResponse)"
}
