/*
 * Models the payment upgrade-info JSON payload: a response holding a list of upgrade options, each
 * with a type, optional price and interval details, and an optional redirect URL. The @Json names
 * map snake_case keys to these properties. The nested classes are also Parcelable through
 * @Parcelize, which lets them be written to a Parcel.
 */
package com.beltavio.android.network.responses.payment

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
data class PaymentUpdateInfoResponse(
  @Json(name = "upgrade_options") val upgradeOptions: List<UpgradeOption>
) {

  @SuppressLint("ParcelCreator")
  @Parcelize
  @JsonClass(generateAdapter = true)
  data class UpgradeOption(
    @Json(name = "upgrade_type") val upgradeType: String,
    @Json(name = "upgrade_info") val upgradeInfo: UpgradeInfo?,
    @Json(name = "redirect_url") val redirectUrl: String?
  ): Parcelable {

    @SuppressLint("ParcelCreator")
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class UpgradeInfo(
      @Json(name = "price_old") val priceOld: Float?,
      @Json(name = "price_new") val priceNew: Float,
      @Json(name = "currency") val currency: String?,
      @Json(name = "interval_days_old") val intervalDaysOld: Int?,
      @Json(name = "interval_days_new") val intervalDaysNew: Int?,
      @Json(name = "type_old") val typeOld: String?,
      @Json(name = "type_new") val typeNew: String?,
      @Json(name = "valid_to_new") val validToNew: Double,
      @Json(name = "interval_old") val intervalOld: String?,
      @Json(name = "interval_new") val intervalNew: String?,
      @Json(name = "remaining_period_price_difference") val remainingPeriodPriceDifference: Float?
    ): Parcelable
  }
}
