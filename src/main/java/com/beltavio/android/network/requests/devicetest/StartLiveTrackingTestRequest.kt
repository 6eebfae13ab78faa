/*
 * Holds a single non-null test identifier, which Moshi reads and writes under the JSON key
 * test_id.
 */
package com.beltavio.android.network.requests.devicetest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartLiveTrackingTestRequest(
        @Json(name = "test_id") val testId: String
)
