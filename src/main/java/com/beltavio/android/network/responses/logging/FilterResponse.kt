/*
 * Holds a logging filter response made of two required strings, a level and a filter.
 */
package com.beltavio.android.network.responses.logging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterResponse(
    @Json(name = "level")
    val level: String,
    @Json(name = "filter")
    val filter: String
)
