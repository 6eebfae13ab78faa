/*
 * Replaces a button's label with the text given when this object was built.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import android.widget.Button

internal class PetCreationFragmentSetDoneText(val text: String) : Function1<Button, Unit> {

    override fun invoke(btn: Button) {
        btn.text = text
    }
}
