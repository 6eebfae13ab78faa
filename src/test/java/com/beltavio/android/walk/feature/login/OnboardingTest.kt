/*
 * Builds OnboardingActivity and checks that the pager, the indicator dots and the first page's
 * text line up. It then moves to the last page and clicks its login button, which finishes the
 * activity. A second test recreates the activity on the last page, as a rotation does, and looks
 * the restored page up among the fragment manager's fragments.
 */
package com.beltavio.android.walk.feature.login

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.login.ui.activities.OnboardingActivity
import com.beltavio.android.walk.feature.login.ui.fragment.OnboardingFragmentPage
import com.beltavio.android.walk.feature.login.ui.pager.ParallaxViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The onboarding pager shows its five pages; the last page's login ends onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingTest {

    @Test
    fun onboardingShowsItsPagesAndTheLastPageLogsIn() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ParallaxViewPager>(R.id.vp_activity_onboarding_viewpager)
        // The adapter's page count and the number of indicator views must both be five.
        assertEquals(5, pager.adapter!!.count)
        assertEquals(5, activity.findViewById<LinearLayout>(R.id.ll_activity_on_boarding_indicator_container).childCount)
        assertEquals(activity.getString(R.string.fragment_onboarding_page1_text),
            activity.findViewById<TextView>(R.id.tv_fragment_onboarding_page_text).text.toString())

        // Index 4 is the fifth and last page; idling lets the pager create and attach its
        // fragment.
        pager.currentItem = 4
        shadowOf(Looper.getMainLooper()).idle()
        // requireView throws if the fragment returned for position 4 has no view yet, so the page
        // must already be shown.
        val lastPage = (pager.adapter as FragmentPagerAdapter).getItem(4).requireView()
        val login = lastPage.findViewById<View>(R.id.btn_fragment_onboarding_page_login)
        assertEquals(View.VISIBLE, login.visibility)
        // On the last page the login button ends onboarding by finishing the activity.
        login.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pagesRecreatedAfterARotationKeepTheirPlace() {
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        controller.get().findViewById<ParallaxViewPager>(R.id.vp_activity_onboarding_viewpager).currentItem = 4
        shadowOf(Looper.getMainLooper()).idle()
        // Recreating the activity destroys it and builds it again, and the fragment manager
        // restores the pages it held.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val pages = controller.get().supportFragmentManager.fragments.filterIsInstance<OnboardingFragmentPage>()
        // FragmentPagerAdapter tags each page with a name ending in ":" plus its position, so ":4"
        // picks the last page; single fails if no restored page or more than one has that tag.
        val lastPage = pages.single { it.tag!!.endsWith(":4") }.requireView()
        assertEquals(View.VISIBLE, lastPage.findViewById<View>(R.id.btn_fragment_onboarding_page_login).visibility)
    }
}
