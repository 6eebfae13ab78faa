/*
 * Describes the startup analytics payload: a top-level mobile id plus a data object that nests
 * application, carrier, mobile and user sections. Each class is a Moshi-generated data class whose
 * properties map to snake_case keys, so the Kotlin shape mirrors the JSON tree one to one.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppStartupAnalyticsRequest(@Json(name = "mobile_id") val mobileId: String,
                                      @Json(name = "data") val data: Data) {

    @JsonClass(generateAdapter = true)
    data class Data(@Json(name = "application") val application: Application,
                    @Json(name = "carrier") val carrier: Carrier,
                    @Json(name = "mobile") val mobile: Mobile,
                    @Json(name = "user") val user: User)

    @JsonClass(generateAdapter = true)
    data class Application(@Json(name = "client_id") val clientId: String,
                           @Json(name = "identifier") val identifier: String,
                           @Json(name = "version") val version: String)

    /**
     * mcc and mnc are read and written as JSON numbers, so a leading zero, as in 01, becomes 1.
     */
    @JsonClass(generateAdapter = true)
    data class Carrier(@Json(name = "mcc") val mcc: Int,
                       @Json(name = "mnc") val mnc: Int)

    /**
     * systemName defaults to android when it is omitted, including when the key is absent on read.
     */
    @JsonClass(generateAdapter = true)
    data class Mobile(@Json(name = "mobile_id") val mobileId: String,
                      @Json(name = "mac_address_hash") val macAddressHash: String,
                      @Json(name = "machine") val machine: String,
                      @Json(name = "model") val model: String,
                      @Json(name = "system_name") val systemName: String = "android",
                      @Json(name = "system_version") val systemVersion: String)

    @JsonClass(generateAdapter = true)
    data class User(@Json(name = "country") val country: String,
                    @Json(name = "language") val language: String,
                    @Json(name = "locale") val locale: String)
}
