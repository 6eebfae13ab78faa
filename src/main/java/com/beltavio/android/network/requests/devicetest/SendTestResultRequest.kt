/*
 * Request body that reports a device test result: LED states, sound checks and feature values.
 * Only trackerState is required. The nested types each map to their own JSON object, using the
 * keys set by their @Json names.
 */
package com.beltavio.android.network.requests.devicetest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendTestResultRequest(

    @Json(name = "tracker_led_state")
    val trackerState: TrackerState,

    @Json(name = "test_id")
    val testId: String?,

    @Json(name = "sound")
    val sound: Sound?,

    @Json(name = "features")
    val feature: Feature?
) {

    @JsonClass(generateAdapter = true)
    data class TrackerState(
        @Json(name = "check")
        val check: String,
        @Json(name = "recheck")
        val recheck: String?
    ) {

        /**
         * Each value's representation is the string that is sent in the check and recheck fields.
         */
        enum class Combination(val representation: String) {
            RED_RED("red_red"),
            RED_GREEN("red_green"),
            GREEN_GREEN("green_green"),
            GREEN_RED("green_red"),
            NO_LED("no_led")
        }

        companion object {
            /**
             * For example, create(RED_GREEN, null) gives TrackerState("red_green", null). A null
             * recheck stays null.
             */
            fun create(check: Combination, recheck: Combination?) = TrackerState(check.representation, recheck?.representation)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Sound(
        @Json(name = "check")
        val check: Boolean?,
        @Json(name = "recheck")
        val recheck: Boolean?
    )

    /**
     * Every field is nullable, so the app can report only the features it measured.
     */
    @JsonClass(generateAdapter = true)
    data class Feature(
        @Json(name = "virtual_fence_count")
        val fenceCount: Int?,
        @Json(name = "location_history")
        val locationHistory: Boolean?,
        @Json(name = "tracker_sharing_count")
        val numberOfShares: Int?,
        @Json(name = "activity_monitoring_last_sync")
        val lastSuccessfulActivitySync: Long?
    )
}
