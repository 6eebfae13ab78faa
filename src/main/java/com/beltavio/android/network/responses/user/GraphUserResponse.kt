/*
 * Describes the user payload that Moshi parses with generated adapters and that Parcelize lets
 * Android components pass as a Parcelable. The Json annotations map keys such as "_id" to Kotlin
 * names; id, email, details and demographics must be present and non-null.
 */
package com.beltavio.android.network.responses.user

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates CREATOR at compile time, so the lint check for it is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
@JsonClass(generateAdapter = true)
data class GraphUserResponse(
    @Json(name = "_id")
    val id: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "profile_picture_id")
    val profilePictureId: String?,
    @Json(name = "details")
    val details: Details,
    @Json(name = "demographics")
    val demographics: Demographics,
    @Json(name = "terms_accepted_at")
    val termsAcceptedAt: Long?,
    @Json(name = "privacy_policy_accepted_at")
    val privacyPolicyAcceptedAt: Long?,
    @Json(name = "is_newsletter_subscribed")
    val isNewsletterSubscribed: Boolean?,
) : Parcelable {
    /**
     * Nested types are Parcelable too, because the outer parcel writes them.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Details(@Json(name = "first_name") val firstName: String, @Json(name = "last_name") val lastName: String) :
        Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Demographics(
        @Json(name = "is_language_set_by_user")
        val isLanguageSetByUser: Boolean?,
    ) : Parcelable
}
