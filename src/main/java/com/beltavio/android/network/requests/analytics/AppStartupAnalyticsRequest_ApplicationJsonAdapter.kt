/*
 * Maps the Application part of the startup analytics request to and from a JSON object with the
 * keys client_id, identifier and version, all read and written as strings through one shared
 * String adapter. fromJson collects the fields in any order, ignores extra keys and requires all
 * three before it constructs Application. toJson writes the three keys back in a fixed order, so
 * key order in the input is not preserved.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.analytics.AppStartupAnalyticsRequest.Application

class AppStartupAnalyticsRequest_ApplicationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Application>() {
  /**
   * The indexes follow this order: client_id is 0, identifier is 1 and version is 2. The branches
   * below are keyed to these numbers, so reordering the list without them would put values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_id", "identifier",
      "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java)
      .nonNull()

  override fun fromJson(reader: JsonReader): Application {
    var clientId: String? = null
    var identifier: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key is rejected here, naming the field and its path,
        // rather than being treated as absent.
        0 -> clientId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'clientId' was null at ${reader.path}")
        1 -> identifier = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'identifier' was null at ${reader.path}")
        2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'version' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be skipped as well as the name. Otherwise the next selectName would
          // land on that value instead of on a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three fields are required. For example, {"client_id":"a","identifier":"b"} fails here
    // with 'version' missing, even though every key it did contain was valid.
    return Application(
        clientId = clientId ?: throw JsonDataException("Required property 'clientId' missing at ${reader.path}"),
        identifier = identifier ?: throw JsonDataException("Required property 'identifier' missing at ${reader.path}"),
        version = version ?: throw JsonDataException("Required property 'version' missing at ${reader.path}")
    )
  }

  /**
   * The properties are non-null, so every call writes all three keys. Only a null Application
   * itself is refused.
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

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("AppStartupAnalyticsRequest.Application").append(')')
    }
}
