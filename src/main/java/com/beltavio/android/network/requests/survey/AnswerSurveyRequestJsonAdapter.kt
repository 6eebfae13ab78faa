/*
 * Reads and writes AnswerSurveyRequest as a flat JSON object of six keys. fromJson stores each key
 * in a nullable local as it appears, in any order, skipping unknown keys. Only after endObject
 * does it check that the five required strings were all seen. toJson writes the six names in a
 * fixed order, routing the required fields through the non-null adapter and filter_by_pet_id
 * through the null-safe one.
 */
package com.beltavio.android.network.requests.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnswerSurveyRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnswerSurveyRequest>() {
  /**
   * A name's position here is what selectName returns, so the when branches 0 to 5 must keep this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("question_id", "pet_id",
      "answer_id", "locale", "app_version", "filter_by_pet_id")

  /**
   * Serves the five required fields; nonNull makes it throw JsonDataException on a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * nullSafe maps a JSON null for filter_by_pet_id to Kotlin null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(AnswerSurveyRequest)"

  override fun fromJson(reader: JsonReader): AnswerSurveyRequest {
    var questionId: String? = null
    var petId: String? = null
    var answerId: String? = null
    var locale: String? = null
    var appVersion: String? = null
    var filterByPetId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> questionId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'questionId' was null at ${reader.path}")
        1 -> petId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'petId' was null at ${reader.path}")
        2 -> answerId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'answerId' was null at ${reader.path}")
        3 -> locale = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'locale' was null at ${reader.path}")
        4 -> appVersion = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'appVersion' was null at ${reader.path}")
        // A null value is accepted here, and a missing key leaves the same null, so the result
        // cannot tell the two cases apart.
        5 -> filterByPetId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run in argument order, so a body lacking both pet_id and locale reports
    // petId as missing.
    return AnswerSurveyRequest(
        questionId = questionId
            ?: throw JsonDataException("Required property 'questionId' missing at ${reader.path}"),
        petId = petId
            ?: throw JsonDataException("Required property 'petId' missing at ${reader.path}"),
        answerId = answerId
            ?: throw JsonDataException("Required property 'answerId' missing at ${reader.path}"),
        locale = locale
            ?: throw JsonDataException("Required property 'locale' missing at ${reader.path}"),
        appVersion = appVersion
            ?: throw JsonDataException("Required property 'appVersion' missing at ${reader.path}"),
        filterByPetId = filterByPetId
    )
  }

  override fun toJson(writer: JsonWriter, value: AnswerSurveyRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question_id")
    stringAdapter.toJson(writer, value.questionId)
    writer.name("pet_id")
    stringAdapter.toJson(writer, value.petId)
    writer.name("answer_id")
    stringAdapter.toJson(writer, value.answerId)
    writer.name("locale")
    stringAdapter.toJson(writer, value.locale)
    writer.name("app_version")
    stringAdapter.toJson(writer, value.appVersion)
    // This name is written even when filterByPetId is null, and the writer decides how the null
    // appears.
    writer.name("filter_by_pet_id")
    nullableStringAdapter.toJson(writer, value.filterByPetId)
    writer.endObject()
  }
}
