package com.beltavio.android.ui.feature.apprating

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.ui.R
import com.beltavio.android.ui.ui.views.questionrow.QuestionRowLayout
import com.beltavio.android.ui.util.UiSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApp::class)
class RatingQuestionTest {

    @Test
    fun enjoyingTheAppLeadsToTheStoreAndIsRecorded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = QuestionRowLayout(activity)
        RatingQuestionDelegate(row, "walk", activity).show()
        val question = row.findViewById<TextView>(R.id.tv_questionrow_question)
        val buttons = row.findViewById<android.view.ViewGroup>(R.id.view_questionrow_2answers)
        assertEquals(activity.getString(R.string.rate_enjoyapp, "Dog Walk"), question.text.toString())

        buttons.getChildAt(1).performClick() // "yes"
        assertEquals(activity.getString(R.string.rate_rateinstore), question.text.toString())
        buttons.getChildAt(1).performClick() // "ok"

        assertEquals(LibApp.instance.linkService.playStore, shadowOf(activity).nextStartedActivity.data)
        assertEquals(View.GONE, row.visibility)
        assertTrue(UiSharedPreferences.getInstance().rateDialogLastShown() > 0)
    }
}
