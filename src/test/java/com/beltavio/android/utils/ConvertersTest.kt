/*
 * Tests the unit converters and date checks with fixed inputs. The default locale is set to US
 * first, so formatted distances use a dot as the decimal mark.
 */
package com.beltavio.android.utils

import com.beltavio.android.utils.converter.DistanceConverter
import com.beltavio.android.utils.converter.TimeConverter
import com.beltavio.android.utils.converter.TimeConverter.TimeAgo
import com.beltavio.android.utils.converter.WeightConverter
import com.beltavio.android.utils.time.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class ConvertersTest {

    @Test
    fun distancesConvertBetweenUnits() {
        Locale.setDefault(Locale.US)
        // 1234 m is 1.234 km, and with two decimals it is shown as "1.23".
        assertEquals("1.23", DistanceConverter.mToKm(1234.0, 2))
        // 1609.34 m is about one mile, shown with one decimal as "1.0".
        assertEquals("1.0", DistanceConverter.mToMi(1609.34, 1))
        assertEquals(250.0, DistanceConverter.mToCm(2.5), 1e-9)
        assertEquals(1.0, DistanceConverter.cmToInch(2.54), 1e-9)
    }

    @Test
    fun weightsConvertBetweenGramsKilogramsAndPounds() {
        assertEquals(2.5, WeightConverter.gToKg(2500.0), 1e-9)
        assertEquals(2.20462, WeightConverter.kgToPound(1.0), 1e-5)
        // Converting 1 kg to pounds and back must return 1 kg within 1e-9.
        assertEquals(1.0, WeightConverter.poundToKg(WeightConverter.kgToPound(1.0)), 1e-9)
    }

    @Test
    fun elapsedTimePicksItsUnitByLength() {
        // The chosen unit follows the length of the time span: 5 minutes gives MINUTE, 2 hours
        // gives HOUR and 2 days gives DAY.
        assertEquals(TimeConverter.TimeUnit.MINUTE, TimeConverter.getTimeInfo(TimeUnit.MINUTES.toMillis(5)).unit)
        assertEquals(TimeConverter.TimeUnit.HOUR, TimeConverter.getTimeInfo(TimeUnit.HOURS.toMillis(2)).unit)
        assertEquals(TimeConverter.TimeUnit.DAY, TimeConverter.getTimeInfo(TimeUnit.DAYS.toMillis(2)).unit)
    }

    @Test
    fun timeAgoSplitsIntoTheTwoLargestUnits() {
        val now = 1_000_000_000_000L
        assertEquals(TimeAgo.Now, TimeConverter.getTimeAgo(now, now))
        // 61 seconds ago is one whole minute, which counts as singular.
        assertEquals(TimeAgo.MinutesAgo(TimeAgo.TimeValue.Singular), TimeConverter.getTimeAgo(now - 61_000, now))
        assertEquals(
            TimeAgo.HoursAgo(TimeAgo.TimeValue.Plural(2), TimeAgo.TimeValue.Plural(30)),
            TimeConverter.getTimeAgo(now - TimeUnit.MINUTES.toMillis(150), now)
        )
    }

    @Test
    fun sameDayWeekAndMonthChecks() {
        val cal = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 17, 12, 0) }
        val now = cal.timeInMillis
        // Going one day back from noon in the middle of a month changes the day but keeps the same
        // month and year.
        cal.add(Calendar.DAY_OF_MONTH, -1)
        val yesterday = cal.timeInMillis
        assertFalse(DateUtils.isCurrentDay(now, yesterday))
        assertTrue(DateUtils.isCurrentMonth(now, yesterday))
        assertTrue(DateUtils.isCurrentYear(now, yesterday))
    }
}
