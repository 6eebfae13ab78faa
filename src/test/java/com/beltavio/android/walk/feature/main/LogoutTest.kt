package com.beltavio.android.walk.feature.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.ui.feature.authentication.login.AppStartActivity
import com.beltavio.android.ui.feature.authentication.signin.view.ui.activities.AuthenticatorActivity
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.forgetStarted
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.signIn
import com.beltavio.android.walk.AppSteps.texts
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import com.beltavio.android.walk.feature.login.ui.blocking.WalkBlockingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Logging out from the main screen's drawer, and the forced logout when the server refuses the token. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoutTest {

    /** The start screen in logout mode clears the token and the user's rows, and asks for sign-in again (its intent returned). */
    private fun assertLogsOut(logoutIntent: Intent): Pair<WalkAppStartActivity, Intent> {
        assertTrue(logoutIntent.getSerializableExtra(AppStartActivity.KEY_MODE) is AppStartActivity.Mode.Logout)
        val start = Robolectric.buildActivity(WalkAppStartActivity::class.java, logoutIntent).setup().get()
        assertFalse(CommonsSharedPrefHelper.getInstance().isLoggedIn)
        assertEquals(listOf(0, 0, 0), listOf("user", "user_detail", "user_setting").map { table ->
            SqlBriteDatabase.database.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) } })
        // each request refused while the token was bad may have sent a logout of its own; a first
        // start also shows the onboarding over sign-in
        return start to nextStarted(AuthenticatorActivity::class.java)
    }

    /** Signed in, with what the start left aside dropped: an earlier test's requests still under way may have sent forced logouts of their own. */
    private fun signedIn(email: String) = signIn(email).also {
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        forgetStarted()
    }

    @Test
    fun drawerLogoutAfterAnUpgradeAsksThenReturnsToSignIn() {
        val drawer = signedIn("logout@example.com")
        // upgraded from a version that kept the token in plain preferences, read once since
        val prefs = CommonsSharedPrefHelper.getInstance()
        val oldToken = prefs.token
        prefs.setToken("")
        prefs.prefs.edit().putString("token", oldToken).commit()
        assertEquals(oldToken, prefs.token)
        clickDrawerItem(drawer, drawer.getString(R.string.action_logout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val (start, signIn) = assertLogsOut(nextStarted(WalkAppStartActivity::class.java))

        // the next account signs in on its own: greeted on the blocking screen, its user the only one
        val token = BeltavioRetrofit.getInstance().authenticationApi
            .registerUser(RegisterUserRequest.create("secret12", "bea@example.com", "Bea", "Stroll", true, false)).blockingGet().token
        shadowOf(start).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra(AuthenticatorActivity.KEY_AUTH_TOKEN, token))
        val blocking = Robolectric.buildActivity(WalkBlockingActivity::class.java, nextStarted(WalkBlockingActivity::class.java)).setup().get()
        waitFor { texts(blocking.window.decorView).contains("Hello Bea!") }
        assertEquals(listOf("bea@example.com"), SqlBriteDatabase.database.query("SELECT email FROM user")
            .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() })
    }

    @Test
    fun refusedTokenForcesLogout() {
        signedIn("forced@example.com")
        BeltavioRetrofit.getInstance().token = "expired"
        BeltavioRetrofit.getInstance().userApi.userMe.test().await()
        assertLogsOut(nextStarted(WalkAppStartActivity::class.java))
    }
}
