/*
 * Tests the terms screen against a local server for a user registered without accepted terms.
 * Before each test, a new account is registered, its token is set on the shared client, and the
 * remote configuration is synced once. After each test the server is stopped. LogoutTermsActivity
 * replaces logging out with a flag, so the tests can see whether logout was requested without
 * leaving the screen. The tests cover accepting the terms, the back-press logout dialog, and
 * whether the screen opens from the local user row.
 */
package com.beltavio.android.ui.feature.terms

import com.beltavio.android.network.startTestServer
import com.beltavio.android.network.stopTestServer
import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.sync.remoteconfig.SyncRemoteConfig
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.stubs.server.LocalServer
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.material.views.MaterialCheckbox
import com.beltavio.android.ui.feature.terms.repository.TermsRepository
import com.beltavio.android.ui.feature.terms.util.TermUtils
import com.beltavio.android.ui.feature.terms.view.ui.TermsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The changed-terms screen against the local replacement server, for a user who signed up without
 * accepting the terms.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApp::class)
class TermsScreenTest {

    /**
     * This subclass overrides logout so it only sets loggedOut, which lets the tests assert on it.
     */
    class LogoutTermsActivity : TermsActivity() {
        var loggedOut = false
        override fun logout() {
            loggedOut = true
        }
    }

    private lateinit var server: LocalServer
    private val network get() = BeltavioRetrofit.getInstance()

    @Before
    fun signIn() {
        server = startTestServer()
        // This is the only place the shared client gets the registered user's token, and every
        // server call in the tests depends on it.
        network.token = network.authenticationApi
            .registerUser(RegisterUserRequest.create("secret", "ada@example.com", "Ada", "Walker", false, false))
            .blockingGet().token
        // blockingFirst blocks until the sync emits once, so the remote configuration is loaded
        // before any activity is built.
        SyncRemoteConfig(LibApp.instance, network) { LibApp.instance.remoteConfig.supportedConfigs }.sync().blockingFirst()
    }

    @After
    fun stopServer() {
        stopTestServer(server)
    }

    /**
     * The condition is checked up to 200 times, with the main looper idled before each check and
     * 25 ms between checks, so it gives up after at least about 5 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun termsFromTheServerAreAcceptedThereOnlyWithBothBoxesChecked() {
        val activity = Robolectric.buildActivity(LogoutTermsActivity::class.java).setup().get()
        val tos = activity.findViewById<MaterialCheckbox>(R.id.view_terms_tos)
        val privacy = activity.findViewById<MaterialCheckbox>(R.id.view_terms_privacypolicy)
        val newsletter = activity.findViewById<MaterialCheckbox>(R.id.view_terms_newsletter)
        // The three checkboxes become visible only once the terms are loaded, so the test waits
        // for all three before clicking anything.
        waitFor { tos.visibility == View.VISIBLE && privacy.visibility == View.VISIBLE && newsletter.visibility == View.VISIBLE }
        val cont = activity.findViewById<View>(R.id.view_terms_continue).findViewById<View>(R.id.btn_progressbutton_button)

        // Only the terms box is checked here, so pressing continue must show the privacy box's
        // error and keep the screen open.
        tos.checkbox.isChecked = true
        cont.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, privacy.findViewById<View>(R.id.rl_materialcheckbox_error).visibility)
        assertFalse(activity.isFinishing)

        privacy.checkbox.isChecked = true
        newsletter.checkbox.isChecked = true
        cont.performClick()
        // With both required boxes and the newsletter checked, the screen finishes, and the
        // server's user then carries both acceptance times and the newsletter flag.
        waitFor { activity.isFinishing }
        val user = network.userApi.userMe.blockingGet()
        assertNotNull(user.termsAcceptedAt)
        assertNotNull(user.privacyPolicyAcceptedAt)
        assertEquals(true, user.isNewsletterSubscribed)
    }

    @Test
    fun backAsksBeforeLoggingOut() {
        val activity = Robolectric.buildActivity(LogoutTermsActivity::class.java).setup().get()
        // A back press shows a confirmation dialog and does not log out until its positive button
        // is pressed.
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(activity.loggedOut)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.loggedOut)
        // Because logout is overridden, the activity does not finish after the confirmation.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theScreenOpensFromTheLocalUserUntilTheTermsAreAccepted() {
        SqlBriteDatabase.database.delete("user", null) // the app's database outlives a test
        // One local user row is inserted, with the server's id of the signed-in user as its remote
        // id.
        SqlBriteDatabase.database.insert("user", ContentValues().apply { put("_remoteId", network.userApi.userMe.blockingGet().id) })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TermUtils.Database.openTermsScreenIfRequired(host, LogoutTermsActivity::class.java)
        // nextStartedActivity hands out each queued start only once, so the second check below
        // sees only starts made after this one.
        assertEquals(LogoutTermsActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // Once the terms are accepted through the repository, the same check starts nothing.
        TermsRepository(network, SqlBriteDatabase.database, LibApp.instance.remoteConfig).acceptTerms(null).blockingAwait()
        TermUtils.Database.openTermsScreenIfRequired(host, LogoutTermsActivity::class.java)
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
