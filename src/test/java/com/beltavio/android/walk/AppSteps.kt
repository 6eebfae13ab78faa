package com.beltavio.android.walk

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.WorkManager
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.util.app.MyApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Steps that the app's tests (run with [AppStartRun.Runner]) take as a user would. */
object AppSteps {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [condition] holds (background work meanwhile), about half a minute at most. */
    fun waitFor(condition: () -> Boolean) {
        repeat(1200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    /** The started activities that [nextStarted] has seen and not yet handed out. */
    val started = mutableListOf<Intent>()

    /** The first started activity that [match]es, kept in order with the others that the app starts meanwhile. */
    fun nextStarted(match: (Intent) -> Boolean = { true }): Intent {
        var found: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            found = started.firstOrNull(match)?.also { started.remove(it) }
            found != null
        }
        return found!!
    }

    fun nextStarted(activity: Class<*>) = nextStarted { it.component?.className == activity.name }

    /** Drops what [nextStarted] has kept: a new test's app starts afresh. */
    fun forgetStarted() = started.clear()

    /** FileProvider keeps the roots that it read first in a static cache; each test has its own storage folders. */
    fun freshFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** The visible view showing [text]. */
    fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Waits for the view showing [text] under [root] and clicks it, or the clickable row around it. */
    fun click(root: View, text: String) {
        var view: View? = null
        waitFor { view = find(root, text); view != null }
        var row = view!!
        while (!row.isClickable && row.parent is View) row = row.parent as View
        row.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Opens the drawer and clicks the row showing [text]. */
    fun clickDrawerItem(drawer: DrawerActivity, text: String) {
        drawer.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        click(drawer.window.decorView, text)
    }

    /** A new user registered on the server and signed in (token stored), as on a fresh install. */
    fun signUp(email: String, password: String = "secret12", acceptTerms: Boolean = true) {
        AppStartRun.hostStartup(app)
        // WorkManager outlives a test in the same class: an earlier test's sync would keep this start's sync out
        WorkManager.getInstance(app).cancelAllWork().result.get()
        forgetStarted()
        // the database outlives a test in the same class
        listOf("user", "user_detail", "user_setting", "geotrace").forEach { SqlBriteDatabase.database.delete(it, null) }
        val token = BeltavioRetrofit.getInstance().authenticationApi
            .registerUser(RegisterUserRequest.create(password, email, "Ada", "Walker", acceptTerms, false)).blockingGet().token
        CommonsSharedPrefHelper.getInstance().setToken(token)
    }

    /** The app started by the launcher (with [intent]'s extras, if any) on to the main screen, once the launch sync saved the user and is over. */
    fun startSignedIn(email: String, intent: Intent? = null): DrawerActivity {
        Robolectric.buildActivity(WalkAppStartActivity::class.java, intent).setup()
        val drawerIntent = nextStarted(DrawerActivity::class.java)
        waitFor { SqlBriteDatabase.database.query("SELECT COUNT(*) FROM user WHERE email=?", email).use { it.moveToFirst(); it.getInt(0) == 1 } }
        // the launch sync is over: a sync asked for while one runs is dropped
        waitFor { !MyApplication.getInstance().sync.isSyncing }
        return Robolectric.buildActivity(DrawerActivity::class.java, drawerIntent).setup().get()
    }

    fun signIn(email: String): DrawerActivity {
        signUp(email)
        return startSignedIn(email)
    }
}
