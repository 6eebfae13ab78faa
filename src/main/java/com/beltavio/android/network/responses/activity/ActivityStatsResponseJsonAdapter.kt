/*
 * Converts the JSON body of an activity stats reply to and from ActivityStatsResponse, one field
 * at a time. fromJson reads the object once. It matches each key against options by position,
 * passes the value to the nested adapter built in the constructor for that field's type, and keeps
 * the result in a local variable. Only after the object closes does it check that each required
 * field was seen, and then it builds the response. toJson writes the same thirteen keys, in the
 * same order, from a non-null response. The LocalDay, DailyAverage, Duration and
 * ActivityDistribution adapters come from the Moshi instance passed in, so those adapters decide
 * how the nested objects are read.
 */
package com.beltavio.android.network.responses.activity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActivityStatsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityStatsResponse>() {
  /**
   * The position of each key here is the number selectName returns for it, so the branches in
   * fromJson depend on this order. Inserting a key anywhere but at the end shifts every later
   * branch. Several JSON keys differ from the Kotlin property names: pet_id fills petId,
   * total_petpoints fills petPoints and points_breakdown fills breakdown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aggregate",
      "pet_id", "from", "to", "total_petpoints", "goal_petpoints", "current_goal",
      "points_breakdown", "daily_average", "durations", "activity_distribution", "sleep",
      "goal_activity_distribution")

  /**
   * Like every adapter here built with nonNull, this one rejects a JSON null with
   * JsonDataException instead of returning null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val localDayAdapter: JsonAdapter<ActivityStatsResponse.LocalDay> =
      moshi.adapter(ActivityStatsResponse.LocalDay::class.java).nonNull()

  /**
   * Reads through JsonReader.nextInt, so a fractional number such as 2.5, or one outside Int
   * range, fails with JsonDataException instead of being rounded or clipped.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  /**
   * nullSafe lets goal_petpoints and current_goal hold a JSON null. These are the only two fields
   * that may also be missing from the object, and in both cases they end up null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java).nullSafe()

  /**
   * Reads points_breakdown as an array of objects, each mapping a string key to an
   * ActivityDistribution. For example, [{"k":{"active":1,"lazy":2,"dynamic":3}}] gives a
   * one-element list holding a one-entry map.
   */
  private val listOfMapOfStringActivityDistributionAdapter:
      JsonAdapter<List<Map<String, ActivityStatsResponse.ActivityDistribution>>> =
      moshi.adapter<List<Map<String, ActivityStatsResponse.ActivityDistribution>>>(
          Types.newParameterizedType(List::class.java,
          Types.newParameterizedType(Map::class.java, String::class.java,
          ActivityStatsResponse.ActivityDistribution::class.java))).nonNull()

  private val dailyAverageAdapter: JsonAdapter<ActivityStatsResponse.DailyAverage> =
      moshi.adapter(ActivityStatsResponse.DailyAverage::class.java).nonNull()

  private val durationAdapter: JsonAdapter<ActivityStatsResponse.Duration> =
      moshi.adapter(ActivityStatsResponse.Duration::class.java).nonNull()

  /**
   * Shared by activity_distribution and goal_activity_distribution, since both fields have the
   * same type.
   */
  private val activityDistributionAdapter: JsonAdapter<ActivityStatsResponse.ActivityDistribution>
      = moshi.adapter(ActivityStatsResponse.ActivityDistribution::class.java).nonNull()

  /**
   * javaObjectType gives the boxed Integer class, which is needed as the element type of the
   * parameterized List.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter<List<Int>>(
      Types.newParameterizedType(List::class.java, Int::class.javaObjectType)).nonNull()

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ActivityStatsResponse").append(')') }

  /**
   * Each local starts as null, meaning not seen yet. A key that appears twice overwrites the
   * earlier value, so the last occurrence wins. Missing required keys are only detected after the
   * whole object has been read.
   */
  override fun fromJson(reader: JsonReader): ActivityStatsResponse {
    var aggregate: String? = null
    var petId: String? = null
    var from: ActivityStatsResponse.LocalDay? = null
    var to: ActivityStatsResponse.LocalDay? = null
    var petPoints: Int? = null

    var goalPetPoints: Int? = null
    var currentGoal: Int? = null
    var breakdown: List<Map<String, ActivityStatsResponse.ActivityDistribution>>? = null
    var dailyAverage: ActivityStatsResponse.DailyAverage? = null
    var durations: ActivityStatsResponse.Duration? = null
    var activityDistribution: ActivityStatsResponse.ActivityDistribution? = null
    var sleep: List<Int>? = null
    var goalActivityDistribution: ActivityStatsResponse.ActivityDistribution? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          aggregate = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'aggregate' was null at ${reader.path}")
        }
        1 -> {
          petId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'petId' was null at ${reader.path}")
        }
        2 -> {
          from = localDayAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'from' was null at ${reader.path}")
        }
        3 -> {
          to = localDayAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'to' was null at ${reader.path}")
        }
        4 -> {
          petPoints = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'petPoints' was null at ${reader.path}")
        }
        // No throw here: a null or missing goal_petpoints or current_goal stays null and is passed
        // on as null.
        5 -> goalPetPoints = nullableIntAdapter.fromJson(reader)
        6 -> currentGoal = nullableIntAdapter.fromJson(reader)
        7 -> {
          breakdown = listOfMapOfStringActivityDistributionAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'breakdown' was null at ${reader.path}")
        }
        8 -> {
          dailyAverage = dailyAverageAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'dailyAverage' was null at ${reader.path}")
        }
        9 -> {
          durations = durationAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'durations' was null at ${reader.path}")
        }
        10 -> {
          activityDistribution = activityDistributionAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'activityDistribution' was null at ${reader.path}")
        }
        11 -> {
          sleep = listOfIntAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'sleep' was null at ${reader.path}")
        }
        12 -> {
          goalActivityDistribution = activityDistributionAdapter.fromJson(reader) ?: throw
              JsonDataException(
              "Non-null value 'goalActivityDistribution' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed. skipName consumes the unmatched key and skipValue the whole
          // value, including nested arrays or objects, so the loop resumes at the next key. For
          // example, an unknown "extra":{"a":[1,2]} is dropped without error.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. The checks below run in argument order, so when several required
    // keys are missing, only the first one in this order is reported.
    reader.endObject()
    return ActivityStatsResponse(
        aggregate = aggregate ?: throw JsonDataException(
            "Required property 'aggregate' missing at ${reader.path}"),
        petId = petId ?: throw JsonDataException(
            "Required property 'petId' missing at ${reader.path}"),
        from = from ?: throw JsonDataException(
            "Required property 'from' missing at ${reader.path}"),
        to = to ?: throw JsonDataException("Required property 'to' missing at ${reader.path}"),
        petPoints = petPoints ?: throw JsonDataException(
            "Required property 'petPoints' missing at ${reader.path}"),
        goalPetPoints = goalPetPoints,
        currentGoal = currentGoal,
        breakdown = breakdown ?: throw JsonDataException(
            "Required property 'breakdown' missing at ${reader.path}"),
        dailyAverage = dailyAverage ?: throw JsonDataException(
            "Required property 'dailyAverage' missing at ${reader.path}"),
        durations = durations ?: throw JsonDataException(
            "Required property 'durations' missing at ${reader.path}"),
        activityDistribution = activityDistribution ?: throw JsonDataException(
            "Required property 'activityDistribution' missing at ${reader.path}"),
        sleep = sleep ?: throw JsonDataException(
            "Required property 'sleep' missing at ${reader.path}"),
        goalActivityDistribution = goalActivityDistribution ?: throw JsonDataException(
            "Required property 'goalActivityDistribution' missing at ${reader.path}"))
  }

  override fun toJson(writer: JsonWriter, value_: ActivityStatsResponse?) {
    if (value_ == null) {
      // A null response is refused outright; a caller that may hold null needs the nullSafe
      // wrapper named in the message.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all thirteen keys in this fixed order, whatever order they were read in. The two
    // nullable ints go through nullableIntAdapter, which writes a JSON null for a null value.
    writer.beginObject()
    writer.name("aggregate")
    stringAdapter.toJson(writer, value_.aggregate)
    writer.name("pet_id")
    stringAdapter.toJson(writer, value_.petId)
    writer.name("from")
    localDayAdapter.toJson(writer, value_.from)
    writer.name("to")
    localDayAdapter.toJson(writer, value_.to)
    writer.name("total_petpoints")
    intAdapter.toJson(writer, value_.petPoints)
    writer.name("goal_petpoints")
    nullableIntAdapter.toJson(writer, value_.goalPetPoints)
    writer.name("current_goal")
    nullableIntAdapter.toJson(writer, value_.currentGoal)
    writer.name("points_breakdown")
    listOfMapOfStringActivityDistributionAdapter.toJson(writer, value_.breakdown)
    writer.name("daily_average")
    dailyAverageAdapter.toJson(writer, value_.dailyAverage)
    writer.name("durations")
    durationAdapter.toJson(writer, value_.durations)
    writer.name("activity_distribution")
    activityDistributionAdapter.toJson(writer, value_.activityDistribution)
    writer.name("sleep")
    listOfIntAdapter.toJson(writer, value_.sleep)
    writer.name("goal_activity_distribution")
    activityDistributionAdapter.toJson(writer, value_.goalActivityDistribution)
    writer.endObject()
  }
}
