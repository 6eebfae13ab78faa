/*
 * Returns a copy of the pet details with the neutered field set to whatever
 * PetData.Neutered.fromText parses from the stored text.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.petcreation.PetCreationView

internal class ShowDetailsNeuteredUpdate(val text: String) : Function1<PetCreationView.Details, PetCreationView.Details> {

    override fun invoke(it: PetCreationView.Details): PetCreationView.Details = it.copy(neutered = PetData.Neutered.fromText(text))
}
