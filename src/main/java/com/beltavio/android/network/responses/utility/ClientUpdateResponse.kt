/*
 * Update details for a client, with five required, non-null fields mapped from snake_case JSON
 * keys and read by ClientUpdateResponseJsonAdapter.
 */
package com.beltavio.android.network.responses.utility

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientUpdateResponse(
        @Json(name = "client_id") val clientId: String,
        @Json(name = "app_version") val appVersion: String,
        @Json(name = "release_date") val releaseDate: Double,
        @Json(name = "min_os_version") val minOsVersion: String,
        @Json(name = "min_app_version") val minAppVersion: String)
