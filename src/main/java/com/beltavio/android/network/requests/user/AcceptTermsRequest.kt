/*
 * Request body holding the newsletter choice as a nullable string.
 */
package com.beltavio.android.network.requests.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptTermsRequest(
    @Json(name = "subscribe_to_newsletter") val subscribeToNewsletter: String?
) {

    companion object {
        /**
         * A null flag stays null; true gives "true" and false gives "false".
         */
        fun create(isNewsletterSubscribed: Boolean?) = AcceptTermsRequest(isNewsletterSubscribed?.toString())
    }
}
