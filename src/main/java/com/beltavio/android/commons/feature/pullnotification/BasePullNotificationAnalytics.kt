/*
 * Sends Google Analytics events for pull notifications through a Tracker, all under one fixed
 * category; subclasses can add their own events through the protected log helper.
 */
package com.beltavio.android.commons.feature.pullnotification

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

open class BasePullNotificationAnalytics(private val analytics: Tracker) {

    protected fun log(label: String, action: String) {
        analytics.send(
            HitBuilders.EventBuilder()
                .setCategory(CATEGORY)
                .setAction(action)
                .setLabel(label)
                .build()
        )
    }

    fun logError(error: Throwable) {
        // A Throwable without a message falls back to its simple class name, so the event label is
        // never null.
        val errorDescription = error.message ?: error.javaClass.simpleName

        log(errorDescription, ACTION_ERROR)
    }

    fun logNotSupported(campaignId: String) {
        log(campaignId, LABEL_NOTSUPPORTED)
    }

    companion object {
        private const val CATEGORY = "Pull Notifications"

        private const val ACTION_ERROR = "error"

        private const val LABEL_NOTSUPPORTED = "not supported"
    }
}
