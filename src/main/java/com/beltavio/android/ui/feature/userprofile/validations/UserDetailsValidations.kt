/*
 * Checks the first and last name of the user details form through one shared rule, each with its
 * own error texts.
 */
package com.beltavio.android.ui.feature.userprofile.validations

import android.content.Context
import androidx.annotation.StringRes
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.userprofile.UserDetailsView.UserDetails
import com.beltavio.android.ui.util.getStringFromIds
import com.beltavio.android.utils.data.ValidationUtils

class UserDetailsValidations(context: Context) : UserProfileValidations(context) {

    /**
     * Both names are always checked, so the map always holds both fields.
     */
    fun validateUserDetails(details: UserDetails): Map<UserDetails.Field, Result> = mapOf(
        UserDetails.Field.FIRST_NAME to validateName(details.firstName, R.string.str_error_no_firstname, R.string.signup_firstname),
        UserDetails.Field.LAST_NAME to validateName(details.lastName, R.string.str_error_no_lastname, R.string.signup_lastname)
    )

    /**
     * A blank name fails with the field's own missing-name text. Otherwise any illegal character
     * fails with a text built by getStringFromIds from all_illegalinput and the field's label
     * resource.
     */
    private fun validateName(name: String, @StringRes emptyError: Int, @StringRes fieldName: Int): Result = when {
        // Whitespace-only input counts as blank, so it never reaches the character check.
        name.isBlank() -> Result(false, resources.getString(emptyError))
        ValidationUtils.containsIllegalCharacters(name) ->
            Result(false, resources.getStringFromIds(R.string.all_illegalinput, fieldName))
        else -> Result(true)
    }
}
