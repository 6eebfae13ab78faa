package com.beltavio.android.walk.push

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.Constants
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.pullnotification.fiverating.WalkFiveRatingActivity
import com.beltavio.android.walk.feature.pullnotification.twobutton.WalkTwoButtonActivity
import com.beltavio.android.walk.push.google.MyFcmListenerService
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** Push messages through the FCM service, and campaigns fetched from the server at start. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private val started = mutableListOf<Intent>()

    /** The first started activity that [match]es, in any order with the ones the app starts meanwhile. */
    private fun nextStarted(match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            found = started.firstOrNull(match)?.also { started.remove(it) }
            found != null
        }
        return found!!
    }

    private fun click(activity: Activity, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view: View? = null
        waitFor { view = find(activity.window.decorView); view != null }
        view!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Signed in (token stored); the app started with [intent] goes on to the main screen. */
    private fun startSignedIn(email: String, campaign: String? = null, intent: Intent? = null): DrawerActivity {
        AppStartRun.hostStartup(app)
        val token = BeltavioRetrofit.getInstance().authenticationApi
            .registerUser(RegisterUserRequest.create("secret12", email, "Ada", "Walker", true, false)).blockingGet().token
        CommonsSharedPrefHelper.getInstance().setToken(token)
        campaign?.let {
            BeltavioRetrofit.getInstance().genericApi.post(Constants.getInstance().pureServerUrl + "3/pull_notifications",
                RequestBody.create(MediaType.parse("application/json"), it)).blockingGet()
        }
        Robolectric.buildActivity(WalkAppStartActivity::class.java, intent).setup()
        val drawerIntent = nextStarted { it.component?.className == DrawerActivity::class.java.name }
        return Robolectric.buildActivity(DrawerActivity::class.java, drawerIntent).setup().get()
    }

    private fun campaign(type: String, buttons: String, more: String = "") =
        """{"type":"$type","id":"c_$type","images":["${Constants.getInstance().pureServerUrl}campaign.png"],
           "title":"Walk more","text":"Tell us","buttons":[$buttons],"show_once":true,"dismissable":true$more}"""

    @Test
    fun pushShowsNotificationWhoseTapOpensItsUrl() {
        val push = Intent(app, MyFcmListenerService::class.java).putExtra("google.message_id", "m1")
            .putExtra("type", "notification_command").putExtra("action", "open_url")
            .putExtra("reference", "https://example.com/walks").putExtra("alert", "New walk routes")
        Robolectric.buildService(MyFcmListenerService::class.java, push).create().startCommand(0, 1)

        val shown = notifications.getNotification("m1".hashCode())
        assertEquals("New walk routes", shown.extras.getString("android.text"))
        startSignedIn("push@example.com", intent = shadowOf(shown.contentIntent).savedIntent)
        assertEquals("https://example.com/walks", nextStarted { it.action == Intent.ACTION_VIEW }.dataString)
    }

    @Test
    fun richPushTapGoesThroughRouterToTheApp() {
        WalkNotifications.handlePushNotificationIntent(
            mapOf("type" to "rich_push", "title" to "Walk news", "alert" to "Read on", "reference" to "news_1"), 1)

        val shown = notifications.allNotifications.single()
        shown.contentIntent.send()
        val opened = nextStarted { it.component?.className == WalkAppStartActivity::class.java.name }
        assertEquals("news_1", opened.getStringExtra("notification_reference"))
        assertEquals(0, notifications.size())
    }

    @Test
    fun fiveRatingCampaignPostsTheRating() {
        startSignedIn("rating@example.com", campaign("five_points_rating_dialog",
            """{"text":"Rate","type":"primary","id":"b1","action":{"type":"send_rating","value":"/3/analytics/event/campaign_rating"}}""",
            ""","points":["1","2","3","4","5"]"""))
        val intent = nextStarted { it.component?.className == WalkFiveRatingActivity::class.java.name }
        val rating = Robolectric.buildActivity(WalkFiveRatingActivity::class.java, intent).setup().get()

        rating.findViewById<View>(R.id.iv_fivestarrating_star4).performClick()
        click(rating, "Rate")
        // Posted and accepted: the dialog closes (a refused post shows the failure dialog instead).
        waitFor { rating.isFinishing }
    }

    @Test
    fun twoButtonCampaignCarriesOutItsAction() {
        startSignedIn("twobutton@example.com", campaign("two_button_dialog",
            """{"text":"Later","type":"default","id":"b1","action":{"type":"close","value":null}},
               {"text":"Read","type":"primary","id":"b2","action":{"type":"open_url","value":"https://example.com/tips"}}"""))
        val intent = nextStarted { it.component?.className == WalkTwoButtonActivity::class.java.name }
        val dialog = Robolectric.buildActivity(WalkTwoButtonActivity::class.java, intent).setup().get()

        click(dialog, "Read")
        assertEquals("https://example.com/tips", nextStarted { it.action == Intent.ACTION_VIEW }.dataString)
        waitFor { dialog.isFinishing }
    }
}
