/*
 * Gives a button a click listener that forwards every tap to the fragment's presenter as a done
 * click.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import android.view.View
import android.widget.Button

internal class ShowDetailsButtonClickSetup(val fragment: PetCreationFragment) : Function1<Button, Unit> {

    override fun invoke(it: Button) {
        it.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The presenter is read on each tap, not when the listener is attached, so
                // whatever presenter the fragment holds at that moment gets the call.
                fragment.presenter.onDoneClicked()
            }
        })
    }
}
