/*
 * Sends one Google Analytics event per notification step through the app's shared tracker, all
 * under one category. Callers reach a single instance that is made lazily on first use through
 * getInstance, which Java sees as a static method.
 */
package com.beltavio.android.commons.analytics

import com.google.android.gms.analytics.HitBuilders
import com.beltavio.android.commons.util.LibApp

/**
 * Google Analytics events for push notifications: shown when published, opened when the app
 * carries out the notification's command.
 */
class NotificationAnalytics private constructor() {

    private fun log(action: String, label: String?) {
        // A null label is sent as an empty string, so the store events, which pass null, carry an
        // empty label.
        LibApp.instance.googleTrackerModule.tracker.send(
            HitBuilders.EventBuilder().setCategory(CATEGORY).setAction(action).setLabel(label ?: "").build()
        )
    }

    fun openUrlShow(url: String?) = log("open_url_shown", url)

    fun openUrlOpened(url: String?) = log("open_url_opened", url)

    fun openStoreShown() = log("open_appstore_shown", null)

    fun openStoreOpened() = log("open_appstore_opened", null)

    companion object {
        private const val CATEGORY = "push_notification"
        private val sInstance by lazy { NotificationAnalytics() }

        @JvmStatic
        fun getInstance(): NotificationAnalytics = sInstance
    }
}
