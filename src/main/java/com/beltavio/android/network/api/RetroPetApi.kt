/*
 * Reads the cat and dog breed lists as raw JSON strings, reads the next survey, and posts an
 * answer to a survey.
 */
package com.beltavio.android.network.api

import com.beltavio.android.network.requests.survey.AnswerSurveyRequest
import com.beltavio.android.network.responses.survey.NextSurveyResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RetroPetApi {

    /**
     * JSON maps of breed id to {name, alternatives, localizations}.
     */
    @get:GET("breeds/cat")
    val catBreeds: Single<String>

    /**
     * The String return type makes the scalars converter hand over the raw JSON for the caller to
     * parse.
     */
    @get:GET("breeds/dog")
    val dogBreeds: Single<String>

    @get:GET("survey/next")
    val nextSurvey: Single<NextSurveyResponse>

    @POST("survey/answer")
    fun answerSurvey(@Body request: AnswerSurveyRequest): Completable
}
