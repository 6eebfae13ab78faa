/*
 * Models a pet's records reply for Moshi: the pet id, an overall total, a per-day average, and the
 * best day, week and month. Each best period holds a points count and a from/to range of dates,
 * and each date is stored as separate day, month and year integers. Every field is non-null, so
 * any missing key fails parsing.
 */
package com.beltavio.android.network.responses.gamification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordsResponse(
    @Json(name = "pet_id") val petId: String,
    @Json(name = "overall") val overall: Int,
    @Json(name = "average") val average: Average,
    @Json(name = "best") val best: Best
) {
    @JsonClass(generateAdapter = true)
    data class Average(
        @Json(name = "per_day") val day: Int
    )

    @JsonClass(generateAdapter = true)
    data class Best(
        @Json(name = "day") val day: RecordsResponse.Best.Data,
        @Json(name = "week") val week: RecordsResponse.Best.Data,
        @Json(name = "month") val month: RecordsResponse.Best.Data
    ) {
        @JsonClass(generateAdapter = true)
        data class LocalDate(
            @Json(name = "day") val day: Int,
            @Json(name = "month") val month: Int,
            @Json(name = "year") val year: Int
        )

        @JsonClass(generateAdapter = true)
        data class Data(
            @Json(name = "date") val dateRange: RecordsResponse.Best.DateRange,
            @Json(name = "points") val points: Int
        )

        @JsonClass(generateAdapter = true)
        data class DateRange(
            @Json(name = "to") val to: RecordsResponse.Best.LocalDate,
            @Json(name = "from") val from: RecordsResponse.Best.LocalDate
        )
    }
}
