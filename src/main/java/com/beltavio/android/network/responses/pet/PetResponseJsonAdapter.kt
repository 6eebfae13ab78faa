/*
 * Reads and writes PetResponse JSON with Moshi. fromJson walks the object once and sends each key,
 * by its index in options, to a string, boolean or nested Details adapter. Only after endObject
 * does it check that id, version, type and readOnly were all seen. details is the only field
 * allowed to be absent or null. toJson emits all five keys in the same fixed order.
 */
package com.beltavio.android.network.responses.pet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PetResponse>() {
  /**
   * Positions 0 to 4 here are the branch numbers used by the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_version", "_type",
      "details", "read_only")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val nullableDetailsAdapter: JsonAdapter<PetResponse.Details?> =
      moshi.adapter(PetResponse.Details::class.java).nullSafe()

  /**
   * nonNull means a JSON null for read_only is rejected rather than read as false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

  override fun fromJson(reader: JsonReader): PetResponse {
    var id: String? = null
    var version: String? = null
    var type: String? = null
    var details: PetResponse.Details? = null
    // This is a boxed Boolean, so a key that was never seen (null) can be told apart from false.
    var readOnly: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unmatched keys return -1 and are skipped with their value, so extra fields in the input do
      // not stop parsing.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'version' was null at ${reader.path}")
        2 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at ${reader.path}")
        3 -> details = nullableDetailsAdapter.fromJson(reader)
        4 -> readOnly = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'readOnly' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"_id":"a","_version":"1","_type":"dog","read_only":false} this yields details = null.
    // Leaving out read_only instead throws JsonDataException naming readOnly.
    return PetResponse(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        version = version ?: throw JsonDataException(
            "Required property 'version' missing at ${reader.path}"),
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        details = details,
        readOnly = readOnly ?: throw JsonDataException(
            "Required property 'readOnly' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: PetResponse?) {
    // Rejects a null value instead of writing JSON null. Callers that need nullable output wrap
    // this adapter in nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("_version")
    stringAdapter.toJson(writer, value.version)
    writer.name("_type")
    stringAdapter.toJson(writer, value.type)
    writer.name("details")
    nullableDetailsAdapter.toJson(writer, value.details)
    writer.name("read_only")
    booleanAdapter.toJson(writer, value.readOnly)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PetResponse)"
}
