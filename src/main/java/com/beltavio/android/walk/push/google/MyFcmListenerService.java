/*
 * Receives Firebase Cloud Messaging pushes and logs each one. It derives an integer notification
 * id from the message and hands the message's data map, with that id, to WalkNotifications.
 */
package com.beltavio.android.walk.push.google;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.walk.push.WalkNotifications;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Called when a push was received.
     *
     * @param remoteMessage The push message
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();
        SLog.i("[PUSH] PushReceived: " + remoteMessage.getMessageId() + " " + remoteMessage.getData() + " from:" + from);

        // A given message id always hashes to the same notification id. A message without an id
        // uses the lower 32 bits of the current millisecond time instead; for example, 4294967297
        // ms casts to 1.
        int notificationId;
        if (remoteMessage.getMessageId() != null) {
            notificationId = remoteMessage.getMessageId().hashCode();
        } else {
            notificationId = (int) System.currentTimeMillis();
        }

        WalkNotifications.INSTANCE.handlePushNotificationIntent(data, notificationId);
    }


}
