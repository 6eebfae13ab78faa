/*
 * Checks that DateCategorizer maps each date category to the index of its first item and puts a
 * header before each of those items. It also checks that DateUtils.isCurrentWeek counts a week
 * that crosses the year's end as one week, but not a day with the same week number a year earlier.
 */
package com.beltavio.android.utils.time

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class DateCategorizerTest {

    @Test
    fun headersGoBeforeTheFirstItemOfEachCategory() {
        val now = System.currentTimeMillis()
        // This is 400 days back from now, which falls in the older category rather than today.
        val old = now - 400L * 24 * 3600 * 1000
        val items = mutableListOf("now:$now", "now:$now", "old:$old", "old:$old")

        val categorizer = DateCategorizer.create(items) { it.substringAfter(':').toLong() }
        // Index 2 is where the first old item sits before any headers are inserted.
        assertEquals(linkedMapOf(DateCategorizer.TODAY to 0, DateCategorizer.OLDER to 2), categorizer.resultMap)

        categorizer.insertDates { category -> "# $category" }
        assertEquals(listOf("# today", "now", "now", "# older", "old", "old"), items.map { it.substringBefore(':') })
    }

    @Test
    fun aWeekSpanningNewYearIsOneWeek() {
        fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply { clear(); set(year, month, day, 12, 0) }.timeInMillis
        val newYearsEve = day(2025, Calendar.DECEMBER, 31)   // a Wednesday

        assertTrue(DateUtils.isCurrentWeek(newYearsEve, day(2026, Calendar.JANUARY, 1)))
        // the same week number, a year earlier
        assertFalse(DateUtils.isCurrentWeek(newYearsEve, day(2025, Calendar.JANUARY, 1)))
    }
}
