/*
 * Describes the JSON shape of an activity statistics reply, which Moshi turns into immutable
 * Kotlin objects through generated adapters. The outer class holds point totals, goals and
 * distributions for one pet between two days, while the nested classes hold the dates, durations,
 * per-level counts and chart averages.
 */
package com.beltavio.android.network.responses.activity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each non-null property must appear in the JSON or the generated adapter throws; only the two
 * goal fields may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class ActivityStatsResponse(
  @Json(name = "aggregate") val aggregate: String,
  @Json(name = "pet_id") val petId: String,
  @Json(name = "from") val from: LocalDay,
  @Json(name = "to") val to: LocalDay,
  @Json(name = "total_petpoints") val petPoints: Int,
  @Json(name = "goal_petpoints") val goalPetPoints: Int?,
  @Json(name = "current_goal") val currentGoal: Int?,
  @Json(name = "points_breakdown") val breakdown: List<Map<String, ActivityDistribution>>,
  @Json(name = "daily_average") val dailyAverage: DailyAverage,
  @Json(name = "durations") val durations: Duration,
  @Json(name = "activity_distribution") val activityDistribution: ActivityDistribution,
  @Json(name = "sleep") val sleep: List<Int>,
  @Json(name = "goal_activity_distribution") val goalActivityDistribution: ActivityDistribution) {

  /**
   * The day stays as three separate integers as received, and nothing here checks their ranges.
   */
  @JsonClass(generateAdapter = true)
  data class LocalDay(
    @Json(name = "local_day") val localDay: Int,
    @Json(name = "local_month") val localMonth: Int,
    @Json(name = "local_year") val localYear: Int
  )

  @JsonClass(generateAdapter = true)
  data class Duration(
    @Json(name = "sleep") val sleep: Float,
    @Json(name = "activity") val activity: Float)

  /**
   * The same three counts serve the overall split, the goal split and every map value in the
   * breakdown list.
   */
  @JsonClass(generateAdapter = true)
  data class ActivityDistribution(
    @Json(name = "active") val active: Int,
    @Json(name = "lazy") val lazy: Int,
    @Json(name = "dynamic") val dynamic: Int)

  /**
   * The chart's vertical limit comes from the reply rather than being computed here from the two
   * lists.
   */
  @JsonClass(generateAdapter = true)
  data class DailyAverage(
    @Json(name = "current") val currentAverage: List<Double>,
    @Json(name = "past") val pastAverage: List<Double>,
    @Json(name = "y_axis_max") val yAxisMax: Float)
}
