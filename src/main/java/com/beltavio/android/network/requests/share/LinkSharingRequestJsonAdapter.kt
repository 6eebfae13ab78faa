/*
 * Converts LinkSharingRequest to and from a JSON object keyed tracker_id and expires_at, using
 * adapters fetched once from the Moshi instance. fromJson accepts keys in any order, skips unknown
 * ones, and throws JsonDataException when tracker_id is null or absent.
 */
package com.beltavio.android.network.requests.share

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinkSharingRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LinkSharingRequest>() {
  /**
   * The order here fixes what selectName returns: 0 for tracker_id, 1 for expires_at, -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tracker_id",
      "expires_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.java).nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(LinkSharingRequest)"

  override fun fromJson(reader: JsonReader): LinkSharingRequest {
    var trackerId: String? = null
    var expiresAt: Double? = null
    // Records whether expires_at appeared at all, because a JSON null and a missing key both leave
    // expiresAt null.
    var expiresAtSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trackerId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'trackerId' was null at ${reader.path}")
        1 -> {
          expiresAt = nullableDoubleAdapter.fromJson(reader)
          expiresAtSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The request is built from trackerId alone, then copied so the constructor default for
    // expiresAt applies only when the key was absent.
    val result = LinkSharingRequest(
        trackerId = trackerId
            ?: throw JsonDataException("Required property 'trackerId' missing at ${reader.path}")
    )
    // Keep the default for expiresAt unless the JSON contained the field
    return result.copy(expiresAt = if (expiresAtSet) expiresAt else result.expiresAt)
  }

  override fun toJson(writer: JsonWriter, value: LinkSharingRequest?) {
    if (value == null) {
      // Null input throws rather than being written as a JSON null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tracker_id")
    stringAdapter.toJson(writer, value.trackerId)
    writer.name("expires_at")
    nullableDoubleAdapter.toJson(writer, value.expiresAt)
    writer.endObject()
  }
}
