/*
 * Declares what a mail-change screen must offer: showing a MailChange, per-field validation
 * results, toggles for the done button, input lock and progress bar, and reporting an error or a
 * changed mail.
 */
package com.beltavio.android.ui.feature.userprofile

import com.beltavio.android.ui.feature.userprofile.validations.UserProfileValidations

interface ChangeMailView {

    data class MailChange(val mail: String, val confirmMail: String) {
        enum class Field {
            MAIL, CONFIRM_MAIL
        }

        companion object {
            /**
             * Starting model with both fields empty.
             */
            val emptyModel = MailChange("", "")
        }
    }

    fun showMail(mail: MailChange)

    fun updateValidations(validations: Map<MailChange.Field, UserProfileValidations.Result>)

    fun enableDoneButton()

    fun disableDoneButton()

    fun mailChanged(newMail: String)

    fun lockInput()

    fun unlockInput()

    fun showProgressBar()

    fun hideProgressBar()

    fun showError(error: String)
}
