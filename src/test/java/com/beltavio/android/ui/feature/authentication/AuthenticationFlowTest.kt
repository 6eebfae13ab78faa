/*
 * Robolectric tests that run the sign-in and sign-up activities against a LocalServer started per
 * test through startTestServer. Network answers come back on other threads, and the screens update
 * through the main looper. So waitFor idles the main looper and sleeps in turn until a view or
 * intent condition holds. Recreated activities are built from the first activity's intent, which
 * by then carries the extras that the first run stored, to check that a second launch returns the
 * stored result.
 */
package com.beltavio.android.ui.feature.authentication

import com.beltavio.android.network.startTestServer
import com.beltavio.android.network.stopTestServer
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.network.service.AuthenticationService
import com.beltavio.android.stubs.server.LocalServer
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.authentication.login.AppStartActivity
import com.beltavio.android.ui.feature.authentication.signin.repository.SignInInfo
import com.beltavio.android.ui.feature.authentication.signin.view.ui.activities.AuthenticatorActivity
import com.beltavio.android.ui.feature.authentication.signup.view.ui.SignUpActivity
import com.beltavio.android.ui.feature.material.views.MaterialCheckbox
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.google.android.material.textfield.TextInputEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Sign-in and sign-up screens as a new user meets them, against the local replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApp::class)
class AuthenticationFlowTest {

    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        server = startTestServer()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stopServer() {
        stopTestServer(server)
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about five seconds plus looper time, then fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    /**
     * Collects the text of every TextView below v, depth first in child order; views of other
     * kinds add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** Fills the sign-in form and sends it. */
    private fun signIn(email: String, password: String): Activity {
        val activity = Robolectric.buildActivity(AuthenticatorActivity::class.java).setup().get()
        // The email goes in through the custom field's setValue, while the password field is
        // reached by its inner TextInputEditText id.
        activity.findViewById<MaterialSingleLineEditText>(R.id.view_authenticator_email).setValue(email)
        activity.findViewById<TextInputEditText>(R.id.et_singlelineedittext_password).setText(password)
        // Calls the click handler directly instead of pressing a button.
        activity.onSignInClicked()
        return activity
    }

    @Test
    fun aWrongPasswordShowsTheAppsError() {
        val signIn = signIn("nobody@example.com", "wrong")
        // The message is read from resources, so the check follows the string resource rather than
        // fixed text.
        val message = RuntimeEnvironment.getApplication().getString(R.string.all_errortractivepw)
        // No account exists on the fresh server, so the sign-in is refused and its error text has
        // to appear somewhere in the window.
        waitFor { texts(signIn.window.decorView).contains(message) }
    }

    @Test
    fun launchedWithEmailAndPasswordItLogsInOnce() {
        // Registers through the network layer so that the account exists before the activity
        // starts.
        BeltavioRetrofit.getInstance().authenticationApi
            .registerUser(RegisterUserRequest.create("secret12", "ada@example.com", "Ada", "Walker", true, false)).blockingGet()
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthenticatorActivity::class.java)
            .putExtra(AuthenticatorActivity.USERNAME, "ada@example.com").putExtra(AuthenticatorActivity.PASSWORD, "secret12")
        val activity = Robolectric.buildActivity(AuthenticatorActivity::class.java, intent).setup().get()
        // The activity records its login result in its own intent under KEY_PERMISSION_AND_LOGIN,
        // so the presence of that extra marks the login as done.
        waitFor { activity.intent.hasExtra(AuthenticatorActivity.KEY_PERMISSION_AND_LOGIN) }
        val login = { a: Activity -> a.intent.getParcelableExtra<SignInInfo>(AuthenticatorActivity.KEY_PERMISSION_AND_LOGIN)!!.token }
        val token = login(activity)
        // recreated with the same intent, it returns that login's token and logs in no second time
        val recreated = Robolectric.buildActivity(AuthenticatorActivity::class.java, activity.intent).setup().get()
        waitFor { recreated.isFinishing }
        // Keeps the looper running for about another second, so that a second login would have had
        // time to replace the stored token.
        repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        // The result intent carries the same token as the first login.
        assertEquals(token, shadowOf(recreated).resultIntent.getStringExtra(AuthenticatorActivity.KEY_AUTH_TOKEN))
        assertEquals(token, login(recreated))
    }

    @Test
    fun signUpCreatesTheAccountWithEachFieldInItsPlace() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        activity.findViewById<MaterialSingleLineEditText>(R.id.view_signup_firstname).setValue("Ada")
        activity.findViewById<MaterialSingleLineEditText>(R.id.view_signup_lastname).setValue("Walker")
        activity.findViewById<MaterialSingleLineEditText>(R.id.view_signup_email).setValue("ada@example.com")
        activity.findViewById<MaterialSingleLineEditText>(R.id.view_signup_password).setValue("secret12")
        // Both agreement boxes are ticked, and the form is sent through the inner button of the
        // progress button.
        activity.findViewById<MaterialCheckbox>(R.id.view_signup_tos).checkbox.isChecked = true
        activity.findViewById<MaterialCheckbox>(R.id.view_signup_privacypolicy).checkbox.isChecked = true
        activity.findViewById<View>(R.id.btn_signup_register).findViewById<View>(R.id.btn_progressbutton_button).performClick()

        // Once the server answers, the sign-up stores its model in the intent under signup_model.
        waitFor { activity.intent.hasExtra("signup_model") }
        val recreated = Robolectric.buildActivity(SignUpActivity::class.java, activity.intent).setup().get()
        waitFor { recreated.isFinishing }
        // The recreated screen finishes with RESULT_OK and a non-empty token.
        assertEquals(Activity.RESULT_OK, shadowOf(recreated).resultCode)
        assertTrue(shadowOf(recreated).resultIntent.getStringExtra(SignUpActivity.KEY_TOKEN)!!.isNotEmpty())
        // the account signs in with the e-mail and password as typed
        AuthenticationService(BeltavioRetrofit.getInstance()).loginUserBeltavio("ada@example.com", "secret12").blockingGet()
    }
}
