/*
 * Request body that links a push token to a user; the @Json names set the wire keys, so userId is
 * sent as _id.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendPushTokenWithAccountRequest(
  @Json(name = "_id")
  val userId: String,

  @Json(name = "push_token")
  val pushToken: String,

  @Json(name = "language")
  val language: String?,

  @Json(name = "mobile_id")
  val mobileId: String?
)
