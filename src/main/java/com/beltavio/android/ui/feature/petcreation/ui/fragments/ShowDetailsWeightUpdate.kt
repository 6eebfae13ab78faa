/*
 * Returns a copy of the pet details with a new WeightInfo holding the stored weight and a
 * timestamp taken when invoke runs, not when this object was built.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.ui.feature.petcreation.PetCreationView

internal class ShowDetailsWeightUpdate(val weight: Double) : Function1<PetCreationView.Details, PetCreationView.Details> {

    override fun invoke(it: PetCreationView.Details): PetCreationView.Details =
        it.copy(weight = PetCreationView.WeightInfo(weight, System.currentTimeMillis()))
}
