/*
 * Reads and writes an Application as a JSON object of three strings, client_id, identifier and
 * version, mapping the snake_case keys to camelCase properties. One non-null string adapter
 * handles all three values. Parsing accepts extra keys and any key order, but it fails if any of
 * the three is missing or null.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests.Application

class ScreenVisitedRequests_ApplicationJsonAdapter(moshi: Moshi) :
  JsonAdapter<Application>() {
  /**
   * Branch 0 reads client_id into clientId; a name's position in this list decides its selectName
   * index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_id",
      "identifier",
      "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(ScreenVisitedRequests.Application)"

  override fun fromJson(reader: JsonReader): Application {
    var clientId: String? = null
    var identifier: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names the property clientId rather than the JSON key client_id.
        0 -> clientId = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'clientId' was null at ${reader.path}")
        1 -> identifier = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'identifier' was null at ${reader.path}")
        2 -> version = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'version' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are found only after the whole object has been consumed, so the reported path
    // is the one in effect after endObject.
    return Application(
        clientId = clientId ?: throw JsonDataException("Required property 'clientId' missing at ${reader.path}"),
        identifier = identifier ?: throw JsonDataException("Required property 'identifier' missing at ${reader.path}"),
        version = version ?: throw JsonDataException("Required property 'version' missing at ${reader.path}")
    )
  }

  /**
   * Output always has all three keys, in the order client_id, identifier, version.
   */
  override fun toJson(writer: JsonWriter, value: Application?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_id")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("identifier")
    stringAdapter.toJson(writer, value.identifier)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.endObject()
  }
}
