/*
 * Holds a decoded JSON reply whose only field is a nullable question, which carries a list of
 * answers that each have an id, a text and a percentage. All three levels are Parcelable, so the
 * same objects can go into a Bundle or Intent.
 */
package com.beltavio.android.network.responses.survey

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@SuppressLint("ParcelCreator")
data class NextSurveyResponse(
    @Json(name = "question")
    val question: Question?
): Parcelable {

    /**
     * Every field is non-null, so reading fails when any of these keys is absent or null.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Question(
        @Json(name = "id")
        val id: String,
        @Json(name = "text")
        val text: String,
        @Json(name = "pet_id")
        val petId: String,
        @Json(name = "answers")
        val answers: List<Answer>
    ): Parcelable {

        /**
         * The JSON key "id" lands in answerId here, so JSON and Kotlin names differ for this one
         * field.
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class Answer(
            @Json(name = "id")
            val answerId: String,
            @Json(name = "text")
            val text: String,
            @Json(name = "percentage")
            val percentage: Double
        ): Parcelable
    }

}
