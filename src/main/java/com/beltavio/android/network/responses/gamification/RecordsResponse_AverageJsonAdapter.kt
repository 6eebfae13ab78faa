/*
 * Maps a JSON object whose only key, per_day, holds a whole number to RecordsResponse.Average and
 * back, storing that number in the day property. Reading ignores any other key and fails with
 * JsonDataException when per_day is absent or null.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated, from  RecordsResponse.Average.
 * @see RecordsResponse.Average
 */
class RecordsResponse_AverageJsonAdapter(moshi: Moshi) : JsonAdapter<RecordsResponse.Average>() {
    /**
     * per_day is index 0, the only value besides -1 that selectName can return here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "per_day"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    override fun fromJson(reader: JsonReader): RecordsResponse.Average {
        var _value: RecordsResponse.Average? = null
        var day: Int? = null
        var daySet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For {"per_day": 4, "extra": true} this sets day to 4, and the extra key is
                    // skipped below.
                    day = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'day' was null at ${reader.path}"
                    )
                    daySet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        _value = RecordsResponse.Average(
            day = if (daySet) {
                day!!
            } else {
                // An empty object {} reaches this throw because daySet never became true.
                throw JsonDataException("Required property 'day' missing at ${reader.path}")
            }
        )
        return _value
    }

    override fun toJson(writer: JsonWriter, value: RecordsResponse.Average?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("per_day")
        // The value is written back under per_day, not day, so the output matches the input
        // format.
        intAdapter.toJson(writer, value.day)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordsResponse.Average)"
}
