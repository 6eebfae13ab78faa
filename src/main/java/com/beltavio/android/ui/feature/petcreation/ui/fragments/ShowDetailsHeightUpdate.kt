/*
 * Returns a copy of the pet details with the height set to the stored value after passing it
 * through DistanceConverter.cmToM.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.ui.feature.petcreation.PetCreationView
import com.beltavio.android.utils.converter.DistanceConverter

internal class ShowDetailsHeightUpdate(val height: Double) : Function1<PetCreationView.Details, PetCreationView.Details> {

    override fun invoke(it: PetCreationView.Details): PetCreationView.Details =
        it.copy(height = DistanceConverter.cmToM(height))
}
