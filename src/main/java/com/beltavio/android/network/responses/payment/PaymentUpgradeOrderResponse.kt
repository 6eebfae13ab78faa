/*
 * Holds the list of subscription strings from an upgrade order reply.
 */
package com.beltavio.android.network.responses.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentUpgradeOrderResponse(
    val subscriptions: List<String>
)
