/*
 * Makes a button look inactive by setting its background and text colors from the two inactive
 * color fields of PetCreationFragment.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import android.widget.Button

internal object PetCreationFragmentDisableNextButton : Function1<Button, Unit> {


    override fun invoke(it: Button) {
        it.setBackgroundColor(PetCreationFragment.colorButtonBackgroundInactive)
        it.setTextColor(PetCreationFragment.colorButtonTextInactive)
    }
}
