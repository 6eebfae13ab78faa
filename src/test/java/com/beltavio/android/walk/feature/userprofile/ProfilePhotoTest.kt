package com.beltavio.android.walk.feature.userprofile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.WorkManager
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.signIn
import com.beltavio.android.walk.R
import com.beltavio.android.walk.ui.activities.WalkUserDetailsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The user's profile photo, picked on the profile screen that the drawer header opens, synced to the server. */
// legacy graphics: native graphics' BitmapFactory.decodeFile, which the screen calls on the picked photo, fails here
// (java.io not opened to Robolectric; the JVM aborts on such a decode in a background thread)
@RunWith(AppStartRun.Runner::class)
class ProfilePhotoTest {

    private val db get() = SqlBriteDatabase.database
    private val network get() = BeltavioRetrofit.getInstance()

    private fun string(sql: String): String? = db.query(sql).use { if (it.moveToFirst()) it.getString(0) else null }

    /** Runs the main looper until [condition] holds, for as long as a sync may take. */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
    }

    private fun syncsEnded() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync").get().all { it.state.isFinished }

    @Test
    fun aPhotoPickedOnTheProfileReachesTheServer() {
        val drawer = signIn("photo@example.com")
        await(::syncsEnded)
        drawer.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        drawer.findViewById<View>(R.id.fragment_drawer_rl_header).performClick()
        val profile = Robolectric.buildActivity(WalkUserDetailsActivity::class.java, nextStarted(WalkUserDetailsActivity::class.java))
            .setup().get()

        // the system picker answers with the chosen image's Uri
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        profile.findViewById<View>(R.id.iv_compactbar_action).performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val toolbar = profile.findViewById<Toolbar>(R.id.tb_compactbar)
        await { toolbar.findViewById<View>(R.id.mi_userdetails_done).visibility == View.VISIBLE }
        toolbar.menu.performIdentifierAction(R.id.mi_userdetails_done, 0)

        // the save starts the sync, which uploads the picture and sets the user's reference to it
        var pictureId: String? = null
        await {
            pictureId = string("SELECT user_picture._remoteId FROM user JOIN user_picture ON user_picture._id = user.local_profile_picture_id")
            pictureId != null && syncsEnded()
        }
        assertEquals(pictureId, network.objectApi.getObjectOfType("user", "me").blockingGet().getString("profile_picture_id"))
        val saved = File(string("SELECT local_path FROM user_picture")!!)
        assertArrayEquals(saved.readBytes(), network.binaryApi.downloadBinary("user_picture", pictureId!!).blockingGet().bytes())
        assertEquals("0", string("SELECT remote_needs_update FROM user"))
    }
}
