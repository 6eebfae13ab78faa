package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * platform_token and platform_email must be given. grant_type defaults to "beltavio" when omitted.
 */
@JsonClass(generateAdapter = true)
data class LoginBeltavioRequest @JvmOverloads constructor(
    @Json(name = "grant_type") val grantType: String = "beltavio",
    @Json(name = "platform_token") val platformToken: String,
    @Json(name = "platform_email") val platformEmail: String
)
