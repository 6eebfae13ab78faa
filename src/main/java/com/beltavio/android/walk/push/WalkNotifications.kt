/*
 * Turns incoming push payloads into notifications on screen. handlePushNotificationIntent reads
 * the payload map. It hands rich pushes to a lazily built RichPushService and converts every other
 * type into a PushNotification for publishNotification. Publishing logs analytics for two known
 * types, makes sure the channel exists, then posts a notification whose tap reopens the start
 * activity with the push's type, reference and action as extras. The caller's uniqueId is both the
 * notification id and the PendingIntent request code, so each id gets its own tap intent and
 * posting the same id again replaces the earlier notification.
 */
package com.beltavio.android.walk.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.beltavio.android.commons.analytics.NotificationAnalytics
import com.beltavio.android.commons.network.notification.PushNotification
import com.beltavio.android.commons.push.RichPushService
import com.beltavio.android.commons.push.data.RichPush
import com.beltavio.android.network.log.SLog
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import com.beltavio.android.walk.util.app.MyApplication
import java.util.Locale

object WalkNotifications {

    /**
     * Built on first use only, so the application context must be available when the first rich
     * push arrives; later rich pushes reuse this one instance.
     */
    private val richPushService: RichPushService by lazy {
        RichPushService(
            MyApplication.getContext(),
            WalkAppStartActivity::class.java,
            RichPush.Icons(
                R.drawable.ic_chrome_reader_mode_24dp,
                R.drawable.ic_notification_launcher
            )
        )
    }

    const val OPEN_STORE = "open_appstore"

    private fun createNotificationIntent(push: PushNotification): Intent = Intent(MyApplication.getContext(), WalkAppStartActivity::class.java).apply {
        // CLEAR_TOP brings an already running start activity to the front and closes the
        // activities above it, instead of stacking another copy.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("notification_type", push.type)
        putExtra("notification_reference", push.reference)
        putExtra("notification_action", push.action)
    }

    private fun handleAnalytics(_push: PushNotification) {
        // The type is lowercased with a fixed locale, so "OPEN_URL" and "open_url" both match; any
        // other type logs nothing.
        when (_push.type.lowercase(Locale.US)) {
            "open_url" -> {
                NotificationAnalytics.getInstance().openUrlShow(_push.reference)
            }
            OPEN_STORE -> {
                NotificationAnalytics.getInstance().openStoreShown()
            }
        }
    }

    private fun initChannels(context: Context) {
        // Notification channels exist only from Android O on; older versions post without creating
        // one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val channelId = "default"
        val channelName = "Channel name"
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )

        channel.description = "Channel description"
        // Runs on every publish; creating a channel whose id already exists does not add a second
        // channel.
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * handles an incoming push payload
     */
    fun handlePushNotificationIntent(intent: Map<*, *>, uniqueId: Int) {
        // A payload without a type is logged and dropped, so nothing is shown for it.
        if (intent["type"] == null) {
            SLog.w("Unknown pushtype")
            return
        }

        // Exact, case-sensitive match, unlike the lowercased comparison in handleAnalytics.
        if (intent["type"] == "rich_push") {
            richPushService.showRichPush(intent)
        } else {
            val notification = PushNotification().apply {
                // Each cast throws if the payload holds a non-String value under that key; a
                // missing key just leaves the field null.
                collapse_key = intent["collapse_key"] as String?
                alert = intent["alert"] as String?
                action = intent["action"] as String?
                title = intent["title"] as String? ?: "Beltavio Dog Walk"
                type = intent["type"] as String?
                sound = intent["sound"] as String?
                reference = intent["reference"] as String?
            }

            publishNotification(notification, uniqueId)
        }
    }

    fun isNotificationActive(_id: Int): Boolean {
        // activeNotifications is available only from Android M, so on older versions every id is
        // reported as not active.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }

        val manager = MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.activeNotifications.any { it.id == _id }
    }

    /**
     * creates notification on screen
     */
    fun publishNotification(_push: PushNotification, _uniqueId: Int) {
        handleAnalytics(_push)
        initChannels(MyApplication.getContext())

        val channelId = "default"
        val notificationManager = MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Using the id as request code keeps the PendingIntents of different notifications apart;
        // FLAG_ONE_SHOT lets each fire only once.
        val pendingIntent = PendingIntent.getActivity(
            MyApplication.getContext(),
            _uniqueId,
            createNotificationIntent(_push), PendingIntent.FLAG_ONE_SHOT
        )

        // Below Lollipop the app's own icon from applicationInfo is the small icon; from Lollipop
        // on a fixed mipmap resource is used.
        val icon =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) MyApplication.getInstance().applicationInfo.icon else R.mipmap.ic_launcher

        val notification = NotificationCompat.Builder(MyApplication.getContext(), channelId)
        .setWhen(System.currentTimeMillis())
        .setContentText(_push.alert)
        .setContentTitle(_push.title)
        .setSmallIcon(icon)
        .setDefaults(-1)
        .setAutoCancel(true)
        .setStyle(NotificationCompat.BigTextStyle().bigText(_push.alert))
        .setOnlyAlertOnce(true) // only alert the first time
        .setContentIntent(pendingIntent)
        .build()

        // Posting an id that is already shown replaces that notification, and setOnlyAlertOnce
        // keeps the replacement from alerting again.
        notificationManager.notify(_uniqueId, notification)
    }
}
