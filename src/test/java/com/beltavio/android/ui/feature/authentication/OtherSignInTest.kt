/*
 * Tests the two sign-in routes on the authenticator screen that do not use a typed e-mail and
 * password: a token entered by hand on the scanner screen, and Facebook. Both tests go through the
 * app's startup against the local server and finish through the same permission step in
 * finishedToken, which reads the returned token. typeToken drives the scanner screen and hands its
 * result back to the sign-in activity as an activity result. The Facebook test then uses that
 * token to check the saved e-mail and a friend list shown in the drawer.
 */
package com.beltavio.android.ui.feature.authentication

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.network.service.AuthenticationService
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.authentication.signin.view.ui.activities.AuthenticatorActivity
import com.beltavio.android.ui.feature.authentication.signin.view.ui.activities.CustomScannerActivity
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.find
import com.beltavio.android.walk.AppSteps.startSignedIn
import com.beltavio.android.walk.AppSteps.texts
import com.beltavio.android.walk.AppSteps.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The sign-in screen's other ways in: a token typed on the scanner screen, and Facebook. */
@RunWith(AppStartRun.Runner::class)
class OtherSignInTest {

    /** Signs in after the permission step (a recreated instance) and returns the token handed back. */
    private fun finishedToken(signIn: Activity): String? {
        // The sign-in activity marks its own intent with this extra once it reaches the permission
        // step, and a second AuthenticatorActivity is built from that same intent.
        waitFor { signIn.intent.hasExtra(AuthenticatorActivity.KEY_PERMISSION_AND_LOGIN) }
        val recreated = Robolectric.buildActivity(AuthenticatorActivity::class.java, signIn.intent).setup().get()
        // A successful sign-in finishes the activity and sets its result intent.
        waitFor { recreated.isFinishing }
        // This is null when the result intent has no token extra.
        return shadowOf(recreated).resultIntent.getStringExtra(AuthenticatorActivity.KEY_AUTH_TOKEN)
    }

    /** Long press on the logo, type the token on the scanner screen, hand its result back. */
    private fun typeToken(signIn: Activity, token: String) {
        signIn.findViewById<View>(R.id.iv_authenticator_applogo).performLongClick()
        // This takes the start request that the long press queued, so the scanner activity is
        // built with the request's own intent.
        val scanIntent = shadowOf(signIn).nextStartedActivityForResult
        assertEquals(CustomScannerActivity::class.java.name, scanIntent.intent.component!!.className)
        val scanner = Robolectric.buildActivity(CustomScannerActivity::class.java, scanIntent.intent).setup().get()
        // The toggle switches the scanner from the camera to typed input, which makes the token
        // field and the confirm button usable.
        scanner.findViewById<View>(R.id.btn_toggletokeninput).performClick()
        scanner.findViewById<EditText>(R.id.et_tokeninput).setText(token)
        scanner.findViewById<View>(R.id.btn_confirmtokeninput).performClick()
        // Confirming is expected to finish the scanner at once, so its result code and intent are
        // already set for the hand-back below.
        assertTrue(scanner.isFinishing)
        // This delivers the scanner's result to the sign-in activity as if the scanner had
        // returned, which starts the token sign-in.
        shadowOf(signIn).receiveResult(scanIntent.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
    }

    @Test
    fun aTypedTokenSignsInAndAnUnknownOneIsRefused() {
        AppStartRun.hostStartup(app)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // A real account is registered and logged in through the API so that there is a token the
        // server knows.
        val api = BeltavioRetrofit.getInstance().authenticationApi
        api.registerUser(RegisterUserRequest.create("secret12", "ada@example.com", "Ada", "Walker", true, false)).blockingGet()
        val token = AuthenticationService(BeltavioRetrofit.getInstance()).loginUserBeltavio("ada@example.com", "secret12").blockingGet()
        // The shared client's token is cleared so the screens under test start without a signed-in
        // session.
        BeltavioRetrofit.getInstance().token = ""

        val refused = Robolectric.buildActivity(AuthenticatorActivity::class.java).setup().get()
        typeToken(refused, "not-a-known-token")
        // An unknown token ends in the generic internal-error text appearing anywhere in the
        // window.
        waitFor { texts(refused.window.decorView).contains(app.getString(R.string.all_errorinternal)) }

        // A fresh activity is used because the refused one stays on its error state.
        val signIn = Robolectric.buildActivity(AuthenticatorActivity::class.java).setup().get()
        typeToken(signIn, token)
        assertEquals(token, finishedToken(signIn))
    }

    @Test
    fun facebookWithoutAnEmailAsksForOneAndSavesIt() {
        AppStartRun.hostStartup(app)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val signIn = Robolectric.buildActivity(AuthenticatorActivity::class.java).setup().get()
        signIn.findViewById<View>(R.id.btn_authenticator_facebooksignin).performClick()

        var dialogView: View? = null
        // The first fragment that has a view is taken as the missing-email dialog, and waitFor
        // repeats this until that view exists.
        waitFor { dialogView = signIn.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view }; dialogView != null }
        dialogView!!.findViewById<EditText>(R.id.et_missingemail_email).setText("fido@example.com")
        dialogView!!.findViewById<View>(R.id.btn_missingemail).performClick()

        val token = finishedToken(signIn)
        val network = BeltavioRetrofit.getInstance()
        // The returned token is put on the shared client so the user model request runs as the
        // Facebook user.
        network.token = token
        assertEquals("fido@example.com", network.authenticationApi.getUserModel().blockingGet().email)

        // a Facebook user: Friends in the drawer lists the user's friends on the server
        val friend = network.authenticationApi.registerUser(
            RegisterUserRequest.create("secret12", "zoe@example.com", "Zoe", "Walker", true, false)).blockingGet()
        // The server's "me" object is needed for its _id and its current _version, and the update
        // sends that _version back with the new friends list.
        val me = network.objectApi.getObjectOfType("user", "me").blockingGet()
        network.objectApi.updateRemoteObject("user", me.getString("_id"), JSONObject()
            .put("_version", me.getString("_version")).put("friends", JSONArray(listOf(friend.userId)))).blockingGet()
        // The token is stored in the shared preferences before startSignedIn opens the signed-in
        // screens.
        CommonsSharedPrefHelper.getInstance().setToken(token)
        val drawer = startSignedIn("fido@example.com")
        clickDrawerItem(drawer, drawer.getString(R.string.friendsfragment_friendstitle))
        // The friend's full name has to appear somewhere in the drawer activity's views, so the
        // list came from the server.
        waitFor { find(drawer.window.decorView, "Zoe Walker") != null }
    }
}
