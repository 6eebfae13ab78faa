/*
 * Pairs a breed with a mutable flag marking whether it is selected.
 */
package com.beltavio.android.ui.feature.breedselection.data

data class BreedSelection(val breedInfo: BreedInfo, var isSelected: Boolean)
