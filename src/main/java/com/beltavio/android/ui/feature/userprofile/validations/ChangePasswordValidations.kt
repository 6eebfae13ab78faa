/*
 * Checks a password change form field by field and maps each field to a Result whose error text
 * comes from resources. The new password is judged by ValidationUtils.isPasswordValid against
 * MIN_PASSWORD_LENGTH. The repetition is compared exactly, with no trimming and with case kept.
 */
package com.beltavio.android.ui.feature.userprofile.validations

import android.content.Context
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.userprofile.ChangePasswordView.PasswordChange
import com.beltavio.android.utils.data.ValidationUtils

class ChangePasswordValidations(context: Context) : UserProfileValidations(context) {

    /**
     * The same constant drives the length check and the number put into the policy text, so both
     * stay in step when it changes.
     */
    companion object {
        /** As at sign-up. */
        const val MIN_PASSWORD_LENGTH = 8
    }

    /**
     * The current password must be given, the new one must follow the password rules, and the
     * repetition must match it.
     */
    fun validate(model: PasswordChange): Map<PasswordChange.Field, Result> = mapOf(
        PasswordChange.Field.CURRENT_PASSWORD to
            if (model.currentPassword.isNotEmpty()) Result(true)
            else Result(false, resources.getString(R.string.all_nopassword)),
        PasswordChange.Field.NEW_PASSWORD to
            if (ValidationUtils.isPasswordValid(model.newPassword, MIN_PASSWORD_LENGTH)) Result(true)
            else Result(false, resources.getString(R.string.changepassword_policy, MIN_PASSWORD_LENGTH)),
        PasswordChange.Field.REPEAT_PASSWORD to
            if (model.repeatPassword == model.newPassword) Result(true)
            else Result(false, resources.getString(R.string.changepassword_mismatch))
    )
}
