/*
 * Groups the view, presenter and repository interfaces of the sign-in screen. The presenter's
 * calls go to the repository, and their results come back through the view.
 */
package com.beltavio.android.ui.feature.authentication.signin

import com.beltavio.android.network.responses.authentication.UserResponse
import io.reactivex.Single

/**
 * Contract for the sign-in screen: e-mail/password and QR logins go through the presenter.
 */
interface SignIn {

    interface View {
        fun finishLogin(loginResult: Repository.LoginResult)
        fun finishLoginQr(token: String)
        fun onNetworkError(e: Throwable)
    }

    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        fun login(email: String, password: String)
        fun loginQr(scanResult: String)
        fun isFacebookEmail(userResponse: UserResponse): Boolean
    }

    interface Repository {
        /**
         * The string it emits is passed on to View.finishLoginQr as the token.
         */
        fun loginQr(scanResult: String): Single<String>
        fun loginUser(email: String, password: String): Single<LoginResult>

        /**
         * Carries the entered credentials together with the token.
         */
        data class LoginResult(val email: String, val password: String, val token: String)
    }
}
