/*
 * Converts heights between a Double and text with two decimal places, and parses text that uses
 * either a comma or a point as the decimal mark.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.ui.feature.material.views.MaterialLineUnit

// Shows values with two decimal places
object ShowDetailsHeightMapping : MaterialLineUnit.UnitList.StringMapping<Double> {

    override fun toString(value: Double): String = String.format("%.2f", value)

    override fun fromString(text: String): Double = text.replace(',', '.').toDouble()
}
