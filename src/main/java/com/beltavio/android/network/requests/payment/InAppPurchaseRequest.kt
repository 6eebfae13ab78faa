/*
 * Defines the in-app purchase request body and its nested receipt. The @Json names fix their JSON
 * keys, and the JsonAdapter classes requested by @JsonClass read and write them.
 */
package com.beltavio.android.network.requests.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmStatic

/**
 * Request body for an in app purchase made in the Google Play Store.
 *
 * @see[Receipt]
 */
@JsonClass(generateAdapter = true)
data class InAppPurchaseRequest(
    @Json(name = "id") val id: String,
    @Json(name = "store") val store: String,
    @Json(name = "item_id") val itemId: String?,
    @Json(name = "receipt") val receipt: Receipt
) {

    companion object {
        private var GOOGLE_PLAY_STORE = "PLAYSTORE"
        private var USER_ID = "me"

        /**
         * Creates a [InAppPurchaseRequest]
         *
         * @return InApp purchase instance.
         */
        @JvmStatic
        fun create(
            _itemId: String,
            _productId: String,
            _purchaseToken: String,
            _purchasePackageName: String
        ): InAppPurchaseRequest {
            // id is always "me" and store is always "PLAYSTORE". _purchasePackageName lands in
            // Receipt.userId, which is written under the purchase_packagename key.
            return InAppPurchaseRequest(
                USER_ID,
                GOOGLE_PLAY_STORE,
                _itemId,
                Receipt(_productId, _purchaseToken, _purchasePackageName)
            )
        }
    }


    /**
     * productionId maps to product_id and userId maps to purchase_packagename. All three fields
     * are non-null.
     */
    @JsonClass(generateAdapter = true)
    data class Receipt(
        @Json(name = "product_id") val productionId: String,
        @Json(name = "purchase_token") val purchaseToken: String,
        @Json(name = "purchase_packagename") val userId: String
    )
}
