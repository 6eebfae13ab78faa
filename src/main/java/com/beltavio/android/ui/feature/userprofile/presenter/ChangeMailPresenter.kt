/*
 * Holds the mail change form's model and drives its view. Each edit replaces the model and
 * validates it again, and the result switches the per-field errors and the done button. changeMail
 * sends the change to the server and then saves the new mail locally, both off the UI thread. The
 * view is told the outcome on the UI scheduler. detachView cancels a request that is still
 * running.
 */
package com.beltavio.android.ui.feature.userprofile.presenter

import com.beltavio.android.ui.feature.userprofile.ChangeMailView
import com.beltavio.android.ui.feature.userprofile.ChangeMailView.MailChange
import com.beltavio.android.ui.feature.userprofile.data.UserDetailsRepository
import com.beltavio.android.ui.feature.userprofile.validations.ChangeMailValidations
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

/**
 * Keeps the typed addresses, validates them on each change and sends the change to the server;
 * the new address is then stored locally.
 */
class ChangeMailPresenter(
    private val validations: ChangeMailValidations,
    private val repo: UserDetailsRepository,
    savedModel: MailChange?,
    private val uiThread: Scheduler
) {

    /**
     * Read from outside so the host can save the model and pass it back as savedModel after a
     * recreation.
     */
    var model: MailChange = savedModel ?: MailChange.emptyModel
        private set

    private var view: ChangeMailView? = null

    /**
     * Starts out already disposed, so detachView is harmless before any request has been sent.
     */
    private var request: Disposable = Disposables.disposed()

    fun attachView(view: ChangeMailView) {
        this.view = view
        view.showMail(model)
        // Blank fields show no errors until something is typed.
        if (model == MailChange.emptyModel) view.disableDoneButton() else validate()
    }

    fun detachView() {
        request.dispose()
        view = null
    }

    /**
     * update gets the current model and returns the new one, and every edit is validated again at
     * once.
     */
    fun updateModel(update: (MailChange) -> MailChange) {
        model = update(model)
        validate()
    }

    /**
     * Returns true only when every field passed, and sets the done button to match.
     */
    private fun validate(): Boolean {
        val results = validations.validate(model)
        view?.updateValidations(results)
        val passed = results.values.all { it.passed }
        if (passed) view?.enableDoneButton() else view?.disableDoneButton()
        return passed
    }

    fun changeMail() {
        // An invalid model sends nothing; the field errors are already shown by validate.
        if (!validate()) return
        // Captures the model being sent, so the mail saved and reported afterwards is the one the
        // server received.
        val change = model
        view?.apply {
            lockInput()
            disableDoneButton()
            showProgressBar()
        }
        // The local save runs only after the server accepts the change, on the same I/O thread.
        request = repo.requestMailChange(change)
            .andThen(Completable.fromAction { repo.saveMail(change.mail) })
            .subscribeOn(Schedulers.io())
            .observeOn(uiThread)
            .subscribe({
                view?.hideProgressBar()
                view?.mailChanged(change.mail)
            }, { error ->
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
