/*
 * Converts RegisterUserRequest to and from JSON with Moshi's streaming reader and writer. Both
 * directions share one name table and two string adapters: required fields go through a non-null
 * adapter, and the three optional ones go through a null-safe one. Reading collects each field
 * into a local and builds the object only after the whole JSON object is consumed. So an explicit
 * null in a required field fails at once, while a missing required key fails only at the end.
 * Writing emits all nine keys in a fixed order.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A `JsonAdapter` for [RegisterUserRequest] with Moshi.
 */
public class RegisterUserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterUserRequest>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so this order must
   * match the when branches 0 to 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platform_token",
      "platform_email", "first_name", "last_name", "locale", "language", "country",
      "all_terms_accepted", "subscribe_to_newsletter")

  /**
   * Refuses JSON null for the required fields instead of returning it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * Lets null pass through in both directions, for platform_email and the two flag fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): RegisterUserRequest {
    var platformToken: String? = null
    var platformEmail: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var locale: String? = null
    var language: String? = null
    var country: String? = null
    var areTermsAccepted: String? = null
    var subscribeToNewsletter: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any key outside options. A repeated key simply overwrites the
      // value read earlier.
      when (reader.selectName(options)) {
        0 -> platformToken = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'platformToken' was null at " + reader.path)
        1 -> platformEmail = nullableStringAdapter.fromJson(reader)
        2 -> firstName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'firstName' was null at " + reader.path)
        3 -> lastName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'lastName' was null at " + reader.path)
        4 -> locale = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'locale' was null at " + reader.path)
        5 -> language = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'language' was null at " + reader.path)
        6 -> country = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'country' was null at " + reader.path)
        7 -> areTermsAccepted = nullableStringAdapter.fromJson(reader)
        8 -> subscribeToNewsletter = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The reader must be moved past the closing brace before the object is built, so that it is
    // positioned correctly for any value that encloses this one.
    reader.endObject()
    // Required fields are checked only here. For example, input holding just platform_token and
    // locale throws "Required property 'firstName' missing".
    return RegisterUserRequest(
        platformToken = platformToken ?: throw
        JsonDataException("Required property 'platformToken' missing at " + reader.path),
        platformEmail = platformEmail,
        firstName = firstName ?: throw JsonDataException(
            "Required property 'firstName' missing at " + reader.path),
        lastName = lastName ?: throw JsonDataException(
            "Required property 'lastName' missing at " + reader.path),
        locale = locale ?: throw JsonDataException(
            "Required property 'locale' missing at " + reader.path),
        language = language ?: throw JsonDataException(
            "Required property 'language' missing at " + reader.path),
        country = country ?: throw JsonDataException(
            "Required property 'country' missing at " + reader.path),
        areTermsAccepted = areTermsAccepted,
        subscribeToNewsletter = subscribeToNewsletter
    )
  }

  override fun toJson(writer: JsonWriter, value: RegisterUserRequest?) {
    // Null handling belongs to a nullSafe() wrapper, so this adapter only ever writes an object.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platform_token")
    stringAdapter.toJson(writer, value.platformToken)
    writer.name("platform_email")
    nullableStringAdapter.toJson(writer, value.platformEmail)
    writer.name("first_name")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("locale")
    stringAdapter.toJson(writer, value.locale)
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("all_terms_accepted")
    // When a flag is null, Moshi's writer by default drops the key too, unless serializeNulls is
    // enabled.
    nullableStringAdapter.toJson(writer, value.areTermsAccepted)
    writer.name("subscribe_to_newsletter")
    nullableStringAdapter.toJson(writer, value.subscribeToNewsletter)
    writer.endObject()
  }

  /**
   * The 38 is only the builder's starting capacity; the result is
   * GeneratedJsonAdapter(RegisterUserRequest).
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RegisterUserRequest").append(')') }
}
