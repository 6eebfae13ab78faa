package com.beltavio.android.walk.push

import android.app.AlertDialog
import android.content.DialogInterface
import com.beltavio.android.commons.util.app.modules.NetworkInit
import com.beltavio.android.stubs.server.LocalServer
import com.beltavio.android.utils.AppUtils
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.signUp
import com.beltavio.android.walk.AppSteps.startSignedIn
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.util.app.module.WalkAppModule
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The device's push token on the server: registered when the signed-in app starts, revoked on logout. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTokenTest {

    private lateinit var server: LocalServer
    private var runnerServer: String? = null

    /** A server of this test's own, to see the push tokens it holds; the app pointed at it as the setting points it. */
    @Before
    fun ownServer() {
        server = LocalServer(0).apply { start() }
        runnerServer = System.setProperty(NetworkInit.SERVER_PROPERTY, server.url())
        WalkAppModule.WalkNetworkInit().init()
    }

    @After
    fun stopServer() {
        runnerServer?.let { System.setProperty(NetworkInit.SERVER_PROPERTY, it) }
        server.stop()
    }

    @Test
    fun pushTokenIsHeldWhileSignedIn() {
        signUp("pushtoken@example.com")
        val drawer = startSignedIn("pushtoken@example.com")
        val device = AppUtils.getMobileIdentifer(app)
        waitFor { server.pushToken(device) == FirebaseInstanceId.getInstance().token }

        clickDrawerItem(drawer, drawer.getString(R.string.action_logout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        waitFor { server.pushToken(device) == null }
    }
}
