package com.beltavio.android.walk.push

import android.app.AlertDialog
import android.content.DialogInterface
import com.beltavio.android.network.OwnServer
import com.beltavio.android.utils.AppUtils
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.signUp
import com.beltavio.android.walk.AppSteps.startSignedIn
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The device's push token on the server: registered when the signed-in app starts, revoked on logout. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTokenTest {

    /** The push tokens that the server holds. */
    @get:Rule
    val own = OwnServer()

    @Test
    fun pushTokenIsHeldWhileSignedIn() {
        signUp("pushtoken@example.com")
        val drawer = startSignedIn("pushtoken@example.com")
        val device = AppUtils.getMobileIdentifer(app)
        waitFor { own.server.pushToken(device) == FirebaseInstanceId.getInstance().token }

        clickDrawerItem(drawer, drawer.getString(R.string.action_logout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        waitFor { own.server.pushToken(device) == null }
    }
}
