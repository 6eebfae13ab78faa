/*
 * Function objects that convert between kilograms and pounds and between centimeters and inches.
 * Each one passes the value to the shared weight or distance converter, so it can be used wherever
 * a (Double) -> Double is expected.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.utils.converter.DistanceConverter
import com.beltavio.android.utils.converter.WeightConverter

// The unit switches of the weight and height fields of the creation form.

internal object KilogramToPound : (Double) -> Double {
    override fun invoke(kg: Double): Double = WeightConverter.kgToPound(kg)
}

internal object PoundToKilogram : (Double) -> Double {
    override fun invoke(pound: Double): Double = WeightConverter.poundToKg(pound)
}

internal object CentimeterToInch : (Double) -> Double {
    override fun invoke(cm: Double): Double = DistanceConverter.cmToInch(cm)
}

internal object InchToCentimeter : (Double) -> Double {
    override fun invoke(inch: Double): Double = DistanceConverter.inchToCm(inch)
}
