/*
 * Defines the contract between the pet creation screen and the code driving it. The screen methods
 * set the title, image, breed selection, button state and validation marks. Details holds the
 * entered form values. Each Updates value is itself a function from one Details to the next, so a
 * form edit is applied by invoking it on the current Details. Result.Next names the step after the
 * form: passing the basic details on, or a tracker selection for a new or existing pet.
 */
package com.beltavio.android.ui.feature.petcreation

import androidx.annotation.DrawableRes
import com.beltavio.android.commons.data.common.Birthday
import com.beltavio.android.commons.data.common.BreedInfo
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.petcreation.ui.fragments.ShowDetailsBirthdayUpdate
import com.beltavio.android.ui.feature.petcreation.ui.fragments.ShowDetailsHeightUpdate
import com.beltavio.android.ui.feature.petcreation.ui.fragments.ShowDetailsNameUpdate
import com.beltavio.android.ui.feature.petcreation.ui.fragments.ShowDetailsNeuteredUpdate
import com.beltavio.android.ui.feature.petcreation.ui.fragments.ShowDetailsTypeUpdate
import com.beltavio.android.ui.feature.petcreation.ui.fragments.ShowDetailsWeightUpdate
import com.beltavio.android.ui.feature.petcreation.validations.PetCreationValidation

interface PetCreationView {

    fun setTitle(title: String)
    fun setPetNameIcon(@DrawableRes image: Int)
    fun setDoneText(text: String)
    fun showPetImage(filePath: String)
    fun showDefaultImage(@DrawableRes defaultImage: Int)
    fun showBreedSelection(breedDrawableRes: Int)
    fun hideBreedSelection()
    fun resetBreedSelection()

    fun showNextScreen(basicDetails: Details)
    fun showImageError()
    fun showPermissionError()

    fun enableNextButton()
    fun disableNextButton()

    /**
     * Results are keyed by Field, so only the name and chip id can carry validation marks.
     */
    fun updateValidations(validations: Map<Field, PetCreationValidation.Result>)

    fun showDetails(basic: Details)

    fun openBreedSelection(breedInfo: BreedInfo?, type: PetData.Type?)

    /**
     * Name, image path, type and breed are vars and can be reassigned in place. The remaining
     * fields change only through copy, as the Updates below do.
     */
    data class Details(
        var name: String? = null,
        var imagePath: String? = null,
        var type: PetData.Type? = null,
        var breedInfo: BreedInfo? = null,
        val gender: Gender? = null,
        val birthday: Birthday? = null,
        val neutered: PetData.Neutered? = null,
        val weight: WeightInfo? = null,
        val chipId: String? = null,
        val height: Double? = null
    )

    data class WeightInfo(
        val weight: Double,
        val timestamp: Long
    )

    sealed class PetSelection {

        class New : PetSelection()

        class Existing(
            val displayName: String,
            val localId: Long,
            val imagePath: String?,
            typeSymbol: String?
        ) : PetSelection() {

            /**
             * Derived once from the symbol when the object is built. The raw symbol is not kept as
             * a property.
             */
            val petType: PetData.Type = PetData.Type.fromSymbol(typeSymbol)
        }
    }

    interface Result {

        sealed class Next {
            class BasicDetails(val basicDetails: Details) : Next()
            /**
             * Carries either a New pet, which holds no data, or an Existing pet with its local id,
             * name and image.
             */
            class TrackerSelection(val selection: PetSelection) : Next()
        }
    }

    enum class Field {
        NAME,
        CHIP_ID
    }

    /**
     * The edits the form reports; each gives the details with its one field changed.
     */
    sealed class Updates(update: (Details) -> Details) : (Details) -> Details by update {
        /**
         * Wraps the function object built from the text, so calling this update on a Details
         * returns that object's result.
         */
        class NameUpdate(text: String) : Updates(ShowDetailsNameUpdate(text))
        class TypeUpdate(text: String) : Updates(ShowDetailsTypeUpdate(text))
        /**
         * Built inline with copy, so only gender changes, and Gender.fromText decides how the text
         * maps.
         */
        class GenderUpdate(text: String) : Updates({ it.copy(gender = Gender.fromText(text)) })
        class BirthdayUpdate(date: Long) : Updates(ShowDetailsBirthdayUpdate(date))
        class NeuteredUpdate(text: String) : Updates(ShowDetailsNeuteredUpdate(text))
        class WeightUpdate(weight: Double) : Updates(ShowDetailsWeightUpdate(weight))
        /**
         * Stores the chip id exactly as given, with no parsing or validation.
         */
        class ChipIdUpdate(chipId: String) : Updates({ it.copy(chipId = chipId) })
        class HeightUpdate(height: Double) : Updates(ShowDetailsHeightUpdate(height))
    }
}
