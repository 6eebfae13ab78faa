/*
 * Declares the public user payload, whose JSON keys map to properties through @Json names. It is
 * Parcelable so it can travel in Bundles and Intents.
 */
package com.beltavio.android.network.responses.user

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize supplies the CREATOR, which is why the lint check is silenced.
 */
@JsonClass(generateAdapter = true)
@SuppressLint("ParcelCreator")
@Parcelize
data class PublicUserInfoResponse(
  @Json(name = "_id") val id: String,
  @Json(name = "profile_picture_id") val profilePictureId: String?,
  @Json(name = "details") val details: Details
) : Parcelable {

  @Parcelize
  @JsonClass(generateAdapter = true)
  data class Details(
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String
  ) : Parcelable
}
