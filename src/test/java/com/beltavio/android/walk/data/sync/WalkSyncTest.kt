/*
 * Runs WalkSyncWorker through WorkManager against a local server, then checks both the database
 * and the server. setUp empties the tables, registers a user, stores the token and creates the
 * user's rows as at sign-up. sync() enqueues the worker as unique work and polls its state while
 * idling the main looper until it finishes. The tests cover uploading a walk with its pet link and
 * track file, a server-side change coming down, and the progress share that a split stage credits.
 */
package com.beltavio.android.walk.data.sync

import com.beltavio.android.network.startTestServer
import com.beltavio.android.network.stopTestServer
import android.app.Application
import android.content.ContentValues
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.log.ProgressUpdate
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.stubs.server.LocalServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.GZIPInputStream

/**
 * Background sync through WalkSyncWorker, enqueued as WalkAppModule.WalkSync enqueues it, against
 * the local replacement of the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalkSyncTest {

    private lateinit var server: LocalServer
    private val db = SqlBriteDatabase.database
    /**
     * A getter, so each use calls getInstance() again rather than keeping one instance from
     * construction.
     */
    private val network get() = BeltavioRetrofit.getInstance()

    @Before
    fun setUp() {
        server = startTestServer()
        val context = RuntimeEnvironment.getApplication()
        // WorkManager's instance outlives a test in this JVM: made once
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // Empties the tables before registering, so rows left by an earlier test cannot mix with
        // this user's rows.
        listOf("user", "user_detail", "user_setting", "user_demographic", "pet", "pet_detail", "geotrace", "pee_poo",
            "image", "deletedobjects", "application_data").forEach { db.delete(it, null) }
        // signed up: the token stored, the user's rows made as at sign-up
        val token = network.authenticationApi.registerUser(
            RegisterUserRequest.create("secret", "ada@example.com", "Ada", "Walker", true, false)).blockingGet().token
        CommonsSharedPrefHelper.getInstance().setToken(token)
        // Runs after the token is stored; the user row it creates is where the walk test reads its
        // _id from.
        DatabaseService.getInstance().user.createUserInDb()
    }

    @After
    fun tearDown() {
        stopTestServer(server)
    }

    /** As WalkAppModule.WalkSync.startSync enqueues it; waits for the worker. */
    private fun sync() {
        val request = OneTimeWorkRequest.Builder(WalkSyncWorker::class.java).addTag("sync").build()
        val workManager = WorkManager.getInstance()
        // With KEEP, any unfinished work named "sync" stops this request from running, and the
        // loop below would then reach its deadline.
        workManager.enqueueUniqueWork("sync", ExistingWorkPolicy.KEEP, request)
        val deadline = System.currentTimeMillis() + 60_000
        // The state is null until WorkManager knows the request. isFinished is true for success,
        // failure and cancellation alike, so the assertion after the loop tells them apart.
        while (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true) {
            check(System.currentTimeMillis() < deadline) { "sync did not end" }
            // Idles the main looper so work posted there runs while the worker runs on its
            // background executor.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get().state)
    }

    /**
     * Returns the first column of the first row as a string, for queries that yield a single
     * value.
     */
    private fun string(sql: String, vararg args: String): String? = db.query(sql, *args).use { it.moveToFirst(); it.getString(0) }

    @Test
    fun aWalkSavedHereReachesTheServer() {
        val userId = string("SELECT _id FROM user")!!.toLong()
        // Creates a pet owned by the user, so the walk's local_pet_ids can refer to it.
        val petId = db.insert("pet", ContentValues().apply { put("parentid", userId); put("parenttype", "user") })
        val locations = File(RuntimeEnvironment.getApplication().filesDir, "dogwalk_1.json")
            .apply { writeText("""[{"time":1000.0,"latitude":47.1,"longitude":8.5}]""") }
        // as GeotraceSaveService.saveWalkToDb writes a walk
        val walkId = db.insert("geotrace", ContentValues().apply {
            put("locations_path", locations.path); put("distance", 1200.0); put("duration", 900L); put("caption", "park")
            // local_pet_ids holds a JSON array of local pet ids; here it has one element.
            put("parentid", userId); put("parenttype", "user"); put("started_at", 1_700_000_000L); put("local_pet_ids", "[$petId]")
        })

        sync()

        val petRemoteId = string("SELECT _remoteId FROM pet WHERE _id=?", "$petId")!!
        val walkRemoteId = string("SELECT _remoteId FROM geotrace WHERE _id=?", "$walkId")!!
        val remote = network.objectApi.getObjectOfType("geotrace", walkRemoteId).blockingGet()
        // On the server, the walk carries the pet's remote id rather than its local id, and is
        // marked stored.
        assertEquals(listOf("GEOTRACE", "park", 1200, petRemoteId, true),
            listOf(remote["resource_type"], remote["caption"], remote["distance"], remote.getJSONArray("trackable_object_ids")[0], remote["stored"]))
        // The uploaded track is gzip-compressed; unzipping it must give back exactly the JSON
        // written above.
        assertEquals(locations.readText(), GZIPInputStream(server.uploadedFile(walkRemoteId).inputStream()).reader().readText())
        // Locally, the walk row is marked stored (read back as "1") and holds the same _version
        // the server reports.
        assertEquals(listOf("1", remote.getString("_version")),
            listOf(string("SELECT stored FROM geotrace WHERE _id=?", "$walkId"), string("SELECT _version FROM geotrace WHERE _id=?", "$walkId")))
        // After a complete sync, application_data shows progress at 100.
        assertEquals(100.0, string("SELECT sync_progress FROM application_data")!!.toDouble(), 0.0)
    }

    @Test
    fun anObjectChangedOnTheServerComesDown() {
        // The first sync gives the user_detail row its remote id on the server.
        sync()
        val detailRemoteId = string("SELECT _remoteId FROM user_detail")!!
        val version = network.objectApi.getObjectOfType("user_detail", detailRemoteId).blockingGet().getString("_version")
        // The change is made through the object API rather than in the local database, so only the
        // second sync can bring it down. It carries the version just read.
        network.objectApi.updateRemoteObject("user_detail", detailRemoteId,
            JSONObject().put("_version", version).put("first_name", "Grace")).blockingGet()

        sync()

        assertEquals("Grace", string("SELECT first_name FROM user_detail WHERE _remoteId=?", detailRemoteId))
    }

    @Test
    fun aStageSplitIntoStepsIsCreditedOnlyItsShare() {
        // Creates a split of the SYNC_OBJECTS stage, announced as two steps.
        val split = ProgressUpdate.Split(ProgressUpdate(), ProgressUpdate.SYNC_OBJECTS)
        split.setCount(2)
        // one step more than announced, then the stage ends
        repeat(3) { split.tick() }
        // Three ticks against a count of two, then done(): the stored progress must still equal
        // SYNC_OBJECTS_PERCENT, so the extra tick adds nothing beyond the stage's share.
        split.done()

        assertEquals(ProgressUpdate.SYNC_OBJECTS_PERCENT.toDouble(), string("SELECT sync_progress FROM application_data")!!.toDouble(), 0.001)
    }
}
