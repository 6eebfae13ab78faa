/*
 * Converts AggregationRequest.Format to and from a JSON object with the keys "width", "height" and
 * "exceed", where "exceed" maps to the canExceed property. Moshi supplies the non-null Int and
 * Boolean adapters once, at construction. fromJson collects each key into a local and builds the
 * Format only after the object closes, while toJson writes the three keys in a fixed order.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.resource.AggregationRequest.Format

public class AggregationRequest_FormatJsonAdapter(moshi: Moshi) : JsonAdapter<Format>() {
  /**
   * selectName returns a key's index in this list, so 0 is width, 1 is height and 2 is exceed;
   * reordering these keys means changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "exceed")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java).nonNull()

  /**
   * For {"width":320,"height":240,"exceed":false,"x":1} the loop stores 320, 240 and false, and
   * skips "x"; if a key appears twice, its last value wins.
   */
  public override fun fromJson(reader: JsonReader): Format {
    var width: Int? = null
    var height: Int? = null
    var canExceed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here instead of leaving the local unset.
        0 -> width = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'width' was null at " + reader.path)
        1 -> height = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'height' was null at " + reader.path)
        2 -> canExceed = booleanAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'canExceed' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so building the Format throws the
    // missing-property error.
    return Format(
        width = width ?: throw JsonDataException("Required property 'width' missing at " + reader.path),
        height = height ?: throw JsonDataException("Required property 'height' missing at " + reader.path),
        canExceed = canExceed ?: throw JsonDataException("Required property 'canExceed' missing at " + reader.path)
    )
  }

  /**
   * Null is rejected outright; wrap this adapter with nullSafe() to write a JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: Format?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("exceed")
    booleanAdapter.toJson(writer, value.canExceed)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AggregationRequest.Format").append(')') }
}
