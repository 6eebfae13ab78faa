/*
 * Converts the upgrade-option object of a payment update response between JSON and
 * PaymentUpdateInfoResponse.UpgradeOption. Three delegate adapters are taken once from the shared
 * Moshi instance and used by both directions. fromJson reads keys in any order, matches each to an
 * index in the options table and hands its value to the matching delegate, with the nested
 * upgrade_info object going to Moshi's adapter for UpgradeInfo. toJson writes the same three keys
 * back in a fixed order.
 */
package com.beltavio.android.network.responses.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentUpdateInfoResponse_UpgradeOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentUpdateInfoResponse.UpgradeOption>() {
    /**
     * selectName returns the position of a key in this list, so reordering these strings means
     * reordering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "upgrade_type",
        "upgrade_info",
        "redirect_url",
    )

    /**
     * nonNull makes a JSON null under upgrade_type raise JsonDataException inside the delegate
     * instead of producing null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
    ).nonNull()

    private val nullableUpgradeInfoAdapter:
            JsonAdapter<PaymentUpdateInfoResponse.UpgradeOption.UpgradeInfo?> = moshi.adapter(
        PaymentUpdateInfoResponse.UpgradeOption.UpgradeInfo::class.java,
    ).nullSafe()

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
    ).nullSafe()

    override fun fromJson(reader: JsonReader):
            PaymentUpdateInfoResponse.UpgradeOption {
        // Each local stays null until its key is read, so null after the loop marks a key that
        // never appeared.
        var upgradeType: String? = null
        var upgradeInfo: PaymentUpdateInfoResponse.UpgradeOption.UpgradeInfo? = null
        var redirectUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites its local, so the last occurrence wins; -1 means
            // the name is not in options.
            when (reader.selectName(options)) {
                0 -> upgradeType = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'upgradeType' was null at ${reader.path}")
                1 -> upgradeInfo = nullableUpgradeInfoAdapter.fromJson(reader)
                2 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only upgradeType is enforced here, so an object with just upgrade_type builds with
        // upgradeInfo and redirectUrl both null.
        return PaymentUpdateInfoResponse.UpgradeOption(
            upgradeType = upgradeType ?: throw JsonDataException(
                "Required property 'upgradeType' missing at ${reader.path}"),
            upgradeInfo = upgradeInfo,
            redirectUrl = redirectUrl,
        )
    }

    /**
     * A null top-level value is refused, so a caller that needs JSON null must wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PaymentUpdateInfoResponse.UpgradeOption?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("upgrade_type")
        stringAdapter.toJson(writer, value.upgradeType)
        writer.name("upgrade_info")
        nullableUpgradeInfoAdapter.toJson(writer, value.upgradeInfo)
        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value.redirectUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("PaymentUpdateInfoResponse.UpgradeOption").append(')')
    }
}
