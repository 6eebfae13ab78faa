/*
 * Checks the name and chip id of the creation form. The result always holds one entry for each of
 * the two fields, whether it passed or failed, so a caller can clear or show the error of each
 * field separately. Failure messages come from string resources.
 */
package com.beltavio.android.ui.feature.petcreation.validations

import android.content.Context
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.petcreation.PetCreationView
import com.beltavio.android.ui.util.getStringFromIds
import com.beltavio.android.utils.data.ValidationUtils

/**
 * The checks of the creation form, with the profile's messages: a name is required, name and
 * chip id must hold no illegal characters.
 */
class PetCreationValidation(context: Context) {

    /**
     * The error text only matters when passed is false. Passing results carry the default text.
     */
    data class Result(
        val passed: Boolean,
        val error: String = "NO ERROR"
    )

    private val resources = context.resources

    /**
     * A null name is checked as an empty string and fails. A null chip id is checked as an empty
     * string too.
     */
    fun validate(details: PetCreationView.Details): Map<PetCreationView.Field, Result> = mapOf(
        PetCreationView.Field.NAME to validateName(details.name ?: ""),
        PetCreationView.Field.CHIP_ID to validateChipId(details.chipId ?: "")
    )

    private fun validateName(name: String): Result = when {
        // The trim is only used for the emptiness test, so "  " counts as empty. The illegal
        // character check runs on the untrimmed name.
        name.trim().isEmpty() -> Result(false, resources.getString(R.string.petdetails_emptyname))
        ValidationUtils.containsIllegalCharacters(name) ->
            Result(false, resources.getStringFromIds(R.string.all_illegalinput, R.string.petdetails_name))
        else -> Result(true)
    }

    /**
     * The chip id has no emptiness rule; only the illegal character check can fail it.
     */
    private fun validateChipId(chipId: String): Result =
        if (ValidationUtils.containsIllegalCharacters(chipId)) {
            Result(false, resources.getStringFromIds(R.string.all_illegalinput, R.string.pet_chipid))
        } else {
            Result(true)
        }
}
