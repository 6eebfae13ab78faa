package com.beltavio.android.walk.feature.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.ui.feature.authentication.login.AppStartActivity
import com.beltavio.android.ui.feature.authentication.signin.view.ui.activities.AuthenticatorActivity
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.login.ui.activities.OnboardingActivity
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Logging out from the main screen's drawer, and the forced logout when the server refuses the token. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoutTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Signed in as the start screen leaves it (the token stored), the app started on to the main screen. */
    private fun signIn(email: String): DrawerActivity {
        AppStartRun.hostStartup(app)
        val token = BeltavioRetrofit.getInstance().authenticationApi
            .registerUser(RegisterUserRequest.create("secret12", email, "Ada", "Walker", true, false)).blockingGet().token
        CommonsSharedPrefHelper.getInstance().setToken(token)
        Robolectric.buildActivity(WalkAppStartActivity::class.java).setup()
        // an earlier test's requests still under way may send forced logouts of their own
        var drawerIntent = nextStarted()
        while (drawerIntent.component!!.className == WalkAppStartActivity::class.java.name) drawerIntent = nextStarted()
        assertEquals(DrawerActivity::class.java.name, drawerIntent.component!!.className)
        return Robolectric.buildActivity(DrawerActivity::class.java, drawerIntent).setup().get()
    }

    /** The start screen in logout mode clears the token and asks for sign-in again. */
    private fun assertLogsOut(logoutIntent: Intent) {
        assertEquals(WalkAppStartActivity::class.java.name, logoutIntent.component!!.className)
        assertTrue(logoutIntent.getSerializableExtra(AppStartActivity.KEY_MODE) is AppStartActivity.Mode.Logout)
        Robolectric.buildActivity(WalkAppStartActivity::class.java, logoutIntent).setup()
        assertFalse(CommonsSharedPrefHelper.getInstance().isLoggedIn)
        // each request refused while the token was bad may have sent a logout of its own; a first
        // start also shows the onboarding over sign-in
        var next = nextStarted()
        while (next.component!!.className in listOf(WalkAppStartActivity::class.java.name, OnboardingActivity::class.java.name)) next = nextStarted()
        assertEquals(AuthenticatorActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun drawerLogoutAsksThenReturnsToSignIn() {
        val drawer = signIn("logout@example.com")
        drawer.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        var item: View? = null
        waitFor { item = find(drawer.window.decorView, drawer.getString(R.string.action_logout)); item != null }
        var row = item!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        ShadowLooper.idleMainLooper()

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertLogsOut(nextStarted())
    }

    @Test
    fun refusedTokenForcesLogout() {
        signIn("forced@example.com")
        BeltavioRetrofit.getInstance().token = "expired"
        BeltavioRetrofit.getInstance().userApi.userMe.test().await()
        assertLogsOut(nextStarted())
    }
}
