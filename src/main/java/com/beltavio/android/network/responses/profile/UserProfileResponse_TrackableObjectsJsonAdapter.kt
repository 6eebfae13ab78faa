/*
 * Reads and writes one trackable object entry of a user profile, made of four required strings.
 * The JSON keys _id, _type and _version map to the properties id, type and version, while name
 * keeps its key. Parsing makes a single pass with position-matched keys and checks for presence
 * after the object closes. Writing emits all four keys in the order of the key list.
 */
package com.beltavio.android.network.responses.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProfileResponse_TrackableObjectsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserProfileResponse.TrackableObjects>() {

  /**
   * Branch numbers in fromJson follow this order: _id is 0, _type is 1, _version is 2 and name is
   * 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version",
      "name")

  /**
   * All four properties are strings, so this one adapter reads and writes each of them and rejects
   * a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(${"UserProfileResponse.TrackableObjects"})"

  override fun fromJson(reader: JsonReader): UserProfileResponse.TrackableObjects {
    var id: String? = null
    var type: String? = null
    var version: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at ${reader.path}")
        2 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'version' was null at ${reader.path}")
        3 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops nested content too, which keeps the loop aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked in constructor order, so an entry missing both _type and name reports
    // type first.
    return UserProfileResponse.TrackableObjects(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        type = type ?: throw JsonDataException(
            "Required property 'type' missing at ${reader.path}"),
        version = version ?: throw JsonDataException(
            "Required property 'version' missing at ${reader.path}"),
        name = name ?: throw JsonDataException(
            "Required property 'name' missing at ${reader.path}")
    )
  }

  /**
   * The output key names equal the options entries, so whatever this writes reads back through
   * fromJson.
   */
  override fun toJson(writer: JsonWriter, value: UserProfileResponse.TrackableObjects?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("_type")
    stringAdapter.toJson(writer, value.type)
    writer.name("_version")
    stringAdapter.toJson(writer, value.version)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
