/*
 * Models the JSON body of a profile follow response as immutable values: the top-level object
 * carries a user's id, rank, follow flags and full name, plus a nested object of two counts and a
 * list of tracked-object entries, each bound to its wire key through Json annotations.
 */
package com.beltavio.android.network.responses.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowResponse(
    @Json(name = "user_id")
    val id: String,

    @Json(name = "rank")
    val rank: Int,

    @Json(name = "followed")
    val isFollowed: Boolean,

    @Json(name = "own_profile")
    val isOwnProfile: Boolean,

    @Json(name = "full_name")
    val fullName: String,

    @Json(name = "resources")
    val resources: Resources,

    @Json(name = "trackable_objects")
    val trackableObjects: List<PetInfo>

) {

    /**
     * Holds the two counts read from "images" and "geotraces"; neither field is nullable, so every
     * payload is expected to carry both.
     */
    @JsonClass(generateAdapter = true)
    data class Resources(
        @Json(name = "images")
        val images: Int,

        @Json(name = "geotraces")
        val geotraces: Int
    )

    /**
     * Entry fields id, type and version come from underscore-prefixed keys, while name is read
     * from a plain key.
     */
    @JsonClass(generateAdapter = true)
    data class PetInfo(
        @Json(name = "_id")
        val id: String,

        @Json(name = "_type")
        val type: String,

        @Json(name = "_version")
        val version: String,

        @Json(name = "name")
        val name: String
    )

}
