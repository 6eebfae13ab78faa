/*
 * Reads and writes RecordsResponse.Best.LocalDate as a JSON object of three whole numbers under
 * day, month and year. Every key is required, the values must be non-null Ints, and unknown keys
 * are skipped. The numbers are stored as read with no calendar check, so a day of 31 in month 2
 * passes through. A single Int adapter from Moshi serves all three fields.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated, from  RecordsResponse.Best.LocalDate.
 * @see RecordsResponse.Best.LocalDate
 */
class RecordsResponse_Best_LocalDateJsonAdapter(moshi: Moshi) : JsonAdapter<RecordsResponse.Best.LocalDate>() {
    /**
     * Indexes 0, 1 and 2 map to day, month and year in the when below; reordering this list
     * without the branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "day",
        "month",
        "year"
    )

    /**
     * nonNull turns a JSON null into JsonDataException, and the Int adapter also rejects fractions
     * and values outside the Int range.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    override fun fromJson(reader: JsonReader): RecordsResponse.Best.LocalDate {
        var _value: RecordsResponse.Best.LocalDate? = null
        var day: Int? = null
        var daySet: Boolean = false
        var month: Int? = null
        var monthSet: Boolean = false
        var year: Int? = null
        var yearSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"year": 7, "day": 5, "month": 3} hits branches 2, 0 and 1 in turn and
            // yields day 5, month 3, year 7.
            when (reader.selectName(options)) {
                0 -> {
                    day = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'day' was null at ${reader.path}"
                    )
                    daySet = true
                }
                1 -> {
                    month = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'month' was null at ${reader.path}"
                    )
                    monthSet = true
                }
                2 -> {
                    year = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'year' was null at ${reader.path}"
                    )
                    yearSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in the order day, month, year, so {"year": 7} fails on day.
        _value = RecordsResponse.Best.LocalDate(
            day = if (daySet) {
                day!!
            } else {
                throw JsonDataException("Required property 'day' missing at ${reader.path}")
            },
            month = if (monthSet) {
                month!!
            } else {
                throw JsonDataException("Required property 'month' missing at ${reader.path}")
            },
            year = if (yearSet) {
                year!!
            } else {
                throw JsonDataException("Required property 'year' missing at ${reader.path}")
            }
        )
        return _value
    }

    override fun toJson(writer: JsonWriter, value: RecordsResponse.Best.LocalDate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in day, month, year order under the same names that fromJson accepts.
        writer.name("day")
        intAdapter.toJson(writer, value.day)
        writer.name("month")
        intAdapter.toJson(writer, value.month)
        writer.name("year")
        intAdapter.toJson(writer, value.year)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordsResponse.Best.LocalDate)"
}
