/*
 * Carries a device's mobile id and one event name, serialized by Moshi under snake_case keys.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsRequest(@Json(name = "mobile_id") val mobileId: String,
                            @Json(name = "event") val event: String)
