/*
 * Maps the upgrade_info JSON object, with its eleven keys, to and from
 * PaymentUpdateInfoResponse.UpgradeOption.UpgradeInfo. Five delegate adapters are built once from
 * Moshi at construction and shared by fromJson and toJson. Nullable variants serve the optional
 * fields, and non-null variants serve price_new and valid_to_new. fromJson gathers each field into
 * a local as keys arrive in any order, then builds the model and fails if either required field
 * never appeared. toJson writes every key in table order, each through the same adapter that reads
 * it.
 */
package com.beltavio.android.network.responses.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentUpdateInfoResponse_UpgradeOption_UpgradeInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentUpdateInfoResponse.UpgradeOption.UpgradeInfo>() {
    /**
     * The position of each key is the branch number in fromJson's when; for example, interval_old
     * is at index 8 and remaining_period_price_difference is at index 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "price_old",
        "price_new",
        "currency",
        "interval_days_old",
        "interval_days_new",
        "type_old",
        "type_new",
        "valid_to_new",
        "interval_old",
        "interval_new",
        "remaining_period_price_difference",
    )

    /**
     * Shared by price_old and remaining_period_price_difference; nullSafe lets a JSON null come
     * back as a null Float.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.java)
            .nullSafe()

    /**
     * Only price_new uses this adapter; nonNull makes a JSON null there raise JsonDataException
     * inside the delegate.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java)
            .nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
            .nullSafe()

    /**
     * Shared by interval_days_old and interval_days_new.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java)
            .nullSafe()

    /**
     * valid_to_new is decoded as a Double rather than a Float like the prices, and nonNull rejects
     * a JSON null for it.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java)
            .nonNull()

    override fun fromJson(reader: JsonReader):
            PaymentUpdateInfoResponse.UpgradeOption.UpgradeInfo {
        // A local left null after the loop means its key was absent, or, for the optional fields,
        // that the key was explicitly null.
        var priceOld: Float? = null
        var priceNew: Float? = null
        var currency: String? = null
        var intervalDaysOld: Int? = null
        var intervalDaysNew: Int? = null
        var typeOld: String? = null
        var typeNew: String? = null
        var validToNew: Double? = null
        var intervalOld: String? = null
        var intervalNew: String? = null
        var remainingPeriodPriceDifference: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites its local, so the last value read wins.
            when (reader.selectName(options)) {
                0 -> priceOld = nullableFloatAdapter.fromJson(reader)
                1 -> priceNew = floatAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'priceNew' was null at ${reader.path}")
                2 -> currency = nullableStringAdapter.fromJson(reader)
                3 -> intervalDaysOld = nullableIntAdapter.fromJson(reader)
                4 -> intervalDaysNew = nullableIntAdapter.fromJson(reader)
                5 -> typeOld = nullableStringAdapter.fromJson(reader)
                6 -> typeNew = nullableStringAdapter.fromJson(reader)
                7 ->
                    validToNew = doubleAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'validToNew' was null at ${reader.path}")
                8 -> intervalOld = nullableStringAdapter.fromJson(reader)
                9 -> intervalNew = nullableStringAdapter.fromJson(reader)
                10 -> remainingPeriodPriceDifference = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName only drops the name, so skipValue must consume the whole value,
                    // nested object or array included, before hasNext can move on to the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only priceNew and validToNew are checked here; for example, an object holding just
        // price_new 9.99 and valid_to_new 100.0 still builds, with the other nine fields null.
        return PaymentUpdateInfoResponse.UpgradeOption.UpgradeInfo(
            priceOld = priceOld,
            priceNew = priceNew ?: throw JsonDataException(
                    "Required property 'priceNew' missing at ${reader.path}"),
            currency = currency,
            intervalDaysOld = intervalDaysOld,
            intervalDaysNew = intervalDaysNew,
            typeOld = typeOld,
            typeNew = typeNew,
            validToNew = validToNew ?: throw JsonDataException(
                    "Required property 'validToNew' missing at ${reader.path}"),
            intervalOld = intervalOld,
            intervalNew = intervalNew,
            remainingPeriodPriceDifference = remainingPeriodPriceDifference,
        )
    }

    override fun toJson(writer: JsonWriter,
            value: PaymentUpdateInfoResponse.UpgradeOption.UpgradeInfo?) {
        // A null top-level value is refused; wrapping this adapter with nullSafe lets a caller
        // write JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price_old")
        nullableFloatAdapter.toJson(writer, value.priceOld)
        writer.name("price_new")
        floatAdapter.toJson(writer, value.priceNew)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("interval_days_old")
        nullableIntAdapter.toJson(writer, value.intervalDaysOld)
        writer.name("interval_days_new")
        nullableIntAdapter.toJson(writer, value.intervalDaysNew)
        writer.name("type_old")
        nullableStringAdapter.toJson(writer, value.typeOld)
        writer.name("type_new")
        nullableStringAdapter.toJson(writer, value.typeNew)
        writer.name("valid_to_new")
        doubleAdapter.toJson(writer, value.validToNew)
        writer.name("interval_old")
        nullableStringAdapter.toJson(writer, value.intervalOld)
        writer.name("interval_new")
        nullableStringAdapter.toJson(writer, value.intervalNew)
        writer.name("remaining_period_price_difference")
        nullableFloatAdapter.toJson(writer, value.remainingPeriodPriceDifference)
        writer.endObject()
    }

    override fun toString(): String = buildString(79) {
        append("GeneratedJsonAdapter(")
                .append("PaymentUpdateInfoResponse.UpgradeOption.UpgradeInfo")
                .append(')')
    }
}
