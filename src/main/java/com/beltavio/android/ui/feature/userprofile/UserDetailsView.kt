/*
 * Declares what a user-details screen must offer: showing UserDetails, validation results for
 * first and last name, a save-button toggle, title, keyboard and image handling, image and
 * permission errors, an exit confirmation dialog and closing.
 */
package com.beltavio.android.ui.feature.userprofile

import com.beltavio.android.commons.data.common.Birthday
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.feature.userprofile.validations.UserProfileValidations

interface UserDetailsView {

    data class UserDetails(
        val firstName: String,
        val lastName: String,
        val mail: String,
        val birthday: Birthday,
        val imagePath: String,
        val gender: Gender?,
        val imageId: Long,
        val phoneNumber: String?
    ) {
        /**
         * Only the two name fields have validation keys, so mail, birthday, gender and phone
         * number get no per-field result.
         */
        enum class Field {
            FIRST_NAME, LAST_NAME
        }
    }

    fun updateValidations(validations: Map<UserDetails.Field, UserProfileValidations.Result>)

    fun showUserDetails(details: UserDetails)

    fun enableSaveButton()

    fun disableSaveButton()

    fun detailsChanged()

    fun setTitle(title: String)

    fun closeKeyboard()

    fun showUserImage(filePath: String)

    fun showImageError()

    fun showPermissionError()

    fun showExitConfirmationDialog()

    fun closeView()

    fun showDefaultImage()
}
