/*
 * Robolectric tests of custom views, each built from the application context and driven by clicks:
 * the five-star rating view, the pull buttons list, the checkbox with linked text, and the error
 * screen activity. A RecyclerView has no children until it is measured and laid out, so the
 * private layout helper runs before any list child is read, and again after an update.
 */
package com.beltavio.android.ui.feature

import android.app.Application
import android.content.Intent
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.error.ErrorActivity
import com.beltavio.android.ui.feature.material.views.FivePointsRatingView
import com.beltavio.android.ui.feature.material.views.MaterialCheckbox
import com.beltavio.android.ui.feature.pullnotification.common.views.PullButtons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaterialViewsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun tappingAStarRatesAndShowsItsText() {
        val view = FivePointsRatingView(context)
        // Five labels, one per star; the label at the tapped star's position is shown, so star 3
        // shows the third.
        view.enableRatingsText(listOf("bad", "poor", "ok", "good", "great"))
        val clicked = mutableListOf<Int>()
        // Receives the rating of each tapped star, so one tap must report exactly once.
        view.ratingClickAction = { clicked += it }

        view.findViewById<ImageView>(R.id.iv_fivestarrating_star3).performClick()

        assertEquals(3, view.rating)
        assertEquals(listOf(3), clicked)
        assertEquals("ok", view.findViewById<TextView>(R.id.tv_fivestarrating_rating).text.toString())

        view.lockStars()
        // After lockStars the stars are disabled; the fifth star is checked as an example.
        assertFalse(view.findViewById<ImageView>(R.id.iv_fivestarrating_star5).isEnabled)
    }

    @Test
    fun pullButtonsRunTheirActionAndUpdateInPlace() {
        val view = PullButtons(context)
        var pressed = 0
        // One button whose click lambda counts how often it ran.
        view.setButtons(listOf(PullButtons.Button("Rate", R.color.color_primary, R.color.white, true) { pressed++ }))
        val list = view.findViewById<RecyclerView>(R.id.rv_pullbuttons_buttons)
        layout(list)
        (list.getChildAt(0) as android.widget.Button).performClick()
        assertEquals(1, pressed)

        // updateButton replaces the item at position 0 with a copy; the list has to be laid out
        // again before the child shows the change.
        view.updateButton(0) { it.copy(text = "Later", enabled = false) }
        layout(list)
        val button = list.getChildAt(0) as android.widget.Button
        assertEquals("Later", button.text.toString())
        assertFalse(button.isEnabled)
    }

    @Test
    fun linkifiedCheckboxTextKeepsItsLinkWithoutUnderline() {
        val view = MaterialCheckbox(context)
        view.setText(HtmlCompat.fromHtml("I accept the <a href='https://example.org/terms'>terms</a>", HtmlCompat.FROM_HTML_MODE_LEGACY))
        // linkify keeps the URLSpan over the link text and turns off its underline, as the
        // assertions below check.
        view.linkify()

        val text = view.findViewById<TextView>(R.id.tv_materialcheckbox_text).text as Spanned
        val links = text.getSpans(0, text.length, URLSpan::class.java)
        assertEquals(listOf("https://example.org/terms"), links.map { it.url })
        assertEquals("terms", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString())
        val paint = TextPaint()
        // updateDrawState writes the span's styling into the paint, which is how the underline
        // setting can be read.
        links[0].updateDrawState(paint)
        assertFalse(paint.isUnderlineText)
    }

    @Test
    fun errorScreenShowsTheThrowable() {
        val intent = Intent(context, ErrorActivity::class.java)
            .putExtra(ErrorActivity.EXTRA_ERROR, IllegalStateException("walk lost"))
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()

        // The title is the exception's simple class name and the description is its message.
        assertEquals("IllegalStateException", activity.findViewById<TextView>(R.id.tv_error_errortitle).text.toString())
        assertEquals("walk lost", activity.findViewById<TextView>(R.id.tv_error_errordescription).text.toString())
        assertTrue(activity.findViewById<RecyclerView>(R.id.rv_error_stacktrace).adapter!!.itemCount > 0)

        // Launched without the error extra, the activity finishes itself.
        val empty = Robolectric.buildActivity(ErrorActivity::class.java, Intent(context, ErrorActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }

    private fun layout(list: RecyclerView) {
        // Exactly 1080 px wide and at most 1920 px high.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
    }
}
