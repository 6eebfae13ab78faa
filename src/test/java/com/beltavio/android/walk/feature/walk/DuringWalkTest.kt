/*
 * Walks through a walk started from the walk map with two pets: pees and poos, photos, live
 * sharing and discarding. Each test clears the walk tables, signs up, inserts the pets Rex and
 * Bella straight into the database, and then starts the app signed in. The test drives the
 * location service itself and feeds it GPS fixes through the shadow location manager. The fixes
 * counter and start time shape every fix, so distances and positions follow from how many fixes
 * have been sent. Results are checked in the local tables, then on the server once the sync has
 * set remote ids.
 */
package com.beltavio.android.walk.feature.walk

import android.Manifest
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.beltavio.android.walk.feature.walk.view.BeltavioWalkActivityKt
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.error.BeltavioNetworkError
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.location.service.LocationService
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.walkfinished.view.WalkFinishedActivityKt
import com.beltavio.android.walk.util.app.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * What a user does during a walk started from the app's start: pees and poos for the chosen pets,
 * photos with pets tagged, live sharing; all of it stands with the saved walk and on the server.
 */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DuringWalkTest {

    /**
     * The database handle is taken once, when the test instance is built.
     */
    private val db = SqlBriteDatabase.database
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * The number of fixes sent so far. It sets each new fix's position and time, and it carries
     * across moveOn calls within a test.
     */
    private var fixes = 0
    /**
     * The base wall-clock time for fix timestamps. JUnit builds a new instance for each test, so
     * each test gets its own.
     */
    private val start = System.currentTimeMillis()

    /**
     * Returns the first column of the first row, or null when there are no rows.
     */
    private fun string(sql: String, vararg args: String): String? =
        db.query(sql, *args).use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * Reads column 0 row by row. The sequence ends at the last row, or earlier at the first null
     * value.
     */
    private fun strings(sql: String, vararg args: String): List<String> =
        db.query(sql, *args).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /** Signed in on the walk map with the pets Rex and Bella (as the launch sync left them), location allowed and on. */
    private fun signedInWithTwoPets(email: String): DrawerActivity {
        // Clears pets, details, pees and poos, images and deleted-object records from earlier
        // tests, so single-row queries such as SELECT _id FROM geotrace hit this test's data.
        listOf("pet", "pet_detail", "pee_poo", "image", "deletedobjects").forEach { db.delete(it, null) }
        AppSteps.signUp(email)
        // The pets are inserted as rows whose parent is the user row created here. The launch sync
        // after sign-in then finds them.
        val userId = DatabaseService.getInstance().user.createUserInDb()
        for (name in listOf("Rex", "Bella")) {
            val petId = db.insert("pet", ContentValues().apply { put("parentid", userId); put("parenttype", "user") })
            db.insert("pet_detail", ContentValues().apply { put("parentid", petId); put("name", name); put("pet_type", "DOG") })
        }
        val drawer = AppSteps.startSignedIn(email)
        // Waiting for the launch sync to end keeps it from racing the walk that follows.
        waitFor { !MyApplication.getInstance().sync.isSyncing }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return drawer
    }

    /** Start pressed, both pets chosen, the location service run as the device runs it. */
    private fun startWalkWithBothPets(drawer: DrawerActivity) {
        // The service controller is built but not yet created. Creating it is left until the app
        // has asked to start it.
        val service = Robolectric.buildService(LocationService::class.java, Intent(app, LocationService::class.java))
        // Any bindService call from the app to LocationService now receives this instance's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), service.get().onBind(null))
        drawer.findViewById<View>(R.id.view_status_btn_startstop).performClick()
        val picker = latestDialog()
        AppSteps.click(picker.window!!.decorView, "Rex")
        AppSteps.click(picker.window!!.decorView, "Bella")
        picker.findViewById<View>(R.id.bt_dialog_picker_start_button).performClick()
        // Drains the queue of started services until one of them is LocationService. An empty
        // queue ends the sequence, and the next poll tries again.
        waitFor { generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == LocationService::class.java.name } }
        // Runs onCreate and then onStartCommand with flags 0 and startId 1, as the system would
        // after the start request.
        service.create().startCommand(0, 1)
    }

    private fun latestDialog(): android.app.Dialog {
        var dialog: android.app.Dialog? = null
        // The latest dialog counts only while it is showing; an older dismissed dialog is not
        // accepted.
        waitFor { dialog = ShadowDialog.getLatestDialog(); dialog?.isShowing == true }
        return dialog!!
    }

    /** The device reports [n] more fixes, 22 m apart going north. */
    private fun moveOn(n: Int) {
        repeat(n) {
            // The post-increment gives fix numbers 0, 1, 2 and so on across all calls.
            val i = fixes++
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                // Each fix lies 0.0002° further north, about 22 m, and is 5 s later than the last.
                // Fix 4 is therefore at 47.1008.
                latitude = 47.1 + i * 0.0002; longitude = 8.5; accuracy = 5f; time = start + i * 5000L
                // Elapsed realtime also steps by 5 s per fix, so the fixes keep the same spacing
                // on both clocks.
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 5_000_000_000L
            })
        }
    }

    /** The walk map shows [km] walked: the fixes so far (the first one skipped) have reached the walk's screen. */
    private fun walkShows(drawer: DrawerActivity, km: String) =
        waitFor { drawer.findViewById<TextView>(R.id.view_status_tv_distance_value).text.toString() == km }

    /** Stop (after unlocking), caption, save: back on the map once the walk is saved. */
    private fun stopAndSave(drawer: DrawerActivity, caption: String) {
        // The walk map is locked during a walk, so unlock is pressed before stop.
        drawer.findViewById<View>(R.id.activity_drawer_btn_lock).performClick()
        drawer.findViewById<View>(R.id.view_status_btn_startstop).performClick()
        val finishIntent = AppSteps.nextStarted(WalkFinishedActivityKt::class.java)
        val finished = Robolectric.buildActivity(WalkFinishedActivityKt::class.java, finishIntent).setup().get()
        finished.findViewById<EditText>(R.id.activity_walk_finished_et_caption).setText(caption)
        finished.findViewById<View>(R.id.activity_walk_finished_btn_done).performClick()
        // The finish screen's result is handed back to the drawer by hand, since the finish
        // activity was built separately.
        shadowOf(drawer).receiveResult(finishIntent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        // The caption being saved shows the finish screen's result was processed. Stored equal to
        // "1" with the sync idle means the walk is saved and sent.
        waitFor { string("SELECT caption FROM geotrace") == caption }
        waitFor { string("SELECT stored FROM geotrace") == "1" && !MyApplication.getInstance().sync.isSyncing }
    }

    /**
     * A blocking GET of the server object with the given type and remote id.
     */
    private fun remote(type: String, id: String) = BeltavioRetrofit.getInstance().objectApi.getObjectOfType(type, id).blockingGet()

    /**
     * Checks that a poo for Rex and a pee for Bella are saved against the walk and synced.
     */
    @Test
    fun aPooAndAPeeForChosenPetsAreSavedWithTheWalkAndSynced() {
        val drawer = signedInWithTwoPets("poi@example.com")
        startWalkWithBothPets(drawer)
        moveOn(3)
        // After 3 fixes the first is skipped, which leaves one 22 m step, shown as 0.02 km.
        walkShows(drawer, "0.02")

        drawer.walkBar.ivPoo.performClick()
        AppSteps.click(latestDialog().window!!.decorView, "Rex")
        moveOn(2)
        // After 5 fixes, fixes 1 to 4 give three steps of about 22 m, about 67 m, shown as 0.07
        // km.
        walkShows(drawer, "0.07")
        drawer.walkBar.ivPee.performClick()
        AppSteps.click(latestDialog().window!!.decorView, "Bella")

        stopAndSave(drawer, "poi walk")
        val rex = string("SELECT parentid FROM pet_detail WHERE name='Rex'")!!
        val bella = string("SELECT parentid FROM pet_detail WHERE name='Bella'")!!
        val geotrace = string("SELECT _id FROM geotrace")!!
        // Each pet has exactly one entry on this walk, of the type chosen for it.
        assertEquals(listOf("POO"), strings("SELECT type FROM pee_poo WHERE parentid=? AND local_geotrace_id=?", rex, geotrace))
        assertEquals(listOf("PEE"), strings("SELECT type FROM pee_poo WHERE parentid=? AND local_geotrace_id=?", bella, geotrace))

        waitFor { strings("SELECT _remoteId FROM pee_poo").all { it != null } }
        val geotraceRemoteId = string("SELECT _remoteId FROM geotrace")!!
        val pee = remote("pee_poo", string("SELECT _remoteId FROM pee_poo WHERE type='PEE'")!!)
        // On the server, the pee points at the walk's remote geotrace id.
        assertEquals(listOf("PEE", geotraceRemoteId), listOf(pee["type"], pee["geotrace_id"]))
        // The pee lies at the latest fix, number 4, at 47.1008 north.
        assertEquals(47.1008, pee.getJSONArray("location").getDouble(0), 0.00005)
    }

    /** The system's camera app: it takes the capture intent, writes a photo to the given output and answers OK. */
    private fun cameraAppAnswers(drawer: DrawerActivity) {
        // past the activities that an earlier test of this class started
        val camera = generateSequence { shadowOf(drawer).nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        // The capture has to be started for result with the walk screen's camera request code.
        assertEquals(BeltavioWalkActivityKt.REQUEST_CAMERA, camera.requestCode)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output Uri must belong to the app's camera file provider.
        assertEquals(app.getString(R.string.camera_file_provider), output.authority)
        // A 64 × 48 green JPEG is written to that output, and the result is then returned with no
        // data.
        app.contentResolver.openOutputStream(output)!!.use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(drawer).receiveResult(camera.intent, Activity.RESULT_OK, null)
    }

    /** A camera app installed, and the app allowed to use the camera. */
    private fun cameraInstalled() {
        // AppSteps.freshFileProviderRoots is called before the camera output Uri is created.
        AppSteps.freshFileProviderRoots()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A package that handles ACTION_IMAGE_CAPTURE in the default category is registered, so
        // the capture intent resolves to an activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("com.example.camera", "com.example.camera.Capture"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("com.example.camera", "com.example.camera.Capture"),
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** A photo taken on the walk map and tagged with [pet]. */
    private fun photoOf(drawer: DrawerActivity, pet: String) {
        drawer.walkBar.ivCamera.performClick()
        // After the capture result, the app shows a dialog for tagging pets.
        cameraAppAnswers(drawer)
        val picker = latestDialog()
        AppSteps.click(picker.window!!.decorView, pet)
        // Saving the tag dialog attaches the photo to the chosen pet.
        AppSteps.click(picker.window!!.decorView, app.getString(R.string.save))
    }

    /**
     * Checks that a photo tagged with Bella is stored, linked to the walk and pet, and uploaded.
     */
    @Test
    fun aPhotoTaggedWithAPetIsSavedWithTheWalkAndUploaded() {
        val drawer = signedInWithTwoPets("photo@example.com")
        cameraInstalled()
        startWalkWithBothPets(drawer)
        moveOn(3)
        walkShows(drawer, "0.02")

        photoOf(drawer, "Bella")

        stopAndSave(drawer, "photo walk")
        val bella = string("SELECT parentid FROM pet_detail WHERE name='Bella'")!!
        val localPath = string("SELECT local_path FROM image")!!
        // The saved file decodes to the 64 px wide bitmap the camera wrote.
        assertEquals(64, BitmapFactory.decodeFile(localPath).width)
        // The image keeps the local pet id and the walk keeps the local image id, each as a JSON
        // array.
        assertEquals(listOf("[$bella]", "[${string("SELECT _id FROM image")}]"),
            listOf(string("SELECT local_pet_ids FROM image"), string("SELECT local_image_ids FROM geotrace")))

        waitFor { string("SELECT _remoteId FROM image") != null && !MyApplication.getInstance().sync.isSyncing }
        val imageRemoteId = string("SELECT _remoteId FROM image")!!
        val image = remote("image", imageRemoteId)
        // On the server, the image's first tracked object is Bella's remote pet id, and stored is
        // true.
        assertEquals(listOf(string("SELECT _remoteId FROM pet WHERE _id=?", bella), true),
            listOf(image.getJSONArray("trackable_object_ids")[0], image["stored"]))
        assertEquals(imageRemoteId, remote("geotrace", string("SELECT _remoteId FROM geotrace")!!).getJSONArray("image_ids")[0])
        // The uploaded bytes are downloaded again and decoded, to confirm the server holds the
        // photo.
        val uploaded = BeltavioRetrofit.getInstance().binaryApi.downloadBinary("image", imageRemoteId).blockingGet().bytes()
        assertEquals(64, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size).width)
    }

    /** Live sharing turned on once the walk has fixes (and [beforeSharing] done): the shared link's geotrace id. */
    private fun shareLive(drawer: DrawerActivity, beforeSharing: () -> Unit = {}): String {
        // Sharing is turned on only once the walk shows its first distance.
        moveOn(3)
        walkShows(drawer, "0.02")
        beforeSharing()
        drawer.walkBar.ivLive.performClick()
        // The test relies on nextStarted to find the started chooser intent.
        val chooser = AppSteps.nextStarted { it.action == Intent.ACTION_CHOOSER }
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The geotrace id is the part of the shared link after that path and query key.
        return link.substringAfter("/dogwalk/share/?id=")
    }

    /**
     * Looks up Rex's remote pet id through a join on the detail name, then fetches that pet from
     * the server.
     */
    private fun rexOnTheServer() = remote("pet", string("SELECT p._remoteId FROM pet p JOIN pet_detail d ON d.parentid=p._id WHERE d.name='Rex'")!!)

    /** A poo for Rex during a live walk goes up at once. */
    private fun pooForRex(drawer: DrawerActivity) {
        drawer.walkBar.ivPoo.performClick()
        AppSteps.click(latestDialog().window!!.decorView, "Rex")
        // During live sharing the poo goes up without waiting for the save, so the test polls
        // Rex's server record until it lists one pee or poo.
        waitFor { rexOnTheServer().optJSONArray("pees_poos")?.length() == 1 }
    }

    /**
     * Checks that live positions reach the server as fixes arrive, and that the saved walk reuses
     * the shared geotrace.
     */
    @Test
    fun aLiveSharedWalksPositionsReachTheServerAsTheyArrive() {
        val drawer = signedInWithTwoPets("live@example.com")
        startWalkWithBothPets(drawer)
        val geotraceId = shareLive(drawer)
        val sharedAt = remote("resource", geotraceId)
        // At the moment of sharing, the server resource is a geotrace holding one live position.
        assertEquals(listOf("GEOTRACE", 1), listOf(sharedAt["resource_type"], sharedAt.getJSONArray("live_positions").length()))

        moveOn(2)
        // Two more fixes bring the count to 3, so the fix that arrives after sharing starts is at
        // index 0.
        waitFor { remote("resource", geotraceId).optJSONArray("live_positions")?.length() == 3 }
        val last = remote("resource", geotraceId).getJSONArray("live_positions").getJSONObject(2)
        // Index 2 is fix 4, at 47.1008.
        assertEquals(47.1008, last.getDouble("latitude"), 0.00005)

        // the saved walk keeps the live geotrace and the poo
        pooForRex(drawer)
        stopAndSave(drawer, "live walk")
        // The saved walk's remote id is the id in the shared link.
        assertEquals(geotraceId, string("SELECT _remoteId FROM geotrace"))
        val poo = remote("pee_poo", string("SELECT _remoteId FROM pee_poo")!!)
        assertEquals(listOf("POO", geotraceId), listOf(poo["type"], poo["geotrace_id"]))
    }

    /**
     * Checks that photos taken before live sharing starts are added to the shared geotrace.
     */
    @Test
    fun photosTakenBeforeLiveSharingAllJoinTheSharedWalk() {
        val drawer = signedInWithTwoPets("livephotos@example.com")
        cameraInstalled()
        startWalkWithBothPets(drawer)
        // both are uploaded at once when sharing starts
        val geotraceId = shareLive(drawer) { photoOf(drawer, "Rex"); photoOf(drawer, "Bella") }
        waitFor { remote("geotrace", geotraceId).optJSONArray("image_ids")?.length() == 2 }
        waitFor { strings("SELECT _remoteId FROM image").size == 2 }
        // The server's image ids must match the local images' remote ids, compared as sets with
        // order ignored.
        assertEquals(strings("SELECT _remoteId FROM image").toSet(),
            remote("geotrace", geotraceId).getJSONArray("image_ids").let { ids -> (0 until ids.length()).map { ids.getString(it) }.toSet() })
        stopAndSave(drawer, "photo walk")
    }

    /**
     * Checks that discarding a walk that was live-shared deletes its poo and its geotrace from the
     * server.
     */
    @Test
    fun aDiscardedLiveWalkGoesFromTheServer() {
        val drawer = signedInWithTwoPets("discard@example.com")
        startWalkWithBothPets(drawer)
        val geotraceId = shareLive(drawer)
        pooForRex(drawer)

        // stopped, then deleted on the finish screen
        drawer.findViewById<View>(R.id.activity_drawer_btn_lock).performClick()
        drawer.findViewById<View>(R.id.view_status_btn_startstop).performClick()
        val finishIntent = AppSteps.nextStarted(WalkFinishedActivityKt::class.java)
        val finished = Robolectric.buildActivity(WalkFinishedActivityKt::class.java, finishIntent).setup().get()
        // The walk is not saved: the finish screen's delete action is confirmed instead.
        shadowOf(finished).clickMenuItem(R.id.action_delete_walk)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        shadowOf(drawer).receiveResult(finishIntent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)

        // The poo has gone from Rex's server record, and the sync is idle.
        waitFor { rexOnTheServer().optJSONArray("pees_poos")?.length() == 0 && !MyApplication.getInstance().sync.isSyncing }
        val error = runCatching { remote("geotrace", geotraceId) }.exceptionOrNull()
        // blockingGet may wrap the failure, so the cause is used when there is one. The fetch of
        // the deleted geotrace must fail with HTTP 404.
        assertEquals(404, ((error?.cause ?: error) as BeltavioNetworkError).httpStatusCode)
    }
}
