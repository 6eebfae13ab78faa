package com.beltavio.android.ui.feature.terms.domain

import com.beltavio.android.ui.feature.terms.Terms
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Loads what the user has still to accept when the view attaches, shows those options and accepts
 * them on continue; onAccepted runs after the server took the acceptance, before the view closes.
 */
class TermsPresenter(
    private val repository: Terms.Repository,
    private val uiThread: Scheduler,
    private val onAccepted: () -> Unit
) : Terms.Presenter {

    private var view: Terms.View? = null
    private var required: Terms.Repository.RequiredTerms? = null
    private val disposables = CompositeDisposable()

    override fun attachView(view: Terms.View) {
        this.view = view
        loadRequiredTerms()
    }

    override fun detachView() {
        view = null
        disposables.clear()
    }

    private fun loadRequiredTerms() {
        disposables += repository.getRequiredTerms()
            .subscribeOn(Schedulers.io())
            .observeOn(uiThread)
            .subscribeBy(
                onSuccess = { terms ->
                    required = terms
                    if (terms.termsOfService) view?.showTermsOption()
                    if (terms.privacyPolicy) view?.showPrivacyOption()
                    if (terms.newsletter) view?.showNewsletterOption()
                },
                onError = { view?.showNetworkError() }
            )
    }

    // An option that is not asked for counts as accepted.
    private fun tosOk(terms: Terms.Repository.RequiredTerms, checked: Boolean) = checked || !terms.termsOfService

    private fun privacyOk(terms: Terms.Repository.RequiredTerms, checked: Boolean) = checked || !terms.privacyPolicy

    override fun onCheckedTermsUpdated(tosAccepted: Boolean, privacyPolicyAccepted: Boolean, newsletterSubscribed: Boolean) {
        val terms = required
        if (terms != null && tosOk(terms, tosAccepted) && privacyOk(terms, privacyPolicyAccepted)) {
            view?.enableContinue()
        } else {
            view?.disableContinue()
        }
    }

    override fun onContinueClicked(tosAccepted: Boolean, privacyPolicyAccepted: Boolean, newsletterSubscribed: Boolean) {
        // Without the server's answer yet (or after it failed) there is nothing to accept: ask again.
        val terms = required ?: return loadRequiredTerms()
        if (!tosOk(terms, tosAccepted) || !privacyOk(terms, privacyPolicyAccepted)) {
            view?.showErrors(tosOk(terms, tosAccepted), privacyOk(terms, privacyPolicyAccepted))
            return
        }
        view?.lockCheckboxes()
        view?.showNetworkLoading()
        disposables += repository.acceptTerms(newsletterSubscribed.takeIf { terms.newsletter })
            .subscribeOn(Schedulers.io())
            .observeOn(uiThread)
            .subscribeBy(
                onComplete = {
                    view?.hideNetworkLoading()
                    onAccepted()
                    view?.closeView()
                },
                onError = {
                    view?.hideNetworkLoading()
                    view?.unlockCheckboxes()
                    view?.showNetworkError()
                }
            )
    }

    // Leaving without accepting is only possible by logging out.
    override fun attemptToCloseView() {
        view?.showLogoutDialog()
    }

    override fun logout() {
        view?.logout()
    }
}
