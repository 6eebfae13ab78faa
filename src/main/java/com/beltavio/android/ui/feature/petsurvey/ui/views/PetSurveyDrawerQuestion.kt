/*
 * A vertical layout that shows one survey question from a server response, with a button for each
 * answer. setNextSurveyResponse can be called again at any time to replace what is shown. Tapping
 * an answer sends it on an I/O thread and calls onDone on the main thread once the server accepts
 * it.
 */
package com.beltavio.android.ui.feature.petsurvey.ui.views

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.survey.AnswerSurveyRequest
import com.beltavio.android.network.responses.survey.NextSurveyResponse
import com.beltavio.android.utils.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The drawer's pet survey: the question with one button per answer. An answer is sent to the
 * server, then onDone runs. Hidden while there is no question.
 */
class PetSurveyDrawerQuestion(
        context: Context,
        response: NextSurveyResponse?,
        private val onDone: () -> Unit
) : LinearLayout(context) {

    /**
     * A single text view is reused for every response; it is re-added after each removeAllViews.
     */
    private val questionView = TextView(context)

    init {
        orientation = VERTICAL
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        // This runs after questionView is initialized, because property initializers and init
        // blocks run in the order they are written.
        setNextSurveyResponse(response)
    }

    fun setNextSurveyResponse(response: NextSurveyResponse?) {
        // Clears the previous question and buttons so that a repeated call does not stack views.
        removeAllViews()
        val question = response?.question
        // A null response and a response without a question both hide the view.
        visibility = if (question == null) GONE else VISIBLE
        question ?: return

        questionView.text = question.text
        addView(questionView)
        question.answers.forEach { answer ->
            addView(Button(context).apply {
                text = answer.text
                // Each button captures its own answer together with the question it belongs to.
                setOnClickListener { sendAnswer(question, answer) }
            })
        }
    }

    private fun sendAnswer(question: NextSurveyResponse.Question, answer: NextSurveyResponse.Question.Answer) {
        // The language is the default locale's language code, for example "en" for English
        // locales.
        val request = AnswerSurveyRequest(question.id, question.petId, answer.answerId,
                Locale.getDefault().language, AppUtils.getAppVersionName(context), null)
        // The request runs on the I/O scheduler and its result is delivered on the main thread.
        // Only success calls onDone. An error is ignored and the view stays unchanged, so an
        // answer can be tapped again.
        BeltavioRetrofit.getInstance().petApi.answerSurvey(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onDone() }, { })
    }
}
