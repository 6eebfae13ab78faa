/*
 * Moshi models of one resource's aggregated view: the resource, its owner, likes, comments, tags
 * and related resources, each parsed by a generated adapter. Every top-level section is nullable,
 * so a reply may leave any of them out. Format and User are shared by several sections. Inside a
 * section that is present, each non-nullable field must be in the JSON, or the whole parse fails.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AggregationResponse(
    @Json(name = "resource") val resource: Resource?,
    @Json(name = "owner") val owner: User?,
    @Json(name = "likes") val likes: Likes?,
    @Json(name = "comments") val comments: Comments?,
    @Json(name = "tags") val tags: List<Tag>?,
    @Json(name = "related") val related: Related?
) {
    /**
     * commentCount and the items list come from separate keys, so nothing here ties the count to
     * the list's size, and items may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Comments(
        @Json(name = "comments") val commentCount: Int,
        @Json(name = "items") val comments: List<Item>?
    ) {
        @JsonClass(generateAdapter = true)
        data class Item(
            @Json(name = "pivot_id") val pivotId: String,
            @Json(name = "user") val user: UserInfo,
            @Json(name = "profile_picture") val profilePicture: String,
            @Json(name = "message") val message: String,
            @Json(name = "language") val language: String,
            @Json(name = "created_at") val createdAt: Long,
            @Json(name = "full_name") val fullName: String
        ) {
            /**
             * Only _version may be missing; id and type are required.
             */
            @JsonClass(generateAdapter = true)
            data class UserInfo(
                @Json(name = "_id") val id: String,
                @Json(name = "_type") val type: String,
                @Json(name = "_version") val version: String?
            )
        }
    }

    /**
     * One rendition size of an image; only the "exceed" flag may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class Format(
        @Json(name = "width") val width: Int,
        @Json(name = "height") val height: Int,
        @Json(name = "exceed") val isExceeded: Boolean?
    )

    /**
     * likeCount and isLiked are required; the users list may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class Likes(
        @Json(name = "likes") val likeCount: Int,
        @Json(name = "liked") val isLiked: Boolean,
        @Json(name = "users") val users: List<User>?
    )

    /**
     * relatedCount and seed are read as sent; the items key is required.
     */
    @JsonClass(generateAdapter = true)
    data class Related(
        @Json(name = "related") val relatedCount: Int,
        @Json(name = "seed") val seed: Float,
        @Json(name = "items") val relatedImages: List<Related.Item>
    ) {
        @JsonClass(generateAdapter = true)
        data class Item(
            @Json(name = "_id") val id: String,
            @Json(name = "_type") val type: String,
            @Json(name = "_version") val version: String,
            @Json(name = "caption") val caption: String?,
            @Json(name = "duration") val duration: Long,
            @Json(name = "distance") val distance: Long,
            @Json(name = "captured_at") val capturedAt: Long,
            @Json(name = "formats") val formats: List<Format>
        )
    }

    /**
     * Unlike Related.Item, distance here is nullable and there is no duration. formats must be
     * present.
     */
    @JsonClass(generateAdapter = true)
    data class Resource(
        @Json(name = "_id") val id: String,
        @Json(name = "_type") val type: String,
        @Json(name = "_version") val version: String,
        @Json(name = "caption") val caption: String?,
        @Json(name = "captured_at") val capturedAt: Long,
        @Json(name = "average_color") val averageColor: String?,
        @Json(name = "distance") val distance: Long?,
        @Json(name = "featured") val featured: Long?,
        @Json(name = "formats") val formats: List<Format>
    )

    @JsonClass(generateAdapter = true)
    data class Tag(
        @Json(name = "_id") val id: String,
        @Json(name = "_type") val type: String,
        @Json(name = "_version") val version: String,
        @Json(name = "name") val name: String
    )

    /**
     * Used both for the owner and for the users in Likes; only followed may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class User(
        @Json(name = "_id") val id: String,
        @Json(name = "_type") val type: String,
        @Json(name = "full_name") val fullName: String,
        @Json(name = "profile_picture") val profilePictureUrl: String,
        @Json(name = "followed") val isFollowed: Boolean?
    )
}

