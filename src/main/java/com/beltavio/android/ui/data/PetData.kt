package com.beltavio.android.ui.data

import androidx.annotation.StringRes
import com.beltavio.android.ui.R
import com.beltavio.android.utils.context.BeltavioUtils

/**
 * Pet type and neutered state as the pet screens show and store them.
 */
object PetData {

    enum class Type(val symbol: String, @StringRes private val textRes: Int) {
        DOG("DOG", R.string.pettype_dog),
        CAT("CAT", R.string.pettype_cat),
        OTHER("OTHER", R.string.pettype_other);

        val text: String get() = BeltavioUtils.getAppContext().getString(textRes)

        companion object {
            /**
             * A missing or unknown symbol is read as a dog, the type a new pet is stored with.
             */
            fun fromSymbol(symbol: String?): Type = values().firstOrNull { it.symbol == symbol } ?: DOG

            fun fromText(text: String?): Type = values().firstOrNull { it.text == text } ?: DOG
        }
    }

    enum class Neutered(val symbol: Boolean, @StringRes private val textRes: Int) {
        YES(true, R.string.neutered_yes),
        NO(false, R.string.neutered_no);

        val text: String get() = BeltavioUtils.getAppContext().getString(textRes)

        companion object {
            fun fromText(text: String?): Neutered? = values().firstOrNull { it.text == text }
        }
    }
}
