/*
 * Robolectric tests that fire the app's analytics events on a Google Analytics tracker and read
 * the hit parameters from the newest log entry under the Analytics tag. Each test checks that an
 * event puts the expected category, action or label into that hit.
 */
package com.beltavio.android.ui.analytics

import com.beltavio.android.ui.feature.pullnotification.common.analytics.PullNotificationAnalytics
import com.google.android.gms.analytics.GoogleAnalytics
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The events reach the tracker, read back from the hits it logs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsEventsTest {

    private val tracker = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker("UA-test")

    /**
     * Takes the newest entry; throws NoSuchElementException if nothing was logged under the tag.
     */
    private fun lastHit(): String = ShadowLog.getLogsForTag("Analytics").last().msg

    @Test
    fun demoModeJoinsScreenAndActionUnderOneCategory() {
        DemoModeAnalytics(tracker).authentication.dialogCancel()
        // In a hit, ec is the event category and ea the action, so screen and action together form
        // the action under the demomode category.
        assertTrue(lastHit().contains("&ec=demomode"))
        assertTrue(lastHit().contains("&ea=logindemodialog_cancel"))
    }

    @Test
    fun pullNotificationErrorWithoutMessageIsLabelledWithItsClass() {
        val analytics = PullNotificationAnalytics(tracker)
        analytics.logError(IllegalStateException())
        assertTrue(lastHit().contains("&ea=error"))
        // With no message, the label falls back to the exception's simple class name.
        assertTrue(lastHit().contains("&el=IllegalStateException"))
        analytics.logNotSupported("campaign-7")
        assertTrue(lastHit().contains("&ea=not supported"))
        // For logNotSupported, the argument itself becomes the label.
        assertTrue(lastHit().contains("&el=campaign-7"))
    }
}
