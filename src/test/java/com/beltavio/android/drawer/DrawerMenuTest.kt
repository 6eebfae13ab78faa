/*
 * Robolectric tests that build a DrawerMenu inside a hand-built DrawerLayout host and check the
 * rendered header, item rows, divider, click routing, highlight and rate dialog. setUp creates the
 * activity and attaches a DrawerFragment with commitNow, so the fragment's views exist before
 * createMenu fills them. createMenu sets options, header, items, a divider and the dialogs in a
 * fixed order, then registers callbacks that record into clicked and answers. The helpers items,
 * row, highlightColor and dialogRow read state back from the view tree, and each test asserts on
 * what they return.
 */
package com.beltavio.android.drawer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.beltavio.android.drawer.config.DrawerOptions
import com.beltavio.android.drawer.elements.DrawerImage
import com.beltavio.android.drawer.elements.DrawerText
import com.beltavio.android.drawer.events.DrawerCallbacks
import com.beltavio.android.drawer.ui.DrawerFragment
import com.beltavio.android.drawer.ui.components.DrawerDivider
import com.beltavio.android.drawer.ui.components.DrawerHeader
import com.beltavio.android.drawer.ui.components.DrawerMenuItem
import com.beltavio.android.drawer.utils.DrawerMenuDialogCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrawerMenuTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var toolbar: Toolbar
    /**
     * Collects what the drawer callbacks report, in click order: item ids as Int and a string for
     * header clicks, so one list comparison checks both kind and order.
     */
    private val clicked = mutableListOf<Any>()
    /**
     * Receives every value the dialog callback passes on; the rate test expects exactly two
     * entries, 200 then 100.
     */
    private val answers = mutableListOf<Int>()

    /** A host like DrawerActivity's layout: a DrawerLayout holding the content and the DrawerFragment. */
    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup runs onCreate, so the drawer views are
        // inflated under it.
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
        toolbar = Toolbar(activity)
        val drawerLayout = DrawerLayout(activity).apply { id = R.id.drawer_layout }
        drawerLayout.addView(FrameLayout(activity).apply { addView(toolbar) },
            DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The child with START gravity is the one DrawerLayout treats as the sliding drawer; it is
        // 600 px wide, full height, and holds the fragment container.
        drawerLayout.addView(FrameLayout(activity).apply { id = R.id.drawer_fragment },
            DrawerLayout.LayoutParams(600, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))
        activity.setContentView(drawerLayout)
        // commitNow runs the transaction synchronously, so the fragment's views, including the
        // menu item list, exist as soon as setUp returns.
        activity.supportFragmentManager.beginTransaction().add(R.id.drawer_fragment, DrawerFragment()).commitNow()
    }

    /** Builds the drawer the way DrawerActivity.createMenu and MenuConfig.createMenu do. */
    private fun createMenu(): DrawerMenu {
        val menu = DrawerMenu(activity, false, toolbar)
        menu.setDrawerOptions(DrawerOptions()
            .backgroundItem(android.R.color.white)
            .highlightColor(R.color.color_accent)
            .title(DrawerText(""))
            .divider(DrawerDivider(R.color.drawer_divider, 1f)))
        menu.addHeader(DrawerHeader.Builder().text("Anna").mail("anna@example.com").build())
        menu.reset()
        menu.addItem(DrawerMenuItem.Builder(0, "Walk").icon(DrawerImage.fromVector(R.drawable.drawer_ic_premium_star)).build())
        menu.addItem(DrawerMenuItem.Builder(1, "My walks").build())
        menu.addDivider()
        // The two strings become the question row and the feedback row that dialogRow finds by
        // title, and the same callback receives the answers from both rows.
        menu.addDialog("Do you enjoy the app?", "Send us feedback?", answerCallback, answerCallback, 2, 7)
        // noHighlight lets a Logout click reach menuItemClicked without moving the highlight,
        // which the click test checks.
        menu.addItem(DrawerMenuItem.Builder(2, "Logout").noHighlight().build())
        // Item 0 starts highlighted, so the click test first sees the accent color on it.
        menu.setActiveItem(0)
        menu.setCallbacks(DrawerCallbacks.Builder()
            .headerClicked { clicked.add("header") }
            .menuItemClicked { clicked.add(it) }
            .build())
        return menu
    }

    /**
     * Kotlin runs property initialisers in the constructor, before any test method, so createMenu
     * always finds this callback set even though it is declared below.
     */
    private val answerCallback = DrawerMenuDialogCallback { answers.add(it) }

    /**
     * A getter rather than a stored value: each read searches the current view tree again.
     */
    private val items get() = activity.findViewById<LinearLayout>(R.id.fragment_drawer_ll_menuitems)

    /**
     * Finds the element by id and returns the row view whose background carries the highlight; the
     * cast throws if the id belongs to something other than a DrawerMenuItem.
     */
    private fun row(menu: DrawerMenu, id: Int) = (menu.findItemById(id) as DrawerMenuItem).itemView.relativeLayout

    /**
     * Works only while the background is a ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    private fun highlightColor(view: View) = (view.background as ColorDrawable).color

    /**
     * Returns the first child whose dialog-title TextView shows the given text, or null if none
     * does; rows without that TextView get null from findViewById and never match.
     */
    private fun dialogRow(title: String): View? = (0 until items.childCount).map { items.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tv_item_drawer_dialog_title)?.text == title }

    @Test
    fun drawerShowsHeaderItemsAndDivider() {
        createMenu()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fragment_drawer_rl_header).visibility)
        assertEquals("Anna", activity.findViewById<TextView>(R.id.fragment_drawer_tv_header_text).text)
        assertEquals("anna@example.com", activity.findViewById<TextView>(R.id.fragment_drawer_tv_header_mail).text)
        // mapNotNull keeps only rows that contain an item text view, so the divider and dialog
        // rows drop out and only the three item labels remain.
        val texts = (0 until items.childCount).mapNotNull { items.getChildAt(it).findViewById<TextView>(R.id.item_drawer_tv_text)?.text?.toString() }
        assertEquals(listOf("Walk", "My walks", "Logout"), texts)
        // Index 2 is the divider because it was added right after the two items.
        val divider = items.getChildAt(2)
        assertEquals(activity.getColor(R.color.drawer_divider), highlightColor(divider))
        // The divider's 1f height is in dp and becomes density pixels; toInt truncates, so at
        // density 2.0 the row is 2 px high.
        assertEquals(activity.resources.displayMetrics.density.toInt(), divider.layoutParams.height)
    }

    @Test
    fun clicksReachTheCallbacksAndTheHighlightFollowsTheSelectedItem() {
        val menu = createMenu()
        val accent = activity.getColor(R.color.color_accent)
        assertEquals(accent, highlightColor(row(menu, 0)))

        // Clicking item 1 moves the accent to it and resets item 0 to transparent.
        row(menu, 1).performClick()
        assertEquals(accent, highlightColor(row(menu, 1)))
        assertEquals(Color.TRANSPARENT, highlightColor(row(menu, 0)))

        // An item without highlight is reported but leaves the highlight where it was.
        row(menu, 2).performClick()
        assertEquals(accent, highlightColor(row(menu, 1)))
        // Logout keeps the backgroundItem color set in DrawerOptions rather than taking the
        // accent.
        assertEquals(activity.getColor(android.R.color.white), highlightColor(row(menu, 2)))

        activity.findViewById<View>(R.id.fragment_drawer_rl_header).performClick()
        // Only clicks made after createMenu are recorded, so the initial setActiveItem(0) does not
        // appear here.
        assertEquals(listOf<Any>(1, 2, "header"), clicked)
    }

    @Test
    fun rateQuestionShowsAfterEnoughAppOpensAndLeadsToFeedback() {
        createMenu()
        // On a first build with no recorded app opens, the question row exists but is hidden.
        assertEquals(View.GONE, dialogRow("Do you enjoy the app?")!!.visibility)

        // After two recorded opens, the rebuilt drawer shows the question, while the feedback row
        // stays hidden until the question is declined.
        DrawerMenu.appOpened(activity)
        DrawerMenu.appOpened(activity)
        createMenu()
        val question = dialogRow("Do you enjoy the app?")!!
        assertEquals(View.VISIBLE, question.visibility)
        assertEquals(View.GONE, dialogRow("Send us feedback?")!!.visibility)

        // "No" hides the question and asks for feedback instead.
        question.findViewById<Button>(R.id.btn_item_drawer_dialog_cancel).performClick()
        // After cancel, the question row is removed from the list, not just hidden, so dialogRow
        // returns null.
        assertNull(dialogRow("Do you enjoy the app?"))
        assertEquals(View.VISIBLE, dialogRow("Send us feedback?")!!.visibility)

        // "Yes" on a rebuilt drawer answers for good.
        createMenu()
        dialogRow("Do you enjoy the app?")!!.findViewById<Button>(R.id.btn_item_drawer_dialog_ok).performClick()
        createMenu()
        // Once the question has been answered yes, later builds still add its row but keep it
        // GONE.
        assertNotNull(dialogRow("Do you enjoy the app?"))
        assertEquals(View.GONE, dialogRow("Do you enjoy the app?")!!.visibility)
        assertEquals(listOf(200, 100), answers)
    }
}
