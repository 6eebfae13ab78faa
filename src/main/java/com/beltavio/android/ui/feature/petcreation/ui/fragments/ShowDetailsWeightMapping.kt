package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.ui.feature.material.views.MaterialLineUnit

object ShowDetailsWeightMapping : MaterialLineUnit.UnitList.StringMapping<Double> {

    override fun toString(value: Double): String = String.format("%.2f", value)

    /**
     * A comma is read as the decimal point. Throws NumberFormatException when the text is
     * otherwise not a plain number.
     */
    override fun fromString(text: String): Double = text.replace(',', '.').toDouble()
}
