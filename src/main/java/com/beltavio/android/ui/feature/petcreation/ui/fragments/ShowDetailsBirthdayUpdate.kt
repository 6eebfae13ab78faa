/*
 * Returns a copy of the pet details with the birthday set to a Birthday built from the stored
 * Long, leaving every other field as it was.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.commons.data.common.Birthday
import com.beltavio.android.ui.feature.petcreation.PetCreationView

internal class ShowDetailsBirthdayUpdate(val birthday: Long) : Function1<PetCreationView.Details, PetCreationView.Details> {

    override fun invoke(it: PetCreationView.Details): PetCreationView.Details = it.copy(birthday = Birthday(birthday))
}
