/*
 * Request body with one required string, the new email, under the key email.
 */
package com.beltavio.android.network.requests.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MailChangeRequest(

    @Json(name = "email")
    val email: String
)
