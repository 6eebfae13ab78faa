/*
 * Models a JSON object with one required string, test_id, read into testId.
 */
package com.beltavio.android.network.responses.devicetest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartTestResponse(
    @Json(name = "test_id") val testId: String
)
