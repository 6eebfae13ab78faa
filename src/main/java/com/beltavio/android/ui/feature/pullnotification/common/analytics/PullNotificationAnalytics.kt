/*
 * Records pull-notification events by passing an id and an action label to the inherited log
 * method. Campaign ids are logged when a notification opens or closes, and button ids are logged
 * on clicks.
 */
package com.beltavio.android.ui.feature.pullnotification.common.analytics

import com.google.android.gms.analytics.Tracker
import com.beltavio.android.commons.feature.pullnotification.BasePullNotificationAnalytics

open class PullNotificationAnalytics(analytics: Tracker) : BasePullNotificationAnalytics(analytics) {

    fun logCampaignShown(campaignId: String) {
        log(campaignId, ACTION_OPEN)
    }

    fun logButtonClick(buttonId: String) {
        log(buttonId, ACTION_CLICKED)
    }

    fun logClosePullNotification(campaignId: String) {
        log(campaignId, ACTION_CLOSE)
    }

    companion object {

        /**
         * These values are the labels that reach log. The close label is "closed", even though the
         * constant is named ACTION_CLOSE.
         */
        private const val ACTION_OPEN = "open"
        private const val ACTION_CLICKED = "clicked"
        private const val ACTION_CLOSE = "closed"
    }

}
