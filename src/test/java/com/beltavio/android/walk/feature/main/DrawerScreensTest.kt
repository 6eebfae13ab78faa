/*
 * Signs in and opens the drawer's My walks, Settings and About screens, each shown as a fragment
 * in the main content frame. showMyWalks inserts walk rows straight into the geotrace table and
 * waits until the list holds exactly that many items. The share test then follows a walk to its
 * details, its share dialog and the system chooser. The settings test checks the saved unit in the
 * database, in the walk list and on the server after a later start's sync. The About test reads
 * the version and licences, then turns debug mode on and off with the logo.
 */
package com.beltavio.android.walk.feature.main

import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.signIn
import com.beltavio.android.walk.AppSteps.startSignedIn
import com.beltavio.android.walk.AppSteps.texts
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.log.ui.activities.WalkLogsActivity
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.walkdetails.ui.activities.WalkDetailsActivity
import com.beltavio.android.walk.feature.walkdetails.ui.dialogs.ShareDialog
import com.beltavio.android.walk.feature.walklist.ui.fragments.MyWalksFragment
import com.beltavio.android.walk.ui.fragments.SettingsFragment
import com.beltavio.android.walk.ui.fragments.WalkAboutFragment
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The drawer's screens as a signed-in user opens them from the main screen: My walks, Settings, About. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerScreensTest {

    /**
     * A getter, so each use reads the current database instead of one held since the class was
     * created.
     */
    private val db get() = SqlBriteDatabase.database

    /**
     * The fragment now in the main content frame; drawer items swap it later, so callers poll it.
     */
    private fun shown(drawer: DrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.content_frame_grid)

    /** Saves walks as the walk screen does, one per remote id (null: not uploaded yet), and opens Drawer → My walks. */
    private fun showMyWalks(drawer: DrawerActivity, vararg remoteIds: String?): RecyclerView {
        // The walks belong to the first user row; moveToFirst's result is ignored, so an empty
        // user table makes getLong fail.
        val userId = db.query("SELECT _id FROM user").use { it.moveToFirst(); it.getLong(0) }
        // started_at is kept in seconds, so each walk starts one minute before now.
        val now = System.currentTimeMillis() / 1000
        remoteIds.forEach { remoteId ->
            db.insert("geotrace", ContentValues().apply {
                // Each walk covers a distance of 1000 over 600 s; an empty JSON array of pet ids
                // gives it no pets.
                put("distance", 1000.0); put("duration", 600L); put("caption", "park"); put("_remoteId", remoteId)
                put("parentid", userId); put("parenttype", "user"); put("started_at", now - 60); put("local_pet_ids", "[]")
            })
        }
        clickDrawerItem(drawer, drawer.getString(R.string.my_walks))
        waitFor { shown(drawer) is MyWalksFragment }
        var list: RecyclerView? = null
        // Waits until the list exists and holds one item per inserted walk; the count must match
        // exactly, so the user must have no other walks saved.
        waitFor { list = drawer.findViewById(R.id.rv_mywalksfragment_walks); list?.adapter?.itemCount == remoteIds.size }
        return list!!
    }

    @Test
    fun myWalksListsTheSavedWalks() {
        val drawer = signIn("walks@example.com")
        // Two walks not yet uploaded; showMyWalks already checks that both are listed.
        showMyWalks(drawer, null, null)
    }

    @Test
    fun aWalksShareGivesTheLinkOfItsRemoteId() {
        val drawer = signIn("share@example.com")
        val list = showMyWalks(drawer, "w42")
        // The view holder exists only once the list has laid out its first item.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The details screen is built from the intent that the item's click started.
        val details = Robolectric.buildActivity(WalkDetailsActivity::class.java, shadowOf(drawer).nextStartedActivity).setup().get()
        // A filled-in time value shows that the walk has loaded.
        waitFor { details.findViewById<TextView>(R.id.activity_walkdetails_tv_time_value).text.isNotEmpty() }

        details.findViewById<View>(R.id.activity_walkdetails_btn_share).performClick()
        ShadowLooper.idleMainLooper()
        // The share choices are in the dialog of the ShareDialog fragment tagged share_dialog.
        val choices = (details.supportFragmentManager.findFragmentByTag("share_dialog") as ShareDialog).dialog!!
            .findViewById<RecyclerView>(R.id.rv_share_choices)
        waitFor { choices.findViewHolderForAdapterPosition(0) != null }
        // The first choice starts a chooser, which wraps the share intent.
        choices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        var chooser: Intent? = null
        waitFor { chooser = shadowOf(details).nextStartedActivity; chooser != null }
        // A chooser intent carries the actual share intent in EXTRA_INTENT.
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared link ends in the walk's remote id, w42.
        assertEquals("https://service.example/dogwalk/share/?id=w42", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun settingsSwitchesAndSavesTheDistanceUnit() {
        val drawer = signIn("settings@example.com")
        clickDrawerItem(drawer, drawer.getString(R.string.action_settings))
        waitFor { shown(drawer) is SettingsFragment }
        val unit = drawer.findViewById<TextView>(R.id.fragment_settings_tv_unit)
        // A new account starts with the metric unit.
        assertEquals(drawer.getString(R.string.settings_unitmetric), unit.text.toString())

        drawer.findViewById<View>(R.id.fragment_settings_ll_unit).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 of the unit dialog's list is imperial, which the next assertion confirms.
        dialog.listView.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()

        assertEquals(drawer.getString(R.string.settings_unitimperial), unit.text.toString())
        // The choice is stored as IMPERIAL in the user_setting row.
        db.query("SELECT distance_unit FROM user_setting").use { it.moveToFirst(); assertEquals("IMPERIAL", it.getString(0)) }
        // the walk screens follow it: a walk of 1 km in miles
        val list = showMyWalks(drawer, null)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // 1000 m is 0.621 miles, shown to two decimals as 0.62 before the miles abbreviation.
        assertTrue(texts(list.findViewHolderForAdapterPosition(0)!!.itemView).any { "0.62 " + drawer.getString(R.string.abbreviation_miles) in it })

        // the next start's sync takes it to the server
        startSignedIn("settings@example.com")
        // The row's remote id names the server object to check; the signed-in start above runs the
        // sync that uploads it.
        val remoteId = db.query("SELECT _remoteId FROM user_setting").use { it.moveToFirst(); it.getString(0) }
        // Polls the server until the synced unit is there.
        waitFor { BeltavioRetrofit.getInstance().objectApi.getObjectOfType("user_setting", remoteId).blockingGet().optString("distance_unit") == "IMPERIAL" }
    }

    @Test
    fun aboutShowsVersionAndLicencesAndTurnsDebugModeOn() {
        val drawer = signIn("dev@company.example")
        clickDrawerItem(drawer, drawer.getString(R.string.action_about))
        waitFor { shown(drawer) is WalkAboutFragment }
        // The screen must show the installed package's versionName.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals(version, drawer.findViewById<TextView>(R.id.tv_about_appversion).text.toString())

        drawer.findViewById<View>(R.id.btn_about_licenses).performClick()
        ShadowLooper.idleMainLooper()
        val licences = ShadowDialog.getLatestDialog()
        // The licences dialog loads its HTML into a WebView with loadDataWithBaseURL; the WebView
        // is found by searching the dialog's views.
        val html = shadowOf(webView(licences.window!!.decorView)!!).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("retrofit") && html.contains("Apache"))
        licences.dismiss()

        // the app logo is the hidden switch; a company address needs no password
        val logo = drawer.findViewById<View>(R.id.iv_about_applogo)
        logo.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(WalkSharedPrefHelper.getInstance().isDebugMode)
        // With debug mode on, the drawer has a debug item, and it opens the walk log list.
        clickDrawerItem(drawer, drawer.getString(R.string.action_debug))
        assertEquals(WalkLogsActivity::class.java.name, shadowOf(drawer).nextStartedActivity.component!!.className)

        // on, the switch asks before turning it off
        logo.performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Confirming with the positive button turns debug mode off.
        assertFalse(WalkSharedPrefHelper.getInstance().isDebugMode)
    }

    /**
     * Depth-first search that returns the first WebView under v, or null when there is none.
     */
    private fun webView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webView(v.getChildAt(it)) }
        else -> null
    }
}
