/*
 * Maps stored strings to pet types, case-sensitively. Null or unrecognized strings become UNKNOWN
 * instead of failing.
 */
package com.beltavio.android.commons.data.common

enum class PetType(val symbol: String) {
    DOG("DOG"),
    CAT("CAT"),
    OTHER("OTHER"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromSymbol(symbol: String?): PetType {
            return values().firstOrNull { it.symbol == symbol } ?: UNKNOWN
        }
    }
}
