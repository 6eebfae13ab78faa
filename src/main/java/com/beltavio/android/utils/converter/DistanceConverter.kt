/*
 * Converts distances and times between units using fixed factors, returning either raw doubles or
 * strings formatted to a requested number of decimal places. getDistanceString takes a distance in
 * metres and picks a display unit from its magnitude and the metric flag. It uses mToCm for the
 * sub-metre case, and it strips the sign before choosing the unit and puts it back on the value.
 * The nested enum and holder class carry the chosen unit symbol and the scaled number back to
 * callers.
 */
package com.beltavio.android.utils.converter

import kotlin.math.abs

/**
 * Convenience class for valuable conversions.
 */
open class DistanceConverter protected constructor() {

    /**
     * Each unit carries the short symbol shown next to a value.
     */
    enum class DistanceUnit private constructor(val symbol: String) {
        MILES("mi"),
        KILOMETER("km"),
        FEET("ft"),
        CENTIMETER("cm"),
        INCH("in"),
        METER("m");
    }

    /**
     * Holds a signed value already scaled into distanceUnit; only code in this module can
     * construct it.
     */
    class DistanceString internal constructor(val value: Double, val distanceUnit: DistanceUnit)

    companion object {
        // distance
        private const val MI_M_FACTOR = 1609.34
        private const val KM_M_FACTOR = 1000.0
        private const val M_CM_FACTOR = 100.0
        private const val CM_INCH_FACTOR = 2.54
        private const val M_TO_FEET = 3.28084
        private const val INCH_FT_FACTOR = 12.0
        private const val FEET_TO_MILES = 5280.0
        /**
         * Inches per metre, equal to 100 / 2.54, so mToInch and inchToM agree with the
         * centimetre-based conversions.
         */
        private const val M_TO_INCH = 39.37007874015748

        // time
        private const val MIN_TO_S_FACTOR = 60.0
        private const val H_TO_S_FACTOR = 3600.0

        // distance
        /**
         * @param meter
         * @param precision
         * @return String with meter representation in kilometers
         */
        @JvmStatic
        fun mToKm(meter: Double, precision: Int): String {
            // The precision is spliced into the pattern, so precision 2 gives "%.2f" and 1234.0 m
            // becomes "1.23". String.format uses the default locale, so the decimal separator may
            // be a comma.
            return String.format("%." + precision + "f", meter / KM_M_FACTOR)
        }

        /**
         * @param meter
         * @param precision
         * @return String with meter representation in miles
         */
        @JvmStatic
        fun mToMi(meter: Double, precision: Int): String {
            return String.format("%." + precision + "f", meter / MI_M_FACTOR)
        }

        @JvmStatic
        fun mToCm(meter: Double): Double {
            return meter * M_CM_FACTOR
        }

        @JvmStatic
        fun mToInch(meter: Double): Double {
            return meter * M_TO_INCH
        }

        @JvmStatic
        fun cmToM(value: Double): Double {
            return value / M_CM_FACTOR
        }

        @JvmStatic
        fun cmToInch(centimeter: Double): Double {
            return centimeter / CM_INCH_FACTOR
        }

        @JvmStatic
        fun inchToFt(value: Double): Double {
            return value / INCH_FT_FACTOR
        }

        @JvmStatic
        fun inchToCm(inch: Double): Double {
            return inch * CM_INCH_FACTOR
        }

        @JvmStatic
        fun inchToM(inch: Double): Double {
            return inch / M_TO_INCH
        }

        // time
        @JvmStatic
        fun sToMin(elapsedTime: Float, precision: Int): String {
            return String.format("%." + precision + "f", elapsedTime / MIN_TO_S_FACTOR)
        }

        @JvmStatic
        fun sToH(elapsedTime: Long, precision: Int): String {
            // Dividing the Long by a Double constant promotes it, so 5400 s with precision 1 gives
            // "1.5" rather than a truncated hour count.
            return String.format("%." + precision + "f", elapsedTime / H_TO_S_FACTOR)
        }

        @JvmStatic
        fun getDistanceString(meters: Double, isMetric: Boolean): DistanceString {
            // The sign is set aside so the unit thresholds compare the absolute distance; for
            // example, -2500 m in metric gives -2.5 km.
            val sign = (if (meters < 0) -1 else 1).toDouble()
            var distanceString: DistanceString? = null
            val dist = abs(meters)
            val measurement: DistanceUnit
            val value: Double
            if (isMetric) {
                // Metric thresholds: at least 1000 m uses km, above 1 m uses metres, exactly zero
                // uses km, and anything else uses centimetres, so exactly 1 m becomes 100 cm and
                // 0.5 m becomes 50 cm.
                if (dist >= KM_M_FACTOR) {
                    measurement = DistanceUnit.KILOMETER
                    value = dist / KM_M_FACTOR
                    distanceString = DistanceString(
                            value * sign, measurement
                    )
                } else if (dist > 1) {
                    measurement = DistanceUnit.METER
                    value = dist
                    distanceString = DistanceString(
                            value * sign, measurement
                    )
                } else if (dist == 0.0) {
                    measurement = DistanceUnit.KILOMETER
                    value = 0.0
                    distanceString = DistanceString(
                            value * sign, measurement
                    )
                } else {
                    measurement = DistanceUnit.CENTIMETER
                    value = mToCm(dist)
                    distanceString = DistanceString(
                            value * sign, measurement
                    )
                }
            } else {
                // convert meter to feet
                var value2 = dist * M_TO_FEET
                // Imperial choices work in feet: at least 5280 ft uses miles, above 1 ft uses
                // feet, zero uses miles, and anything else uses inches; 1 m is 3.28 ft, so it
                // stays in feet.
                if (value2 >= FEET_TO_MILES) {
                    measurement = DistanceUnit.MILES
                    value2 /= FEET_TO_MILES
                    distanceString = DistanceString(
                            value2 * sign, measurement
                    )
                } else if (value2 > 1) {
                    measurement = DistanceUnit.FEET
                    distanceString = DistanceString(
                            value2 * sign, measurement
                    )
                } else if (value2 == 0.0) {
                    measurement = DistanceUnit.MILES
                    value2 = 0.0
                    distanceString = DistanceString(
                            value2 * sign, measurement
                    )
                } else {
                    measurement = DistanceUnit.INCH
                    // value2 is still in feet here, so 0.2 m (0.656 ft) becomes about 7.87 in.
                    value = value2 * INCH_FT_FACTOR
                    distanceString = DistanceString(
                            value * sign, measurement
                    )
                }
            }
            // Every branch above assigns a non-null holder, so it can be returned as the non-null
            // type.
            return distanceString
        }
    }
}
