/*
 * Holds the password change form's model and drives its view. Each edit replaces the model and
 * validates it again, and the result switches the per-field errors and the done button.
 * changePassword records analytics for the click, for each failing field and for the request's
 * outcome. It sends the change only when every field passed. The request runs on the I/O
 * scheduler, the view is updated on the UI scheduler, and detachView cancels a request that is
 * still running.
 */
package com.beltavio.android.ui.feature.userprofile.presenter

import com.beltavio.android.network.error.BeltavioNetworkError
import com.beltavio.android.ui.feature.userprofile.ChangePasswordView
import com.beltavio.android.ui.feature.userprofile.ChangePasswordView.PasswordChange
import com.beltavio.android.ui.feature.userprofile.analytics.UserProfileAnalytics
import com.beltavio.android.ui.feature.userprofile.data.UserDetailsRepository
import com.beltavio.android.ui.feature.userprofile.validations.ChangePasswordValidations
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

/**
 * Keeps the typed passwords, validates them on each change and sends the change, with the
 * current password, to the server.
 */
class ChangePasswordPresenter(
    private val validations: ChangePasswordValidations,
    private val repo: UserDetailsRepository,
    savedModel: PasswordChange?,
    private val uiThread: Scheduler
) {

    /**
     * Read from outside so the host can save the model and pass it back as savedModel after a
     * recreation.
     */
    var model: PasswordChange = savedModel ?: PasswordChange.emptyModel
        private set

    private var view: ChangePasswordView? = null

    /**
     * Starts out already disposed, so detachView is harmless before any request has been sent.
     */
    private var request: Disposable = Disposables.disposed()

    private val analytics = UserProfileAnalytics

    fun attachView(view: ChangePasswordView) {
        this.view = view
        view.showPassword(model)
        // Blank fields show no errors until something is typed.
        if (model == PasswordChange.emptyModel) view.disableDoneButton() else validate()
    }

    fun detachView() {
        request.dispose()
        view = null
    }

    /**
     * update gets the current model and returns the new one, and every edit is validated again at
     * once.
     */
    fun updateModel(update: (PasswordChange) -> PasswordChange) {
        model = update(model)
        validate()
    }

    /**
     * Returns each field's pass flag so changePassword can log a separate error for each field
     * that failed.
     */
    private fun validate(): Map<PasswordChange.Field, Boolean> {
        val results = validations.validate(model)
        view?.updateValidations(results)
        if (results.values.all { it.passed }) view?.enableDoneButton() else view?.disableDoneButton()
        return results.mapValues { it.value.passed }
    }

    fun changePassword() {
        // The click is logged before validation, so every tap is counted, including ones that fail
        // validation.
        analytics.logPasswordChangeButtonClick()
        val passed = validate()
        // The "== false" check means a field missing from the map is not logged as failed. One tap
        // can log both the policy error and the confirm error.
        if (passed[PasswordChange.Field.NEW_PASSWORD] == false) {
            analytics.logPasswordChangeError(UserProfileAnalytics.PasswordChangeError.POLICY_MISMATCH)
        }
        if (passed[PasswordChange.Field.REPEAT_PASSWORD] == false) {
            analytics.logPasswordChangeError(UserProfileAnalytics.PasswordChangeError.CONFIRM_MISMATCH)
        }
        // Any failing field stops the request, including fields that have no analytics error
        // above.
        if (passed.values.any { !it }) return

        view?.apply {
            lockInput()
            disableDoneButton()
            showProgressBar()
        }
        // The model is sent as it is when this line runs, and input is locked while the request is
        // in flight.
        request = repo.requestPasswordChange(model)
            .subscribeOn(Schedulers.io())
            .observeOn(uiThread)
            .subscribe({
                analytics.logPasswordChangeStatus(UserProfileAnalytics.PasswordChangeStatus.SUCCESS)
                view?.hideProgressBar()
                view?.passwordChanged()
            }, { error ->
                analytics.logPasswordChangeStatus(UserProfileAnalytics.PasswordChangeStatus.FAILED)
                // An error counts as a server error only when it is a network error with a nonzero
                // HTTP status, for example 400. A status of 0, or any other error type, is logged
                // as no internet.
                analytics.logPasswordChangeError(
                    if (error is BeltavioNetworkError && error.httpStatusCode != 0) UserProfileAnalytics.PasswordChangeError.SERVER_ERROR
                    else UserProfileAnalytics.PasswordChangeError.NO_INTERNET
                )
                view?.apply {
                    hideProgressBar()
                    unlockInput()
                    enableDoneButton()
                    // Input is unlocked and the button re-enabled so the user can retry.
                    // validations turns the error into the text shown.
                    showError(validations.requestError(error))
                }
            })
    }
}
