/*
 * Drives the signed-in app through Robolectric from Drawer to My walks and a walk's details. It
 * writes walks straight into the local database, then asserts on views, shared intents, database
 * rows and the server's copy. Each test signs in and waits for the first sync to end, saves walks
 * with saveWalk, then opens the list with showMyWalks or the newest entry with openFirstWalk.
 * Sharing goes through share, which taps a choice in the dialog, and shared, which reads the
 * intent wrapped in the next chooser; sharedFile maps that intent's content URI back to a file.
 * waitForSync stretches waitFor over sync round trips, and the @Before step resets the file
 * provider roots before each test.
 */
package com.beltavio.android.walk.feature.walkdetails

import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.error.BeltavioNetworkError
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.click
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.find
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.signIn
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.photogrid.ui.activities.GalleryActivity
import com.beltavio.android.walk.feature.photogrid.ui.pager.PhotoViewPager
import com.beltavio.android.walk.feature.walkdetails.ui.activities.WalkDetailsActivity
import com.beltavio.android.walk.feature.walkdetails.ui.dialogs.ShareDialog
import com.beltavio.android.walk.feature.walklist.ui.fragments.MyWalksFragment
import com.beltavio.android.walk.util.app.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.Calendar

/**
 * A signed-in user's saved walks from Drawer → My walks: the totals per time frame, and from a walk's
 * details sharing it as a link or an image, deleting it, and its photo gallery.
 */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareAndGalleryTest {

    /**
     * A getter, so each access reads SqlBriteDatabase.database anew instead of keeping the one
     * seen when the test instance was built.
     */
    private val db get() = SqlBriteDatabase.database

    /**
     * Returns the first column of the first row as text, or null when the query yields no rows;
     * args bind the ? placeholders in order, and use closes the cursor.
     */
    private fun string(sql: String, vararg args: String): String? = db.query(sql, *args).use { if (it.moveToFirst()) it.getString(0) else null }

    /** Longer than [waitFor]: a sync's round trips. */
    private fun waitForSync(condition: () -> Boolean) {
        // Retries waitFor up to six times, catching only its AssertionError and returning on the
        // first success; any other exception propagates. The seventh call below is outside the
        // catch, so a condition still false then fails the test with waitFor's own error.
        repeat(6) { try { waitFor(condition); return } catch (e: AssertionError) { } }
        waitFor(condition)
    }

    private fun signedInAndSynced(email: String): DrawerActivity {
        val drawer = signIn(email)
        // Sign-in starts a sync; waiting for it to end lets the test go on from a settled database
        // before it inserts its own rows.
        waitForSync { !MyApplication.getInstance().sync.isSyncing }
        return drawer
    }

    /** Saves a walk as GeotraceSaveService does (its route file, photos as image rows); returns its local id. */
    private fun saveWalk(startedAt: Long, durationS: Long = 900, photos: Int = 0): Long {
        // The walk and its images are owned by the signed-in user's row; !! fails the test if no
        // user row exists yet.
        val userId = string("SELECT _id FROM user")!!
        // Four route points one minute apart; the file is named after startedAt, so walks saved in
        // one test each get their own route file.
        val route = File(app.filesDir, "route_$startedAt.json").apply {
            writeText("""[{"time":1000.0,"latitude":47.10,"longitude":8.50},{"time":1060.0,"latitude":47.11,"longitude":8.51},""" +
                """{"time":1120.0,"latitude":47.12,"longitude":8.50},{"time":1180.0,"latitude":47.13,"longitude":8.52}]""")
        }
        // With photos = 0 the range 1..0 is empty, so no image rows are written and imageIds is an
        // empty list.
        val imageIds = (1..photos).map { n ->
            val file = File(app.filesDir, "photo_${startedAt}_$n.png")
            // Each photo is a real 40×30 PNG that can be decoded; captured_at steps 60 s per
            // photo, e.g. photo 2 at 1120.0, which stays inside the route's 1000 to 1180 span.
            file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            db.insert("image", ContentValues().apply {
                put("local_path", file.path); put("captured_at", 1000.0 + 60 * n); put("local_pet_ids", "[]")
                put("parentid", userId); put("parenttype", "user")
            })
        }
        // Returns the new row id; imageIds.toString() writes the image ids as a bracketed list
        // such as [3, 4, 5], in the same form as the "[]" used for pets.
        return db.insert("geotrace", ContentValues().apply {
            put("locations_path", route.path); put("distance", 1200.0); put("duration", durationS); put("caption", "park")
            put("parentid", userId); put("parenttype", "user"); put("started_at", startedAt); put("local_pet_ids", "[]")
            put("local_image_ids", imageIds.toString())
        })
    }

    /**
     * Opens My walks and waits until the fragment is in the content frame and its adapter reports
     * exactly count items, so the caller's later steps see every saved walk.
     */
    private fun showMyWalks(drawer: DrawerActivity, count: Int): RecyclerView {
        clickDrawerItem(drawer, drawer.getString(R.string.my_walks))
        waitFor { drawer.supportFragmentManager.findFragmentById(R.id.content_frame_grid) is MyWalksFragment }
        var list: RecyclerView? = null
        // The list is looked up again on every poll because it exists only once the fragment's
        // view has been created.
        waitFor { list = drawer.findViewById(R.id.rv_mywalksfragment_walks); list?.adapter?.itemCount == count }
        return list!!
    }

    /** Taps the list's first (newest) walk and shows its details. */
    private fun openFirstWalk(drawer: DrawerActivity, count: Int = 1): WalkDetailsActivity {
        val list = showMyWalks(drawer, count)
        // Position 0 may not be laid out as soon as the adapter fills, so its holder is polled
        // before it is clicked.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click only records a started intent; the test builds the details activity from it
        // and waits for the time field to fill, which shows the walk has loaded.
        val details = Robolectric.buildActivity(WalkDetailsActivity::class.java, nextStarted(WalkDetailsActivity::class.java)).setup().get()
        waitFor { details.findViewById<TextView>(R.id.activity_walkdetails_tv_time_value).text.isNotEmpty() }
        return details
    }

    /** Share button, then the dialog's [choice] (0 link, 1 image). */
    private fun share(details: WalkDetailsActivity, choice: Int) {
        details.findViewById<View>(R.id.activity_walkdetails_btn_share).performClick()
        // Idling the main looper lets the dialog fragment commit and show before it is looked up
        // by its tag.
        ShadowLooper.idleMainLooper()
        val choices = (details.supportFragmentManager.findFragmentByTag("share_dialog") as ShareDialog).dialog!!
            .findViewById<RecyclerView>(R.id.rv_share_choices)
        waitFor { choices.findViewHolderForAdapterPosition(choice) != null }
        choices.findViewHolderForAdapterPosition(choice)!!.itemView.performClick()
        // Runs the work the chosen item posted, so the chooser intent or the not-ready message is
        // in place on return.
        ShadowLooper.idleMainLooper()
    }

    /** The intent inside the next chooser that the app starts. */
    private fun shared(): Intent = nextStarted { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra(Intent.EXTRA_INTENT)!!

    /** The file behind a shared content URI, by the roots of walk_file_paths (a provider's stream needs java.io internals here). */
    private fun sharedFile(intent: Intent): File {
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.getString(R.string.camera_file_provider), uri.authority)
        // The URI's first path segment names a root and the rest is the path below it, e.g.
        // files/route_1.json resolves to filesDir/route_1.json. An unknown segment gives a null
        // root, and File then treats the remainder as a relative path.
        val root = mapOf("external" to Environment.getExternalStorageDirectory(), "files" to app.filesDir)[uri.pathSegments[0]]
        return File(root, uri.pathSegments.drop(1).joinToString("/"))
    }

    @Before
    fun freshFileProviderRoots() = AppSteps.freshFileProviderRoots()

    @Test
    fun myWalksTotalsFollowTheChosenTimeFrame() {
        val drawer = signedInAndSynced("frames@example.com")
        // Seconds, the unit saveWalk stores in started_at.
        val now = System.currentTimeMillis() / 1000
        // durations 2, 4, 8 and 16 minutes: each sum tells which walks are counted
        val walks = listOf(0L to 120L, 3L to 240L, 12L to 480L, 40L to 960L).map { (daysAgo, duration) -> now - daysAgo * 24 * 3600 to duration }
        // The walks are 0, 3, 12 and 40 days old; which of them share today's day, week or month
        // depends on the run date, so expected recomputes the totals instead of fixing counts.
        walks.forEach { (startedAt, duration) -> saveWalk(startedAt, duration) }
        showMyWalks(drawer, 4)

        fun totals(): List<String> = listOf(R.id.nwub_mywalksfragment_walks, R.id.nwub_mywalksfragment_hours).map {
            drawer.findViewById<View>(it).findViewById<TextView>(R.id.tv_numberwithunitbigview_number).text.toString()
        }
        // Counts a walk when both the year and the given calendar field match those of now; null
        // counts every walk. The durations are summed and shown as the two-digit quotient and
        // remainder of 60, e.g. all four walks give 1800 s, which becomes "30:00".
        fun expected(field: Int?): List<String> {
            val counted = walks.filter { (startedAt, _) ->
                field == null || Calendar.getInstance().let { c ->
                    c.timeInMillis = startedAt * 1000
                    val then = c.get(Calendar.YEAR) to c.get(field)
                    c.timeInMillis = now * 1000
                    then == (c.get(Calendar.YEAR) to c.get(field))
                }
            }
            val seconds = counted.sumOf { it.second }
            return listOf("${counted.size}", "%02d:%02d".format(seconds / 60, seconds % 60))
        }
        assertEquals(expected(null), totals())

        // The time-frame popup is a private field of the fragment and is read by reflection, so
        // its list can be clicked directly.
        val menu = MyWalksFragment::class.java.getDeclaredField("mMenuSelectTimeFrame").apply { isAccessible = true }
            .get(drawer.supportFragmentManager.findFragmentById(R.id.content_frame_grid)) as ListPopupWindow
        // Each frame is opened from the toolbar icon and chosen by its label, then checked against
        // the toolbar text and the recomputed totals; the label also serves as the assertion
        // message.
        mapOf(R.string.action_day to Calendar.DAY_OF_YEAR, R.string.action_week to Calendar.WEEK_OF_YEAR,
            R.string.action_month to Calendar.MONTH, R.string.action_all_time to null).forEach { (frame, field) ->
            drawer.findViewById<View>(R.id.toolbar_mywalk_iv_icon).performClick()
            ShadowLooper.idleMainLooper()
            click(menu.listView!!, drawer.getString(frame))
            assertEquals(drawer.getString(frame), drawer.findViewById<TextView>(R.id.toolbar_mywalk_tv_time).text.toString())
            assertEquals(drawer.getString(frame), expected(field), totals())
        }
    }

    @Test
    fun aWalksImageShareCarriesTheMapWithItsFooter() {
        val drawer = signedInAndSynced("image@example.com")
        // Started one minute ago, so it is the only walk and the one at the top of the list.
        saveWalk(System.currentTimeMillis() / 1000 - 60)
        val details = openFirstWalk(drawer)
        // The map's view is kept so its size can be compared with the shared bitmap.
        val map = details.supportFragmentManager.findFragmentById(R.id.map_walkdetailsfragment)!!.requireView()

        share(details, 1)

        val image = shared()
        assertEquals("image/*", image.type)
        val bytes = sharedFile(image).readBytes()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // the map's snapshot on top, the white footer with distance and duration below it
        assertEquals(map.width, bitmap.width)
        assertTrue(bitmap.height > map.height)
        // Pixels are sampled one step in from the top-left corner and two steps up from the bottom
        // edge.
        assertEquals(0xffe5e3df.toInt(), bitmap.getPixel(1, 1))
        assertEquals(Color.WHITE, bitmap.getPixel(1, bitmap.height - 2))
    }

    @Test
    fun sharingAWalkNotYetUploadedSyncsItAndThenGivesTheLinkOfItsNewRemoteId() {
        val drawer = signedInAndSynced("upload@example.com")
        val walkId = saveWalk(System.currentTimeMillis() / 1000 - 60)
        val details = openFirstWalk(drawer)

        share(details, 0)

        // The walk has no remote id yet, so the first link share shows the not-ready text instead
        // of a chooser; the test then waits for the sync that follows to assign one.
        waitFor { find(details.window.decorView, details.getString(R.string.walkdetails_sharenotready)) != null }
        var remoteId: String? = null
        // The lambda reads the remote id into the outer var and also tests it, so after the wait
        // remoteId holds the value that ended the wait.
        waitForSync { remoteId = string("SELECT _remoteId FROM geotrace WHERE _id=?", "$walkId"); remoteId != null && !MyApplication.getInstance().sync.isSyncing }
        assertEquals("park", BeltavioRetrofit.getInstance().objectApi.getObjectOfType("geotrace", remoteId!!).blockingGet()["caption"])

        // The row now has a remote id, so this second share opens a chooser whose link carries
        // that id.
        share(details, 0)

        assertEquals("https://service.example/dogwalk/share/?id=$remoteId", shared().getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deletingAnUploadedWalkDeletesItOnTheServerToo() {
        val drawer = signedInAndSynced("delete@example.com")
        val walkId = saveWalk(System.currentTimeMillis() / 1000 - 60)
        // Starts a sync so the walk is uploaded before it is opened and deleted.
        MyApplication.getInstance().sync.startSync("test")
        var remoteId: String? = null
        waitForSync { remoteId = string("SELECT _remoteId FROM geotrace WHERE _id=?", "$walkId"); remoteId != null && !MyApplication.getInstance().sync.isSyncing }
        val details = openFirstWalk(drawer)

        shadowOf(details).clickMenuItem(R.id.action_delete_walk)
        // Confirms the delete dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(details.isFinishing)
        // The local row is gone at once; the server-side delete waits in deletedobjects until a
        // sync empties that table.
        assertEquals(null, string("SELECT _id FROM geotrace WHERE _id=?", "$walkId"))
        waitForSync { string("SELECT COUNT(*) FROM deletedobjects") == "0" }
        // The error may arrive wrapped, so its cause is checked first; a 404 shows the server no
        // longer has the walk.
        val error = runCatching { BeltavioRetrofit.getInstance().objectApi.getObjectOfType("geotrace", remoteId!!).blockingGet() }.exceptionOrNull()
        assertEquals(404, ((error?.cause ?: error) as BeltavioNetworkError).httpStatusCode)
    }

    @Test
    fun theGalleryPagesThroughAWalksPhotosAndSharesTheShownOne() {
        val drawer = signedInAndSynced("photos@example.com")
        saveWalk(System.currentTimeMillis() / 1000 - 60, photos = 3)
        val details = openFirstWalk(drawer)
        val grid = details.findViewById<GridView>(R.id.view_photo_grid_v_grid)
        waitFor { grid.childCount == 3 }
        // Image paths in adapter order, kept to check which file the gallery shares.
        val paths = (0 until 3).map { (grid.adapter.getItem(it) as com.beltavio.android.walk.feature.photogrid.data.Photo).imagePath }

        // the second photo tapped
        (grid.getChildAt(1) as ViewGroup).findViewById<View>(R.id.grid_photo_iv_photo).performClick()
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, nextStarted(GalleryActivity::class.java)).setup().get()
        val pager = gallery.findViewById<PhotoViewPager>(R.id.dialog_gallery_vp_images)
        assertEquals(3, pager.adapter!!.count)
        // The gallery opens on the tapped photo, index 1 of 3.
        assertEquals(1, pager.currentItem)

        // Jumps to the third photo without animation; idling lets the page change settle before
        // Share is tapped.
        pager.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        shadowOf(gallery).clickMenuItem(R.id.action_share)

        val photo = shared()
        assertEquals("image/jpeg", photo.type)
        // Canonical files make two different paths to the same file compare equal.
        assertEquals(File(paths[2]).canonicalFile, sharedFile(photo).canonicalFile)
    }
}
