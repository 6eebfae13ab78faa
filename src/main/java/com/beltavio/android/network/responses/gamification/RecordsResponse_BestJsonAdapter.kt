/*
 * Reads and writes RecordsResponse.Best, a JSON object holding three records under day, week and
 * month. A single adapter for RecordsResponse.Best.Data, obtained from Moshi at construction,
 * handles all three values, so they share one nested format. fromJson collects each key with a
 * seen flag and builds the result only once the object is closed, throwing JsonDataException if
 * any of the three is absent or null. toJson writes them back in the fixed order day, week, month.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated, from  RecordsResponse.Best.
 * @see RecordsResponse.Best
 */
class RecordsResponse_BestJsonAdapter(moshi: Moshi) : JsonAdapter<RecordsResponse.Best>() {
    /**
     * The positions here give selectName's return values 0, 1 and 2, which the when branches below
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "day",
        "week",
        "month"
    )

    /**
     * This one adapter serves all three keys; nonNull makes a JSON null fail instead of yielding a
     * null Data.
     */
    private val dataAdapter: JsonAdapter<RecordsResponse.Best.Data> =
        moshi.adapter(RecordsResponse.Best.Data::class.java).nonNull()

    override fun fromJson(reader: JsonReader): RecordsResponse.Best {
        var _value: RecordsResponse.Best? = null
        var day: RecordsResponse.Best.Data? = null
        var daySet: Boolean = false
        var week: RecordsResponse.Best.Data? = null
        var weekSet: Boolean = false
        var month: RecordsResponse.Best.Data? = null
        var monthSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in the list takes the -1 branch, where its name must be skipped before its
            // value because selectName leaves the name unread when it finds no match.
            when (reader.selectName(options)) {
                0 -> {
                    day = dataAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'day' was null at ${reader.path}"
                    )
                    daySet = true
                }
                1 -> {
                    week = dataAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'week' was null at ${reader.path}"
                    )
                    weekSet = true
                }
                2 -> {
                    month = dataAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'month' was null at ${reader.path}"
                    )
                    monthSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in the order day, week, month, so an object with only month reports day as
        // the missing property.
        _value = RecordsResponse.Best(
            day = if (daySet) {
                day!!
            } else {
                throw JsonDataException("Required property 'day' missing at ${reader.path}")
            },
            week = if (weekSet) {
                week!!
            } else {
                throw JsonDataException("Required property 'week' missing at ${reader.path}")
            },
            month = if (monthSet) {
                month!!
            } else {
                throw JsonDataException("Required property 'month' missing at ${reader.path}")
            }
        )
        return _value
    }

    /**
     * A null value throws NullPointerException; wrapping this adapter with nullSafe() writes null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value: RecordsResponse.Best?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day")
        dataAdapter.toJson(writer, value.day)
        writer.name("week")
        dataAdapter.toJson(writer, value.week)
        writer.name("month")
        dataAdapter.toJson(writer, value.month)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordsResponse.Best)"
}
