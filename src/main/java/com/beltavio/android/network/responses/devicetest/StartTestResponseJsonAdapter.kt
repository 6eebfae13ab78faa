/*
 * Reads and writes StartTestResponse through Moshi. The only accepted key is test_id. Unknown keys
 * are skipped, and a null or absent test_id raises JsonDataException.
 */
package com.beltavio.android.network.responses.devicetest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StartTestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StartTestResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("test_id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): StartTestResponse {
    var testId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any non-null string passes, including an empty one, and nothing checks its format.
        0 -> testId = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'testId' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The error path uses reader.path, so the message shows where in the document the object
    // ended.
    return StartTestResponse(
        testId = testId ?: throw
            JsonDataException("Required property 'testId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: StartTestResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("test_id")
    stringAdapter.toJson(writer, value.testId)
    writer.endObject()
  }

  /**
   * The number is only an initial capacity for the builder, so the resulting text does not depend
   * on it.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StartTestResponse").append(')') }
}
