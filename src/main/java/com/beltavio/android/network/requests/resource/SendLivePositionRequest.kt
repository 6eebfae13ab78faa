/*
 * Carries a latitude and longitude as Float values and a Long timestamp, mapped by Moshi to JSON
 * keys of the same names.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendLivePositionRequest(
  @Json(name = "latitude")
  val latitude: Float,
  @Json(name = "longitude")
  val longitude: Float,
  @Json(name = "timestamp")
  val timestamp: Long
)
