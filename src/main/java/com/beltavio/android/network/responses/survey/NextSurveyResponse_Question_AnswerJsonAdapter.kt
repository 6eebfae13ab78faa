/*
 * Maps one answer object with the keys "id", "text" and "percentage" to Answer and back. Reading
 * scans keys in any order into nullable locals and skips unknown keys. Only after the closing
 * brace does it check that every key was seen. Writing emits the three keys in a fixed order, with
 * "id" taken from the answerId property.
 */
package com.beltavio.android.network.responses.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NextSurveyResponse_Question_AnswerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NextSurveyResponse.Question.Answer>() {
  /**
   * The positions here must match the when branch numbers below: 0 is "id", 1 is "text" and 2 is
   * "percentage".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "percentage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

  /**
   * A JSON integer such as 42 decodes to 42.0, and nonNull rejects a JSON null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java).nonNull()

  override fun fromJson(reader: JsonReader): NextSurveyResponse.Question.Answer {
    // A null left here after the loop marks a key that never appeared, which is reported after
    // endObject.
    var answerId: String? = null
    var text: String? = null
    var percentage: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> answerId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'answerId' was null at ${reader.path}")
        1 -> text = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'text' was null at ${reader.path}")
        // The number is stored as read, with no range check.
        2 -> percentage = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'percentage' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"a1","text":"Yes"} ends with percentage still null, so this throws "Required
    // property 'percentage' missing".
    return NextSurveyResponse.Question.Answer(
        answerId = answerId ?: throw JsonDataException("Required property 'answerId' missing at ${reader.path}"),
        text = text ?: throw JsonDataException("Required property 'text' missing at ${reader.path}"),
        percentage = percentage ?: throw JsonDataException("Required property 'percentage' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: NextSurveyResponse.Question.Answer?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The JSON key is "id" even though the property is answerId, which keeps written output
    // readable by fromJson.
    writer.name("id")
    stringAdapter.toJson(writer, value.answerId)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("percentage")
    doubleAdapter.toJson(writer, value.percentage)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NextSurveyResponse.Question.Answer)"
}
