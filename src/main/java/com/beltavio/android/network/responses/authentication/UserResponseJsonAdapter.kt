/*
 * Converts a user JSON object to and from UserResponse with Moshi, mapping wire names such as
 * "_id" and "role" onto the Kotlin properties. The constructor takes one child adapter per field
 * type from the given Moshi instance. fromJson streams the object key by key into nullable locals
 * and builds the result only after the closing brace. toJson writes every field back under its
 * wire name in one fixed order. Required fields that are absent or null end in JsonDataException,
 * while activated_at and profile_picture_id may be missing or null.
 */
package com.beltavio.android.network.responses.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson; a key not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_version", "_type",
      "email", "activated_at", "profile_picture_id", "membership_type", "role", "details",
      "settings")

  /**
   * nonNull() makes a JSON null fail inside the adapter instead of yielding null; the elvis checks
   * in fromJson also guard this.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * nullSafe() reads a JSON null as null and writes null back as a JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java).nullSafe()

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  /**
   * The element type goes through Types.newParameterizedType because List<String> keeps no type
   * argument at runtime.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
      String::class.java)).nonNull()

  /**
   * Nested objects are handled by whichever adapters this Moshi instance supplies for Details and
   * Settings.
   */
  private val detailsAdapter: JsonAdapter<UserResponse.Details> = moshi.adapter(
      UserResponse.Details::class.java).nonNull()

  private val settingsAdapter: JsonAdapter<UserResponse.Settings> = moshi.adapter(
      UserResponse.Settings::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(UserResponse)"

  override fun fromJson(reader: JsonReader): UserResponse {
    // Every local starts as null, so after the loop a null means the key never arrived or, for the
    // two optional fields, arrived as null.
    var remoteId: String? = null
    var version: String? = null
    var type: String? = null
    var email: String? = null
    var activatedAt: Long? = null
    var profilePictureId: String? = null
    var membershipType: String? = null
    var roles: List<String>? = null
    var details: UserResponse.Details? = null
    var settings: UserResponse.Settings? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> remoteId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'remoteId' was null at ${reader.path}")
        1 -> version = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'version' was null at ${reader.path}")
        2 -> type = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
        3 -> email = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'email' was null at ${reader.path}")
        4 -> activatedAt = nullableLongAdapter.fromJson(reader)
        5 -> profilePictureId = nullableStringAdapter.fromJson(reader)
        6 -> membershipType = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'membershipType' was null at ${reader.path}")
        7 -> roles = listOfStringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'roles' was null at ${reader.path}")
        8 -> details = detailsAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'details' was null at ${reader.path}")
        9 -> settings = settingsAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'settings' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is consumed, nested objects included, so the next hasNext sees the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required checks run only after endObject. For {"_id":"a","_type":"t"}, the first failure is
    // "Required property 'version' missing", with the path as it stands after the object closed.
    return UserResponse(
        remoteId = remoteId
            ?: throw JsonDataException("Required property 'remoteId' missing at ${reader.path}"),
        version = version
            ?: throw JsonDataException("Required property 'version' missing at ${reader.path}"),
        type = type
            ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        email = email
            ?: throw JsonDataException("Required property 'email' missing at ${reader.path}"),
        activatedAt = activatedAt,
        profilePictureId = profilePictureId,
        membershipType = membershipType
            ?: throw JsonDataException("Required property 'membershipType' missing at ${reader.path}"),
        roles = roles
            ?: throw JsonDataException("Required property 'roles' missing at ${reader.path}"),
        details = details
            ?: throw JsonDataException("Required property 'details' missing at ${reader.path}"),
        settings = settings
            ?: throw JsonDataException("Required property 'settings' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: UserResponse?) {
    // A caller that may hold null must wrap this adapter with nullSafe().
    if (value == null) {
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
    stringAdapter.toJson(writer, value.email)
    writer.name("activated_at")
    // Optional fields are always named here; whether a null value reaches the output depends on
    // the writer's serializeNulls setting.
    nullableLongAdapter.toJson(writer, value.activatedAt)
    writer.name("profile_picture_id")
    nullableStringAdapter.toJson(writer, value.profilePictureId)
    writer.name("membership_type")
    stringAdapter.toJson(writer, value.membershipType)
    writer.name("role")
    listOfStringAdapter.toJson(writer, value.roles)
    writer.name("details")
    detailsAdapter.toJson(writer, value.details)
    writer.name("settings")
    settingsAdapter.toJson(writer, value.settings)
    writer.endObject()
  }
}
