/*
 * Handles the broadcast from a rich push notification. It cancels the notification when the intent
 * carries a nonzero id, and logs the analytics label and action. When the intent also holds a
 * reference and an activity class, it opens that activity with all of the intent's extras.
 */
package com.beltavio.android.commons.push.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.beltavio.android.commons.analytics.RichPushAnalytics

class RichPushRouter : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A missing extra reads as 0, so 0 means there is nothing to cancel; a null intent gives
        // null and also skips the cancel.
        val notificationId = intent?.getIntExtra("notification_id", 0)
        if (notificationId != null && notificationId != 0) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        }

        val analyticsLabel = intent?.getStringExtra("rich_push_analytics_label")
        val analyticsAction = intent?.getStringExtra("rich_push_analytics_action")
        // This runs even when the intent is null, passing null for both the label and the action.
        RichPushAnalytics.log(analyticsLabel, analyticsAction)

        val reference = intent?.getStringExtra("notification_reference")
        if (!reference.isNullOrEmpty()) {
            val activityClass = intent?.getSerializableExtra("notification_activity") as? Class<*>

            if (intent != null && activityClass != null) {
                val newIntent = Intent(context, activityClass)
                newIntent.replaceExtras(intent.extras)
                // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP
                // finishes any activities above an existing instance of the target.
                newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(newIntent)
            }
        }
    }
}
