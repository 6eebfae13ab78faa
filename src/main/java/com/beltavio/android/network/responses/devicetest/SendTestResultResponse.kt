/*
 * Models a JSON object whose one required boolean, will_be_contacted_by_support, becomes
 * isFeedBackAvailable.
 */
package com.beltavio.android.network.responses.devicetest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendTestResultResponse(
    @Json(name = "will_be_contacted_by_support") val isFeedBackAvailable: Boolean
)
