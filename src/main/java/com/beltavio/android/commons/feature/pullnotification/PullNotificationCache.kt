/*
 * Records which pull notification ids have been consumed, with two interchangeable stores: Local
 * keeps ids in private SharedPreferences across app restarts, while Temporary keeps them only in
 * an in-memory list for the life of the instance.
 */
package com.beltavio.android.commons.feature.pullnotification

import android.content.Context
import android.content.SharedPreferences

interface PullNotificationCache {
    fun consumeNotification(notificationId: String)

    fun isNotificationConsumed(notificationId: String): Boolean

    fun reset()

    class Local(context: Context) : PullNotificationCache {
        private val preferences: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        override fun consumeNotification(notificationId: String) {
            // The stored timestamp is never read; isNotificationConsumed only checks whether the
            // id exists as a key.
            preferences.edit().putLong(notificationId, System.currentTimeMillis()).apply()
        }

        override fun isNotificationConsumed(notificationId: String): Boolean = preferences.all.keys.orEmpty().contains(
            notificationId
        )

        override fun reset() {
            preferences.edit().clear().apply()
        }

        companion object {
            private const val PREF_NAME = "pull_campaigns"
        }
    }

    class Temporary : PullNotificationCache {
        private val cache = mutableListOf<String>()

        override fun consumeNotification(notificationId: String) {
            // Duplicates are kept, which does not change results because lookups only test
            // containment.
            cache.add(notificationId)
        }

        override fun isNotificationConsumed(notificationId: String): Boolean {
            return cache.contains(notificationId)
        }

        override fun reset() {
            cache.clear()
        }
    }
}
