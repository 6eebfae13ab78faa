/*
 * Holds an in-app purchase check result: the purchase id, a validation flag and a fraud flag.
 */
package com.beltavio.android.network.responses.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppPurchaseResponse(
    @Json(name = "purchase_id")
    val purchaseId: String,
    @Json(name = "validated")
    val isValid: Boolean,
    @Json(name = "fraud")
    val isFraud: Boolean
)
