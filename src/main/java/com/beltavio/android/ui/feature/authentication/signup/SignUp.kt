/*
 * Declares the sign-up screen's contracts: a View, a Presenter, a Renderer and a Repository. The
 * presenter keeps a parcelable SignUpModel of the form's state and calls back through a Renderer.
 * The Repository performs registration as a Single that yields the email, password and token. View
 * and Renderer list almost the same callbacks, but View's error and dialog methods take
 * field-message pairs and strings, while Renderer's take validation fields or nothing.
 */
package com.beltavio.android.ui.feature.authentication.signup

import android.os.Parcelable
import com.tbruyelle.rxpermissions2.Permission
import com.beltavio.android.ui.feature.authentication.signup.domain.validation.SignUpValidation
import io.reactivex.Single
import kotlinx.android.parcel.Parcelize

interface SignUp {

    interface View {
        fun showNetworkError(exception: Throwable)
        fun showNetworkLoading()
        fun hideNetworkLoading()

        fun lockInput()
        fun unlockInput()

        fun finishActivity()

        /**
         * Each pair links a form field to the message shown for it.
         */
        fun showInputErrors(errors: List<Pair<Field, String>>)

        fun showNoPermissionDialog(title: String, message: String)

        /**
         * Covers both the permission request and the registration that follows it.
         */
        fun requestPermissionAndRegister()

        fun showPermissionRationale(message: String)

        fun openAppSettings()

        fun finishSignUp(result: SignUp.Repository.SignUpResult)

        enum class Field {
            FIRST_NAME,
            LAST_NAME,
            PASSWORD,
            EMAIL,
            TOS,
            PRIVACY_POLICY
        }
    }

    interface Presenter {
        /**
         * Nullable: presenter actions that need form data do nothing while this is null.
         */
        var model: SignUpModel?
        fun attachRenderer(renderer: Renderer)
        fun onSignUpClicked()
        fun parsePermissionResult(permission: Permission)
        fun updateViewModel(model: SignUpModel)
        fun attemptToCloseView()
        fun detachRenderer()
        fun onNoPermissionDialogOkClicked()

        /**
         * Parcelize generates the Parcelable implementation, so the whole form state can be
         * written to a Bundle and restored.
         */
        @Parcelize
        data class SignUpModel(
            val email: String,
            val password: String,
            val firstName: String,
            val lastName: String,
            val isNewsletterSubscribed: Boolean,
            val isTosAccepted: Boolean,
            val isPrivacyPolicyAccepted: Boolean
        ) : Parcelable
    }

    interface Renderer {
        fun showNetworkError(exception: Throwable)
        fun showNetworkLoading()
        fun hideNetworkLoading()

        fun lockInput()
        fun unlockInput()

        fun closeView()

        /**
         * An empty list is a valid call and clears any errors already shown.
         */
        fun showInputErrors(errors: List<SignUpValidation.Field>)

        fun showNoPermissionDialog()

        fun requestPermission()

        fun showPermissionRationale()

        fun openAppSettings()

        fun finishSignUp(result: SignUp.Repository.SignUpResult)
    }

    interface Repository {
        /**
         * Registration has only one acceptance flag. The presenter sets it from both the terms and
         * the privacy checkboxes.
         */
        fun signUp(
            firstName: String,
            lastName: String,
            email: String,
            password: String,
            areTermsAccepted: Boolean,
            subscribeToNewsletter: Boolean
        ): Single<SignUpResult>

        /**
         * The credentials are returned with the token, so whoever finishes the sign-up gets them
         * from one object.
         */
        data class SignUpResult(
            val email: String,
            val password: String,
            val token: String
        )
    }
}
