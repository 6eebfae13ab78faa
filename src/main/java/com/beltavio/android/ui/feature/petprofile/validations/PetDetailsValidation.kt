/*
 * Checks pet-profile input and returns a Result for each field, holding a pass flag and a
 * localized error text. validatePetDetails runs the name check and the chip-id check and keys each
 * Result by its field, so a caller can show each message next to its own field. Messages come from
 * the Resources of the Context given at construction.
 */
package com.beltavio.android.ui.feature.petprofile.validations

import android.content.Context
import android.content.res.Resources
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.petprofile.PetDetailsView
import com.beltavio.android.ui.util.getStringFromIds
import com.beltavio.android.utils.data.ValidationUtils

class PetDetailsValidation(context: Context) {

    /**
     * A passing Result keeps the default error text, so callers should read error only when passed
     * is false.
     */
    data class Result(
        val passed: Boolean,
        val error: String = "NO ERROR"
    )

    val resources: Resources = context.resources

    fun validateChipId(chipId: String): Result {
        return when {
            // A chip ID fails only on illegal characters, so an empty chip ID is not rejected
            // here. The message joins the generic illegal-input text with the chip-id label.
            ValidationUtils.containsIllegalCharacters(chipId) -> Result(
                    passed = false,
                    error = resources.getStringFromIds(
                            R.string.all_illegalinput,
                            R.string.pet_chipid
                    )
            )
            else -> Result(passed = true)
        }
    }

    /**
     * Both checks always run, so the map always holds exactly two entries, one for NAME and one
     * for CHIP_ID.
     */
    fun validatePetDetails(details: PetDetailsView.Details): Map<PetDetailsView.Details.Field, Result> {
        return mapOf(
                PetDetailsView.Details.Field.NAME to validatePetName(details.name),
                PetDetailsView.Details.Field.CHIP_ID to validateChipId(details.chipId)
        )
    }

    fun validatePetName(name: String): Result =
            when {
                // Trimming makes a name such as "   " count as empty. This check comes first, so a
                // blank name gets the empty-name message instead of the illegal-input one.
                name.trim().isEmpty() -> Result(
                        passed = false,
                        error = resources.getString(R.string.petdetails_emptyname)
                )
                ValidationUtils.containsIllegalCharacters(name) -> Result(
                        passed = false,
                        error =
                        resources.getStringFromIds(
                                R.string.all_illegalinput,
                                R.string.petdetails_name)
                )
                else -> Result(passed = true)
            }
}
