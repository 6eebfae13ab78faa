/*
 * Maps a JSON object with the keys to and from, each a nested RecordsResponse.Best.LocalDate, onto
 * RecordsResponse.Best.DateRange and back. Both ends of the range are required. Nothing here
 * compares them, so a from later than to is kept as read. One LocalDate adapter serves both keys.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated, from  RecordsResponse.Best.DateRange.
 * @see RecordsResponse.Best.DateRange
 */
class RecordsResponse_Best_DateRangeJsonAdapter(moshi: Moshi) : JsonAdapter<RecordsResponse.Best.DateRange>() {
    /**
     * to is index 0 and from is index 1; the when branches depend on this list order, not on the
     * order of keys in the JSON.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "to",
        "from"
    )

    private val localDateAdapter: JsonAdapter<RecordsResponse.Best.LocalDate> =
        moshi.adapter(RecordsResponse.Best.LocalDate::class.java).nonNull()

    override fun fromJson(reader: JsonReader): RecordsResponse.Best.DateRange {
        var _value: RecordsResponse.Best.DateRange? = null
        var to: RecordsResponse.Best.LocalDate? = null
        var toSet: Boolean = false
        var from: RecordsResponse.Best.LocalDate? = null
        var fromSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value fails here with JsonDataException, while errors inside the date
                    // object, such as a missing year, are raised by the LocalDate adapter.
                    to = localDateAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'to' was null at ${reader.path}"
                    )
                    toSet = true
                }
                1 -> {
                    from = localDateAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'from' was null at ${reader.path}"
                    )
                    fromSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys are absent, the check for to runs first and is the one reported.
        _value = RecordsResponse.Best.DateRange(
            to = if (toSet) {
                to!!
            } else {
                throw JsonDataException("Required property 'to' missing at ${reader.path}")
            },
            from = if (fromSet) {
                from!!
            } else {
                throw JsonDataException("Required property 'from' missing at ${reader.path}")
            }
        )
        return _value
    }

    override fun toJson(writer: JsonWriter, value: RecordsResponse.Best.DateRange?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // to is written before from, so the order of keys in the output follows this code rather
        // than the input.
        writer.name("to")
        localDateAdapter.toJson(writer, value.to)
        writer.name("from")
        localDateAdapter.toJson(writer, value.from)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordsResponse.Best.DateRange)"
}
