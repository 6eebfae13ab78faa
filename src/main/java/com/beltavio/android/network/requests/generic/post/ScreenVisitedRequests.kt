/*
 * Builds the JSON body for an activity-stats post. Mobile, Application, Screen and Arguments nest
 * inside ActivityStats.Data, and ActivityStats pairs that Data with a top-level mobile id.
 * ActivityStats.create takes only the mobile, application and arguments objects. It copies
 * mobile.mobileId to the top level and sets the screen name from Type.ACTIVITY_STATS, so neither
 * depends on the caller.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

interface ScreenVisitedRequests {

    /**
     * representation is the exact string sent as the screen name, so ACTIVITY_STATS becomes
     * "activity_stats" on the wire.
     */
    enum class Type(val representation: String) {
        ACTIVITY_STATS("activity_stats")
    }

    @JsonClass(generateAdapter = true)
    data class Mobile(
        @Json(name = "mobile_id") val mobileId: String,
        @Json(name = "machine") val machine: String,
        @Json(name = "model") val model: String,
        @Json(name = "system_name") val systemName: String,
        @Json(name = "system_version") val systemVersion: String
    )

    @JsonClass(generateAdapter = true)
    data class Application(
        @Json(name = "client_id") val clientId: String,
        @Json(name = "identifier") val identifier: String,
        @Json(name = "version") val version: String
    )

    @JsonClass(generateAdapter = true)
    data class Screen(
        @Json(name = "name") val name: String
    )

    /**
     * When built through create, mobileId equals data.mobile.mobileId. The plain constructor does
     * not enforce this, so the two can differ.
     */
    @JsonClass(generateAdapter = true)
    data class ActivityStats(
        @Json(name = "mobile_id") val mobileId: String,
        @Json(name = "data") val data: Data
    ) {

    @JsonClass(generateAdapter = true)
        data class Data(
            @Json(name = "application") val application: Application,
            @Json(name = "mobile") val mobile: Mobile,
            @Json(name = "screen") val screen: Screen,
            @Json(name = "arguments") val arguments: Arguments
        )

        @JsonClass(generateAdapter = true)
        data class Arguments(
            @Json(name = "device_hw_id") val deviceHardwareId: String
        )

        companion object {

            /**
             * Example: a Mobile with mobileId "m1" yields
             * {"mobile_id":"m1","data":{"application":…,"mobile":{"mobile_id":"m1",…},"screen":{"name":"activity_stats"},"arguments":…}}.
             */
            fun create(
                mobile: Mobile,
                application: Application,
                arguments: Arguments
            ) = ActivityStats(
                mobileId = mobile.mobileId,
                data = Data(
                    application = application,
                    mobile = mobile,
                    screen = Screen(Type.ACTIVITY_STATS.representation),
                    arguments = arguments
                )
            )
        }
    }
}
