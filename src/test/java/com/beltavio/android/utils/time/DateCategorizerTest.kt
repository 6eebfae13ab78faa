package com.beltavio.android.utils.time

import org.junit.Assert.assertEquals
import org.junit.Test

class DateCategorizerTest {

    @Test
    fun headersGoBeforeTheFirstItemOfEachCategory() {
        val now = System.currentTimeMillis()
        val old = now - 400L * 24 * 3600 * 1000
        val items = mutableListOf("now:$now", "now:$now", "old:$old", "old:$old")

        val categorizer = DateCategorizer.create(items) { it.substringAfter(':').toLong() }
        assertEquals(linkedMapOf(DateCategorizer.TODAY to 0, DateCategorizer.OLDER to 2), categorizer.resultMap)

        categorizer.insertDates { category -> "# $category" }
        assertEquals(listOf("# today", "now", "now", "# older", "old", "old"), items.map { it.substringBefore(':') })
    }
}
