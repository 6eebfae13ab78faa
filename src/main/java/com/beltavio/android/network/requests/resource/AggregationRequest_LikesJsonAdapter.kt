/*
 * Converts AggregationRequest.Likes to and from a JSON object holding "name", "skip", "limit" and
 * "users", where "users" maps to areUsersIncluded. Moshi supplies non-null String, Int and Boolean
 * adapters once, at construction, and both directions reuse them. fromJson gathers each known key
 * into a nullable local, skips all other keys, and builds the Likes only after endObject. toJson
 * writes the four keys in the same order as options.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.resource.AggregationRequest.Likes

public class AggregationRequest_LikesJsonAdapter(moshi: Moshi) : JsonAdapter<Likes>() {
  /**
   * selectName returns indexes 0 to 3 in this order, and the when branches in fromJson depend on
   * that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "skip", "limit", "users")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java).nonNull()

  /**
   * Example: {"name":"a","skip":0,"limit":20,"users":true} yields Likes("a", 0, 20, true); a zero
   * skip is accepted, since only null values are rejected.
   */
  public override fun fromJson(reader: JsonReader): Likes {
    var name: String? = null
    var skip: Int? = null
    var limit: Int? = null
    var areUsersIncluded: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'name' was null at " + reader.path)
        1 -> skip = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'skip' was null at " + reader.path)
        2 -> limit = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'limit' was null at " + reader.path)
        3 -> areUsersIncluded = booleanAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'areUsersIncluded' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so an unknown key with a structured
          // value does not break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These required checks run after endObject, so the reported path points at the enclosing
    // object rather than at a single key.
    return Likes(
        name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
        skip = skip ?: throw JsonDataException("Required property 'skip' missing at " + reader.path),
        limit = limit ?: throw JsonDataException("Required property 'limit' missing at " + reader.path),
        areUsersIncluded = areUsersIncluded ?: throw JsonDataException(
            "Required property 'areUsersIncluded' missing at " + reader.path)
    )
  }

  /**
   * Null is rejected; callers that write optional values must use nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: Likes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("skip")
    intAdapter.toJson(writer, value.skip)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("users")
    booleanAdapter.toJson(writer, value.areUsersIncluded)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AggregationRequest.Likes").append(')') }
}
