/*
 * Converts PaymentCheckoutRequest to and from JSON using Moshi's streaming reader and writer. It
 * matches keys against a fixed option table and hands each value to a String, nullable String or
 * nullable List<String> adapter taken from the supplied Moshi instance. When reading, fields are
 * collected into local variables and the object is built only after the closing brace, so
 * required-field checks run once every key has been seen. When writing, all seven keys are emitted
 * in a fixed order.
 */
package com.beltavio.android.network.requests.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

class PaymentCheckoutRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentCheckoutRequest>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("home_country",
        "tracker_id",
        "ip_address",
        "payment_plan",
        "voucher",
        "skin",
        "additional_services")

    /**
     * Rejects JSON null, which suits the three fields that cannot be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

    /**
     * The list type is built with Types because List<String>::class cannot carry its element type
     * at runtime.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java)).nullSafe()

    /**
     * The number is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PaymentCheckoutRequest").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PaymentCheckoutRequest {
        var homeCountry: String? = null
        var trackerId: String? = null
        var ipAddress: String? = null
        var paymentPlan: String? = null
        var voucher: String? = null
        var skin: String? = null
        var additionalServices: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unrecognized keys give -1. If a key appears twice, the later value replaces the
            // earlier one.
            when (reader.selectName(options)) {
                // An explicit null fails right away with the key's path, while a missing key is
                // reported only after the loop.
                0 -> homeCountry = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'homeCountry' was null at " + reader.path)
                1 -> trackerId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'trackerId' was null at " + reader.path)
                // A JSON null and an absent key both leave ipAddress null, so the result cannot
                // tell them apart. The same is true of voucher, skin and additionalServices.
                2 -> ipAddress = nullableStringAdapter.fromJson(reader)
                3 -> paymentPlan = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'paymentPlan' was null at " + reader.path)
                4 -> voucher = nullableStringAdapter.fromJson(reader)
                5 -> skin = nullableStringAdapter.fromJson(reader)
                6 -> additionalServices = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This must come before construction: it consumes the closing brace, and reader.path in
        // any later error then points past the object.
        reader.endObject()
        // Checks the required fields in declaration order, so when several are missing only
        // homeCountry's error is reported.
        return PaymentCheckoutRequest(
            homeCountry = homeCountry ?: throw JsonDataException(
                "Required property 'homeCountry' missing at " + reader.path),
            trackerId = trackerId ?: throw JsonDataException(
                "Required property 'trackerId' missing at " + reader.path),
            ipAddress = ipAddress,
            paymentPlan = paymentPlan ?: throw JsonDataException(
                "Required property 'paymentPlan' missing at " + reader.path),
            voucher = voucher,
            skin = skin,
            additionalServices = additionalServices,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PaymentCheckoutRequest?) {
        // Only a null value itself is rejected, while null fields inside a value are passed to the
        // nullable adapters.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether null nullable fields show up as JSON null or are left out depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("home_country")
        stringAdapter.toJson(writer, value.homeCountry)
        writer.name("tracker_id")
        stringAdapter.toJson(writer, value.trackerId)
        writer.name("ip_address")
        nullableStringAdapter.toJson(writer, value.ipAddress)
        writer.name("payment_plan")
        stringAdapter.toJson(writer, value.paymentPlan)
        writer.name("voucher")
        nullableStringAdapter.toJson(writer, value.voucher)
        writer.name("skin")
        nullableStringAdapter.toJson(writer, value.skin)
        writer.name("additional_services")
        nullableListOfStringAdapter.toJson(writer, value.additionalServices)
        writer.endObject()
    }
}
