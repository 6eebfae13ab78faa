/*
 * Offers two subscription resume actions that both go through one private call to changeService,
 * differing only in the change string sent with the subscription id.
 */
package com.beltavio.android.network.service

import com.beltavio.android.network.api.RetroSubscriptionApi
import io.reactivex.Completable

class RetroSubscriptionService(private val subscriptionApi: RetroSubscriptionApi) {
    private fun changeSubscription(subscriptionRemoteId: String, change: Change): Completable =
            subscriptionApi.changeService(subscriptionRemoteId, change.value)

    fun resumeFromPaymentPause(subscriptionRemoteId: String): Completable =
            changeSubscription(subscriptionRemoteId, Change.RESUME_PAYMENT_PAUSE)

    fun resumeFromServicePause(subscriptionRemoteId: String): Completable =
            changeSubscription(subscriptionRemoteId, Change.RESUME_SERVICE_PAUSE)

    /**
     * Only value reaches the API, so editing it changes the request, while renaming a constant
     * does not.
     */
    private enum class Change(val value: String) {
        RESUME_SERVICE_PAUSE("resume_service_pause"),
        RESUME_PAYMENT_PAUSE("resume")
    }
}
