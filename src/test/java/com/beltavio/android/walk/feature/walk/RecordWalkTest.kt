package com.beltavio.android.walk.feature.walk

import android.Manifest
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.metadata.Metadata
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.location.service.LocationService
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.walkfinished.view.WalkFinishedActivityKt
import com.beltavio.android.walk.util.app.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A walk recorded on the walk map as a user records it: start, fixes from the device, stop, caption and save.
 */
@RunWith(AppStartRun.Runner::class)
class RecordWalkTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val db = SqlBriteDatabase.database

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "no $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun string(sql: String): String? = db.query(sql).use { if (it.moveToFirst()) it.getString(0) else null }

    @Test
    fun aWalkIsRecordedSavedAndSynced() {
        AppStartRun.hostStartup(app)
        listOf("user", "user_detail", "user_setting", "pet", "pet_detail", "geotrace", "pee_poo", "image").forEach { db.delete(it, null) }
        Metadata.loadMetadata(app)
        // signed in, with one pet as the first sync brings it
        val token = BeltavioRetrofit.getInstance().authenticationApi
            .registerUser(RegisterUserRequest.create("secret12", "walker@example.com", "Ada", "Walker", true, false)).blockingGet().token
        CommonsSharedPrefHelper.getInstance().setToken(token)
        BeltavioRetrofit.getInstance().token = token
        val userId = DatabaseService.getInstance().user.createUserInDb()
        MyApplication.getInstance().sync.startSync("startApp")
        waitFor("first sync") { string("SELECT first_name FROM user_detail") == "Ada" && !MyApplication.getInstance().sync.isSyncing }
        val petId = db.insert("pet", ContentValues().apply { put("parentid", userId); put("parenttype", "user") })
        db.insert("pet_detail", ContentValues().apply { put("parentid", petId); put("name", "Rex") })
        // the user allowed location and has it on
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val drawerController = Robolectric.buildActivity(DrawerActivity::class.java).setup()
        val drawer = drawerController.get()
        shadowOf(Looper.getMainLooper()).idle()
        // the device runs the location service that the walk starts and binds
        val service = Robolectric.buildService(LocationService::class.java, Intent(app, LocationService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), service.get().onBind(null))
        drawer.findViewById<android.view.View>(R.id.view_status_btn_startstop).performClick()
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        service.create().startCommand(0, 1)

        val distance = drawer.findViewById<TextView>(R.id.view_status_tv_distance_value)
        val time = drawer.findViewById<TextView>(R.id.view_status_tv_time_value)
        val start = System.currentTimeMillis()
        for (i in 0..5) {
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 47.1 + i * 0.0002; longitude = 8.5; accuracy = 5f; this.time = start + i * 5000L
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 5_000_000_000L
            })
        }
        // the first fix is skipped, then four steps of 22 m
        waitFor("distance and time moved") { distance.text.toString() == "0.09" && time.text.toString().matches(Regex("00:0[1-9]")) }

        // a running walk is locked: unlocked, then stopped
        drawer.findViewById<android.view.View>(R.id.activity_drawer_btn_lock).performClick()
        drawer.findViewById<android.view.View>(R.id.view_status_btn_startstop).performClick()
        var finishIntent: Intent? = null
        waitFor("finish screen") {
            finishIntent = shadowOf(drawer).nextStartedActivity
            finishIntent?.component?.className == WalkFinishedActivityKt::class.java.name
        }
        val finished = Robolectric.buildActivity(WalkFinishedActivityKt::class.java, finishIntent).setup().get()
        finished.findViewById<EditText>(R.id.activity_walk_finished_et_caption).setText("park")
        finished.findViewById<android.view.View>(R.id.activity_walk_finished_btn_done).performClick()
        shadowOf(drawer).receiveResult(finishIntent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)

        waitFor("walk saved") { string("SELECT caption FROM geotrace") == "park" }
        assertEquals(89.0, string("SELECT distance FROM geotrace")!!.toDouble(), 1.0)
        assertEquals(5, Regex("latitude").findAll(File(string("SELECT locations_path FROM geotrace")!!).readText()).count())
        waitFor("walk synced") { string("SELECT stored FROM geotrace") == "1" && !MyApplication.getInstance().sync.isSyncing }
        val remote = BeltavioRetrofit.getInstance().objectApi.getObjectOfType("geotrace", string("SELECT _remoteId FROM geotrace")!!).blockingGet()
        assertEquals("park", remote["caption"])

        // the user leaves the app; the stopped service ends
        drawerController.pause().stop().destroy()
        service.destroy()
        waitFor("background sync") { !MyApplication.getInstance().sync.isSyncing }
    }
}
