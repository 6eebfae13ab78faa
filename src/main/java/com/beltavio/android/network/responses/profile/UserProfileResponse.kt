/*
 * Moshi model of a user profile as the server sends it: counters, follow state, a tally of
 * resources and the trackable objects. The @Json names fix the JSON keys, so a Kotlin property can
 * be renamed without breaking parsing, but a key cannot.
 */
package com.beltavio.android.network.responses.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property here is non-nullable, so Moshi's generated adapter fails the parse when a key is
 * missing or its value is null.
 */
@JsonClass(generateAdapter = true)
data class UserProfileResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "rank") val rank: Int,
    @Json(name = "followed") val isFollowed: Boolean,
    @Json(name = "own_profile") val isOwnProfile: Boolean,
    @Json(name = "likes") val likes: Int,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "followers") val followers: Int,
    @Json(name = "following") val following: Int,
    @Json(name = "resources") val resources: UserProfileResponse.Resources,
    @Json(name = "trackable_objects") val trackableObjects: List<UserProfileResponse.TrackableObjects>
) {
    @JsonClass(generateAdapter = true)
    data class Resources(
        @Json(name = "images") val images: Int,
        @Json(name = "geotraces") val geotraces: Int
    )

    @JsonClass(generateAdapter = true)
    data class TrackableObjects(
        @Json(name = "_id") val id: String,
        @Json(name = "_type") val type: String,
        @Json(name = "_version") val version: String,
        @Json(name = "name") val name: String
    )
}

