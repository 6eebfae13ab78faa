/*
 * Starts the application under Robolectric with native graphics and walks through its screens by
 * hand, printing what each one shows. The Runner first checks that the application and launcher
 * classes load. It then starts a local server unless a server property is already set, and clears
 * static singletons before each test. start() builds the launcher activity, prints its visible
 * texts and saves a screenshot. It then builds whatever activity that screen started next,
 * stopping after MAX_SCREENS screens.
 */
package com.beltavio.android.walk

import android.app.Activity
import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beltavio.android.commons.util.app.modules.NetworkInit
import com.beltavio.android.stubs.server.LocalServer
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.junit.runners.model.InitializationError
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.lang.reflect.Method

/**
 * The README's start command (`mvn -q test -Dtest=AppStartRun -Dsurefire.failIfNoSpecifiedTests=false`; not part of
 * the test suite): starts MyApplication and the manifest's launcher activity under Robolectric, follows each activity
 * that is started, prints each screen's activity and visible texts and saves a screenshot under app/target/screens.
 */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartRun {

    /**
     * check runs as the superclass constructor's argument, so an unloadable class fails the runner
     * with InitializationError before Robolectric sets anything up.
     */
    class Runner(klass: Class<*>) : RobolectricTestRunner(check(klass)) {
        init {
            // Without a server given, the app talks to the local replacement server, started here.
            if (System.getProperty(NetworkInit.SERVER_PROPERTY) == null) {
                // A system property lasts for the JVM, so a later runner in the same run finds it
                // set and reuses the first server.
                System.setProperty(NetworkInit.SERVER_PROPERTY, LocalServer(0).apply { start() }.url())
            }
        }

        // A device starts the app in a fresh process: singletons that hold an earlier test's application go.
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            // Each named field is static, so set(null, null) clears it at class level. Going
            // through bootstrappedClass clears the sandbox's copy of the class, which is the one
            // the app code uses. This happens before super.beforeTest runs.
            mapOf("androidx.localbroadcastmanager.content.LocalBroadcastManager" to "mInstance",
                "com.beltavio.android.utils.context.BeltavioUtils" to "sApplication").forEach { (name, field) ->
                sandbox.bootstrappedClass<Any>(Class.forName(name)).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
            }
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        hostStartup(app)
        // Falls back to the LAUNCHER class name when the package manager has no launch intent for
        // the package.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent().setClassName(app, LAUNCHER)
        var intent: Intent? = launcher
        val dir = File("target/screens").apply { mkdirs() }
        var screen = 0
        // Each pass builds the activity named by the last started intent. The loop ends when
        // nothing was started, or after MAX_SCREENS, so screens that keep starting each other
        // cannot loop forever.
        while (intent != null && screen < MAX_SCREENS) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Runs the tasks posted to the main looper, so their effects show before the texts are
            // read and the screen is drawn.
            ShadowLooper.idleMainLooper()
            screen++
            println("screen $screen: ${cls.name}")
            val root = activity.window.decorView
            texts(root).forEach { println("  | $it") }
            // Names files like 01-WalkAppStartActivity.png; the two-digit screen number keeps them
            // in order.
            save(root, File(dir, "%02d-%s.png".format(screen, cls.simpleName)))
            // nextStartedActivity removes the intent it returns, so each started activity is
            // followed only once.
            intent = shadowOf(app).nextStartedActivity
        }
        println("screens shown: $screen (screenshots in ${dir.absolutePath})")
    }

    /**
     * Walks the tree depth-first, so texts come out in view-tree order. A hidden group hides its
     * whole subtree, and blank TextViews are skipped.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun save(root: View, file: File) {
        // A view that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so such a screen gets no file.
        if (root.width <= 0 || root.height <= 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        const val APPLICATION = "com.beltavio.android.walk.util.app.MyApplication"
        const val LAUNCHER = "com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity"
        const val MAX_SCREENS = 8

        /** What the manifest merger's androidx-startup provider does on a device: WorkManager made once per JVM. */
        fun hostStartup(app: Application) {
            // WorkManager.initialize throws if the instance already exists, and it lasts as long
            // as the JVM, so it is guarded.
            if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        }

        fun check(klass: Class<*>): Class<*> {
            // Class.forName runs here on the runner's own class loader before any sandbox exists,
            // so it only checks that the classes are on the classpath.
            val missing = listOf(APPLICATION, LAUNCHER).filter {
                try { Class.forName(it); false } catch (e: ClassNotFoundException) { true }
            }
            if (missing.isNotEmpty()) {
                throw InitializationError("not in the build yet, so the app can't start: ${missing.joinToString()} (README.md lists the files still out of the build)")
            }
            return klass
        }
    }
}
