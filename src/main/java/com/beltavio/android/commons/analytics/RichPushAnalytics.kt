/*
 * Sends rich push events to a Google Analytics tracker under one fixed category.
 * logNotificationShown reports a shown notification by passing the fixed show action to log.
 */
package com.beltavio.android.commons.analytics

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.log.SLog

object RichPushAnalytics {
    private const val ACTION_SHOWN = "show"
    private const val CATEGORY_RICH_PUSH = "rich_push"
    /**
     * Fetched once when the object first initializes, so the app module must already exist before
     * the object is first used.
     */
    private val tracker: Tracker = LibApp.instance.googleTrackerModule.tracker

    fun log(label: String?, action: String?) {
        if (label != null && action != null) {
            SLog.i("Sending rich push analytics with rich_push / $action / $label")
            tracker.send(HitBuilders.EventBuilder().setCategory(CATEGORY_RICH_PUSH).setAction(action).setLabel(label).build())
        }
    }

    fun logNotificationShown(label: String?) {
        log(label = label, action = ACTION_SHOWN)
    }
}
