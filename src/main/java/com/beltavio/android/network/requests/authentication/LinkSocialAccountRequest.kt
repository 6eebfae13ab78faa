/*
 * Holds the two string fields Moshi writes as grant_type and platform_token; create fills
 * grant_type from a GrantType's representation.
 */
package com.beltavio.android.network.requests.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkSocialAccountRequest(
    @Json(name = "grant_type") val grantType: String,
    @Json(name = "platform_token") val platformToken: String
) {
    companion object {

        fun create(
            grantType: LinkSocialAccountRequest.GrantType,
            platformToken: String
        ): LinkSocialAccountRequest {
            return LinkSocialAccountRequest(grantType.representation, platformToken)
        }
    }

    /**
     * Only representation reaches the JSON, so FACEBOOK is sent as "facebook", not as its enum
     * name.
     */
    enum class GrantType(val representation: String) {
        FACEBOOK("facebook")
    }
}
