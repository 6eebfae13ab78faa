/*
 * Drives push handling, server-fetched campaigns and walk reminders through the app's own entry
 * points. These are FCM service intents or WalkNotifications.handlePushNotificationIntent,
 * campaigns posted to the server before a signed-in start, and the DogWalkReminder job service.
 * Results are read from the shadowed NotificationManager, from the activity starts that
 * nextStarted and started expose, and from the JobScheduler's pending jobs. forgetStarted runs
 * before each test.
 */
package com.beltavio.android.walk.push

import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.view.View
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.Constants
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.click
import com.beltavio.android.walk.AppSteps.find
import com.beltavio.android.walk.AppSteps.forgetStarted
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.signUp
import com.beltavio.android.walk.AppSteps.started
import com.beltavio.android.walk.AppSteps.startSignedIn
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.ProjectConstants
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.jobscheduler.DogWalkReminder
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.pullnotification.fiverating.WalkFiveRatingActivity
import com.beltavio.android.walk.feature.pullnotification.twobutton.WalkTwoButtonActivity
import com.beltavio.android.walk.push.google.MyFcmListenerService
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Push messages through the FCM service, campaigns fetched from the server at start, and the walk reminders. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsTest {

    /**
     * A getter, so each use reads the shadow of the current NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun freshStart() = forgetStarted()

    /** Puts [campaign] on the server for the signed-up user, to be fetched at the app's start. */
    private fun putCampaign(campaign: String) {
        // blockingGet waits for the post to finish, so the campaign is on the server before the
        // next signed-in start fetches it.
        BeltavioRetrofit.getInstance().genericApi.post(Constants.getInstance().pureServerUrl + "3/pull_notifications",
            RequestBody.create(MediaType.parse("application/json"), campaign)).blockingGet()
    }

    /**
     * The more text is spliced in just before the closing brace, so it must begin with a comma, as
     * the points list in the rating test does.
     */
    private fun campaign(type: String, buttons: String, more: String = "") =
        """{"type":"$type","id":"c_$type","images":["${Constants.getInstance().pureServerUrl}campaign.png"],
           "title":"Walk more","text":"Tell us","buttons":[$buttons],"show_once":true,"dismissable":true$more}"""

    @Test
    fun pushShowsNotificationWhoseTapOpensItsUrl() {
        // The extras mimic an FCM data message; the google.message_id value m1 is what the shown
        // notification's id is derived from.
        val push = Intent(app, MyFcmListenerService::class.java).putExtra("google.message_id", "m1")
            .putExtra("type", "notification_command").putExtra("action", "open_url")
            .putExtra("reference", "https://example.com/walks").putExtra("alert", "New walk routes")
        Robolectric.buildService(MyFcmListenerService::class.java, push).create().startCommand(0, 1)

        // The notification id is the message id's hashCode.
        val shown = notifications.getNotification("m1".hashCode())
        assertEquals("New walk routes", shown.extras.getString("android.text"))
        signUp("push@example.com")
        // The tap is replayed by starting the app signed in with the intent that the PendingIntent
        // holds, so the URL is expected only after that start has run.
        startSignedIn("push@example.com", shadowOf(shown.contentIntent).savedIntent)
        assertEquals("https://example.com/walks", nextStarted { it.action == Intent.ACTION_VIEW }.dataString)
    }

    @Test
    fun richPushTapGoesThroughRouterToTheApp() {
        // The second argument is the notification id, 1 here.
        WalkNotifications.handlePushNotificationIntent(
            mapOf("type" to "rich_push", "title" to "Walk news", "alert" to "Read on", "reference" to "news_1"), 1)

        val shown = notifications.allNotifications.single()
        // send() fires the PendingIntent; the app's start screen must receive the reference as
        // notification_reference.
        shown.contentIntent.send()
        val opened = nextStarted(WalkAppStartActivity::class.java)
        assertEquals("news_1", opened.getStringExtra("notification_reference"))
        // After the tap, no notification is left showing.
        assertEquals(0, notifications.size())
    }

    @Test
    fun twoNotificationsShowingAtOnceEachOpenTheirOwnContent() {
        WalkNotifications.handlePushNotificationIntent(
            mapOf("type" to "notification_command", "reference" to "https://example.com/walks", "alert" to "New walk routes"), 1)
        // Ids 1 and 2 are showing at the same time, and each content intent must keep its own type
        // and reference rather than the other's extras.
        WalkNotifications.handlePushNotificationIntent(mapOf("type" to "news", "reference" to "news_2", "alert" to "Read on"), 2)

        // savedIntent is the Intent held by each notification's PendingIntent, read without
        // sending it.
        val opened = listOf(1, 2).map { shadowOf(notifications.getNotification(it).contentIntent).savedIntent }
        assertEquals(listOf("notification_command" to "https://example.com/walks", "news" to "news_2"),
            opened.map { it.getStringExtra("notification_type") to it.getStringExtra("notification_reference") })
    }

    @Test
    fun fiveRatingCampaignPostsTheRating() {
        signUp("rating@example.com")
        // The button's send_rating action carries the analytics path that the rating is posted to;
        // points lists the five choices.
        putCampaign(campaign("five_points_rating_dialog",
            """{"text":"Rate","type":"primary","id":"b1","action":{"type":"send_rating","value":"/3/analytics/event/campaign_rating"}}""",
            ""","points":["1","2","3","4","5"]"""))
        startSignedIn("rating@example.com")
        val intent = nextStarted(WalkFiveRatingActivity::class.java)
        val rating = Robolectric.buildActivity(WalkFiveRatingActivity::class.java, intent).setup().get()

        // Star 4 is picked before Rate is pressed, so the post carries a rating.
        rating.findViewById<View>(R.id.iv_fivestarrating_star4).performClick()
        click(rating.window.decorView, "Rate")
        // Posted and accepted: the dialog closes (a refused post shows the failure dialog instead).
        waitFor { rating.isFinishing }

        // shown once: neither twice on that start nor again on the next (this class's first test: the app's
        // singletons are still this test's own)
        startSignedIn("rating@example.com")
        // started holds the starts already taken from the queue, and the sequence drains the rest
        // until nextStartedActivity returns null, so both are counted.
        val later = started + generateSequence { shadowOf(app).nextStartedActivity }
        // Because of show_once, no start of the rating dialog may appear among them.
        assertEquals(0, later.count { it.component?.className == WalkFiveRatingActivity::class.java.name })
    }

    /** Signed up as [email] with a two-button campaign of "Later" (close) and [second] waiting: its dialog, once started. */
    private fun twoButtonDialog(email: String, second: String): WalkTwoButtonActivity {
        // The first button, Later, only closes the dialog; second is the JSON of the other button,
        // whose action each test checks.
        signUp(email)
        putCampaign(campaign("two_button_dialog",
            """{"text":"Later","type":"default","id":"b1","action":{"type":"close","value":null}}, $second"""))
        startSignedIn(email)
        val intent = nextStarted(WalkTwoButtonActivity::class.java)
        return Robolectric.buildActivity(WalkTwoButtonActivity::class.java, intent).setup().get()
    }

    @Test
    fun twoButtonCampaignCarriesOutItsAction() {
        val dialog = twoButtonDialog("twobutton@example.com",
            """{"text":"Read","type":"primary","id":"b2","action":{"type":"open_url","value":"https://example.com/tips"}}""")

        click(dialog.window.decorView, "Read")
        // An open_url button starts an ACTION_VIEW intent with the button's value as its data.
        assertEquals("https://example.com/tips", nextStarted { it.action == Intent.ACTION_VIEW }.dataString)
        waitFor { dialog.isFinishing }
    }

    @Test
    fun aPostingCampaignButtonLocksBothButtons() {
        val dialog = twoButtonDialog("twobutton-post@example.com",
            """{"text":"Count me in","type":"primary","id":"b2","action":{"type":"post_url","value":"/3/analytics/event/campaign_join"}}""")

        // A post_url button posts to its value's path, and the test waits for the dialog to finish
        // before checking the buttons.
        click(dialog.window.decorView, "Count me in")
        waitFor { dialog.isFinishing }
        // neither button takes a second click
        assertEquals(listOf(false, false), listOf("Later", "Count me in").map { find(dialog.window.decorView, it)!!.isEnabled })
    }

    @Test
    fun walkRemindersAreScheduledOnceAndPostTheirNotification() {
        // as on a fresh install (the preferences singleton outlives a test in this class)
        WalkSharedPrefHelper.getInstance().preferences.edit().remove("first_reminder_scheduled").commit()
        signUp("reminder@example.com")
        startSignedIn("reminder@example.com")
        val scheduler = app.getSystemService(JobScheduler::class.java)
        // Only jobs whose service is DogWalkReminder count. They are sorted by id so that their
        // order lines up with the three delays expected next.
        fun reminders() = scheduler.allPendingJobs.filter { it.service.className == DogWalkReminder::class.java.name }.sortedBy { it.id }
        val scheduled = reminders()
        assertEquals(with(ProjectConstants) { listOf(DELAY_FIRST_REMINDER, DELAY_SECOND_REMINDER, DELAY_LAST_REMINDER) },
            scheduled.map { it.minLatencyMillis })

        // a later start of the main screen leaves them as they are
        scheduled.forEach { scheduler.cancel(it.id) }
        // A second start of the main screen, with the jobs cancelled and the preference now set by
        // the first start, must not schedule them again.
        Robolectric.buildActivity(DrawerActivity::class.java).setup()
        assertEquals(0, reminders().size)

        // the job as the system runs it
        val first = scheduled.first()
        // The service is created and its job is run directly with the first job's id and extras,
        // in place of the system running it.
        Robolectric.buildService(DogWalkReminder::class.java).create().get()
            .onStartJob(JobParameters(null, null, first.id, first.extras, null, null, 0, false, false, false, null, null, null))
        // The reminder's notification is posted under the job's id.
        val shown = notifications.getNotification(first.id)
        assertEquals(listOf(app.getString(R.string.walkreminder_title), app.getString(R.string.walkreminder_message)),
            listOf(shown.extras.getString("android.title"), shown.extras.getString("android.text")))
    }
}
