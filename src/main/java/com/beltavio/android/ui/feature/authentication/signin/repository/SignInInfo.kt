/*
 * Represents a finished sign-in as one of three parcelable variants, each holding the session
 * token and the demo-mode choice, so it can be passed between Android components.
 */
package com.beltavio.android.ui.feature.authentication.signin.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class SignInInfo : Parcelable {
    abstract val token: String
    abstract val isDemoModeClicked: Boolean

    @Parcelize
    data class Facebook(
        override val token: String,
        override val isDemoModeClicked: Boolean
    ) : SignInInfo()

    /**
     * Only this variant keeps the email and password beside the token.
     */
    @Parcelize
    data class Beltavio(
        val email: String,
        val password: String,
        override val token: String,
        override val isDemoModeClicked: Boolean
    ) : SignInInfo()

    @Parcelize
    data class Qr(
        override val token: String,
        override val isDemoModeClicked: Boolean
    ) : SignInInfo()
}
