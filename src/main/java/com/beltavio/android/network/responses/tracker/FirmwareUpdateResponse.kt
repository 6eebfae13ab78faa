/*
 * Holds the decoded firmware-update reply: a required update flag plus an optional firmware string
 * and version.
 */
package com.beltavio.android.network.responses.tracker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareUpdateResponse(
    @Json(name = "update")
    val isUpdate: Boolean,
    @Json(name = "firmware")
    val firmware: String?,
    @Json(name = "version")
    val version: String?
)
