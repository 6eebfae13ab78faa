/*
 * Reads and writes a question object whose four keys, "id", "text", "pet_id" and "answers", must
 * all be present and non-null. fromJson scans the keys in any order, storing each value in a
 * nullable local. It builds the Question only after the closing brace, so a missing key is
 * reported once the whole object has been consumed. toJson writes the keys in a fixed order, with
 * the answers passed to a List adapter obtained from Moshi at construction.
 */
package com.beltavio.android.network.responses.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NextSurveyResponse_QuestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NextSurveyResponse.Question>() {
  /**
   * The positions in this list are the numbers in the when branches below. Reordering the names
   * without reordering the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "pet_id", "answers")

  /**
   * nonNull makes a JSON null for any of the three string keys an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

  /**
   * The parameterized List<Answer> type makes Moshi decode each element with the adapter it
   * resolves for Answer.
   */
  private val listOfAnswerAdapter: JsonAdapter<List<NextSurveyResponse.Question.Answer>> =
      moshi.adapter<List<NextSurveyResponse.Question.Answer>>(Types.newParameterizedType(List::class.java, NextSurveyResponse.Question.Answer::class.java)).nonNull()

  override fun fromJson(reader: JsonReader): NextSurveyResponse.Question {
    // The locals start null, so a null left after the loop means that key never appeared.
    var id: String? = null
    var text: String? = null
    var petId: String? = null
    var answers: List<NextSurveyResponse.Question.Answer>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An unknown key is skipped together with its
      // whole value, nested objects included.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> text = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'text' was null at ${reader.path}")
        2 -> petId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'petId' was null at ${reader.path}")
        3 -> answers = listOfAnswerAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'answers' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"q1","text":"How?","answers":[]} reaches here with petId still null and
    // throws "Required property 'petId' missing". The message uses the Kotlin name, not pet_id.
    return NextSurveyResponse.Question(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        text = text ?: throw JsonDataException("Required property 'text' missing at ${reader.path}"),
        petId = petId ?: throw JsonDataException("Required property 'petId' missing at ${reader.path}"),
        answers = answers ?: throw JsonDataException("Required property 'answers' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: NextSurveyResponse.Question?) {
    if (value == null) {
      // Writing a null Question throws, which is why the response adapter wraps this one in
      // nullSafe.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("pet_id")
    stringAdapter.toJson(writer, value.petId)
    writer.name("answers")
    listOfAnswerAdapter.toJson(writer, value.answers)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NextSurveyResponse.Question)"
}
