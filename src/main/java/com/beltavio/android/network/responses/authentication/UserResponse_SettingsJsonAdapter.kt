/*
 * Reads and writes the settings object of a user response: three required identity strings plus an
 * optional email. fromJson collects keys into nullable locals, skips unknown ones and checks the
 * required three after the object closes. toJson writes all four fields in fixed order.
 */
package com.beltavio.android.network.responses.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.responses.authentication.UserResponse.Settings

class UserResponse_SettingsJsonAdapter(moshi: Moshi) : JsonAdapter<Settings>() {
  /**
   * selectName returns the index in this list, which must match the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_version", "_type",
      "email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(UserResponse.Settings)"

  override fun fromJson(reader: JsonReader): Settings {
    var remoteId: String? = null
    var version: String? = null
    var type: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> remoteId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'remoteId' was null at ${reader.path}")
        1 -> version = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'version' was null at ${reader.path}")
        2 -> type = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
        // Unlike the user-level email, this one accepts null or absence, so it goes through the
        // nullable adapter.
        3 -> email = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"_id":"s","_version":"1","_type":"settings"} builds Settings with a null email, and
    // dropping "_type" throws "Required property 'type' missing".
    return Settings(
        remoteId = remoteId
            ?: throw JsonDataException("Required property 'remoteId' missing at ${reader.path}"),
        version = version
            ?: throw JsonDataException("Required property 'version' missing at ${reader.path}"),
        type = type
            ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        email = email
    )
  }

  override fun toJson(writer: JsonWriter, value: Settings?) {
    if (value == null) {
      // Null cannot be written directly; callers that may hold null wrap this adapter with
      // nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.remoteId)
    writer.name("_version")
    stringAdapter.toJson(writer, value.version)
    writer.name("_type")
    stringAdapter.toJson(writer, value.type)
    writer.name("email")
    // A null email is still named; the writer's serializeNulls setting decides whether it appears.
    nullableStringAdapter.toJson(writer, value.email)
    writer.endObject()
  }
}
