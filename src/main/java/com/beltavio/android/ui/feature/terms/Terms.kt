package com.beltavio.android.ui.feature.terms

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Contract for the screen that asks the user to accept changed terms of service, privacy policy
 * and, optionally, the newsletter.
 */
interface Terms {

    interface View {
        fun showTermsOption()
        fun showPrivacyOption()
        fun showNewsletterOption()

        fun enableContinue()
        fun disableContinue()

        fun closeView()
        fun showLogoutDialog()
        fun logout()

        fun showNetworkLoading()
        fun hideNetworkLoading()
        fun showNetworkError()

        fun lockCheckboxes()
        fun unlockCheckboxes()

        fun showErrors(tosAccepted: Boolean, privacyPolicyAccepted: Boolean)
    }

    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        fun onCheckedTermsUpdated(tosAccepted: Boolean, privacyPolicyAccepted: Boolean, newsletterSubscribed: Boolean)
        fun onContinueClicked(tosAccepted: Boolean, privacyPolicyAccepted: Boolean, newsletterSubscribed: Boolean)
        fun attemptToCloseView()
        fun logout()
    }

    interface Repository {
        /** What the user has still to accept, from the user's state on the server. */
        fun getRequiredTerms(): Single<RequiredTerms>

        /** Accepts the current terms and privacy policy; a null newsletter choice leaves it as it is. */
        fun acceptTerms(subscribeToNewsletter: Boolean?): Completable

        data class RequiredTerms(val termsOfService: Boolean, val privacyPolicy: Boolean, val newsletter: Boolean)
    }
}
