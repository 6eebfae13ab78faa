/*
 * A completion request carrying a reference and purchase data, both required non-null strings.
 */
package com.beltavio.android.network.requests.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMobileCompleteRequest(
    @Json(name = "reference")
    val reference: String,
    @Json(name = "purchase_data")
    val purchaseData: String,
)
