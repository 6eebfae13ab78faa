/*
 * Parses a unit system name, ignoring case, so "metric" and "Imperial" both match.
 */
package com.beltavio.android.commons.data.common

enum class UnitSystem(val representation: String) {
    IMPERIAL("IMPERIAL"),
    METRIC("METRIC");

    companion object {
        fun fromString(value: String?): UnitSystem {
            for (u in values()) {
                if (u.representation.equals(value, ignoreCase = true)) {
                    return u
                }
            }

            // Null or unmatched values default to METRIC.
            return METRIC
        }
    }
}
