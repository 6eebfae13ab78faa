/*
 * Sends one body-less PUT that applies a named change to a subscription, with both values placed
 * in the path.
 */
package com.beltavio.android.network.api

import io.reactivex.Completable
import retrofit2.http.PUT
import retrofit2.http.Path

interface RetroSubscriptionApi {

    @PUT("subscription/{subscription_id}/{change}")
    fun changeService(@Path("subscription_id") subscriptionId: String, @Path("change") change: String): Completable
}
