/*
 * Describes the JSON body that sends log messages to a server: app, version and mobile identifiers
 * plus a message list. The @Json names map each property to its snake_case key.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerMessageRequest(
    @Json(name = "app_id") val appId: String,
    @Json(name = "version") val version: String,
    @Json(name = "mobile_id") val mobileId: String,
    @Json(name = "messages") val messages: List<Message>
) {

    /**
     * Only className and method may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Message(
        @Json(name = "timestamp") val timestamp: Double,
        @Json(name = "level") val level: String,
        @Json(name = "class") val className: String?,
        @Json(name = "method") val method: String?,
        @Json(name = "line") val line: Int,
        @Json(name = "message") val message: String
    )
}
