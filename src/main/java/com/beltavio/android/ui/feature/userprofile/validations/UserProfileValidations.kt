package com.beltavio.android.ui.feature.userprofile.validations

import android.content.Context
import android.content.res.Resources
import com.beltavio.android.network.error.BeltavioNetworkError
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.userprofile.data.UserDetailsRepository

/**
 * The checks of the profile screens. Each field's check gives a [Result]; a failed one carries
 * the text that the field shows.
 */
abstract class UserProfileValidations(context: Context) {

    /**
     * Passing results keep an empty error, so read error only when passed is false.
     */
    data class Result(
        val passed: Boolean,
        val error: String = ""
    )

    protected val resources: Resources = context.resources

    /**
     * The text shown when a change request fails: a refused address, a wrong current password, an
     * address that another account holds, no connection, or the server's failure.
     */
    fun requestError(error: Throwable): String = resources.getString(
        when {
            error is UserDetailsRepository.InvalidEmailException -> R.string.all_notvalidemail
            error !is BeltavioNetworkError || error.httpStatusCode == 0 -> R.string.userprofile_nointernet
            error.beltavioErrorCode == 8001 -> R.string.changepassword_wrongpassword
            error.beltavioErrorCode == 8005 -> R.string.all_erroremailexists
            else -> R.string.all_errorserviceunavailable
        }
    )
}
