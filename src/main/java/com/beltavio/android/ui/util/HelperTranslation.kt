package com.beltavio.android.ui.util

import com.beltavio.android.utils.converter.WeightConverter
import com.beltavio.android.utils.converter.WeightConverter.WeightUnit

object HelperTranslation {

    /**
     * A weight held in kg as the user reads it, e.g. 10.0 gives "10.0 kg", or "22.0 lb" when not
     * metric.
     */
    @JvmStatic
    fun convertWeightToText(weightInKg: Double, isMetric: Boolean): String =
        if (isMetric) String.format("%.1f %s", weightInKg, WeightUnit.KILOGRAM.symbol)
        else String.format("%.1f %s", WeightConverter.kgToPound(weightInKg), WeightUnit.POUND.symbol)
}
