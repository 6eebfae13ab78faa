/*
 * Holds the app names and string-to-string messages from a status JSON object, both required.
 */
package com.beltavio.android.network.responses.utility

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusResponse(
        @Json(name = "apps")
        val apps: ArrayList<String>,
        @Json(name = "messages")
        val messages: HashMap<String, String>
)
