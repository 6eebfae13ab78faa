/*
 * Tests the user profile screen and its e-mail and password dialogs against a local server. Before
 * each test, the app's database tables are emptied, a new user is registered, and its token is
 * stored. Setup then creates the local user row, runs one sync to completion, and builds
 * ProfileActivity with the app's database, network and a repository that enqueues the same unique
 * sync. Each test drives the views or the toolbar menus and then checks the local database, the
 * server, or a fresh login. Teardown waits for any sync started by a save before stopping the
 * server.
 */
package com.beltavio.android.ui.feature.userprofile

import com.beltavio.android.network.startTestServer
import com.beltavio.android.network.stopTestServer
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.network.service.AuthenticationService
import com.beltavio.android.stubs.server.LocalServer
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.ui.feature.userprofile.ChangePasswordView.PasswordChange
import com.beltavio.android.ui.feature.userprofile.data.UserDetailsRepository
import com.beltavio.android.ui.feature.userprofile.presenter.UserDetailsPresenter
import com.beltavio.android.ui.feature.userprofile.ui.activities.UserDetailsActivity
import com.beltavio.android.ui.feature.userprofile.validations.ChangePasswordValidations
import com.beltavio.android.walk.data.sync.WalkSyncWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The user profile screen and its change e-mail and change password dialogs, against the local
 * replacement of the server, on a user signed up and synced once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserProfileTest {

    /** As WalkUserDetailsActivity joins the screen: the app's database, network and sync. */
    class ProfileActivity : UserDetailsActivity() {
        /**
         * The repository is given startSync as its callback, so a save on this screen enqueues the
         * same unique "sync" work that setUp runs.
         */
        override fun providePresenter() = UserDetailsPresenter(this, this,
            UserDetailsRepository(DatabaseService.getInstance(), BeltavioRetrofit.getInstance()) { startSync() })
    }

    companion object {
        /** As WalkAppModule.WalkSync.startSync enqueues the sync. */
        fun startSync() {
            // Under KEEP, enqueueing while a "sync" is still unfinished keeps that one and drops
            // the new request.
            WorkManager.getInstance().enqueueUniqueWork("sync", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(WalkSyncWorker::class.java).addTag("sync").build())
        }
    }

    private lateinit var server: LocalServer
    private lateinit var activity: ProfileActivity
    private val db = SqlBriteDatabase.database
    private val network get() = BeltavioRetrofit.getInstance()

    @Before
    fun setUp() {
        server = startTestServer()
        // WorkManager may be initialized only once per process, so it is set up only when an
        // earlier test has not done so.
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        // The app's database outlives a single test, so every user-related table is emptied before
        // a new user is registered.
        listOf("user", "user_detail", "user_setting", "user_demographic", "user_picture", "image", "application_data")
            .forEach { db.delete(it, null) }
        val token = network.authenticationApi.registerUser(
            RegisterUserRequest.create("secret12", "ada@example.com", "Ada", "Walker", true, false)).blockingGet().token
        CommonsSharedPrefHelper.getInstance().setToken(token)
        // The local user row has to exist before the first sync so the synced data has somewhere
        // to go.
        DatabaseService.getInstance().user.createUserInDb()
        startSync()
        awaitSync()
        val controller = Robolectric.buildActivity(ProfileActivity::class.java)
        // The theme is set on the activity before setup creates it, so its layout is inflated with
        // AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        // a sync that a save started ends before the server goes
        waitFor("sync") { WorkManager.getInstance().getWorkInfosForUniqueWork("sync").get().all { it.state.isFinished } }
        stopTestServer(server)
    }

    /**
     * awaitSync waits until every "sync" work record is finished and then requires exactly one
     * record, in the SUCCEEDED state.
     */
    private fun awaitSync() = waitFor("sync") {
        WorkManager.getInstance().getWorkInfosForUniqueWork("sync").get().all { it.state.isFinished }
    }.also {
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance().getWorkInfosForUniqueWork("sync").get().single().state)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // The wait allows 30 seconds, checks the condition before each idle of the main looper,
        // and sleeps 20 ms between rounds.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * This returns the first column of the query's first row.
     */
    private fun string(sql: String): String? = db.query(sql).use { it.moveToFirst(); it.getString(0) }

    private fun View.field(id: Int) = findViewById<MaterialSingleLineEditText>(id)

    private fun View.type(id: Int, text: String) = field(id).valueEditView.setText(text)

    /**
     * The done actions sit in the compact toolbar's menu, and performIdentifierAction runs the
     * item as if it were tapped.
     */
    private fun View.clickMenuItem(id: Int) = findViewById<Toolbar>(R.id.tb_compactbar).menu.performIdentifierAction(id, 0)

    private fun openDialog(rowId: Int, tag: String): DialogFragment {
        activity.findViewById<View>(rowId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if no fragment with this tag was added after the click.
        return activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun snackbarText(view: View) = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** The texts of the snackbars that [coordinator] shows from now on: a short one may be gone before it is looked for. */
    private fun snackbarsShown(coordinator: ViewGroup) = mutableListOf<String>().also { shown ->
        coordinator.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                snackbarText(child)?.let { shown += it }
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    /**
     * The login is blocked on until it ends, and it counts as a sign-in when it ended without an
     * error.
     */
    private fun signsIn(mail: String, password: String) =
        AuthenticationService(network).loginUserBeltavio(mail, password).test().await().errorCount() == 0

    @Test
    fun detailsAreShownAndAnEditedNameIsSavedAndReachesTheServer() {
        val root = activity.window.decorView
        // The three fields show the name and e-mail that the first sync brought down.
        assertEquals(listOf("Ada", "Walker", "ada@example.com"), listOf(R.id.view_userdetails_firstname,
            R.id.view_userdetails_lastname, R.id.view_userdetails_email).map { root.field(it).valueEditView.text.toString() })

        root.type(R.id.view_userdetails_firstname, "Grace")
        root.clickMenuItem(R.id.mi_userdetails_done)

        // The local row already holds the new name right after the done click, before any sync has
        // run.
        assertEquals("Grace", string("SELECT first_name FROM user_detail"))
        awaitSync()
        // The server's copy is looked up by the remote id stored in the local row.
        val remote = network.objectApi.getObjectOfType("user_detail", string("SELECT _remoteId FROM user_detail")!!).blockingGet()
        assertEquals("Grace", remote.getString("first_name"))
    }

    @Test
    fun aPickedPhotoIsSavedAsTheProfilePicture() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        // An 8 by 8 PNG is written to the cache directory to serve as the picked image.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.findViewById<View>(R.id.iv_compactbar_action).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker's start request is answered with RESULT_OK and the photo's file URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val done = activity.findViewById<Toolbar>(R.id.tb_compactbar).findViewById<View>(R.id.mi_userdetails_done)
        // The done item turns visible only once the screen has taken the photo in.
        waitFor("photo taken in") { done.visibility == View.VISIBLE }

        activity.window.decorView.clickMenuItem(R.id.mi_userdetails_done)

        // The saved picture is found through the user's local profile picture id, and the file it
        // points to must not be empty.
        val saved = File(string("SELECT local_path FROM user_picture JOIN user ON user.local_profile_picture_id = user_picture._id")!!)
        assertTrue(saved.length() > 0)
        // The user row is marked as needing an upload of the change.
        assertEquals("1", string("SELECT remote_needs_update FROM user"))
    }

    @Test
    fun passwordChangeIsRefusedWithAWrongCurrentPasswordAndAcceptedWithTheRightOne() = changePassword("ada@example.com")

    @Test
    fun passwordChangeRightAfterAMailChangeIsRefusedWithAWrongCurrentPasswordAndAcceptedWithTheRightOne() {
        val dialog = openDialog(R.id.view_userdetails_email, "edit_mail")
        dialog.requireView().type(R.id.view_changemail_mail, "grace@example.com")
        dialog.requireView().type(R.id.view_changemail_confirmmail, "grace@example.com")
        dialog.requireView().clickMenuItem(R.id.mi_changemail_done)
        // The password change below must then work for the new address.
        waitFor("mail dialog closed") { !dialog.isAdded }
        changePassword("grace@example.com")
    }

    /** The password dialog: a wrong current password is refused as such, the right one changes it. */
    private fun changePassword(mail: String) {
        val dialog = openDialog(R.id.view_userdetails_password, "edit_password")
        val view = dialog.requireView()
        view.type(R.id.view_changepassword_current, "wrong")
        view.type(R.id.view_changepassword_new, "newsecret")
        view.type(R.id.view_changepassword_repeat, "newsecret")
        // The recorder is attached before the click because a short snackbar may already be gone
        // by the time the test looks.
        val shown = snackbarsShown(view.findViewById(R.id.coord_changepassword_main))
        view.clickMenuItem(R.id.mi_changepassword_done)
        waitFor("refusal") { activity.getString(R.string.changepassword_wrongpassword) in shown }
        // A wrong current password leaves the dialog open.
        assertTrue(dialog.isAdded)

        view.type(R.id.view_changepassword_current, "secret12")
        view.clickMenuItem(R.id.mi_changepassword_done)
        waitFor("dialog closed") { !dialog.isAdded }

        // Both logins go to the server, so the new password must work and the old one must fail.
        assertTrue(signsIn(mail, "newsecret"))
        assertFalse(signsIn(mail, "secret12"))
    }

    @Test
    fun mailChangeRefusesAnInvalidAddressAndSavesAValidOne() {
        val dialog = openDialog(R.id.view_userdetails_email, "edit_mail")
        val view = dialog.requireView()
        val done = view.findViewById<Toolbar>(R.id.tb_compactbar).menu.findItem(R.id.mi_changemail_done)
        // "grace@example" has no top-level domain, so the done item stays hidden and the field
        // shows the invalid e-mail error.
        view.type(R.id.view_changemail_mail, "grace@example")
        view.type(R.id.view_changemail_confirmmail, "grace@example")
        assertFalse(done.isVisible)
        assertEquals(activity.getString(R.string.all_notvalidemail), view.field(R.id.view_changemail_mail).valueTextInputLayout.error)

        view.type(R.id.view_changemail_mail, "grace@example.com")
        view.type(R.id.view_changemail_confirmmail, "grace@example.com")
        assertTrue(done.isVisible)
        view.clickMenuItem(R.id.mi_changemail_done)
        waitFor("dialog closed") { !dialog.isAdded }

        assertEquals("grace@example.com", activity.window.decorView.field(R.id.view_userdetails_email).valueEditView.text.toString())
        // The new address is shown on the screen, stored in the local user row, and accepted by
        // the server for a login with the unchanged password.
        assertEquals("grace@example.com", string("SELECT email FROM user"))
        assertTrue(signsIn("grace@example.com", "secret12"))
    }

    @Test
    fun newPasswordMustFollowTheRulesAndBeRepeated() {
        val validations = ChangePasswordValidations(activity)
        // Each validated field is mapped to whether it passed.
        fun passed(new: String, repeat: String) = validations.validate(PasswordChange("secret12", new, repeat))
            .map { (field, result) -> field to result.passed }.toMap()
        assertEquals(false, passed("short", "short")[PasswordChange.Field.NEW_PASSWORD])
        // The repeat differs from the new password only in the case of its last letter, which is
        // enough to fail.
        assertEquals(false, passed("newsecret", "newsecreT")[PasswordChange.Field.REPEAT_PASSWORD])
        assertTrue(passed("newsecret", "newsecret").values.all { it })
    }
}
