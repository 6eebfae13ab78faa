package com.beltavio.android.walk.feature.walk

import android.Manifest
import android.app.Notification
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.signUp
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService
import com.beltavio.android.walk.data.walkkt.WalkCoreData
import com.beltavio.android.walk.feature.location.service.LocationService
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.walkfinished.view.WalkFinishedActivityKt
import com.beltavio.android.walk.util.app.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.io.File

/**
 * A walk recorded on the walk map as a user records it: start, fixes from the device, stop, caption and save; stopped
 * from the ongoing notification; resumed after the app's restart; its location service restarted when it stalls.
 */
@RunWith(AppStartRun.Runner::class)
class RecordWalkTest {

    private val db = SqlBriteDatabase.database
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val start = System.currentTimeMillis()
    private lateinit var service: ServiceController<LocationService>

    private fun string(sql: String): String? = db.query(sql).use { if (it.moveToFirst()) it.getString(0) else null }

    /** The launcher's start on to the main screen, not created yet. */
    private fun launch(): ActivityController<DrawerActivity> {
        Robolectric.buildActivity(WalkAppStartActivity::class.java).setup()
        return Robolectric.buildActivity(DrawerActivity::class.java, nextStarted(DrawerActivity::class.java))
    }

    /** The walk map of a user signed in with one pet (as the first sync brings it), location allowed and on. */
    private fun walkMap(email: String): ActivityController<DrawerActivity> {
        signUp(email)
        listOf("pet", "pet_detail", "pee_poo", "image").forEach { db.delete(it, null) }
        WalkDatabaseService.getInstance().tmp.discardTmpData()
        val drawer = launch()
        waitFor { string("SELECT first_name FROM user_detail") == "Ada" && !MyApplication.getInstance().sync.isSyncing }
        val petId = db.insert("pet", ContentValues().apply { put("parentid", string("SELECT _id FROM user")!!.toLong()); put("parenttype", "user") })
        db.insert("pet_detail", ContentValues().apply { put("parentid", petId); put("name", "Rex") })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return drawer.setup()
    }

    /** The location service as the device runs it, for the app to start and bind. */
    private fun deviceRunsLocationService() {
        service = Robolectric.buildService(LocationService::class.java, Intent(app, LocationService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), service.get().onBind(null))
    }

    private fun startWalk(drawer: DrawerActivity) {
        deviceRunsLocationService()
        drawer.findViewById<android.view.View>(R.id.view_status_btn_startstop).performClick()
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        service.create().startCommand(0, 1)
    }

    /** Fixes 22 m apart northwards, 5 s apart from [from]. */
    private fun fixes(range: IntRange, from: Long = start) = range.forEach { i ->
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 47.1 + i * 0.0002; longitude = 8.5; accuracy = 5f; time = from + i * 5000L
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 5_000_000_000L
        })
    }

    private fun distance(drawer: DrawerActivity) = drawer.findViewById<TextView>(R.id.view_status_tv_distance_value).text.toString()

    /** A walk with fixes 0 to 5: the first fix is skipped, then four steps of 22 m. */
    private fun walkUnderWay(email: String, from: Long = start): ActivityController<DrawerActivity> {
        val drawer = walkMap(email)
        startWalk(drawer.get())
        fixes(0..5, from)
        waitFor { distance(drawer.get()) == "0.09" }
        return drawer
    }

    /** Taps the ongoing notification's Finish action: the system starts what its PendingIntent holds. */
    private fun tapFinishInNotification(): Intent {
        val notification: Notification = shadowOf(service.get()).lastForegroundNotification
        notification.actions.single { it.title == app.getString(R.string.str_notification_finish) }.actionIntent.send()
        return nextStarted(DrawerActivity::class.java)
    }

    private fun finishScreenDistance() =
        nextStarted(WalkFinishedActivityKt::class.java).getParcelableExtra<WalkCoreData>("walk_core_data")!!.totalDistance

    @Test
    fun aWalkIsRecordedSavedAndSynced() {
        val drawerController = walkMap("walker@example.com")
        val drawer = drawerController.get()
        startWalk(drawer)

        val time = drawer.findViewById<TextView>(R.id.view_status_tv_time_value)
        fixes(0..5)
        // the first fix is skipped, then four steps of 22 m
        waitFor { distance(drawer) == "0.09" && time.text.toString().matches(Regex("00:0[1-9]")) }

        // a running walk is locked: unlocked, then stopped
        drawer.findViewById<android.view.View>(R.id.activity_drawer_btn_lock).performClick()
        drawer.findViewById<android.view.View>(R.id.view_status_btn_startstop).performClick()
        val finishIntent = nextStarted(WalkFinishedActivityKt::class.java)
        val finished = Robolectric.buildActivity(WalkFinishedActivityKt::class.java, finishIntent).setup().get()
        finished.findViewById<EditText>(R.id.activity_walk_finished_et_caption).setText("park")
        finished.findViewById<android.view.View>(R.id.activity_walk_finished_btn_done).performClick()
        shadowOf(drawer).receiveResult(finishIntent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)

        waitFor { string("SELECT caption FROM geotrace") == "park" }
        assertEquals(89.0, string("SELECT distance FROM geotrace")!!.toDouble(), 1.0)
        assertEquals(5, Regex("latitude").findAll(File(string("SELECT locations_path FROM geotrace")!!).readText()).count())
        waitFor { string("SELECT stored FROM geotrace") == "1" && !MyApplication.getInstance().sync.isSyncing }
        val remote = BeltavioRetrofit.getInstance().objectApi.getObjectOfType("geotrace", string("SELECT _remoteId FROM geotrace")!!).blockingGet()
        assertEquals("park", remote["caption"])

        // the user leaves the app; the stopped service ends
        drawerController.pause().stop().destroy()
        service.destroy()
        waitFor { !MyApplication.getInstance().sync.isSyncing }
    }

    @Test
    fun theNotificationsFinishStopsTheWalk() {
        val drawer = walkUnderWay("finish@example.com")

        val close = tapFinishInNotification()
        // the walk map is on top: CLEAR_TOP and SINGLE_TOP hand it the intent
        drawer.newIntent(close)
        // the walk finishes with the next fix
        fixes(6..6)
        assertEquals(111.0, finishScreenDistance(), 1.0)
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun aWalkResumesAfterTheAppsRestart() {
        val first = walkUnderWay("restart@example.com")
        // the app's screen is gone; the walk's service and its data stay
        first.pause().stop().destroy()

        val drawer = launch().setup().get()
        waitFor { distance(drawer) == "0.09" }
        fixes(6..6)
        waitFor { distance(drawer) == "0.11" }
    }

    @Test
    fun theNotificationsFinishStopsTheWalkOfARestartedApp() {
        val first = walkUnderWay("restart-finish@example.com")
        first.pause().stop().destroy()

        // no walk map is left: the system creates one for the intent
        Robolectric.buildActivity(DrawerActivity::class.java, tapFinishInNotification()).setup()
        assertEquals(89.0, finishScreenDistance(), 1.0)
    }

    @Test
    fun aStalledLocationServiceIsRestarted() {
        AppStartRun.hostStartup(app)
        val earlier = WorkManager.getInstance(app).getWorkInfosByTag(RESTARTER).get().map { it.id }
        // the last fix came two minutes ago
        val drawer = walkUnderWay("stalled@example.com", start - 150_000)
        val restarter = WorkManager.getInstance(app).getWorkInfosByTag(RESTARTER).get().single { it.id !in earlier }
        // the service's process died
        service.destroy()
        shadowOf(app).boundServiceConnections.forEach { it.onServiceDisconnected(ComponentName(app, LocationService::class.java)) }
        shadowOf(app).clearStartedServices()
        deviceRunsLocationService()

        runAsItsDelayPassed(restarter)
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        service.create().startCommand(0, 1)
        // a restarted service skips its first fix
        fixes(6..7)
        waitFor { distance(drawer.get()) == "0.13" }
    }

    /** What WorkManager does with the scheduled restarter once its delay has passed. */
    private fun runAsItsDelayPassed(work: WorkInfo) {
        WorkManagerImpl.getInstance(app).startWork(StartStopToken(WorkGenerationalId(work.id.toString(), 0)))
        waitFor { WorkManager.getInstance(app).getWorkInfoById(work.id).get().state == WorkInfo.State.SUCCEEDED }
    }

    companion object {
        const val RESTARTER = "LocationServiceRestarter"
    }
}
