/*
 * Converts an ActivityDay to and from its JSON object form using Moshi. fromJson reads the
 * object's keys once, matching each against a fixed list of names by position, and decodes each
 * value through a shared delegate adapter into a local variable. Only after the whole object is
 * read does it check the required fields and build the instance. toJson writes every property back
 * under the same JSON names, in the same order. The delegate adapters are created once from the
 * supplied Moshi instance and are used for both reading and writing.
 */
package com.beltavio.android.network.responses.activity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActivityDayResponse_ActivityDayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityDayResponse.ActivityDay>() {
  /**
   * selectName returns the position of a name in this list, so the numbered branches in fromJson
   * must follow this exact order. For example, "points" is position 14 and fills petPoints.
   * Inserting a name here shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "_type", "_version",
      "pet_height", "local_day", "local_month", "local_year", "goal", "gmt_offset",
      "representation", "accelerometer", "temperature", "ambient", "distance", "points",
      "active_minutes", "distance_goal", "active_minutes_goal", "tracker_id",
      "motion_hardware_id", "trackable_object_id")

  /**
   * With nonNull, a JSON null makes the delegate throw instead of returning null, so the required
   * string fields reject explicit nulls.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java).nonNull()

  /**
   * With nullSafe, a JSON null reads as Kotlin null and a null property writes as JSON null, so
   * pet_height may be null or absent.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter<Float?>(Float::class.java).nullSafe()

  /**
   * One adapter serves every required integer field. Like stringAdapter, it fails on a JSON null.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java).nonNull()

  /**
   * The element type uses Int's boxed Java class because a parameterized List needs a reference
   * type. The list as a whole may be null.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType)).nullSafe()

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java).nullSafe()

  /**
   * Returns a fixed label that names the target type in debug output.
   */
  override fun toString(): String = "GeneratedJsonAdapter(ActivityDayResponse.ActivityDay)"

  /**
   * Every local starts as null so that a key never seen can be told apart from one that was read.
   * If a key appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ActivityDayResponse.ActivityDay {
    reader.beginObject()
    var _id: String? = null
    var _type: String? = null
    var _version: String? = null
    var pet_height: Float? = null
    var local_day: Int? = null
    var local_month: Int? = null
    var local_year: Int? = null
    var goal: Int? = null
    var gmt_offset: Int? = null
    var representation: Int? = null
    var accelerometer: List<Int>? = null
    var temperature: List<Int>? = null
    var ambient: List<Int>? = null
    var distance: Int? = null
    var petPoints: Int? = null
    var active_minutes: Int? = null
    var distance_goal: Int? = null
    var active_minutes_goal: Int? = null
    var tracker_id: String? = null
    var motion_hardware_id: String? = null
    var petRemoteId: String? = null
    while (reader.hasNext()) {
      // The result is the key's position in options, or -1 for a name that is not in the list.
      when (reader.selectName(options)) {
        0 -> {
          // The `?: throw` fires only if the delegate returns null. The message uses the Kotlin
          // property name, not the JSON key.
          _id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'id' was null at ${reader.path}")
        }
        1 -> {
          _type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'type' was null at ${reader.path}")
        }
        2 -> {
          _version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'version' was null at ${reader.path}")
        }
        // Optional field: an explicit null and a missing key both leave pet_height as null.
        3 -> pet_height = nullableFloatAdapter.fromJson(reader)
        4 -> {
          local_day = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'localDay' was null at ${reader.path}")
        }
        5 -> {
          local_month = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'localMonth' was null at ${reader.path}")
        }
        6 -> {
          local_year = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'localYear' was null at ${reader.path}")
        }
        7 -> {
          goal = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'goal' was null at ${reader.path}")
        }
        8 -> {
          gmt_offset = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'gmtOffset' was null at ${reader.path}")
        }
        9 -> {
          representation = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'representation' was null at ${reader.path}")
        }
        // The three sample lists are optional, so each may stay null.
        10 -> accelerometer = nullableListOfIntAdapter.fromJson(reader)
        11 -> temperature = nullableListOfIntAdapter.fromJson(reader)
        12 -> ambient = nullableListOfIntAdapter.fromJson(reader)
        13 -> {
          distance = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'distance' was null at ${reader.path}")
        }
        14 -> {
          // The JSON key "points" is stored as petPoints.
          petPoints = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'petPoints' was null at ${reader.path}")
        }
        15 -> {
          active_minutes = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'activeMinutes' was null at ${reader.path}")
        }
        16 -> {
          distance_goal = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'distanceGoal' was null at ${reader.path}")
        }
        17 -> {
          active_minutes_goal = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'activeMinutesGoal' was null at ${reader.path}")
        }
        18 -> tracker_id = nullableStringAdapter.fromJson(reader)
        19 -> motion_hardware_id = nullableStringAdapter.fromJson(reader)
        // The JSON key "trackable_object_id" is stored as petRemoteId.
        20 -> petRemoteId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // For an unknown key, both the name and its value must be consumed. Without skipValue,
          // the next selectName would land on the value instead of the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace so that the reader is positioned after this object for its
    // caller.
    reader.endObject()
    // A required field whose key never appeared throws here. For example, an object that lacks
    // "goal" fails even if every other key is present. Optional fields are passed through as null.
    return ActivityDayResponse.ActivityDay(
        id = _id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        type = _type ?: throw JsonDataException(
            "Required property 'type' missing at ${reader.path}"),
        version = _version ?: throw JsonDataException(
            "Required property 'version' missing at ${reader.path}"),
        petHeight = pet_height,
        localDay = local_day ?: throw JsonDataException(
            "Required property 'localDay' missing at ${reader.path}"),
        localMonth = local_month ?: throw JsonDataException(
            "Required property 'localMonth' missing at ${reader.path}"),
        localYear = local_year ?: throw JsonDataException(
            "Required property 'localYear' missing at ${reader.path}"),
        goal = goal ?: throw JsonDataException(
            "Required property 'goal' missing at ${reader.path}"),
        gmtOffset = gmt_offset ?: throw JsonDataException(
            "Required property 'gmtOffset' missing at ${reader.path}"),
        representation = representation ?: throw JsonDataException(
            "Required property 'representation' missing at ${reader.path}"),
        accelerometer = accelerometer,
        temperature = temperature,
        ambient = ambient,
        distance = distance ?: throw JsonDataException(
            "Required property 'distance' missing at ${reader.path}"),
        petPoints = petPoints ?: throw JsonDataException(
            "Required property 'petPoints' missing at ${reader.path}"),
        activeMinutes = active_minutes ?: throw JsonDataException(
            "Required property 'activeMinutes' missing at ${reader.path}"),
        distanceGoal = distance_goal ?: throw JsonDataException(
            "Required property 'distanceGoal' missing at ${reader.path}"),
        activeMinutesGoal = active_minutes_goal ?: throw JsonDataException(
            "Required property 'activeMinutesGoal' missing at ${reader.path}"),
        trackerId = tracker_id,
        motionHwId = motion_hardware_id,
        petRemoteId = petRemoteId
    )
  }

  /**
   * A null value is rejected outright. A caller that needs to write null has to wrap this adapter
   * in nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ActivityDayResponse.ActivityDay?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All 21 names are written in options order. A nullable property that is null goes through its
    // nullSafe delegate as a JSON null. Whether that name/null pair actually appears depends on
    // the writer's serializeNulls setting.
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("_type")
    stringAdapter.toJson(writer, value.type)
    writer.name("_version")
    stringAdapter.toJson(writer, value.version)
    writer.name("pet_height")
    nullableFloatAdapter.toJson(writer, value.petHeight)
    writer.name("local_day")
    intAdapter.toJson(writer, value.localDay)
    writer.name("local_month")
    intAdapter.toJson(writer, value.localMonth)
    writer.name("local_year")
    intAdapter.toJson(writer, value.localYear)
    writer.name("goal")
    intAdapter.toJson(writer, value.goal)
    writer.name("gmt_offset")
    intAdapter.toJson(writer, value.gmtOffset)
    writer.name("representation")
    intAdapter.toJson(writer, value.representation)
    writer.name("accelerometer")
    nullableListOfIntAdapter.toJson(writer, value.accelerometer)
    writer.name("temperature")
    nullableListOfIntAdapter.toJson(writer, value.temperature)
    writer.name("ambient")
    nullableListOfIntAdapter.toJson(writer, value.ambient)
    writer.name("distance")
    intAdapter.toJson(writer, value.distance)
    // petPoints is written under "points", the same key fromJson reads at position 14, so the
    // value survives a round trip.
    writer.name("points")
    intAdapter.toJson(writer, value.petPoints)
    writer.name("active_minutes")
    intAdapter.toJson(writer, value.activeMinutes)
    writer.name("distance_goal")
    intAdapter.toJson(writer, value.distanceGoal)
    writer.name("active_minutes_goal")
    intAdapter.toJson(writer, value.activeMinutesGoal)
    writer.name("tracker_id")
    nullableStringAdapter.toJson(writer, value.trackerId)
    writer.name("motion_hardware_id")
    nullableStringAdapter.toJson(writer, value.motionHwId)
    // petRemoteId is written under "trackable_object_id", matching position 20 in options.
    writer.name("trackable_object_id")
    nullableStringAdapter.toJson(writer, value.petRemoteId)
    // This closes the object opened by beginObject. Leaving it out would leave the writer with an
    // unclosed scope.
    writer.endObject()
  }
}
