/*
 * Drives a new user's first start from end to end. The user is registered on the server first.
 * Then the launcher, sign-in, the blocking screen and the drawer screen are each built from the
 * intent the previous screen started, and each intent's target class is asserted. Robolectric does
 * not launch started activities itself, so the test builds each one and hands results back by
 * hand. AppSteps.waitFor and nextStarted poll the main looper while background work finishes.
 */
package com.beltavio.android.walk

import android.Manifest
import android.app.Activity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.ui.feature.authentication.signin.view.ui.activities.AuthenticatorActivity
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.texts
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.feature.login.ui.activities.OnboardingActivity
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import com.beltavio.android.walk.feature.login.ui.blocking.WalkBlockingActivity
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app as a new user starts it: MyApplication, the launcher, sign-in, the first sync on the
 * blocking screen, then the walk map with its drawer.
 */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun aNewUserSignsInAndReachesTheWalkMapWithTheDrawer() {
        AppStartRun.hostStartup(app)
        // Registration goes straight to the server and its token is thrown away, so the app still
        // starts signed out and has to go through sign-in.
        BeltavioRetrofit.getInstance().authenticationApi
            .registerUser(RegisterUserRequest.create("secret12", "ada@example.com", "Ada", "Walker", true, false)).blockingGet()

        // Granted before the launcher runs, so a permission check during sign-in finds it already
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val start = Robolectric.buildActivity(WalkAppStartActivity::class.java).setup().get()
        // a first start shows the onboarding over sign-in (the last started comes first)
        assertEquals(OnboardingActivity::class.java.name, nextStarted().component!!.className)
        val signInIntent = nextStarted()
        assertEquals(AuthenticatorActivity::class.java.name, signInIntent.component!!.className)

        val signIn = Robolectric.buildActivity(AuthenticatorActivity::class.java, signInIntent).setup().get()
        // the log-in button shows its word before any attempt
        assertTrue(texts(signIn.window.decorView).contains(signIn.getString(R.string.login_label)))
        signIn.findViewById<MaterialSingleLineEditText>(R.id.view_authenticator_email).setValue("ada@example.com")
        signIn.findViewById<TextInputEditText>(R.id.et_singlelineedittext_password).setText("secret12")
        // Fills in the two fields, then calls the click handler directly instead of performing a
        // click.
        signIn.onSignInClicked()
        // signed in, the screen asks for the storage permission in a recreated instance
        waitFor { signIn.intent.hasExtra(AuthenticatorActivity.KEY_PERMISSION_AND_LOGIN) }
        // Robolectric does not recreate the activity on its own, so a new instance is built from
        // the marked intent to stand in for the recreated screen.
        val recreated = Robolectric.buildActivity(AuthenticatorActivity::class.java, signIn.intent).setup().get()
        waitFor { recreated.isFinishing }
        // Hands the recreated instance's result to the launcher as the result for signInIntent.
        // This is what moves the launcher on to the blocking screen.
        shadowOf(start).receiveResult(signInIntent, Activity.RESULT_OK, shadowOf(recreated).resultIntent)

        val blockingIntent = nextStarted()
        assertEquals(WalkBlockingActivity::class.java.name, blockingIntent.component!!.className)
        // Only setup is needed here; the blocking screen then starts the drawer screen without
        // further steps from the test.
        Robolectric.buildActivity(WalkBlockingActivity::class.java, blockingIntent).setup()
        val drawerIntent = nextStarted()
        assertEquals(DrawerActivity::class.java.name, drawerIntent.component!!.className)

        val drawer = Robolectric.buildActivity(DrawerActivity::class.java, drawerIntent).setup().get()
        // Passing false opens the drawer without animation, so its rows are not waiting on an
        // animation.
        drawer.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // Uses waitFor rather than a single check, because the user's name and email appear only
        // after the drawer's data has loaded.
        waitFor { texts(drawer.window.decorView).containsAll(listOf("Ada Walker", "ada@example.com", "Walk", "My walks", "Add pet", "Settings", "About")) }
    }
}
