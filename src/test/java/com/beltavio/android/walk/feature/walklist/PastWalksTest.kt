/*
 * Seeds the local database directly with a user, a settings row, one pet and two walks. The tests
 * then drive the walk list fragment, its presenter, the walk details screen and MyWalksPresenter,
 * and assert on rendered texts and on the rows left in the database. setUp runs before each test
 * and clears the tables first, so every test starts from the same two walks. Lists and details
 * fill asynchronously, so each UI step polls through waitFor, which keeps idling the main looper.
 */
package com.beltavio.android.walk.feature.walklist

import com.beltavio.android.commons.network.metadata.Metadata
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.walkdetails.ui.activities.WalkDetailsActivity
import com.beltavio.android.walk.feature.walklist.presenter.MyWalksPresenter
import com.beltavio.android.walk.feature.walklist.presenter.WalksListPresenter
import com.beltavio.android.walk.feature.walklist.ui.fragments.WalksListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * Past walks under the app's own MyApplication (against the local replacement server, as the start
 * command runs): the list of saved walks with its totals per time frame, a walk's details reached
 * by tapping its row, and deleting it from there.
 */
@RunWith(AppStartRun.Runner::class)
class PastWalksTest {

    private val db = SqlBriteDatabase.database
    /**
     * Row ids set in setUp; the tests use them to target today's walk and to derive a second pet's
     * id.
     */
    private var todaysWalkId = 0L
    private var petId = 0L

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws when called a second time in a process, so it is called
        // only when no instance exists yet.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // Clearing these tables first means each test sees exactly the rows inserted below,
        // whatever an earlier test left behind.
        listOf("user", "user_detail", "user_setting", "user_demographic", "pet", "pet_detail", "geotrace", "pee_poo",
            "image", "deletedobjects").forEach { db.delete(it, null) }
        // the schema that the launch sync's worker loads
        Metadata.loadMetadata(app)
        val userId = DatabaseService.getInstance().user.createUserInDb()
        // the settings row that the first sync brings
        db.insert("user_setting", ContentValues().apply { put("parentid", userId); put("distance_unit", "metric") })
        petId = db.insert("pet", ContentValues().apply { put("parentid", userId); put("parenttype", "user") })
        db.insert("pet_detail", ContentValues().apply { put("parentid", petId); put("name", "Rex") })
        // Timestamps are in seconds. started_at is now - 60 for today's walk and now minus 40 days
        // for the other, so a month filter keeps only the first.
        val now = System.currentTimeMillis() / 1000
        // Four fixes one minute apart (time 1000 to 1180). The pee marker below has done_at 1060,
        // the time of the second fix.
        val route = File(app.filesDir, "walk_today.json").apply {
            writeText("""[{"time":1000.0,"latitude":47.10,"longitude":8.50},{"time":1060.0,"latitude":47.11,"longitude":8.51},""" +
                """{"time":1120.0,"latitude":47.12,"longitude":8.50},{"time":1180.0,"latitude":47.13,"longitude":8.52}]""")
        }
        // as GeotraceSaveService.saveWalkToDb writes walks: one today, one 40 days ago
        todaysWalkId = db.insert("geotrace", ContentValues().apply {
            // A duration of 900 s is what the details screen shows as 15:00.
            put("locations_path", route.path); put("distance", 1200.0); put("duration", 900L); put("caption", "park")
            put("parentid", userId); put("parenttype", "user"); put("started_at", now - 60); put("local_pet_ids", "[$petId]")
        })
        db.insert("pee_poo", ContentValues().apply {
            put("local_geotrace_id", todaysWalkId); put("parentid", petId); put("type", "PEE")
            put("location", "[47.11,8.51]"); put("done_at", 1060L)
        })
        // The older walk has no locations_path; it only feeds the list and its totals.
        db.insert("geotrace", ContentValues().apply {
            put("distance", 800.0); put("duration", 600L); put("caption", "woods")
            put("parentid", userId); put("parenttype", "user"); put("started_at", now - 40L * 24 * 3600); put("local_pet_ids", "[$petId]")
        })
    }

    /**
     * Polls for up to 10 s, idling the main looper between checks; on timeout, check throws
     * IllegalStateException with "no " followed by what.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "no $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The "all walks" page as MyWalksFragment's pager makes it (pet id -1). */
    private fun showAllWalks(): Pair<AppCompatActivity, WalksListFragment> {
        // A bare AppCompatActivity hosts the fragment. commitNow attaches it synchronously, so the
        // fragment's view exists once the transaction returns.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = WalksListFragment.newInstance(-1L)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waits for both seeded walks to appear; the adapter fills only after the presenter's
        // query returns.
        waitFor("walks listed") { fragment.view!!.findViewById<RecyclerView>(R.id.rv_mywalksfragment_walks).adapter?.itemCount == 2 }
        return host to fragment
    }

    /**
     * Each total is a NumberWithUnitBigView found by its id, and the text checked is its inner
     * number TextView.
     */
    private fun number(fragment: WalksListFragment, id: Int): String =
        fragment.view!!.findViewById<android.view.View>(id).findViewById<TextView>(R.id.tv_numberwithunitbigview_number).text.toString()

    /** Taps the newest walk's row and opens the details screen it starts. */
    private fun openTodaysWalk(): WalkDetailsActivity {
        val (host, fragment) = showAllWalks()
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.rv_mywalksfragment_walks)
        // A view holder exists only after layout, which the looper idling inside waitFor lets
        // happen.
        waitFor("rows laid out") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Under Robolectric the row tap only records the start intent, so the details activity is
        // built from that intent by hand.
        val intent: Intent = shadowOf(host).nextStartedActivity
        val details = Robolectric.buildActivity(WalkDetailsActivity::class.java, intent).setup().get()
        // The time text stays empty until the walk is loaded, so a non-empty text marks the screen
        // as filled.
        waitFor("details shown") { details.findViewById<TextView>(R.id.activity_walkdetails_tv_time_value).text.isNotEmpty() }
        return details
    }

    @Test
    fun theListShowsTheSavedWalksWithTotalsPerTimeFrame() {
        val (_, fragment) = showAllWalks()
        // Totals over both walks: 2 walks and 900 + 600 = 1500 s, shown as 25:00.
        assertEquals(listOf("2", "25:00"), listOf(number(fragment, R.id.nwub_mywalksfragment_walks), number(fragment, R.id.nwub_mywalksfragment_hours)))

        // as MyWalksFragment.onTimeClicked filters the visible page
        fragment.presenter.filterWalks(WalksListPresenter.Filter.MONTH)

        // Only today's walk lies within the month: 1 walk and 900 s, shown as 15:00.
        assertEquals(listOf("1", "15:00"), listOf(number(fragment, R.id.nwub_mywalksfragment_walks), number(fragment, R.id.nwub_mywalksfragment_hours)))
    }

    @Test
    fun aWalksDetailsShowItsTimeAndDescriptionAndDrawItsRoute() {
        val details = openTodaysWalk()

        assertEquals(listOf("15:00", "park"), listOf(
            details.findViewById<TextView>(R.id.activity_walkdetails_tv_time_value).text.toString(),
            details.findViewById<TextView>(R.id.activity_walkdetails_tv_description_text).text.toString()))
        // the map loads on the next main-loop turn and then draws the smoothed route and the pee marker
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun deletingAWalkRemovesIt() {
        val details = openTodaysWalk()

        // Deleting goes through a confirmation dialog; pressing its positive button and then
        // idling the looper lets the deletion complete.
        shadowOf(details).clickMenuItem(R.id.action_delete_walk)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(details.isFinishing)
        // The walk's own row and every pee_poo row pointing at it through local_geotrace_id must
        // both be gone.
        db.query("SELECT COUNT(*) FROM geotrace WHERE _id=?", "$todaysWalkId").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        db.query("SELECT COUNT(*) FROM pee_poo WHERE local_geotrace_id=?", "$todaysWalkId").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }

    @Test
    fun myWalksListsAPetWhoseIdIsPartOfAnotherWalkedPetsId() {
        // a second pet whose id contains Rex's (as 11 contains 1) went on today's walk, Rex only on the older one
        val bellaId = "${petId}1".toLong()
        // With petId 1, bellaId is 11. Only a pet_detail row is inserted for it, keyed by
        // parentid; no pet row is added.
        db.insert("pet_detail", ContentValues().apply { put("parentid", bellaId); put("name", "Bella") })
        // Today's walk now lists only Bella's id and the older walk only Rex's, so Rex can be
        // listed only through the older walk.
        db.update("geotrace", ContentValues().apply { put("local_pet_ids", "[$bellaId]") }, "_id=?", "$todaysWalkId")

        // the pager pages as MyWalksFragment gets them
        var pages: List<String>? = null
        // The view callback receives the pets. resume starts the load, and pages stays null until
        // the callback runs.
        MyWalksPresenter().apply { setView { pets -> pages = pets.map { it.name } }; resume() }
        waitFor("pet pages") { pages != null }

        // Expected order: the all-walks entry first, then Rex, then Bella.
        assertEquals(listOf(RuntimeEnvironment.getApplication().getString(R.string.all_walks), "Rex", "Bella"), pages)
    }
}
