/*
 * A dialog explaining how a pet's height is measured.
 */
package com.beltavio.android.ui.feature.petprofile

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.beltavio.android.ui.R

/**
 * Tells how a pet's height is measured.
 */
class PetHeightInfoDialog : DialogFragment() {

    /**
     * The OK button has a null listener, so tapping it just dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.pet_height)
            .setMessage(R.string.pet_heightinfo)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        fun newInstance() = PetHeightInfoDialog()
    }
}
