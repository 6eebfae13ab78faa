/*
 * Runs both logins on the io scheduler and delivers results on the UI scheduler it is given. Every
 * subscription goes into one CompositeDisposable. detachView drops the view and clears the
 * subscriptions, so a late result reaches no view. Each callback goes through the nullable view
 * reference.
 */
package com.beltavio.android.ui.feature.authentication.signin.domain

import com.beltavio.android.network.responses.authentication.UserResponse
import com.beltavio.android.ui.feature.authentication.signin.SignIn
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SignInPresenter(
    private val repository: SignIn.Repository,
    private val uiThread: Scheduler
) : SignIn.Presenter {

    private var view: SignIn.View? = null
    private val disposables = CompositeDisposable()

    override fun attachView(view: SignIn.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
        // Unlike dispose, clear leaves the composite usable, so a newly attached view can log in
        // again.
        disposables.clear()
    }

    override fun login(email: String, password: String) {
        repository.loginUser(email, password)
            .subscribeOn(Schedulers.io())
            .observeOn(uiThread)
            .subscribeBy(
                onSuccess = { view?.finishLogin(it) },
                onError = { view?.onNetworkError(it) })
            .addTo(disposables)
    }

    /**
     * Works like login. Errors from both logins go to onNetworkError, whatever their cause.
     */
    override fun loginQr(scanResult: String) {
        repository.loginQr(scanResult)
            .subscribeOn(Schedulers.io())
            .observeOn(uiThread)
            .subscribeBy(
                onSuccess = { view?.finishLoginQr(it) },
                onError = { view?.onNetworkError(it) })
            .addTo(disposables)
    }

    /**
     * A Facebook account without a shared address gets one at Facebook's domain (or none): the
     * user is then asked for a real one.
     */
    override fun isFacebookEmail(userResponse: UserResponse): Boolean =
        userResponse.email.isBlank() || userResponse.email.lowercase().endsWith("@facebook.com")
}
