/*
 * Reads and writes the JSON object behind PaymentUpgradeOrderResponse, whose single required key,
 * subscriptions, holds an array of strings. fromJson scans the keys and decodes subscriptions
 * through a list adapter that Moshi builds once. It skips any other key and fails if subscriptions
 * never appeared. toJson writes that one key back.
 */
package com.beltavio.android.network.responses.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PaymentUpgradeOrderResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentUpgradeOrderResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptions")

    /**
     * Types.newParameterizedType gives Moshi the full List<String> type so it can resolve the
     * element adapter, and nonNull rejects a JSON null array.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
                .nonNull()

    override fun fromJson(reader: JsonReader): PaymentUpgradeOrderResponse {
        var subscriptions: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscriptions = listOfStringAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'subscriptions' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed along with their values, so extra fields in the
                    // reply do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array passes and yields an empty list; only a missing subscriptions key throws
        // here.
        return PaymentUpgradeOrderResponse(
            subscriptions = subscriptions ?: throw JsonDataException(
                "Required property 'subscriptions' missing at ${reader.path}"),
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentUpgradeOrderResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptions")
        listOfStringAdapter.toJson(writer, value.subscriptions)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PaymentUpgradeOrderResponse").append(')')
    }
}
