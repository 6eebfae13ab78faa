/*
 * Turns millisecond values into display forms: clock-style strings tagged with a unit, date and
 * time formatters that follow the device's 12- or 24-hour setting, and a TimeAgo value for the gap
 * between two timestamps. getTimeAgo picks a size bracket for the gap and splits it into a main
 * count and a remainder count. TimeAgo.parse then maps each count to Singular or Plural, turns a
 * zero remainder into null, and lets a factory lambda build that bracket's subclass. Nothing is
 * stored between calls.
 */
package com.beltavio.android.utils.converter

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit as JavaTimeUnit

/**
 * Holds no instance state; everything lives in the companion object and the nested types.
 */
public class TimeConverter {
    enum class TimeUnit(public val symbol: String) { MINUTE("min"), HOUR("h"), DAY("d") }

    data class TimeInfo(public val value: String, public val unit: TimeUnit)

    /**
     * Result of getTimeAgo; each subclass except Now carries a main count, and those from hours up
     * add an optional smaller-unit remainder that is null when the remainder is zero.
     */
    sealed class TimeAgo {
        public object Now : TimeAgo()

        public sealed class TimeValue {
            // a count of exactly one
            public object Singular : TimeValue()
            // any other count
            public data class Plural(val time: Long) : TimeValue()
        }

        // < 1 minute
        public data class SecondsAgo(val secondValue: TimeValue) : TimeAgo()

        // < 1 hour
        public data class MinutesAgo(val minuteValue: TimeValue) : TimeAgo()

        // < 1 day
        public data class HoursAgo(
            val hourValue: TimeValue,
            val minuteValue: TimeValue? = null
        ) : TimeAgo()

        // < 1 week
        public data class DaysAgo(
            val dayValue: TimeValue,
            val hourValue: TimeValue? = null
        ) : TimeAgo()

        // < 1 month (30 days)
        public data class WeeksAgo(
            val weekValue: TimeValue,
            val dayValue: TimeValue? = null
        ) : TimeAgo()

        // < 1 year (365 days)
        public data class MonthsAgo(
            val monthValue: TimeValue,
            val weekValue: TimeValue? = null
        ) : TimeAgo()

        // >= 1 year
        public data class YearsAgo(
            val yearValue: TimeValue,
            val monthValue: TimeValue? = null
        ) : TimeAgo()

        companion object {
            /**
             * Chooses one of six factory calls: a first count of 1 becomes Singular and any other
             * becomes Plural; a second count of 0 becomes null, 1 becomes Singular and any other
             * becomes Plural. Example: parse(1, 30) calls factory(Singular, Plural(30)).
             */
            fun <T> parse(
                r1Count: Long,
                r2Count: Long,
                factory: (TimeValue, TimeValue?) -> T
            ): T = if (r1Count == 1L) {
                when {
                    r2Count == 0L -> factory(TimeValue.Singular, null)
                    r2Count == 1L -> factory(TimeValue.Singular, TimeValue.Singular)
                    else -> factory(TimeValue.Singular, TimeValue.Plural(r2Count))
                }
            } else {
                when {
                    r2Count == 0L -> factory(TimeValue.Plural(r1Count), null)
                    r2Count == 1L -> factory(TimeValue.Plural(r1Count), TimeValue.Singular)
                    else -> factory(TimeValue.Plural(r1Count), TimeValue.Plural(r2Count))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun msToHHMM(elapsedTime: Long): String = getTime(elapsedTime, "HH:mm")

        @JvmStatic
        fun msToMMSS(elapsedTime: Long): String = getTime(elapsedTime, "mm:ss")

        @JvmStatic
        private fun getTime(elapsedTime: Long, pattern: String): String {
            // A new formatter is built on each call, so no formatter state carries over between
            // calls.
            val simpleDateFormat = SimpleDateFormat(pattern)
            // note: define neutral timezone to format the given millis without factoring in timezones
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            // With the zone fixed to GMT, the millis read as an offset from the epoch, so
            // msToMMSS(125000) gives "02:05".
            return simpleDateFormat.format(Date(elapsedTime))
        }

        /**
         * Under one hour the result is mm:ss with MINUTE, and under one day it is HH:mm with HOUR;
         * otherwise it is "DD:HH" with DAY. Day-in-year starts at 1, so one day is subtracted
         * first: 1 day 3 hours formats as "01:03".
         */
        @JvmStatic
        fun getTimeInfo(elapsedTime: Long): TimeInfo = when {
            elapsedTime < JavaTimeUnit.HOURS.toMillis(1) -> TimeInfo(
                msToMMSS(elapsedTime),
                TimeConverter.TimeUnit.MINUTE
            )
            elapsedTime < JavaTimeUnit.DAYS.toMillis(1) -> TimeInfo(
                msToHHMM(elapsedTime),
                TimeConverter.TimeUnit.HOUR
            )
            else -> TimeInfo(
                getTime(elapsedTime - JavaTimeUnit.DAYS.toMillis(1), "DD:HH"),
                TimeConverter.TimeUnit.DAY
            )
        }


        @JvmStatic
        fun getDateTimeFormatter(context: Context): DateFormat {
            // Month names come from the default locale, while the hour field and am/pm marker
            // follow the device's 24-hour setting.
            val pattern =
                if (android.text.format.DateFormat.is24HourFormat(context))
                    "d MMM yyyy HH:mm"
                else
                    "d MMM yyyy hh:mm a"
            return SimpleDateFormat(pattern, Locale.getDefault())
        }

        @JvmStatic
        fun getTimeFormatter(context: Context): DateFormat {
            // In 24-hour mode the system's own time format is returned; otherwise a fixed 12-hour
            // pattern with an am/pm marker is used.
            return if (android.text.format.DateFormat.is24HourFormat(context)) {
                android.text.format.DateFormat.getTimeFormat(context)
            } else {
                SimpleDateFormat("hh:mm a", Locale.getDefault())
            }
        }

        /**
         * timeNow defaults to the current clock time; brackets are tested from smallest to
         * largest, so the first match wins.
         */
        public fun getTimeAgo(timeThen: Long, timeNow: Long = System.currentTimeMillis()): TimeAgo {
            // The absolute value makes a future timestamp read the same as one equally far in the
            // past.
            val diff = Math.abs(timeNow - timeThen)
            return when {
                // Under one full second, toSeconds truncates to 0 and the result is Now.
                diff < JavaTimeUnit.SECONDS.toMillis(60) -> {
                    val seconds = JavaTimeUnit.MILLISECONDS.toSeconds(diff)
                    when (seconds) {
                        0L -> TimeAgo.Now
                        1L -> TimeAgo.SecondsAgo(TimeAgo.TimeValue.Singular)
                        else -> TimeAgo.SecondsAgo(TimeAgo.TimeValue.Plural(seconds))
                    }
                }
                // Minutes here run from 1 to 59 because diff is at least 60 seconds, so there is
                // no zero case.
                diff < JavaTimeUnit.MINUTES.toMillis(60) -> {
                    val minutes = JavaTimeUnit.MILLISECONDS.toMinutes(diff)
                    when (minutes) {
                        1L -> TimeAgo.MinutesAgo(TimeAgo.TimeValue.Singular)
                        else -> TimeAgo.MinutesAgo(TimeAgo.TimeValue.Plural(minutes))
                    }
                }
                diff < JavaTimeUnit.DAYS.toMillis(1) -> {
                    val hours = JavaTimeUnit.MILLISECONDS.toHours(diff)
                    // The remainder is measured after the whole hours: 90 minutes gives hours 1
                    // and minutes 30, so the result is HoursAgo(Singular, Plural(30)).
                    val minutes = JavaTimeUnit.MILLISECONDS.toMinutes(diff - JavaTimeUnit.HOURS.toMillis(hours))

                    TimeAgo.parse(hours, minutes) { hourValue: TimeAgo.TimeValue, minuteValue: TimeAgo.TimeValue? ->
                        TimeAgo.HoursAgo(hourValue, minuteValue)
                    }
                }
                diff < JavaTimeUnit.DAYS.toMillis(7) -> {
                    val days = JavaTimeUnit.MILLISECONDS.toDays(diff)
                    // This is the same split with days and leftover hours; exactly two days gives
                    // DaysAgo(Plural(2), null).
                    val hours = JavaTimeUnit.MILLISECONDS.toHours(diff - JavaTimeUnit.DAYS.toMillis(days))

                    TimeAgo.parse(days, hours) { dayValue: TimeAgo.TimeValue, hourValue: TimeAgo.TimeValue? ->
                        TimeAgo.DaysAgo(dayValue, hourValue)
                    }
                }
                diff < JavaTimeUnit.DAYS.toMillis(30) -> {
                    val days = JavaTimeUnit.MILLISECONDS.toDays(diff)
                    // This bracket covers 7 to 29 days: 17 days 5 hours gives weeks 2 and
                    // remainingDays 3, so the result is WeeksAgo(Plural(2), Plural(3)).
                    val weeks = days / 7
                    val remainingDays = JavaTimeUnit.MILLISECONDS.toDays(diff - JavaTimeUnit.DAYS.toMillis(weeks) * 7)

                    TimeAgo.parse(weeks, remainingDays) { weekValue: TimeAgo.TimeValue, dayValue: TimeAgo.TimeValue? ->
                        TimeAgo.WeeksAgo(weekValue, dayValue)
                    }
                }
                diff < JavaTimeUnit.DAYS.toMillis(365) -> {
                    val days = JavaTimeUnit.MILLISECONDS.toDays(diff)
                    // Months are fixed 30-day blocks and weeks are whole 7-day blocks of the rest:
                    // 100 days gives months 3 and weeks 10 / 7 = 1.
                    val months = days / 30
                    val weeks = JavaTimeUnit.MILLISECONDS.toDays(diff - JavaTimeUnit.DAYS.toMillis(months) * 30) / 7

                    TimeAgo.parse(months, weeks) { monthValue: TimeAgo.TimeValue, weekValue: TimeAgo.TimeValue? ->
                        TimeAgo.MonthsAgo(monthValue, weekValue)
                    }
                }
                else -> {
                    val days = JavaTimeUnit.MILLISECONDS.toDays(diff)
                    // Years are fixed 365-day blocks and months are 30-day blocks of the rest: 800
                    // days gives years 2 and months 70 / 30 = 2.
                    val years = days / 365
                    val months = JavaTimeUnit.MILLISECONDS.toDays(diff - JavaTimeUnit.DAYS.toMillis(years) * 365) / 30

                    TimeAgo.parse(years, months) { yearValue: TimeAgo.TimeValue, monthValue: TimeAgo.TimeValue? ->
                        TimeAgo.YearsAgo(yearValue, monthValue)
                    }
                }
            }
        }
    }
}
