/*
 * Reads and writes the details object nested in a user response, mapping "_id", "first_name" and
 * similar keys onto Details properties. fromJson gathers keys into nullable locals and builds
 * Details once the object has closed. toJson writes all seven fields back in one fixed order. The
 * three identity fields and both names are required, while birthday and gender may be absent or
 * null.
 */
package com.beltavio.android.network.responses.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.responses.authentication.UserResponse.Details

class UserResponse_DetailsJsonAdapter(moshi: Moshi) : JsonAdapter<Details>() {
  /**
   * Indices 0 to 6 must line up with the branches in fromJson; reordering one side alone would put
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_version", "_type",
      "first_name", "last_name", "birthday", "gender")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * birthday is read from a JSON number into a Long.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java).nullSafe()

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(UserResponse.Details)"

  override fun fromJson(reader: JsonReader): Details {
    // A local still null after the loop marks a key that never came, or an optional key sent as
    // null.
    var remoteId: String? = null
    var version: String? = null
    var type: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthday: Long? = null
    var gender: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> remoteId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'remoteId' was null at ${reader.path}")
        1 -> version = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'version' was null at ${reader.path}")
        2 -> type = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
        3 -> firstName = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'firstName' was null at ${reader.path}")
        4 -> lastName = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'lastName' was null at ${reader.path}")
        // These two use nullable adapters, so an explicit null is accepted and treated the same as
        // a missing key.
        5 -> birthday = nullableLongAdapter.fromJson(reader)
        6 -> gender = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"_id":"1","_version":"2","_type":"d","first_name":"A"}, construction fails with
    // "Required property 'lastName' missing", while an absent birthday or gender would simply pass
    // through as null.
    return Details(
        remoteId = remoteId
            ?: throw JsonDataException("Required property 'remoteId' missing at ${reader.path}"),
        version = version
            ?: throw JsonDataException("Required property 'version' missing at ${reader.path}"),
        type = type
            ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        firstName = firstName
            ?: throw JsonDataException("Required property 'firstName' missing at ${reader.path}"),
        lastName = lastName
            ?: throw JsonDataException("Required property 'lastName' missing at ${reader.path}"),
        birthday = birthday,
        gender = gender
    )
  }

  override fun toJson(writer: JsonWriter, value: Details?) {
    if (value == null) {
      // Null cannot be written here; callers that may hold null wrap this adapter with nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.remoteId)
    writer.name("_version")
    stringAdapter.toJson(writer, value.version)
    writer.name("_type")
    stringAdapter.toJson(writer, value.type)
    writer.name("first_name")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("birthday")
    // A null birthday or gender is still named; whether it appears in the output depends on the
    // writer's serializeNulls setting.
    nullableLongAdapter.toJson(writer, value.birthday)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value.gender)
    writer.endObject()
  }
}
