/*
 * Moshi model of the user, holding nested Details and Settings objects, each with its own _id,
 * _version and _type. Every non-null property must be present or parsing throws. activatedAt,
 * profilePictureId and the listed optional fields may be missing or null.
 */
package com.beltavio.android.network.responses.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user as user/me returns it, with its details and settings objects.
 */
@JsonClass(generateAdapter = true)
data class UserResponse(
    @Json(name = "_id") val remoteId: String,
    @Json(name = "_version") val version: String,
    @Json(name = "_type") val type: String,
    @Json(name = "email") val email: String,
    @Json(name = "activated_at") val activatedAt: Long?,
    @Json(name = "profile_picture_id") val profilePictureId: String?,
    @Json(name = "membership_type") val membershipType: String,
    @Json(name = "role") val roles: List<String>,
    @Json(name = "details") val details: Details,
    @Json(name = "settings") val settings: Settings
) {
    /**
     * First and last names are required, while birthday and gender are optional.
     */
    @JsonClass(generateAdapter = true)
    data class Details(
        @Json(name = "_id") val remoteId: String,
        @Json(name = "_version") val version: String,
        @Json(name = "_type") val type: String,
        @Json(name = "first_name") val firstName: String,
        @Json(name = "last_name") val lastName: String,
        @Json(name = "birthday") val birthday: Long?,
        @Json(name = "gender") val gender: String?
    )

    /**
     * This email is optional and separate from the required top-level email of the user.
     */
    @JsonClass(generateAdapter = true)
    data class Settings(
        @Json(name = "_id") val remoteId: String,
        @Json(name = "_version") val version: String,
        @Json(name = "_type") val type: String,
        @Json(name = "email") val email: String?
    )
}
