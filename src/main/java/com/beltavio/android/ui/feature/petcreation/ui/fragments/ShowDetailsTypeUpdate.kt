/*
 * Returns a copy of the pet details with the type set to whatever PetData.Type.fromText parses
 * from the stored text.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.petcreation.PetCreationView

internal class ShowDetailsTypeUpdate(val text: String) : Function1<PetCreationView.Details, PetCreationView.Details> {

    override fun invoke(it: PetCreationView.Details): PetCreationView.Details = it.copy(type = PetData.Type.fromText(text))
}
