/*
 * Compares two epoch-millisecond instants, now and then, by calendar day, week, month and year.
 * CalendarCompare turns both into Calendars in the default time zone and locale. The week check
 * goes through startOfWeek, which moves a copy back to midnight on the locale's first day of the
 * week.
 */
package com.beltavio.android.utils.time;

import java.util.Calendar;

/**
 * Date utils methods
 */
public class DateUtils {

    /**
     * Day and month checks also require the same calendar year, since day and month numbers repeat
     * every year. The week check compares the start dates of the weeks instead.
     */
    public static boolean isCurrentDay(long now, long then) {
        CalendarCompare compare = new CalendarCompare(now, then);
        return compare.then.get(Calendar.YEAR) == compare.now.get(Calendar.YEAR) &&
               compare.now.get(Calendar.DAY_OF_YEAR) == compare.then.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isCurrentMonth(long now, long then) {
        CalendarCompare compare = new CalendarCompare(now, then);
        return compare.then.get(Calendar.YEAR) == compare.now.get(Calendar.YEAR) &&
               compare.now.get(Calendar.MONTH) == compare.then.get(Calendar.MONTH);
    }

    public static boolean isCurrentWeek(long now, long then) {
        CalendarCompare compare = new CalendarCompare(now, then);
        // Two instants count as the same week only when their week-start midnights match, which
        // holds even for a week that spans two years.
        return startOfWeek(compare.now) == startOfWeek(compare.then);
    }

    private static long startOfWeek(Calendar c) {
        // Works on a copy so the caller's Calendar is left as it was.
        Calendar start = (Calendar) c.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Gives the number of days back to the locale's first day of the week. With Monday first
        // (2), a Thursday (5) gives (5 - 2 + 7) % 7 = 3. A Sunday (1) gives (1 - 2 + 7) % 7 = 6;
        // the + 7 keeps the result from going negative.
        int diff = (start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7;
        // Adding negative days rolls back across month and year boundaries.
        start.add(Calendar.DAY_OF_MONTH, -diff);
        return start.getTimeInMillis();
    }

    public static boolean isCurrentYear(long now, long then) {
        CalendarCompare compare = new CalendarCompare(now, then);
        return compare.now.get(Calendar.YEAR) == compare.then.get(Calendar.YEAR);
    }

    private static class CalendarCompare {
        /**
         * Both fields start at the current time and are overwritten in the constructor.
         */
        public Calendar now  = Calendar.getInstance();
        public Calendar then = Calendar.getInstance();

        CalendarCompare(long now, long then) {
            this.now.setTimeInMillis(now);
            this.then.setTimeInMillis(then);
        }
    }

}
