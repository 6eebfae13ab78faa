package com.beltavio.android.walk.feature.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.ui.feature.authentication.login.AppStartActivity
import com.beltavio.android.ui.feature.authentication.signin.view.ui.activities.AuthenticatorActivity
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.forgetStarted
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.signIn
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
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

    /** The start screen in logout mode clears the token and asks for sign-in again. */
    private fun assertLogsOut(logoutIntent: Intent) {
        assertTrue(logoutIntent.getSerializableExtra(AppStartActivity.KEY_MODE) is AppStartActivity.Mode.Logout)
        Robolectric.buildActivity(WalkAppStartActivity::class.java, logoutIntent).setup()
        assertFalse(CommonsSharedPrefHelper.getInstance().isLoggedIn)
        // each request refused while the token was bad may have sent a logout of its own; a first
        // start also shows the onboarding over sign-in
        nextStarted(AuthenticatorActivity::class.java)
    }

    /** Signed in, with what the start left aside dropped: an earlier test's requests still under way may have sent forced logouts of their own. */
    private fun signedIn(email: String) = signIn(email).also {
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        forgetStarted()
    }

    @Test
    fun drawerLogoutAsksThenReturnsToSignIn() {
        val drawer = signedIn("logout@example.com")
        clickDrawerItem(drawer, drawer.getString(R.string.action_logout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertLogsOut(nextStarted(WalkAppStartActivity::class.java))
    }

    @Test
    fun refusedTokenForcesLogout() {
        signedIn("forced@example.com")
        BeltavioRetrofit.getInstance().token = "expired"
        BeltavioRetrofit.getInstance().userApi.userMe.test().await()
        assertLogsOut(nextStarted(WalkAppStartActivity::class.java))
    }
}
