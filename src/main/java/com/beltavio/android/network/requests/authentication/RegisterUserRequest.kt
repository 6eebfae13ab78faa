/*
 * Builds the JSON body for registering a user: a Moshi data class whose JSON keys are fixed by its
 * @Json names, plus a factory that fills in the locale fields from the device and turns the
 * boolean flags into their string form. Callers pass raw user values to create, and the generated
 * adapter in this package serialises the result.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class RegisterUserRequest(
    @Json(name = "platform_token") val platformToken: String,
    @Json(name = "platform_email") val platformEmail: String?,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "locale") val locale: String,
    @Json(name = "language") val language: String,
    @Json(name = "country") val country: String,
    @Json(name = "all_terms_accepted") val areTermsAccepted: String?,
    @Json(name = "subscribe_to_newsletter") val subscribeToNewsletter: String?
) {

    companion object {
        /**
         * Reads Locale.getDefault() each time it is called, so the three locale fields reflect the
         * device setting when the request is built. A false flag and a null flag both end up as
         * null.
         */
        fun create(
            platformToken: String,
            platformEmail: String?,
            firstName: String,
            lastName: String,
            areTermsAccepted: Boolean?,
            subscribeToNewsletter: Boolean?
        ): RegisterUserRequest {
            return RegisterUserRequest(
                platformToken = platformToken,
                platformEmail = platformEmail,
                firstName = firstName,
                lastName = lastName,
                locale = Locale.getDefault().toString(), // example: en_GB
                language = Locale.getDefault().language, // example en
                country = Locale.getDefault().country, // example GB
                // flags are sent as the string "true", or left out otherwise
                areTermsAccepted = if (areTermsAccepted == true) "true" else null,
                subscribeToNewsletter = if (subscribeToNewsletter == true) "true" else null
            )
        }
    }
}
