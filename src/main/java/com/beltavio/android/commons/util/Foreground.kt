package com.beltavio.android.commons.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/**
 * Tells whether any activity of the app is resumed, and tells the listeners when the app comes to
 * the foreground or goes to the background.
 */
class Foreground private constructor() : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    private val listeners = mutableListOf<Listener>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var foreground = false
    private var paused = true
    private val goneToBackground = Runnable {
        if (foreground && paused) {
            foreground = false
            listeners.toList().forEach { it.onBecameBackground() }
        }
    }

    /**
     * The class of the activity resumed last, null while none is.
     */
    var activeActivity: Class<out Activity>? = null
        private set

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        activeActivity = activity.javaClass
        handler.removeCallbacks(goneToBackground)
        if (!foreground) {
            foreground = true
            listeners.toList().forEach { it.onBecameForeground() }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
        activeActivity = null
        // An activity that opens another pauses first: wait before counting the app as gone.
        handler.postDelayed(goneToBackground, BACKGROUND_DELAY_MS)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val BACKGROUND_DELAY_MS = 500L

        fun init(application: Application): Foreground {
            val foreground = Foreground()
            application.registerActivityLifecycleCallbacks(foreground)
            return foreground
        }
    }
}
