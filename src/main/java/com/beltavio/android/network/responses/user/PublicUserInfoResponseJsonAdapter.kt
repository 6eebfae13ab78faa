/*
 * Converts between a public user JSON object and PublicUserInfoResponse using Moshi's streaming
 * API. Sub-adapters for String and Details are fetched once from the given Moshi and reused.
 * fromJson fills local variables as keys arrive in any order and builds the response after the
 * object closes. toJson writes _id, profile_picture_id and details in that order.
 */
package com.beltavio.android.network.responses.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PublicUserInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PublicUserInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "profile_picture_id", "details")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java).nonNull()

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  /**
   * Details is parsed by whatever adapter this Moshi provides for PublicUserInfoResponse.Details;
   * nonNull makes a JSON null fail instead of returning null.
   */
  private val detailsAdapter: JsonAdapter<PublicUserInfoResponse.Details> =
      moshi.adapter(PublicUserInfoResponse.Details::class.java).nonNull()

  /**
   * Example: an object with _id, details and an extra key yields a null profilePictureId, and the
   * extra key is skipped. Without _id, the call throws JsonDataException.
   */
  override fun fromJson(reader: JsonReader): PublicUserInfoResponse {
    var id: String? = null
    var profilePictureId: String? = null
    var details: PublicUserInfoResponse.Details? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> profilePictureId = nullableStringAdapter.fromJson(reader)
        2 -> details = detailsAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'details' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched names stay unread after selectName, hence skipName before skipValue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PublicUserInfoResponse(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        profilePictureId = profilePictureId,
        details = details ?: throw
            JsonDataException("Required property 'details' missing at ${reader.path}")
    )
  }

  /**
   * A null profilePictureId is omitted unless the writer serializes nulls.
   */
  override fun toJson(writer: JsonWriter, value: PublicUserInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("profile_picture_id")
    nullableStringAdapter.toJson(writer, value.profilePictureId)
    writer.name("details")
    detailsAdapter.toJson(writer, value.details)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PublicUserInfoResponse").append(')') }
}
