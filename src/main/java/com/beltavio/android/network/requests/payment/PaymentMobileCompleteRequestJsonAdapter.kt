/*
 * Reads and writes PaymentMobileCompleteRequest as a two-key JSON object with Moshi streaming, and
 * both fields are required. fromJson holds values in locals until the object closes, ignores
 * unknown keys, and then throws if either key was missing. toJson always writes both keys in a
 * fixed order.
 */
package com.beltavio.android.network.requests.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class PaymentMobileCompleteRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentMobileCompleteRequest>() {

    /**
     * The order here sets the indexes 0 and 1 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference",
        "purchase_data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("PaymentMobileCompleteRequest").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PaymentMobileCompleteRequest {
        var reference: String? = null
        var purchaseData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once. A repeated key keeps the last value.
                0 -> reference = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'reference' was null at " + reader.path)
                1 -> purchaseData = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'purchaseData' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes nested objects or arrays entirely, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are absent, only the reference error is thrown.
        return PaymentMobileCompleteRequest(
            reference = reference ?: throw JsonDataException(
                "Required property 'reference' missing at " + reader.path),
            purchaseData = purchaseData ?: throw JsonDataException(
                "Required property 'purchaseData' missing at " + reader.path),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PaymentMobileCompleteRequest?) {
        // Callers that need to write a null request must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both values go through the non-null String adapter, matching the non-null constructor
        // parameters.
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("purchase_data")
        stringAdapter.toJson(writer, value.purchaseData)
        writer.endObject()
    }
}
