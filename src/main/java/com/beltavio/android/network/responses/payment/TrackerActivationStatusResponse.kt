/*
 * Holds a tracker activation status reply, where status is required and subscription_id, user_id,
 * user_mail and gift_box may each be null.
 */
package com.beltavio.android.network.responses.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackerActivationStatusResponse(
    @Json(name = "status")
    val status: String,
    @Json(name = "subscription_id")
    val subscriptionId: String?,
    @Json(name = "user_id")
    val userId: String?,
    @Json(name = "user_mail")
    val userMail: String?,
    @Json(name = "gift_box")
    val isGiftBox: Boolean?
)
