/*
 * Declares Retrofit endpoints that record, and then query, whether a user was notified about a
 * tracker event. Both calls put the tracker id and the event type into the URL path.
 */
package com.beltavio.android.network.api

import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RetroTrackerEventApi {

    /**
     * Returns a Completable because only success or failure matters and no response body is read.
     */
    @POST("tracker/{id}/event_notification/{event_type}")
    fun notifyUser(@Path("id") id: String,
                   @Path("event_type") eventType: String): Completable

    /**
     * Emits the response body as a JSONObject, and callers read its fields themselves.
     */
    @GET("tracker/{id}/event_notification/{event_type}")
    fun isUserNotified(@Path("id") id: String,
                       @Path("event_type") eventType: String): Single<JSONObject>

    /**
     * Each entry pairs the event-type path value with the name of a JSON key.
     */
    enum class TrackerEventType(val eventName: String, val eventJsonKey: String) {
        TRACKER_REACHABLE_AGAIN("tracker_reachable_again", "user_gets_notified")
    }
}
