/*
 * Reads and writes InAppPurchaseRequest as a JSON object with the keys id, store, item_id and
 * receipt. Three adapters come from Moshi at construction: a non-null String adapter shared by id
 * and store, a null-tolerant String adapter for item_id, and a non-null adapter for the nested
 * Receipt, which handles the receipt object's own keys. fromJson collects values in whatever order
 * keys arrive and builds the request only after endObject. toJson emits the four keys in a fixed
 * order.
 */
package com.beltavio.android.network.requests.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class InAppPurchaseRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InAppPurchaseRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "store",
            "item_id", "receipt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    /**
     * nullSafe lets item_id read and write JSON null, which matches the nullable itemId property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java).nullSafe()

    private val receiptAdapter: JsonAdapter<InAppPurchaseRequest.Receipt> =
            moshi.adapter<InAppPurchaseRequest.Receipt>(InAppPurchaseRequest.Receipt::class.java).nonNull()

    override fun fromJson(reader: JsonReader): InAppPurchaseRequest {
        var id: String? = null
        var store: String? = null
        var itemId: String? = null
        var receipt: InAppPurchaseRequest.Receipt? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> store = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'store' was null at ${reader.path}")
                // There is no null check here, so item_id may be null or absent. In both cases
                // itemId ends up null.
                2 -> itemId = nullableStringAdapter.fromJson(reader)
                3 -> receipt = receiptAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'receipt' was null at ${reader.path}")
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id, store and receipt must have appeared with non-null values. For example, an object
        // holding only id and store throws for receipt.
        return InAppPurchaseRequest(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                store = store ?: throw JsonDataException(
                        "Required property 'store' missing at ${reader.path}"),
                itemId = itemId,
                receipt = receipt ?: throw JsonDataException(
                        "Required property 'receipt' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: InAppPurchaseRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("store")
        stringAdapter.toJson(writer, value.store)
        writer.name("item_id")
        // A null itemId goes through nullSafe as a JSON null. Whether the item_id key then appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.itemId)
        writer.name("receipt")
        receiptAdapter.toJson(writer, value.receipt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InAppPurchaseRequest)"
}
