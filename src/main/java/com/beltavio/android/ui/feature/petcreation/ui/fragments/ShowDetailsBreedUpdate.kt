/*
 * Returns a copy of the pet details with the breed set to the stored text, leaving all other
 * fields unchanged.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.ui.feature.petcreation.PetCreationView

internal class ShowDetailsBreedUpdate(val text: String) : Function1<PetCreationView.Details, PetCreationView.Details> {

    override fun invoke(it: PetCreationView.Details): PetCreationView.Details = it.copy(breed = text)
}
