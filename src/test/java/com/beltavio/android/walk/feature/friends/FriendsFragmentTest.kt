/*
 * Shows the friends fragment in a bare AppCompatActivity and checks that it lists the friends the
 * server holds for the signed-in user. Three users are registered. The last one's token is stored,
 * and its user object on the server is updated to name the other two as friends. The test then
 * polls the main looper until the adapter has values. It checks their order and which of the list,
 * the empty text and the progress view are visible.
 */
package com.beltavio.android.walk.feature.friends

import com.beltavio.android.network.startTestServer
import com.beltavio.android.network.stopTestServer
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.stubs.server.LocalServer
import com.beltavio.android.ui.R
import com.beltavio.android.walk.feature.friends.ui.FriendsFragment
import com.beltavio.android.walk.feature.friends.ui.MyFriendRecyclerViewAdapter
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The friends screen against the local replacement of the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FriendsFragmentTest {

    private lateinit var server: LocalServer
    private val network get() = BeltavioRetrofit.getInstance()

    @Before
    fun startServer() {
        server = startTestServer()
    }

    @After
    fun stopServer() {
        stopTestServer(server)
    }

    /**
     * Registers a user on the server and returns the response; the test uses its token and userId.
     */
    private fun register(mail: String, firstName: String) = network.authenticationApi.registerUser(
        RegisterUserRequest.create("secret12", mail, firstName, "Walker", true, false)).blockingGet()

    @Test
    fun friendsAreListedFromTheServer() {
        val friends = listOf(register("zoe@example.com", "Zoe"), register("bob@example.com", "Bob"))
        val me = register("ada@example.com", "Ada")
        // Only this user's token is stored, so the fragment loads its data as this user.
        CommonsSharedPrefHelper.getInstance().setToken(me.token)
        // the friendship as the server keeps it: the user's friends by id
        val version = network.objectApi.getObjectOfType("user", me.userId).blockingGet().getString("_version")
        network.objectApi.updateRemoteObject("user", me.userId,
            JSONObject().put("_version", version).put("friends", JSONArray(friends.map { it.userId }))).blockingGet()

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the views, because AppCompat widgets need an
        // AppCompat theme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // commitNow attaches the fragment synchronously, so its views exist for findViewById on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FriendsFragment.newInstance()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rv_friendslist)
        val adapter = list.adapter as MyFriendRecyclerViewAdapter
        val deadline = System.currentTimeMillis() + 30_000
        // The list fills in the background; this loop gives up after 30 seconds.
        while (adapter.values.isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no friends listed" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The friend registered second is listed first, so the list is ordered by first name, not
        // by registration.
        assertEquals(listOf("Bob", "Zoe"), adapter.values.map { it.firstName })
        // Once loaded, only the list is visible; the no-friends text and the progress view are
        // gone.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.rv_friendslist, R.id.tv_friendlist_havenofriends,
            R.id.progress_friendlist).map { activity.findViewById<View>(it).visibility })
    }
}
