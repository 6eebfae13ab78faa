/*
 * Converts InAppPurchaseResponse to and from a JSON object with a string "purchase_id" and
 * booleans "validated" and "fraud". fromJson collects each value into a nullable local while
 * scanning keys in any order. It builds the result only after the object closes and all three were
 * seen. toJson writes the three keys in fixed order using the same two shared adapters.
 */
package com.beltavio.android.network.responses.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class InAppPurchaseResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<InAppPurchaseResponse>() {
  /**
   * The index order 0, 1, 2 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("purchase_id", "validated", "fraud")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * This reads only JSON true or false. nonNull makes a JSON null fail rather than leave the flag
   * unset.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

  public override fun fromJson(reader: JsonReader): InAppPurchaseResponse {
    var purchaseId: String? = null
    var isValid: Boolean? = null
    var isFraud: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> purchaseId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'purchaseId' was null at " + reader.path)
        // "validated" fills isValid and "fraud" fills isFraud. Error messages use these property
        // names, not the JSON keys.
        1 -> isValid = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isValid' was null at " + reader.path)
        2 -> isFraud = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isFraud' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nullable locals tell "absent" apart from false. If "fraud" never appears, this throws rather
    // than defaulting isFraud to false.
    return InAppPurchaseResponse(
        purchaseId = purchaseId ?: throw JsonDataException(
            "Required property 'purchaseId' missing at " + reader.path),
        isValid = isValid ?: throw JsonDataException("Required property 'isValid' missing at " + reader.path),
        isFraud = isFraud ?: throw JsonDataException("Required property 'isFraud' missing at " + reader.path)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: InAppPurchaseResponse?) {
    // A null value is refused. To write null, wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("purchase_id")
    stringAdapter.toJson(writer, value_.purchaseId)
    writer.name("validated")
    booleanAdapter.toJson(writer, value_.isValid)
    writer.name("fraud")
    booleanAdapter.toJson(writer, value_.isFraud)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("InAppPurchaseResponse").append(')') }
}
