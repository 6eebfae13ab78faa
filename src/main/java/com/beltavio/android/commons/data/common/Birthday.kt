/*
 * Holds a birthday as epoch milliseconds, with views in seconds and as a Date. The companion
 * builds instances from stored values that may be in seconds or milliseconds.
 */
package com.beltavio.android.commons.data.common

import java.util.Date
import java.util.concurrent.TimeUnit

class Birthday(val value: Long) {

    val valueInS: Long = value.div(1000)
    val valueAsDate: Date = Date(value)

    companion object {
        const val minDate = -2208988800000L
        fun getMaxDate() = System.currentTimeMillis()
        // Values that fall within the valid range when read as seconds are converted to milliseconds
        fun fromDatabaseInSeconds(birthday: Long): Birthday {
            val maxValue = getMaxDate() + TimeUnit.DAYS.toMillis(1)
            return Birthday(
                if (minDate / 1000 <= birthday && maxValue / 1000 >= birthday) {
                    birthday * 1000
                } else {
                    birthday
                }
            )
        }
        fun fromSeconds(birthday: Long) = Birthday(birthday * 1000)
    }
}
