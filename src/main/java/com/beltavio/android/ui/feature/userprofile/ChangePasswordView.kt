/*
 * Declares what a password-change screen must offer: showing a PasswordChange with current, new
 * and repeated password, per-field validation results, toggles for the done button, input lock and
 * progress bar, and reporting an error or a changed password.
 */
package com.beltavio.android.ui.feature.userprofile

import com.beltavio.android.ui.feature.userprofile.validations.UserProfileValidations

interface ChangePasswordView {

    data class PasswordChange(
        val currentPassword: String,
        val newPassword: String,
        val repeatPassword: String,
    ) {
        enum class Field {
            CURRENT_PASSWORD, NEW_PASSWORD, REPEAT_PASSWORD
        }

        companion object {
            val emptyModel = PasswordChange("", "", "")
        }
    }

    /**
     * Keys are Field values, one for each of the three password inputs.
     */
    fun updateValidations(validations: Map<PasswordChange.Field, UserProfileValidations.Result>)

    fun showPassword(passwordChange: PasswordChange)

    fun enableDoneButton()

    fun disableDoneButton()

    fun lockInput()

    fun unlockInput()

    fun showProgressBar()

    fun hideProgressBar()

    fun passwordChanged()

    fun showError(error: String)
}
