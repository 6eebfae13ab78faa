/*
 * Pairs a user_liked flag with a likes_total count, and both are required and non-null when read
 * from JSON.
 */
package com.beltavio.android.network.responses.resource

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeResponse(
        @Json(name = "user_liked")
        val hasUserLiked: Boolean,
        @Json(name = "likes_total")
        val totalLikes: Int)
