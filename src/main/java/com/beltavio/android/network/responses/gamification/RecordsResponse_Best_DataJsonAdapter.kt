/*
 * Converts a JSON object with the keys date and points into RecordsResponse.Best.Data and back.
 * The date object becomes the dateRange property through a nested RecordsResponse.Best.DateRange
 * adapter. Both values are required and must be non-null. Otherwise reading stops with
 * JsonDataException once every key of the object has been consumed.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated, from  RecordsResponse.Best.Data.
 * @see RecordsResponse.Best.Data
 */
class RecordsResponse_Best_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RecordsResponse.Best.Data>() {
    /**
     * The JSON name date maps to dateRange at index 0 and points sits at index 1, and the when
     * below depends on these indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date",
        "points"
    )

    private val dateRangeAdapter: JsonAdapter<RecordsResponse.Best.DateRange> =
        moshi.adapter(RecordsResponse.Best.DateRange::class.java).nonNull()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    override fun fromJson(reader: JsonReader): RecordsResponse.Best.Data {
        var _value: RecordsResponse.Best.Data? = null
        var dateRange: RecordsResponse.Best.DateRange? = null
        var dateRangeSet: Boolean = false
        var points: Int? = null
        var pointsSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The DateRange adapter consumes the whole nested object, including its own
                    // required-key checks, before the loop continues.
                    dateRange = dateRangeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'dateRange' was null at ${reader.path}"
                    )
                    dateRangeSet = true
                }
                1 -> {
                    // For {"date": {...}, "points": 120} points becomes 120; a value such as 120.5
                    // is rejected by the Int adapter.
                    points = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'points' was null at ${reader.path}"
                    )
                    pointsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        _value = RecordsResponse.Best.Data(
            dateRange = if (dateRangeSet) {
                dateRange!!
            } else {
                // This check runs first, so an object with neither key reports dateRange as
                // missing.
                throw JsonDataException("Required property 'dateRange' missing at ${reader.path}")
            },
            points = if (pointsSet) {
                points!!
            } else {
                throw JsonDataException("Required property 'points' missing at ${reader.path}")
            }
        )
        return _value
    }

    override fun toJson(writer: JsonWriter, value: RecordsResponse.Best.Data?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        // dateRange is written back under date, keeping the same key names that fromJson accepts.
        dateRangeAdapter.toJson(writer, value.dateRange)
        writer.name("points")
        intAdapter.toJson(writer, value.points)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordsResponse.Best.Data)"
}
