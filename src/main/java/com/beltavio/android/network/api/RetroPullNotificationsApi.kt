/*
 * Fetches the pull notifications for one language; the String return type leaves the JSON array
 * unparsed.
 */
package com.beltavio.android.network.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface RetroPullNotificationsApi {

    /**
     * A JSON array of pull notifications.
     */
    @GET("pull_notifications")
    fun getPullNotifications(@Query("language") language: String): Single<String>
}
