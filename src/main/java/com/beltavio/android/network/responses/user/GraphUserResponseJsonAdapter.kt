/*
 * Converts between JSON user objects and GraphUserResponse using Moshi's streaming reader and
 * writer. The constructor fetches one adapter per value type from the given Moshi and keeps them
 * for every call. fromJson matches each key against a fixed option table and holds the values in
 * local variables. It builds the response only after the object closes, so key order does not
 * matter. toJson writes the same eight keys back in table order.
 */
package com.beltavio.android.network.responses.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GraphUserResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GraphUserResponse>() {
  /**
   * The position of each key here is the number selectName returns for it, so the branches in
   * fromJson must keep this order; for example "details" is index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "email", "profile_picture_id", "details", "demographics", "terms_accepted_at",
      "privacy_policy_accepted_at", "is_newsletter_subscribed")

  /**
   * This adapter rejects a JSON null, which keeps id and email non-null.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java).nonNull()

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  private val detailsAdapter: JsonAdapter<GraphUserResponse.Details> =
      moshi.adapter(GraphUserResponse.Details::class.java).nonNull()

  private val demographicsAdapter: JsonAdapter<GraphUserResponse.Demographics> =
      moshi.adapter(GraphUserResponse.Demographics::class.java).nonNull()

  /**
   * nullSafe reads a JSON null as null and writes null for a null property, which covers both
   * timestamps.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.java).nullSafe()

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.java).nullSafe()

  /**
   * A key that appears twice keeps its last value. Nullable fields end up null whether the key is
   * absent or holds JSON null. For id, email, details and demographics, both cases throw
   * JsonDataException naming reader.path.
   */
  override fun fromJson(reader: JsonReader): GraphUserResponse {
    var id: String? = null
    var email: String? = null
    var profilePictureId: String? = null
    var details: GraphUserResponse.Details? = null
    var demographics: GraphUserResponse.Demographics? = null
    var termsAcceptedAt: Long? = null
    var privacyPolicyAcceptedAt: Long? = null
    var isNewsletterSubscribed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> email = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'email' was null at ${reader.path}")
        2 -> profilePictureId = nullableStringAdapter.fromJson(reader)
        3 -> details = detailsAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'details' was null at ${reader.path}")
        4 -> demographics = demographicsAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'demographics' was null at ${reader.path}")
        5 -> termsAcceptedAt = nullableLongAdapter.fromJson(reader)
        6 -> privacyPolicyAcceptedAt = nullableLongAdapter.fromJson(reader)
        7 -> isNewsletterSubscribed = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so skipName must come first; skipValue
          // then drops the whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after endObject, once every key has been seen.
    reader.endObject()
    return GraphUserResponse(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        email = email ?: throw
            JsonDataException("Required property 'email' missing at ${reader.path}"),
        profilePictureId = profilePictureId,
        details = details ?: throw
            JsonDataException("Required property 'details' missing at ${reader.path}"),
        demographics = demographics ?: throw
            JsonDataException("Required property 'demographics' missing at ${reader.path}"),
        termsAcceptedAt = termsAcceptedAt,
        privacyPolicyAcceptedAt = privacyPolicyAcceptedAt,
        isNewsletterSubscribed = isNewsletterSubscribed
    )
  }

  /**
   * Unless the writer has serializeNulls set, a null profilePictureId, timestamp or newsletter
   * flag is left out along with its name.
   */
  override fun toJson(writer: JsonWriter, value: GraphUserResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("profile_picture_id")
    nullableStringAdapter.toJson(writer, value.profilePictureId)
    writer.name("details")
    detailsAdapter.toJson(writer, value.details)
    writer.name("demographics")
    demographicsAdapter.toJson(writer, value.demographics)
    writer.name("terms_accepted_at")
    nullableLongAdapter.toJson(writer, value.termsAcceptedAt)
    writer.name("privacy_policy_accepted_at")
    nullableLongAdapter.toJson(writer, value.privacyPolicyAcceptedAt)
    writer.name("is_newsletter_subscribed")
    nullableBooleanAdapter.toJson(writer, value.isNewsletterSubscribed)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length of the result: 21 characters of prefix, 17 of the type
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GraphUserResponse").append(')') }
}
