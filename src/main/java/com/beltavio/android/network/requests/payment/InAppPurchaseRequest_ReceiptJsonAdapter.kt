/*
 * Reads and writes InAppPurchaseRequest.Receipt as a JSON object with three string keys:
 * product_id, purchase_token and purchase_packagename. One non-null String adapter from Moshi
 * serves every field. fromJson accepts the keys in any order and skips unknown ones. It throws
 * JsonDataException if any key is null or never appears. toJson rejects a null receipt and writes
 * the three keys in a fixed order.
 */
package com.beltavio.android.network.requests.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class InAppPurchaseRequest_ReceiptJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InAppPurchaseRequest.Receipt>() {
    /**
     * Positions 0 to 2 drive the when branches: product_id fills productionId, purchase_token
     * fills purchaseToken, and purchase_packagename fills userId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "purchase_token",
            "purchase_packagename")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): InAppPurchaseRequest.Receipt {
        var productionId: String? = null
        var purchaseToken: String? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productionId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'productionId' was null at ${reader.path}")
                1 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'purchaseToken' was null at ${reader.path}")
                // The purchase_packagename value is stored in userId. Renaming either side means
                // the matching toJson line must change as well.
                2 -> userId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'userId' was null at ${reader.path}")
                -1 -> { // Unknown name, skip it.
                    // An unknown key is consumed name first, then value, so the next selectName
                    // starts at a fresh name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"product_id":"a","purchase_token":"b"} throws here for userId.
        return InAppPurchaseRequest.Receipt(
                productionId = productionId ?: throw JsonDataException(
                        "Required property 'productionId' missing at ${reader.path}"),
                purchaseToken = purchaseToken ?: throw JsonDataException(
                        "Required property 'purchaseToken' missing at ${reader.path}"),
                userId = userId ?: throw JsonDataException(
                        "Required property 'userId' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: InAppPurchaseRequest.Receipt?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productionId)
        writer.name("purchase_token")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.name("purchase_packagename")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InAppPurchaseRequest.Receipt)"
}
