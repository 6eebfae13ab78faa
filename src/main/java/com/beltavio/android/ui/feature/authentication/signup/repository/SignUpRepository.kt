/*
 * Sends a registration request through the network API and turns its response into a SignUpResult.
 */
package com.beltavio.android.ui.feature.authentication.signup.repository

import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.ui.feature.authentication.signup.SignUp

import io.reactivex.Single

class SignUpRepository(val network: BeltavioRetrofit) : SignUp.Repository {

    override fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        areTermsAccepted: Boolean,
        subscribeToNewsletter: Boolean
    ): Single<SignUp.Repository.SignUpResult> {
        // RegisterUserRequest.create takes password and email before the names, unlike this
        // method's parameters; the map keeps the submitted credentials next to the returned token,
        // and failures reach subscribers through the Single unmapped.
        return network.authenticationApi.registerUser(
            RegisterUserRequest.create(
                password,
                email,
                firstName,
                lastName,
                areTermsAccepted,
                subscribeToNewsletter
            )
        ).map { SignUp.Repository.SignUpResult(email, password, it.token) }
    }
}
