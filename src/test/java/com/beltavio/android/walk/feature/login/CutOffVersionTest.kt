package com.beltavio.android.walk.feature.login

import android.os.Build
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.Constants
import com.beltavio.android.network.OwnServer
import com.beltavio.android.ui.feature.authentication.signin.view.ui.activities.AuthenticatorActivity
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.texts
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The server's cut-off version, fetched as the app starts, stops a start of an older app with the update dialog. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CutOffVersionTest {

    /** The server whose release the test raises. */
    @get:Rule
    val own = OwnServer()

    private fun cutOff(appVersion: Int) = CommonsSharedPrefHelper.getInstance()
        .getCutOffAppVersionObservable(appVersion, Build.VERSION.SDK_INT).blockingFirst().showCutOffAppVersion

    @Test
    fun aMinimumAboveTheAppsVersionShowsTheUpdateDialogOnTheNextStart() {
        AppStartRun.hostStartup(app)
        // the shipped release is read (a version below it would be cut off) and lets this app in
        LibApp.instance.cutOffModule.makeCall()
        waitFor { cutOff(0) }
        Robolectric.buildActivity(WalkAppStartActivity::class.java).setup()
        nextStarted(AuthenticatorActivity::class.java)
        assertNull(ShadowDialog.getLatestDialog())

        own.server.release(Constants.instance.clientId)["min_app_version"] = "2"
        // the next start's request, then the start after it
        LibApp.instance.cutOffModule.makeCall()
        waitFor { cutOff(1) }
        Robolectric.buildActivity(WalkAppStartActivity::class.java).setup()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.appstart_cutoff_title)))
    }
}
