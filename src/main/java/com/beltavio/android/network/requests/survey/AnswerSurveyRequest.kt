/*
 * Survey answer request with five required strings and an optional pet filter, serializable by
 * Moshi and Parcelable.
 */
package com.beltavio.android.network.requests.survey

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR at build time, so lint's missing-creator warning is suppressed.
 */
@SuppressLint("ParcelCreator")
@JsonClass(generateAdapter = true)
@Parcelize
data class AnswerSurveyRequest(
    @Json(name = "question_id")
    val questionId: String,

    @Json(name = "pet_id")
    val petId: String,

    @Json(name = "answer_id")
    val answerId: String,

    @Json(name = "locale")
    val locale: String,

    @Json(name = "app_version")
    val appVersion: String,

    @Json(name = "filter_by_pet_id")
    val filterByPetId: String?
) : Parcelable
