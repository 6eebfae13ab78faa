/*
 * Walks through each drawer entry from the app's start, using the shared steps for sign-up,
 * sign-in, a signed-in start, clicking drawer items by their text, waiting and catching started
 * intents. Tests in the class share process state such as preferences and the server's accounts,
 * so each uses its own email address, and signUpAfresh resets the preferences that a fresh install
 * would not have. Activities started by the app are only recorded, so the helpers build each one
 * from its intent. dialogButton finds a drawer dialog row by its title and walks up the views to
 * reach the row's button.
 */
package com.beltavio.android.walk.feature.main

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.drawer.DrawerMenu
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.find
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.signIn
import com.beltavio.android.walk.AppSteps.signUp
import com.beltavio.android.walk.AppSteps.startSignedIn
import com.beltavio.android.walk.AppSteps.texts
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.friends.ui.FriendsFragment
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.petcreation.ui.activities.WalkPetCreationFlowActivity
import com.beltavio.android.walk.feature.publicsharing.ui.activities.PublicSharingWhatsNewActivity
import com.beltavio.android.walk.ui.activities.WalkPetDetailsActivity
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The drawer's pets, pet survey, Friends, Blog, rate question and what's new, from the app's start. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerItemsTest {

    /**
     * Opens without animation so the drawer's items are in place at once; the decor view is
     * returned as the root for text searches.
     */
    private fun openDrawer(drawer: DrawerActivity): View {
        drawer.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        return drawer.window.decorView
    }

    /**
     * The next intent started with the VIEW action, which is how a link is opened.
     */
    private fun viewAction(): Intent = nextStarted { it.action == Intent.ACTION_VIEW }

    /** [signUp], with a fresh install's preferences where they would outlive an earlier test in this class. */
    private fun signUpAfresh(email: String) {
        signUp(email)
        // Clearing the stored user id and the what's-new flag makes the next start treat this
        // account as new on the device.
        WalkSharedPrefHelper.getInstance().apply { loggedInUserId = ""; publicSharingWhatsNewShown = false }
    }

    /** Drawer → Add pet, a name typed, done: the new pet's local id. */
    private fun addPet(drawer: DrawerActivity, name: String): Long {
        clickDrawerItem(drawer, drawer.getString(R.string.action_addpet))
        // Robolectric only records the started intent, so the flow activity is built from it here.
        val flow = Robolectric.buildActivity(WalkPetCreationFlowActivity::class.java,
            nextStarted(WalkPetCreationFlowActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        flow.findViewById<MaterialSingleLineEditText>(R.id.view_petcreationbasic_name).setValue(name)
        flow.findViewById<Button>(R.id.btn_petcreation_done).performClick()
        ShadowLooper.idleMainLooper()
        // The flow returns the new pet's id under key_pet_id; 0 means the result carried none.
        return shadowOf(flow).resultIntent.getLongExtra("key_pet_id", 0)
    }

    /** The drawer dialog row showing [title] (visible), and its [button]. */
    private fun dialogButton(drawer: DrawerActivity, title: String, button: Int): View {
        val root = openDrawer(drawer)
        var row: View? = null
        // The row appears later, so the search repeats until some view shows the title.
        waitFor { row = find(root, title); row != null }
        // Climbs from the title's view through its parents until one contains the button id, which
        // is the row holding both; it throws if no ancestor has the button.
        while (row!!.findViewById<View>(button) == null) row = row!!.parent as View
        return row!!.findViewById(button)
    }

    @Test
    fun aPetsItemOpensItsProfile() {
        val drawer = signIn("petitem@example.com")
        val petId = addPet(drawer, "Rex")
        clickDrawerItem(drawer, "Rex")
        // The profile must open with the same local id that pet creation returned.
        assertEquals(petId, nextStarted(WalkPetDetailsActivity::class.java).getLongExtra("key_pet_id", 0))
    }

    @Test
    fun thePetSurveyAsksAboutThePetAndSendsTheAnswer() {
        val email = "survey@example.com"
        signUpAfresh(email)
        val petId = addPet(startSignedIn(email), "Bello")
        // the sync brings the pet to the server and ends
        waitFor { SqlBriteDatabase.database.query("SELECT _remoteId FROM pet WHERE _id = ?", petId.toString())
            .use { it.moveToFirst() && !it.getString(0).isNullOrEmpty() } }
        // A remote id alone isn't enough; the next start should come only after the running sync
        // has finished.
        waitFor { !LibApp.instance.sync.isSyncing }

        // the next start knows the signed-in user and asks about the pet
        val drawer = startSignedIn(email)
        val question = "How often does your pet go for a walk each day?"
        // The survey item shows only once the start's data has arrived, so the search repeats.
        waitFor { find(openDrawer(drawer), question) != null }
        // "Twice" is one of the answers the drawer's survey item offers.
        clickDrawerItem(drawer, "Twice")
        waitFor { find(drawer.window.decorView, question) == null }
        // Once the answer has been sent, the server's next survey has no question left.
        assertNull(BeltavioRetrofit.getInstance().petApi.nextSurvey.blockingGet().question)
    }

    @Test
    fun friendsIsShownForFacebookUsersAndOpensTheFriendsScreen() {
        signUp("fb@example.com")
        // the account as the server keeps a Facebook user's
        val objects = BeltavioRetrofit.getInstance().objectApi
        // "me" returns the signed-in user's own object, whose _id and _version the update needs.
        val me = objects.getObjectOfType("user", "me").blockingGet()
        // The update sends the current _version together with fb_id, the field this test uses to
        // make the account a Facebook user.
        objects.updateRemoteObject("user", me.getString("_id"),
            JSONObject().put("_version", me.getString("_version")).put("fb_id", "100001")).blockingGet()

        val drawer = startSignedIn("fb@example.com")
        clickDrawerItem(drawer, drawer.getString(R.string.friendsfragment_friendstitle))
        // The Friends fragment replaces the content frame later, so the test polls for it.
        waitFor { drawer.supportFragmentManager.findFragmentById(R.id.content_frame_grid) is FriendsFragment }
    }

    @Test
    fun blogOpensItsLinkAndOthersThanFacebookUsersHaveNoFriends() {
        val drawer = signIn("blog@example.com")
        val root = openDrawer(drawer)
        waitFor { texts(root).contains(drawer.getString(R.string.action_blog)) }
        // An account without fb_id gets no Friends item.
        assertFalse(texts(root).contains(drawer.getString(R.string.friendsfragment_friendstitle)))

        clickDrawerItem(drawer, drawer.getString(R.string.action_blog))
        // The blog link carries query parameters that name the medium, the source app and the
        // campaign.
        assertEquals("https://vendor.example/blog/en?utm_medium=link&utm_source=dogwalk-app&utm_campaign=bloglink-about",
            viewAction().dataString)
    }

    @Test
    fun theRateQuestionAfterTwentyAppOpensLeadsToFeedbackOrTheStore() {
        val email = "rate@example.com"
        val question = app.getString(R.string.feedback_question)
        val first = signIn(email)
        val root = openDrawer(first)
        // Waits for the drawer's items to appear before checking that the rate question is absent.
        waitFor { texts(root).contains(first.getString(R.string.action_settings)) }
        assertFalse(texts(root).contains(question))

        // each start of the app counts one open
        repeat(20) { DrawerMenu.appOpened(app) }
        // "No" asks for feedback, which opens the contact form
        var drawer = startSignedIn(email)
        // Cancel answers No; the drawer then shows a feedback row, and its ok button opens the
        // contact form.
        dialogButton(drawer, question, R.id.btn_item_drawer_dialog_cancel).performClick()
        dialogButton(drawer, app.getString(R.string.send_feedback), R.id.btn_item_drawer_dialog_ok).performClick()
        // The contact form's Uri comes from LibApp's helpdesk links.
        assertEquals(LibApp.instance.linkService.helpdesk.contactForm, viewAction().data)

        // asked again on the next start, "Yes" opens the app's store page
        drawer = startSignedIn(email)
        // After No, the question comes back on the next start, and this time ok answers Yes.
        dialogButton(drawer, question, R.id.btn_item_drawer_dialog_ok).performClick()
        // The store page is chosen by the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", viewAction().dataString)
    }

    @Test
    fun whatsNewShowsOnTheFirstStartOnly() {
        signUpAfresh("new@example.com")
        startSignedIn("new@example.com")
        // The first start after signUpAfresh launches the what's-new screen.
        val whatsNew = Robolectric.buildActivity(PublicSharingWhatsNewActivity::class.java,
            nextStarted(PublicSharingWhatsNewActivity::class.java)).setup().get()
        whatsNew.findViewById<View>(R.id.btn_publicsharingwhatsnew_gotit).performClick()
        assertTrue(whatsNew.isFinishing)

        startSignedIn("new@example.com")
        // Drains every activity started since then and checks none is what's new;
        // nextStartedActivity gives null once none is left, which ends the sequence.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }
            .none { it.component?.className == PublicSharingWhatsNewActivity::class.java.name })
    }
}
