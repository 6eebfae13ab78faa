/*
 * Reads and writes PaymentUpdateInfoResponse JSON by matching its single upgrade_options key and
 * handing the list to a List<UpgradeOption> adapter obtained from the supplied Moshi. Parsing
 * fails if that key is absent or null, and any other key is skipped.
 */
package com.beltavio.android.network.responses.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.network.responses.payment.PaymentUpdateInfoResponse.UpgradeOption

class PaymentUpdateInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentUpdateInfoResponse>() {

  /**
   * selectName returns the index in this list, so 0 below means upgrade_options.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("upgrade_options")

  /**
   * nonNull() makes this adapter reject a JSON null itself, before the elvis check below is
   * reached.
   */
  private val listOfUpgradeOptionAdapter: JsonAdapter<List<UpgradeOption>> =
    moshi.adapter<List<UpgradeOption>>(Types.newParameterizedType(List::class.java, UpgradeOption::class.java)).nonNull()

  override fun fromJson(reader: JsonReader): PaymentUpdateInfoResponse {
    var upgradeOptions: List<UpgradeOption>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // If the key appears twice, the later value overwrites the earlier one.
        0 -> upgradeOptions = listOfUpgradeOptionAdapter.fromJson(reader)
            ?: throw JsonDataException(
                "Non-null value 'upgradeOptions' " +
                    "was null at ${reader.path}")
      }
    }
    reader.endObject()
    // A null here means the key never appeared in the object.
    return PaymentUpdateInfoResponse(
        upgradeOptions = upgradeOptions ?:
            throw JsonDataException("Required property 'upgradeOptions' missing at ${reader.path}")
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: PaymentUpdateInfoResponse?
  ) {
    if (value == null) {
      throw NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("upgrade_options")
    listOfUpgradeOptionAdapter.toJson(writer, value.upgradeOptions)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PaymentUpdateInfoResponse)"
}
