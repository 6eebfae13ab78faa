/*
 * Each test starts a fresh LocalServer through startTestServer and stops it afterwards, so users
 * registered in one test are gone in the next. Tests register a user and put the returned token on
 * network, then call the APIs. They block with blockingGet or check failures through RxJava's
 * test().await().assertError. Refusals are matched by serverError on HTTP status and the server's
 * error code. The last two tests cover logging: messages posted to the server and lines written to
 * a file.
 */
package com.beltavio.android.network

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.beltavio.android.network.error.BeltavioNetworkError
import com.beltavio.android.network.log.LogIOWriter
import com.beltavio.android.network.log.SLog
import com.beltavio.android.network.log.ServerLogService
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.network.service.AmazonService
import com.beltavio.android.network.service.AuthenticationService
import com.beltavio.android.stubs.server.LocalServer
import com.beltavio.android.utils.io.FolderLocations
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The app's Retrofit layer against the local replacement of its server, pointed at it by the
 * beltavio.server setting over the walk app's own placeholder hosts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {

    private lateinit var server: LocalServer
    /**
     * Taken once per test instance; token is set on it directly before calls that need a signed-in
     * user.
     */
    private val network = BeltavioRetrofit.getInstance()

    @Before
    fun startServer() {
        // A new server per test is why every test can register the same email without a conflict.
        server = startTestServer()
    }

    @After
    fun stopServer() {
        stopTestServer(server)
    }

    /** As SignUpRepository registers. */
    private fun register(email: String, password: String): String =
        network.authenticationApi.registerUser(RegisterUserRequest.create(password, email, "Ada", "Walker", true, false))
            .blockingGet().token

    /**
     * True only for a BeltavioNetworkError carrying both the given HTTP status and the given
     * server error code; any other throwable fails the assertion.
     */
    private fun serverError(error: Throwable, status: Int, code: Int): Boolean =
        error is BeltavioNetworkError && error.httpStatusCode == status && error.beltavioErrorCode == code

    @Test
    fun signInIsRefusedWithAWrongPasswordAndAcceptedWithTheRightOne() {
        register("ada@example.com", "secret")
        val authentication = AuthenticationService(network)

        // as SignInRepository calls it: email, then password
        authentication.loginUserBeltavio("ada@example.com", "wrong").test().await()
            .assertError { serverError(it, 401, LocalServer.CODE_WRONG_CREDENTIALS) }
        val token = authentication.loginUserBeltavio("ada@example.com", "secret").blockingGet()

        // From here on, calls authenticate with this token, and verifyToken reports it as valid.
        network.token = token
        assertEquals(true, authentication.verifyToken().blockingGet())
    }

    @Test
    fun registeredUserReadsItselfWithTheIssuedTokenAndTheEmailIsTaken() {
        network.token = register("ada@example.com", "secret")

        val user = AuthenticationService(network).getUserModel().blockingGet()
        assertEquals("ada@example.com", user.email)
        assertEquals("Walker", user.details.lastName)
        assertEquals("ada@example.com", user.settings.email)
        // A freshly registered user's demographics mark the language as not set by the user.
        assertEquals(false, network.userApi.userMe.blockingGet().demographics.isLanguageSetByUser)

        // A second registration with the same email, even with another password and other names,
        // is refused with 409.
        network.authenticationApi.registerUser(RegisterUserRequest.create("other", "ada@example.com", "B", "C", true, false))
            .test().await().assertError { serverError(it, 409, LocalServer.CODE_EMAIL_TAKEN) }
    }

    @Test
    fun invalidTokenIsRefusedAndSendsTheLogoutBroadcast() {
        val logouts = mutableListOf<Intent>()
        val context = RuntimeEnvironment.getApplication()
        // Counts every broadcast that LocalBroadcastManager delivers for the logout action.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                logouts.add(intent)
            }
        }, IntentFilter("logout_false_token"))
        network.token = "not-a-token"

        network.userApi.userMe.test().await().assertError { serverError(it, 401, 8002) }
        // LocalBroadcastManager delivers sendBroadcast asynchronously through the main looper, so
        // the looper must be idled before the receiver has run.
        shadowOf(Looper.getMainLooper()).idle()

        // One refused call leads to exactly one logout broadcast.
        assertEquals(1, logouts.size)
    }

    @Test
    fun objectIsCreatedReadAndUpdatedOnlyFromItsCurrentVersion() {
        network.token = register("ada@example.com", "secret")

        val created = network.resourceApi.uploadResource(
            "resource", "resources", "me", JSONObject(mapOf("resource_type" to "GEOTRACE", "visibility" to "PUBLIC"))
        ).blockingGet()
        val read = network.objectApi.getObjectOfType("resource", created.id).blockingGet()
        assertEquals("GEOTRACE", read.getString("resource_type"))
        // The object read back carries the same _version that the create call returned.
        assertEquals(created.version, read.getString("_version"))

        // An update must quote the current _version, and a successful one yields a new version.
        val updated = network.objectApi.updateRemoteObject(
            "resource", created.id, JSONObject().put("_version", created.version).put("visibility", "PRIVATE")
        ).blockingGet()
        assertEquals("PRIVATE", network.objectApi.getObjectOfType("resource", created.id).blockingGet().getString("visibility"))
        assertTrue(updated.version != created.version)

        // Sending the old version again after it has moved on is refused as a version conflict.
        network.objectApi.updateRemoteObject("resource", created.id, JSONObject().put("_version", created.version))
            .test().await().assertError { serverError(it, 409, LocalServer.CODE_VERSION_CONFLICT) }
    }

    @Test
    fun resourceFileGoesToItsUploadUrlAndComesBackAsMedia() {
        network.token = register("ada@example.com", "secret")
        val bytes = byteArrayOf(1, 2, 3, 4, 5)
        val file = File.createTempFile("walk_image", ".jpg").apply { writeBytes(bytes); deleteOnExit() }

        val resource = network.resourceApi.uploadResource("resource", "resources", "me", JSONObject(mapOf("resource_type" to "IMAGE")))
            .blockingGet()
        // Sends the file's bytes to the upload URL that came with the new resource.
        AmazonService.getInstance().uploadToS3(resource.uploadUrl, file.path, false, false).blockingGet()

        // The server keeps the bytes under the resource id, and the binary API returns them
        // unchanged.
        assertArrayEquals(bytes, server.uploadedFile(resource.id))
        assertArrayEquals(bytes, network.binaryApi.downloadBinary("resource", resource.id).blockingGet().bytes())
    }

    @Test
    fun loggedErrorsReachTheServerCompressed() {
        // a static switch: an earlier test's MyApplication may have turned it off in this JVM
        ServerLogService.loggingEnabled = true
        SLog.e("walk log line")
        // The post finishes asynchronously, so the loop below polls the server every 50 ms until
        // the message appears or five seconds pass.
        ServerLogService.postMessages()

        val deadline = System.currentTimeMillis() + 5000
        while (server.logMessages().none { (it as Map<*, *>)["message"] == "walk log line" }) {
            assertTrue("log message not posted", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    @Test
    fun fileLogLinesStartWithTheDate() {
        ServerLogService.loggingEnabled = true
        // File logging must be started before the message is logged for it to reach the saved
        // file.
        SLog.startFileLog()
        SLog.e("file log line")
        // Saves to the internal log folder as file_log.txt, which is read back below.
        SLog.saveFileLog("file_log", false, LogIOWriter.Storage.INTERNAL)

        val line = File(FolderLocations.Private.Log.slog(), "file_log.txt").readLines().single { it.endsWith("file log line") }
        // The matching line must begin with today's date in yyyy-MM-dd form followed by a space.
        assertTrue(line, line.startsWith(SimpleDateFormat("yyyy-MM-dd ").format(Date())))
    }
}
