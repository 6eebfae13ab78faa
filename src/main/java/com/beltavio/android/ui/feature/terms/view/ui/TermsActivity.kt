/*
 * Shows a screen where the user accepts the terms of service and privacy policy, and may opt into
 * a newsletter, before continuing. The activity is a passive view for a Terms.Presenter: checkbox
 * changes and continue clicks go to the presenter, and the presenter answers through the
 * Terms.View callbacks below. The presenter is attached in onCreate and detached in onDestroy,
 * where the checkbox subscription is also disposed. Subclasses must supply logout and may replace
 * the repository.
 */
package com.beltavio.android.ui.feature.terms.view.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.material.views.MaterialCheckbox
import com.beltavio.android.ui.feature.material.views.ProgressButton
import com.beltavio.android.ui.feature.terms.Terms
import com.beltavio.android.ui.feature.terms.domain.TermsPresenter
import com.beltavio.android.ui.feature.terms.repository.TermsRepository
import com.beltavio.android.ui.ui.views.BeltavioCompactCollapsingBar
import com.beltavio.android.ui.util.LinkUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy

abstract class TermsActivity : AppCompatActivity(), Terms.View {

    private lateinit var presenter: Terms.Presenter

    private lateinit var continueButton: ProgressButton
    private lateinit var newsletterCheckbox: MaterialCheckbox
    private lateinit var privacyCheckBox: MaterialCheckbox
    private lateinit var tosCheckBox: MaterialCheckbox
    private lateinit var nestedScrollView: NestedScrollView

    /**
     * Holds the combined checkbox subscription so that onDestroy can dispose it.
     */
    private lateinit var checkboxDisposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)

        // The repository comes from provideRepository, so a subclass override takes effect here;
        // the trailing lambda is empty.
        presenter = TermsPresenter(
            provideRepository(),
            AndroidSchedulers.mainThread()
        ) { }

        val collapsingBarView = findViewById<View>(R.id.rl_terms_main)
        val collapsingBar = BeltavioCompactCollapsingBar(collapsingBarView).apply {
            setHeaderColor(R.color.color_primary)
            setPortrait(R.drawable.ic_privacy_big_primarybg_24dp)
            setTitle(R.string.terms_foryoursafety)
            disableScroll()
        }

        tosCheckBox = findViewById(R.id.view_terms_tos)
        privacyCheckBox = findViewById(R.id.view_terms_privacypolicy)
        newsletterCheckbox = findViewById(R.id.view_terms_newsletter)
        nestedScrollView = findViewById(R.id.nsv_terms_content)
        // Each click reads all three checkboxes at that moment rather than relying on the last
        // streamed values.
        continueButton = findViewById<ProgressButton>(R.id.view_terms_continue).apply {
            setOnClickListener {
                presenter.onContinueClicked(
                    tosCheckBox.checkbox.isChecked,
                    privacyCheckBox.checkbox.isChecked,
                    newsletterCheckbox.checkbox.isChecked
                )
            }
            // The button starts ACTIVE; it changes only when the presenter calls enableContinue,
            // disableContinue or the loading callbacks.
            setState(ProgressButton.State.ACTIVE)
        }

        // The label combines a string resource with the terms-of-service URL from the app's link
        // service; the privacy label below is built the same way.
        tosCheckBox.setText(
            LinkUtils.createdLinkableString(
                this,
                R.string.terms_agreetos2,
                LibApp.instance.linkService.legal.termsOfService
            )
        )
        tosCheckBox.linkify()

        privacyCheckBox.setText(
            LinkUtils.createdLinkableString(
                this,
                R.string.terms_agreeprivacy2,
                LibApp.instance.linkService.legal.privacyPolicy
            )
        )
        privacyCheckBox.linkify()

        // The newsletter label is plain text with no link.
        newsletterCheckbox.setText(R.string.terms_agreenewsletter)

        // The view is attached before the checkbox stream is subscribed, so the presenter already
        // has a view when the first combined state arrives.
        presenter.attachView(this)

        val tosChecked = RxCompoundButton.checkedChanges(tosCheckBox.checkbox)
        val privacyChecked = RxCompoundButton.checkedChanges(privacyCheckBox.checkbox)
        val newsletterChecked = RxCompoundButton.checkedChanges(newsletterCheckbox.checkbox)
        // RxBinding's checkedChanges emits each box's current state on subscribe, so combineLatest
        // sends a first Triple at once, e.g. (false, false, false). Ticking the terms box then
        // sends (true, false, false). distinctUntilChanged drops repeats of an identical Triple.
        // An error is only printed and ends the stream.
        checkboxDisposable = Observables
            .combineLatest(tosChecked, privacyChecked, newsletterChecked)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    presenter.onCheckedTermsUpdated(
                        it.first,
                        it.second,
                        it.third
                    )
                }
            )
    }

    /**
     * The default repository uses the shared Retrofit instance, the SqlBrite database and the
     * app's remote config.
     */
    open fun provideRepository(): Terms.Repository {
        return TermsRepository(
            BeltavioRetrofit.getInstance(),
            SqlBriteDatabase.database,
            LibApp.instance.remoteConfig
        )
    }

    override fun showTermsOption() {
        tosCheckBox.visibility = View.VISIBLE
    }

    override fun showPrivacyOption() {
        privacyCheckBox.visibility = View.VISIBLE
    }

    override fun showNewsletterOption() {
        newsletterCheckbox.visibility = View.VISIBLE
    }

    override fun enableContinue() {
        continueButton.setState(ProgressButton.State.ACTIVE)
    }

    override fun disableContinue() {
        continueButton.setState(ProgressButton.State.INACTIVE)
    }

    override fun closeView() {
        finish()
    }

    /**
     * OK hands the logout to the presenter, while Cancel only dismisses the dialog and leaves this
     * screen open.
     */
    override fun showLogoutDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.terms_logout)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.logout() }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun showNetworkLoading() {
        continueButton.setState(ProgressButton.State.PROGRESS)
    }

    /**
     * This always returns the button to ACTIVE, whatever its state was before loading began.
     */
    override fun hideNetworkLoading() {
        continueButton.setState(ProgressButton.State.ACTIVE)
    }

    /**
     * The snackbar is anchored to the terms checkbox view.
     */
    override fun showNetworkError() {
        Snackbar.make(
            tosCheckBox,
            getString(R.string.all_nointernet),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Only the inner checkbox of each wrapper is disabled; unlockCheckboxes reverses this for the
     * same three.
     */
    override fun lockCheckboxes() {
        listOf(tosCheckBox, privacyCheckBox, newsletterCheckbox).forEach { materialCheckbox ->
            materialCheckbox.checkbox.isEnabled = false
        }
    }

    override fun unlockCheckboxes() {
        listOf(tosCheckBox, privacyCheckBox, newsletterCheckbox).forEach { materialCheckbox ->
            materialCheckbox.checkbox.isEnabled = true
        }
    }

    /**
     * Both required boxes use the same tos_required message, and the newsletter box is never
     * flagged. For example, showErrors(true, false) clears the terms error and shows the error on
     * the privacy box.
     */
    override fun showErrors(tosAccepted: Boolean, privacyPolicyAccepted: Boolean) {
        if (!tosAccepted) {
            tosCheckBox.showError(R.string.tos_required)
        } else {
            tosCheckBox.hideError()
        }
        if (!privacyPolicyAccepted) {
            privacyCheckBox.showError(R.string.tos_required)
        } else {
            privacyCheckBox.hideError()
        }
        nestedScrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Detaching the presenter and disposing the stream stops any further callbacks into this
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        checkboxDisposable.dispose()
    }

    abstract override fun logout()

    /**
     * super is not called, so back only closes the screen if the presenter calls closeView.
     */
    override fun onBackPressed() {
        presenter.attemptToCloseView()
    }
}
