/*
 * Declares the commands the pet profile presenter sends to its screen, plus the data it shows.
 * These cover the image, breed, validations, the save and bottom buttons, read-only mode, dialogs
 * and closing. Details holds one pet's values, and its Field enum names the fields that validation
 * results are keyed by.
 */
package com.beltavio.android.ui.feature.petprofile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.beltavio.android.commons.data.common.Birthday
import com.beltavio.android.commons.data.common.BreedInfo
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.petprofile.validations.PetDetailsValidation

/**
 * What the pet profile presenter asks of its screen.
 */
interface PetDetailsView {

    fun showImageError()
    fun showPetImage(filePath: String)
    fun showPermissionError()
    fun hideDeleteButton()
    fun showDefaultImage(@DrawableRes defaultImage: Int)
    fun showBreedSelection(breedDrawableRes: Int)
    fun hideBreedSelection()
    fun setPetNameIcon(@DrawableRes petNameIcon: Int)
    /**
     * The map is keyed by Details.Field, so only the name and chip id results are passed here.
     */
    fun updateValidations(validations: Map<Details.Field, PetDetailsValidation.Result>)
    fun enableSaveButton()
    fun disableSaveButton()
    /**
     * The pet id is passed next to the details.
     */
    fun showDetails(petId: Long, details: Details)
    fun setTitle(title: String)
    fun setReadOnly()
    fun closeView()
    fun showExitConfirmationDialog()
    fun detailsChanged()
    fun showBottomButton(@StringRes text: Int)
    fun showAlertDialog(@StringRes message: Int, okAction: () -> Unit)

    /**
     * One pet as the profile shows it: weight in kg, height in m.
     */
    data class Details(
        val petDetailId: Long,
        val name: String,
        val type: PetData.Type,
        val breedInfo: BreedInfo?,
        val gender: Gender?,
        val birthday: Birthday,
        val neutered: PetData.Neutered?,
        var weight: Double,
        val imageInfo: ImageInfo?,
        val chipId: String,
        val height: Double?
    ) {
        // The id and file path of the pet's stored image. It is null on Details when the pet has
        // none.
        data class ImageInfo(val id: Long, val path: String)

        // The only fields that have validation results, NAME and CHIP_ID.
        enum class Field {
            NAME,
            CHIP_ID
        }
    }
}
