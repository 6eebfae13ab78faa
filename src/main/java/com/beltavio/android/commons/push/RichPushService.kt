/*
 * Posts one notification per rich push payload on the rich_push channel, with a tap and one action
 * button that each broadcast to RichPushRouter. The notification id comes from the push's
 * reference, or else its title, so a later push with the same value replaces the earlier
 * notification. Each of the two intents gets its own request code, so neither overwrites the
 * other's extras.
 */
package com.beltavio.android.commons.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.beltavio.android.commons.analytics.RichPushAnalytics
import com.beltavio.android.commons.push.data.RichPush
import com.beltavio.android.commons.push.receiver.RichPushRouter

/**
 * Shows rich pushes. Their tap and action go to RichPushRouter, which cancels the notification,
 * logs the analytics and starts activityClass with the extras.
 */
class RichPushService(
    private val context: Context,
    private val activityClass: Class<*>,
    private val icons: RichPush.Icons
) {

    fun showRichPush(payload: Map<*, *>) {
        val push = RichPush.fromPayload(payload)
        // Pushes with neither a reference nor a title all share one id, so each replaces the one
        // before.
        val notificationId = (push.reference ?: push.title ?: "").hashCode()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing on Android, so this can run
            // on every push.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
        }

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icons.small)
            .setContentTitle(push.title)
            .setContentText(push.text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(push.text))
            .setAutoCancel(true)
            .setContentIntent(routerIntent(push, notificationId, ACTION_OPEN))
            .addAction(icons.action, push.actionText ?: push.title, routerIntent(push, notificationId, ACTION_READ))
            .build()
        manager.notify(notificationId, notification)
        RichPushAnalytics.logNotificationShown(push.analyticsLabel)
    }

    private fun routerIntent(push: RichPush, notificationId: Int, action: String): PendingIntent {
        val intent = Intent(context, RichPushRouter::class.java).apply {
            putExtra("notification_id", notificationId)
            putExtra("notification_reference", push.reference)
            putExtra("notification_activity", activityClass)
            putExtra("rich_push_analytics_label", push.analyticsLabel)
            putExtra("rich_push_analytics_action", action)
        }
        // The request code hashes the id together with the action, such as 42 with "open" or 42
        // with "read". FLAG_UPDATE_CURRENT then refreshes the extras of an intent already pending
        // for that pair.
        return PendingIntent.getBroadcast(context, (notificationId.toString() + action).hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        private const val CHANNEL_ID = "rich_push"
        private const val ACTION_OPEN = "open"
        private const val ACTION_READ = "read"
    }
}
