/*
 * Converts NextSurveyResponse to and from JSON. fromJson walks the object's keys, hands the
 * "question" value to a Question adapter and skips every other key. toJson writes the single
 * "question" key back. The Question adapter is fetched from Moshi once, at construction.
 */
package com.beltavio.android.network.responses.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NextSurveyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NextSurveyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("question")

  /**
   * nullSafe lets a JSON null read as a null question, so the Question adapter underneath never
   * receives null.
   */
  private val nullableQuestionAdapter: JsonAdapter<NextSurveyResponse.Question?> =
      moshi.adapter<NextSurveyResponse.Question>(NextSurveyResponse.Question::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): NextSurveyResponse {
    var question: NextSurveyResponse.Question? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the key against options: 0 means "question" and -1 means any unlisted
      // key. A repeated "question" key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> question = nullableQuestionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "question" key leaves question null, so {} decodes to NextSurveyResponse(null)
    // rather than failing.
    return NextSurveyResponse(
        question = question
    )
  }

  override fun toJson(writer: JsonWriter, value: NextSurveyResponse?) {
    if (value == null) {
      // Only a non-null response can be written, since a null top-level value throws.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    nullableQuestionAdapter.toJson(writer, value.question)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NextSurveyResponse)"
}
