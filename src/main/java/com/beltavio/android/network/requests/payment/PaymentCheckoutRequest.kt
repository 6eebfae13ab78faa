/*
 * A request body for starting a payment checkout, serialized by Moshi under snake_case keys
 * through its generated adapter. Home country, tracker id and payment plan must be present, while
 * the other fields may be null. The companion factory supplies the skin value itself.
 */
package com.beltavio.android.network.requests.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlin.jvm.JvmStatic

@JsonClass(generateAdapter = true)
data class PaymentCheckoutRequest(
    @Json(name = "home_country") val homeCountry: String,
    @Json(name = "tracker_id") val trackerId: String,
    @Json(name = "ip_address") val ipAddress: String?,
    @Json(name = "payment_plan") val paymentPlan: String,
    @Json(name = "voucher") val voucher: String?,
    @Json(name = "skin") val skin: String?,
    @Json(name = "additional_services") val additionalServices: List<String>?,
) {
    companion object {
        /**
         * Lets Java callers use PaymentCheckoutRequest.create directly. Every argument is non-null
         * and skin is always "mobile_native".
         */
        @JvmStatic
        fun create(
            _homeCountry: String,
            _trackerId: String,
            _ipAddress: String,
            _paymentPlan: String,
            _voucher: String,
            _additionalServices: List<String>,
        ) = PaymentCheckoutRequest(
            _homeCountry, _trackerId, _ipAddress, _paymentPlan, _voucher, "mobile_native", _additionalServices,
        )
    }
}
