/*
 * Signs in through the authentication service, setting the token on the shared network object
 * before each call. A scanned code is verified as the token, while email login first clears any
 * token.
 */
package com.beltavio.android.ui.feature.authentication.signin.repository

import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.service.AuthenticationService
import com.beltavio.android.ui.feature.authentication.signin.SignIn
import io.reactivex.Single

class SignInRepository(
    private val authenticationService: AuthenticationService,
    private val network: BeltavioRetrofit
) : SignIn.Repository {

    override fun loginQr(scanResult: String): Single<String> {
        // The scanned code is used as the session token; it is cleared again if verification fails.
        network.token = scanResult
        // On success the scanned string itself is emitted, not the service response.
        return authenticationService.verifyToken()
            .map { scanResult }
            .doOnError { network.token = "" }
    }

    override fun loginUser(
        email: String,
        password: String
    ): Single<SignIn.Repository.LoginResult> {
        // Any token left from an earlier session is dropped before logging in.
        network.token = ""
        return authenticationService.loginUserBeltavio(email, password)
            .map { SignIn.Repository.LoginResult(email, password, it) }
    }
}
