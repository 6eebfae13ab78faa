/*
 * Converts one leaderboard entry between a JSON object and BoardResponse.BoardEntry with Moshi.
 * fromJson walks the object's keys and matches each against options by index. It keeps each value
 * in a local nullable variable and builds the entry only after the object closes. So a JSON null
 * in a required field fails at that key, while a missing required key fails only at the end.
 * toJson writes the same nine keys that fromJson reads. The four delegate adapters are built once
 * from the given Moshi instance and shared by both directions.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BoardResponse_BoardEntryJsonAdapter(moshi: Moshi) : JsonAdapter<BoardResponse.BoardEntry>() {
  /**
   * The order of these names fixes the indices that selectName returns, so the when branches in
   * fromJson must keep the same order: "rank" is 0 and "is_requested" is 8. Several JSON keys
   * differ from the property names, for example "score" fills points and "is_owned" fills isOwn.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "name", "image_url",
      "score", "pet_type", "breed_id", "is_shared", "is_owned", "is_requested")

  /**
   * nonNull makes a JSON null for an int field raise JsonDataException instead of producing null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * nullSafe lets image_url and breed_id read and write null, so these two fields are optional in
   * both directions.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
      .nullSafe()

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

  /**
   * Example:
   * {"rank":1,"name":"A","score":5,"pet_type":"dog","is_shared":false,"is_owned":true,"is_requested":false}
   * parses with image and breedId null. Dropping "score" from it instead throws "Required property
   * 'points' missing".
   */
  override fun fromJson(reader: JsonReader): BoardResponse.BoardEntry {
    var rank: Int? = null
    var name: String? = null
    var image: String? = null
    var points: Int? = null
    var type: String? = null
    var breedId: String? = null
    var isShared: Boolean? = null
    var isOwn: Boolean? = null
    var isRequestedPet: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        0 -> rank = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'rank' was null at " + reader.path)
        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at " + reader.path)
        // An absent or null image_url leaves image null, and the entry is still valid.
        2 -> image = nullableStringAdapter.fromJson(reader)
        3 -> points = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'points' was null at " + reader.path)
        4 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at " + reader.path)
        5 -> breedId = nullableStringAdapter.fromJson(reader)
        6 -> isShared = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isShared' was null at " + reader.path)
        7 -> isOwn = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isOwn' was null at " + reader.path)
        8 -> isRequestedPet = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isRequestedPet' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only here, after the whole object has been consumed, so every
    // key is read before a missing one is reported.
    reader.endObject()
    return BoardResponse.BoardEntry(
        rank = rank ?: throw JsonDataException("Required property 'rank' missing at " + reader.path),
        name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
        image = image,
        points = points ?: throw JsonDataException(
            "Required property 'points' missing at " + reader.path),
        type = type ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
        breedId = breedId,
        isShared = isShared ?: throw JsonDataException(
            "Required property 'isShared' missing at " + reader.path),
        isOwn = isOwn ?: throw JsonDataException(
            "Required property 'isOwn' missing at " + reader.path),
        isRequestedPet = isRequestedPet ?: throw JsonDataException(
            "Required property 'isRequestedPet' missing at " + reader.path)
    )
  }

  /**
   * Emits the keys under the same JSON names that fromJson expects, so written output can be read
   * back by this adapter.
   */
  override fun toJson(writer: JsonWriter, value: BoardResponse.BoardEntry?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value.rank)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("score")
    intAdapter.toJson(writer, value.points)
    writer.name("pet_type")
    stringAdapter.toJson(writer, value.type)
    writer.name("breed_id")
    nullableStringAdapter.toJson(writer, value.breedId)
    writer.name("is_shared")
    booleanAdapter.toJson(writer, value.isShared)
    writer.name("is_owned")
    booleanAdapter.toJson(writer, value.isOwn)
    writer.name("is_requested")
    booleanAdapter.toJson(writer, value.isRequestedPet)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(BoardResponse.BoardEntry)"
  }
}
