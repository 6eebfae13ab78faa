package com.beltavio.android.commons.data.common

import androidx.annotation.StringRes
import com.beltavio.android.commons.R
import com.beltavio.android.utils.context.BeltavioUtils

enum class Gender(val symbol: String, @StringRes private val textRes: Int) {
    MALE("M", R.string.gender_male),
    FEMALE("F", R.string.gender_female);

    /**
     * The name shown in the app's gender pickers.
     */
    val text: String get() = BeltavioUtils.getAppContext().getString(textRes)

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

        /**
         * The gender whose shown name is the text, or null.
         */
        fun fromText(text: String?): Gender? = values().firstOrNull { it.text == text }
    }
}
