/*
 * Implements the sign-up renderer by forwarding presenter commands to the view and resolving any
 * text from the Context first. Most methods delegate one-to-one. showInputErrors turns validation
 * fields into pairs of view field and localized message, and the permission dialogs get their
 * strings here, so the view receives ready text.
 */
package com.beltavio.android.ui.feature.authentication.signup.view.renderer

import android.content.Context

import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.authentication.signup.SignUp
import com.beltavio.android.ui.feature.authentication.signup.domain.validation.SignUpValidation

class SignUpRenderer(val view: SignUp.View, val context: Context) :
    SignUp.Renderer {

    /**
     * Spreads the vararg into Context.getString so format arguments reach the resource string.
     */
    private fun getString(id: Int, vararg arguments: Any): String {
        return context.getString(id, *arguments)
    }

    override fun closeView() {
        view.finishActivity()
    }

    override fun finishSignUp(result: SignUp.Repository.SignUpResult) {
        view.finishSignUp(result)
    }

    override fun hideNetworkLoading() {
        view.hideNetworkLoading()
    }

    override fun lockInput() {
        view.lockInput()
    }

    override fun openAppSettings() {
        view.openAppSettings()
    }

    override fun requestPermission() {
        view.requestPermissionAndRegister()
    }

    override fun showInputErrors(errors: List<SignUpValidation.Field>) {
        // One pair is produced per error, in the order the validation list gave, so input from
        // SignUpValidation yields at most one message per field.
        view.showInputErrors(
            errors.map {
                // The when is exhaustive over the sealed Field class and its enums, so adding a
                // subclass or error value fails to compile until a branch is added here; Tos and
                // privacy policy errors both map to the same tos_required text.
                when (it) {
                    is SignUpValidation.Field.FirstName -> {
                        SignUp.View.Field.FIRST_NAME to when (it.error) {
                            SignUpValidation.Field.FirstName.Error.EMPTY
                            -> getString(R.string.str_error_no_firstname)
                            // The inner getString resolves all_input first and passes it as the
                            // format argument of all_illegalinput.
                            SignUpValidation.Field.FirstName.Error.INVALID_CHARACTERS ->
                                getString(R.string.all_illegalinput,
                                    getString(R.string.all_input))
                        }
                    }

                    is SignUpValidation.Field.LastName ->
                        SignUp.View.Field.LAST_NAME to when (it.error) {
                            SignUpValidation.Field.LastName.Error.EMPTY ->
                                getString(R.string.str_error_no_lastname)
                            SignUpValidation.Field.LastName.Error.INVALID_CHARACTERS ->
                                getString(R.string.all_illegalinput,
                                    getString(R.string.all_input))
                        }

                    is SignUpValidation.Field.Password ->
                        SignUp.View.Field.PASSWORD to when (it.error) {
                            // Both password errors show the same message, formatted with 8 to
                            // match the value SignUpValidation checks against.
                            SignUpValidation.Field.Password.Error.EMPTY ->
                                getString(R.string.all_nopassword, 8)

                            SignUpValidation.Field.Password.Error.INVALID_PASSWORD ->
                                getString(R.string.all_nopassword, 8)
                        }

                    is SignUpValidation.Field.Email ->
                        SignUp.View.Field.EMAIL to when (it.error) {
                            SignUpValidation.Field.Email.Error.EMPTY ->
                                getString(R.string.str_error_no_email)

                            SignUpValidation.Field.Email.Error.INVALID_MAIL ->
                                getString(R.string.all_notvalidemail)
                        }

                    is SignUpValidation.Field.Tos ->
                        SignUp.View.Field.TOS to getString(R.string.tos_required)

                    is SignUpValidation.Field.PrivacyPolicy ->
                        SignUp.View.Field.PRIVACY_POLICY to getString(R.string.tos_required)
                }
            }
        )
    }

    override fun showNetworkError(exception: Throwable) {
        view.showNetworkError(exception)
    }

    override fun showNetworkLoading() {
        view.showNetworkLoading()
    }

    /**
     * Both strings are read from resources here, so the view is handed finished text for the
     * dialog.
     */
    override fun showNoPermissionDialog() {
        view.showNoPermissionDialog(
            context.getString(R.string.all_missingexternalpermission),
            context.getString(R.string.str_permission_readwriteexternal_denied_permanently)
        )
    }

    override fun showPermissionRationale() {
        view.showPermissionRationale(
            context.getString(R.string.str_permission_readwriteexternal_denied)
        )
    }

    override fun unlockInput() {
        view.unlockInput()
    }
}
