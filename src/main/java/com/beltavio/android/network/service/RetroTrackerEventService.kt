/*
 * Wraps RetroTrackerEventApi so that callers pass a TrackerEventType and the service sends that
 * type's eventName.
 */
package com.beltavio.android.network.service

import com.beltavio.android.network.api.RetroTrackerEventApi
import com.beltavio.android.network.api.RetroTrackerEventApi.TrackerEventType
import io.reactivex.Completable
import io.reactivex.Single

class RetroTrackerEventService(private val trackerEventApi: RetroTrackerEventApi) {
    fun isUserNotified(id: String, eventType: TrackerEventType): Single<Boolean> =
            trackerEventApi.isUserNotified(id, eventType.eventName).map {
                // The flag is read under the type's eventJsonKey, not the eventName used in the
                // request.
                it.getBoolean(eventType.eventJsonKey)
            }

    fun notifyUser(id: String, eventType: TrackerEventType): Completable =
            trackerEventApi.notifyUser(id, eventType.eventName)
}
