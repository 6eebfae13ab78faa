/*
 * Declares the comment payload and its nested user reference. Each can be read from JSON through
 * Moshi and passed between Android components as a Parcelable.
 */
package com.beltavio.android.network.responses.resource

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * All six properties are non-null, so the JSON must supply every one, and created_at is held as a
 * Long.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CommentResponse(

        @Json(name = "user") val user: UserInfo,
        @Json(name = "profile_picture") val profilePicture: String,
        @Json(name = "message") val message: String,
        @Json(name = "pivot_id") val pivotId: String,
        @Json(name = "full_name") val fullName: String,
        @Json(name = "created_at") val createdAt: Long

) : Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class UserInfo(

            @Json(name = "_id") val id: String,
            @Json(name = "_type") val type: String,
            @Json(name = "_version") val version: String

    ) : Parcelable
}
