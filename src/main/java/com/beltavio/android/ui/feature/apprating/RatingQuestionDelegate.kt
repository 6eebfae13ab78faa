/*
 * Shows a two-step app-rating prompt inside a QuestionRowLayout. The first question asks whether
 * the user enjoys the app. YES then asks for a store rating, and NO asks for feedback. Each step
 * is built by createQuestion and answered through a nested callback, so the second question
 * replaces the first in the same row. Only after the second answer is the row hidden and the
 * prompt recorded as shown in UiSharedPreferences.
 */
package com.beltavio.android.ui.feature.apprating

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.ui.R
import com.beltavio.android.ui.ui.views.questionrow.QuestionRowLayout
import com.beltavio.android.ui.util.BeltavioSocial
import com.beltavio.android.ui.util.UiSharedPreferences

class RatingQuestionDelegate(
        private val questionRowLayout: QuestionRowLayout,
        private val appName: String,
        val activity: Activity,
) {

    /**
     * The first answer never hides the row or records anything, because both YES and NO lead
     * straight into a follow-up question.
     */
    fun show() {
        // The displayed name is formatted into the string resource, e.g. "gps" gives "Beltavio
        // GPS".
        val textRateEnjoyApp = activity.getString(R.string.rate_enjoyapp, getDisplayedAppName(appName))
        questionRowLayout.showQuestion(createQuestion(
                textRateEnjoyApp,
                R.string.rate_yes,
                R.string.rate_notreally)
        ) { answer ->
            when (answer.data) {
                // The enjoy path asks for a store rating, where the OK button opens the store link
                // and "no thanks" does nothing extra.
                RatingQuestionDelegate.Answer.YES -> {
                    val textRateQuestion = activity.getString(R.string.rate_rateinstore)
                    questionRowLayout.showQuestion(createQuestion(
                            textRateQuestion,
                            R.string.rate_ok,
                            R.string.rate_nothanks)
                    ) { rateAnswer ->
                        when (rateAnswer.data) {
                            Answer.YES ->
                                BeltavioSocial(activity, LibApp.instance.linkService).openStoreLink()
                            else -> {}
                        }
                        // The row is hidden and rateDialogShown is recorded whichever button was
                        // pressed, so declining counts the same as rating.
                        questionRowLayout.visibility = View.GONE
                        UiSharedPreferences.getInstance().rateDialogShown()
                    }
                }
                // The not-enjoying path offers feedback instead of a store rating.
                RatingQuestionDelegate.Answer.NO -> {
                    val textFeedbackQuestion = activity.getString(R.string.rate_requestfeedback)
                    questionRowLayout.showQuestion(createQuestion(
                            textFeedbackQuestion,
                            R.string.rate_ok,
                            R.string.rate_nothanks)
                    ) { feedbackAnswer ->
                        when (feedbackAnswer.data) {
                            // The support form gets the raw key (for example "gps"), not the
                            // displayed name.
                            Answer.YES ->
                                BeltavioSocial(activity, LibApp.instance.linkService).openSupportContactForm(appName)
                            else -> {}
                        }
                        questionRowLayout.visibility = View.GONE
                        UiSharedPreferences.getInstance().rateDialogShown()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Maps the internal key to the name shown in the first question; any other key, including an
     * empty one, shows "Unknown".
     */
    private fun getDisplayedAppName(appName: String): String =
            when (appName) {
                "petbattle" -> "Pet Battle"
                "walk" -> "Dog Walk"
                "motion" -> "Beltavio MOTION"
                "gps" -> "Beltavio GPS"
                "photo" -> "Beltavio Photos"
                else -> "Unknown"
            }

    /**
     * The positive button always carries Answer.YES and the negative one Answer.NO whatever their
     * labels, so callbacks test YES even when the button reads "OK".
     */
    private fun createQuestion(text: String,
                               @StringRes textPositiveButton: Int,
                               @StringRes textNegativeButton: Int): QuestionRowLayout.Question<Answer> {
        val buttonYes = activity.getString(textPositiveButton)
        val answerYes = Answer.YES
        val answersTwoButton = arrayOf(
                QuestionRowLayout.Answer(buttonYes, answerYes),
                QuestionRowLayout.Answer(activity.getString(textNegativeButton), Answer.NO)
        )
        return QuestionRowLayout.Question(
                text,
                answersTwoButton.toList())
    }

    /**
     * Payload type of each button, which the callbacks in show read back through answer.data.
     */
    private enum class Answer {
        YES, NO
    }

    companion object {
        const val TIME_WHEN_DIALOG_APPEARS_AGAIN_DAYS = 90
    }
}
