/*
 * Converts between a RecordsResponse and a JSON object with the keys pet_id, overall, average and
 * best, passing the two nested objects to the Average and Best adapters that the supplied Moshi
 * instance resolves. fromJson reads the keys in whatever order they arrive and records each value
 * it recognises along with a seen flag. It builds the result only after the closing brace, so any
 * missing key fails the whole read. toJson writes the same four keys in a fixed order. Each
 * delegate adapter is created once in the constructor and reused on every call.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated, from  RecordsResponse.
 * @see RecordsResponse
 */
class RecordsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecordsResponse>() {
    /**
     * The position of each name is the number selectName returns, so the when branches 0 to 3 rely
     * on this order; pet_id is read into petId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pet_id",
        "overall",
        "average",
        "best"
    )

    /**
     * nonNull makes these adapters reject a JSON null with JsonDataException instead of returning
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()
    private val averageAdapter: JsonAdapter<RecordsResponse.Average> =
        moshi.adapter(RecordsResponse.Average::class.java).nonNull()

    private val bestAdapter: JsonAdapter<RecordsResponse.Best> =
        moshi.adapter(RecordsResponse.Best::class.java).nonNull()

    override fun fromJson(reader: JsonReader): RecordsResponse {
        var _value: RecordsResponse? = null
        var petId: String? = null
        var petIdSet: Boolean = false
        var overall: Int? = null
        var overallSet: Boolean = false
        var average: RecordsResponse.Average? = null
        var averageSet: Boolean = false
        var best: RecordsResponse.Best? = null
        var bestSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and if a key repeats, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    petId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'petId' was null at ${reader.path}"
                    )
                    petIdSet = true
                }
                1 -> {
                    // The Int adapter rejects numbers that are not whole or do not fit in an Int,
                    // such as 2.5.
                    overall = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'overall' was null at ${reader.path}"
                    )
                    overallSet = true
                }
                2 -> {
                    average = averageAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'average' was null at ${reader.path}"
                    )
                    averageSet = true
                }
                3 -> {
                    best = bestAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'best' was null at ${reader.path}"
                    )
                    bestSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in the order petId, overall, average, best, so an object with only pet_id and
        // overall fails on average.
        _value = RecordsResponse(
            petId = if (petIdSet) {
                petId!!
            } else {
                throw JsonDataException("Required property 'petId' missing at ${reader.path}")
            },
            overall = if (overallSet) {
                overall!!
            } else {
                throw JsonDataException("Required property 'overall' missing at ${reader.path}")
            },
            average = if (averageSet) {
                average!!
            } else {
                throw JsonDataException("Required property 'average' missing at ${reader.path}")
            },
            best = if (bestSet) {
                best!!
            } else {
                throw JsonDataException("Required property 'best' missing at ${reader.path}")
            }
        )
        return _value
    }

    /**
     * Writing needs a non-null value; a caller that holds a nullable RecordsResponse must call
     * nullSafe() on this adapter.
     */
    override fun toJson(writer: JsonWriter, value: RecordsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order whatever order they were read in, and any unknown
        // keys that fromJson skipped do not appear.
        writer.beginObject()
        writer.name("pet_id")
        stringAdapter.toJson(writer, value.petId)
        writer.name("overall")
        intAdapter.toJson(writer, value.overall)
        writer.name("average")
        averageAdapter.toJson(writer, value.average)
        writer.name("best")
        bestAdapter.toJson(writer, value.best)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordsResponse)"
}
