/*
 * Reads and writes FollowResponse.Resources as {"images": n, "geotraces": n}. Keys are matched
 * through a prebuilt options table, and each value goes through a non-null Int adapter. A null
 * value, a missing key or a null object fails with an exception, and unknown keys are skipped.
 */
package com.beltavio.android.network.responses.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The adapter that Moshi looks up for the generated FollowResponse.Resources; both counts are
 * required.
 */
class FollowResponse_ResourcesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FollowResponse.Resources>() {

  /**
   * selectName returns 0 for images, 1 for geotraces and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("images", "geotraces")

  /**
   * nonNull makes this adapter reject a JSON null instead of returning it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(${"FollowResponse.Resources"})"

  override fun fromJson(reader: JsonReader): FollowResponse.Resources {
    // The locals stay null until their key is read, which tells a missing key from a present one.
    // A repeated key overwrites the earlier value.
    var images: Int? = null
    var geotraces: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> images = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'images' was null at ${reader.path}")
        1 -> geotraces = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'geotraces' was null at ${reader.path}")
        -1 -> {
          // An unknown key is skipped together with its value, so
          // {"images":3,"videos":1,"geotraces":0} yields images 3 and geotraces 0.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The check runs after the whole object is read, so the order of keys in the JSON does not
    // matter.
    return FollowResponse.Resources(
        images = images ?: throw JsonDataException(
            "Required property 'images' missing at ${reader.path}"),
        geotraces = geotraces ?: throw JsonDataException(
            "Required property 'geotraces' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: FollowResponse.Resources?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the fixed order images, then geotraces.
    writer.beginObject()
    writer.name("images")
    intAdapter.toJson(writer, value.images)
    writer.name("geotraces")
    intAdapter.toJson(writer, value.geotraces)
    writer.endObject()
  }
}
