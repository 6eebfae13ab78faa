package com.beltavio.android.commons.data.common

enum class Gender(val symbol: String) {
    MALE("M"),
    FEMALE("F");

    companion object {
        /**
         * Matching is case-sensitive; null or any other symbol yields null.
         */
        fun fromSymbol(symbol: String?): Gender? {
            for (g in values()) {
                if (g.symbol == symbol) {
                    return g
                }
            }

            return null
        }
    }
}
