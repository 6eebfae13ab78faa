/*
 * Runs the sign-up form: it validates the model, gates registration behind a runtime permission,
 * and calls the repository off the main thread. The expected order is attachRenderer, then
 * updateViewModel as input changes, then onSignUpClicked and parsePermissionResult with the
 * permission outcome. Results come back on uiThread. Every renderer call is null-safe, so
 * callbacks that arrive after detachRenderer are dropped.
 */
package com.beltavio.android.ui.feature.authentication.signup.domain

import com.tbruyelle.rxpermissions2.Permission
import com.beltavio.android.ui.feature.authentication.signup.SignUp
import com.beltavio.android.ui.feature.authentication.signup.domain.validation.SignUpValidation
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SignUpPresenter(
    private val repository: SignUp.Repository,
    private val uiThread: Scheduler,
    initialModel: SignUp.Presenter.SignUpModel?
) : SignUp.Presenter {
    override var model: SignUp.Presenter.SignUpModel? = initialModel

    private var renderer: SignUp.Renderer? = null
    private var disposable: Disposable? = null
    /**
     * Stays false until the first sign-up click. After that, every model update is revalidated
     * live.
     */
    private var autoUpdateErrors: Boolean = false

    private val validator = SignUpValidation()

    override fun attachRenderer(renderer: SignUp.Renderer) {
        this.renderer = renderer
    }

    /**
     * Gives Unit when no renderer is attached.
     */
    override fun attemptToCloseView() = renderer?.closeView() ?: Unit
    override fun detachRenderer() {
        renderer = null
        // Cancels an in-flight sign-up so no result is delivered after detaching.
        disposable?.dispose()
        disposable = null
    }

    override fun onNoPermissionDialogOkClicked() = renderer?.openAppSettings() ?: Unit

    override fun onSignUpClicked() {
        // With no model the click is ignored, and live validation stays off.
        val model = model ?: return
        autoUpdateErrors = true
        validator.validate(model).also { invalidFields ->
            renderer?.showInputErrors(invalidFields)
            // Errors are pushed even when the list is empty, which clears stale markers. The
            // permission is requested only when there are no errors.
            if (!invalidFields.isEmpty()) {
                return
            }
        }
        renderer?.requestPermission()
    }

    override fun parsePermissionResult(permission: Permission) {
        // Rationale is checked first, so a denial that still has a rationale shows the rationale,
        // not the settings dialog.
        when {
            permission.shouldShowRequestPermissionRationale -> renderer?.showPermissionRationale()
            !permission.granted -> renderer?.showNoPermissionDialog()
            else -> signUpUser()
        }
    }

    override fun updateViewModel(model: SignUp.Presenter.SignUpModel) {
        this.model = model
        // Live revalidation happens only after the user has tried to submit.
        if (autoUpdateErrors) {
            renderer?.showInputErrors(validator.validate(model))
        }
    }

    private fun signUpUser() {
        val model = model ?: return
        renderer?.lockInput()
        renderer?.showNetworkLoading()
        // Acceptance is true only if both boxes are ticked. For example, TOS true and privacy
        // false sends false.
        disposable = repository
            .signUp(
                model.firstName,
                model.lastName,
                model.email,
                model.password,
                model.isPrivacyPolicyAccepted && model.isTosAccepted,
                model.isNewsletterSubscribed
            )
            .subscribeOn(Schedulers.io())
            .observeOn(uiThread)
            .doFinally {
                // Runs after success, error or disposal, so input is always unlocked once the
                // request ends.
                renderer?.unlockInput()
                renderer?.hideNetworkLoading()
            }
            .subscribeBy(
                onSuccess = { renderer?.finishSignUp(it) },
                onError = { renderer?.showNetworkError(it) }
            )
    }
}
