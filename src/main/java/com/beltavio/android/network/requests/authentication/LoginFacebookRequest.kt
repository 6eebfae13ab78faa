/*
 * Holds Facebook login fields for Moshi; grant_type defaults to "facebook" and locale to the
 * default Locale's string, taken when each instance is built.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class LoginFacebookRequest @JvmOverloads constructor(
    @Json(name = "grant_type") val grantType: String = "facebook",
    @Json(name = "platform_token") val platformToken: String,
    @Json(name = "locale") val locale: String = Locale.getDefault().toString()
)
