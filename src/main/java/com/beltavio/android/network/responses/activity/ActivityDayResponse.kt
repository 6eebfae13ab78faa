/*
 * Declares the Moshi model of one day's activity record; the outer class serves only as a
 * namespace. Non-null properties must be present in the JSON or parsing fails, while the nullable
 * ones may be missing or null.
 */
package com.beltavio.android.network.responses.activity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class ActivityDayResponse {
    /**
     * Several keys differ from their properties: points is petPoints, motion_hardware_id is
     * motionHwId and trackable_object_id is petRemoteId. The date is kept as separate local day,
     * month and year ints, with the gmt offset beside them, and the three sample series are
     * optional int lists.
     */
    @JsonClass(generateAdapter = true)
    data class ActivityDay(
        @Json(name = "_id") val id: String,
        @Json(name = "_type") val type: String,
        @Json(name = "_version") val version: String,
        @Json(name = "pet_height") val petHeight: Float?,
        @Json(name = "local_day") val localDay: Int,
        @Json(name = "local_month") val localMonth: Int,
        @Json(name = "local_year") val localYear: Int,
        @Json(name = "goal") val goal: Int,
        @Json(name = "gmt_offset") val gmtOffset: Int,
        @Json(name = "representation") val representation: Int,
        @Json(name = "accelerometer") val accelerometer: List<Int>?,
        @Json(name = "temperature") val temperature: List<Int>?,
        @Json(name = "ambient") val ambient: List<Int>?,
        @Json(name = "distance") val distance: Int,
        @Json(name = "points") val petPoints: Int,
        @Json(name = "active_minutes") val activeMinutes: Int,
        @Json(name = "distance_goal") val distanceGoal: Int,
        @Json(name = "active_minutes_goal") val activeMinutesGoal: Int,
        @Json(name = "tracker_id") val trackerId: String?,
        @Json(name = "motion_hardware_id") val motionHwId: String?,
        @Json(name = "trackable_object_id") val petRemoteId: String?
    )
}

