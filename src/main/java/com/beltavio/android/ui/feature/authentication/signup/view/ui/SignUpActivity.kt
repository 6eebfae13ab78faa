/*
 * An Android activity for the sign-up form: it finds and sets up four text fields, three
 * checkboxes and a progress button, then builds a presenter over a repository and attaches a
 * renderer to it. Every edit or checkbox change is merged into a complete SignUpModel and pushed
 * to the presenter. The presenter answers through the SignUp.View methods here to lock or unlock
 * input, toggle loading, show field errors, or finish with a token or a cancel result. When the
 * presenter needs the storage permission, the current model is saved in the intent and the
 * activity is recreated; onCreate then restores the form and runs the permission request.
 */
package com.beltavio.android.ui.feature.authentication.signup.view.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.jakewharton.rxbinding2.widget.textChanges
import com.tbruyelle.rxpermissions2.RxPermissions
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.Constants
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.authentication.commons.utils.AuthenticationUtils
import com.beltavio.android.ui.feature.authentication.commons.utils.BeltavioErrorResponseHandler
import com.beltavio.android.ui.feature.authentication.signup.SignUp
import com.beltavio.android.ui.feature.authentication.signup.domain.SignUpPresenter
import com.beltavio.android.ui.feature.authentication.signup.repository.SignUpRepository
import com.beltavio.android.ui.feature.authentication.signup.view.renderer.SignUpRenderer
import com.beltavio.android.ui.feature.material.views.MaterialCheckbox
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.ui.feature.material.views.ProgressButton
import com.beltavio.android.ui.ui.views.BeltavioCompactCollapsingBar
import com.beltavio.android.ui.util.LinkUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy

class SignUpActivity : AppCompatActivity(), SignUp.View {

    /**
     * KEY_SIGNUPMODEL is only read from and written to this activity's own intent. KEY_TOKEN is
     * public so the launching screen can read the token from the result data.
     */
    companion object {
        private const val KEY_SIGNUPMODEL = "signup_model"
        const val KEY_TOKEN = "signup_token"
    }

    /**
     * These are lazy so they are built on first use, after onCreate has assigned the lateinit
     * views; building them earlier would throw an uninitialized-property exception.
     */
    private val checkboxes: List<MaterialCheckbox> by lazy { listOf(tosCheckbox, privacyPolicyCheckbox, newsletterCheckbox) }
    private val editTexts: List<MaterialSingleLineEditText> by lazy { listOf(firstNameView, lastNameView, emailView, passwordView) }
    /**
     * Used only by showInputErrors. The newsletter checkbox has no entry, so its error state is
     * never changed.
     */
    private val fieldMappings: List<Pair<SignUp.View.Field, RelativeLayout>> by lazy {
        listOf(
                SignUp.View.Field.FIRST_NAME to firstNameView,
                SignUp.View.Field.LAST_NAME to lastNameView,
                SignUp.View.Field.EMAIL to emailView,
                SignUp.View.Field.PASSWORD to passwordView,
                SignUp.View.Field.TOS to tosCheckbox,
                SignUp.View.Field.PRIVACY_POLICY to privacyPolicyCheckbox
        )
    }
    private lateinit var emailView: MaterialSingleLineEditText
    private lateinit var firstNameView: MaterialSingleLineEditText
    private lateinit var lastNameView: MaterialSingleLineEditText
    private lateinit var mainView: CoordinatorLayout
    private lateinit var newsletterCheckbox: MaterialCheckbox
    private lateinit var passwordView: MaterialSingleLineEditText
    private lateinit var presenter: SignUp.Presenter
    private lateinit var privacyPolicyCheckbox: MaterialCheckbox
    private lateinit var renderer: SignUp.Renderer
    private lateinit var signUpButton: ProgressButton
    private lateinit var tosCheckbox: MaterialCheckbox
    /**
     * Holds only the combined input subscription, so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Boxes are only ever checked, never unchecked: a false in the model leaves the box as it is.
     * Checking a box fires checkedChanges, so once the combined stream is subscribed, this also
     * sends an updated model to the presenter.
     */
    private fun fillCheckboxes(signUpModel: SignUp.Presenter.SignUpModel) {
        if (signUpModel.isTosAccepted) {
            tosCheckbox.checkbox.isChecked = true
        }
        if (signUpModel.isPrivacyPolicyAccepted) {
            privacyPolicyCheckbox.checkbox.isChecked = true
        }
        if (signUpModel.isNewsletterSubscribed) {
            newsletterCheckbox.checkbox.isChecked = true
        }
    }

    /**
     * Reports a cancel with no data.
     */
    override fun finishActivity() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * The caller reads the token under KEY_TOKEN, for example
     * data.getStringExtra(SignUpActivity.KEY_TOKEN).
     */
    override fun finishSignUp(result: SignUp.Repository.SignUpResult) {
        setResult(Activity.RESULT_OK, Intent().putExtra(SignUpActivity.KEY_TOKEN, result.token))
        finish()
    }

    override fun hideNetworkLoading() {
        signUpButton.setState(ProgressButton.State.ACTIVE)
    }

    /**
     * Only the fields are disabled here; the button's state is handled by showNetworkLoading and
     * hideNetworkLoading.
     */
    override fun lockInput() {
        checkboxes.forEach { it.disable() }
        editTexts.forEach { it.valueEditView.isEnabled = false }
    }

    /**
     * super is not called, so back never closes the screen directly; the presenter decides and
     * calls finishActivity if the screen should close.
     */
    override fun onBackPressed() {
        presenter.attemptToCloseView()
    }

    @SuppressLint("RxLeakedSubscription")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_signupgdpr)

        firstNameView = this.findViewById<MaterialSingleLineEditText>(R.id.view_signup_firstname).also {
            it.showUnderbar()
            it.setMaxCharacters(25)
        }

        lastNameView = this.findViewById<MaterialSingleLineEditText>(R.id.view_signup_lastname).also {
            it.showUnderbar()
            it.setMaxCharacters(25)
        }

        emailView = this.findViewById<MaterialSingleLineEditText>(R.id.view_signup_email).also {
            it.enableEmailMode()
            it.showUnderbar()
        }

        passwordView = this.findViewById<MaterialSingleLineEditText>(R.id.view_signup_password).also {
            it.enablePasswordMode()
            it.enablePasswordToggle()
            it.setMaxCharacters(63)
            it.showUnderbar()
        }

        tosCheckbox = this.findViewById<MaterialCheckbox>(R.id.view_signup_tos).also {
            it.setText(LinkUtils.createdLinkableString(this, R.string.terms_agreetos2, LibApp.instance.linkService.legal.termsOfService))
            it.linkify()
        }

        privacyPolicyCheckbox = this.findViewById<MaterialCheckbox>(R.id.view_signup_privacypolicy).also {
            it.setText(LinkUtils.createdLinkableString(this, R.string.terms_agreeprivacy2, LibApp.instance.linkService.legal.privacyPolicy))
            it.linkify()
        }

        newsletterCheckbox = this.findViewById<MaterialCheckbox>(R.id.view_signup_newsletter).also {
            it.setText(R.string.terms_agreenewsletter)
        }

        signUpButton = this.findViewById<ProgressButton>(R.id.btn_signup_register).also {
            // presenter is assigned further down in onCreate, but a click can only arrive after
            // onCreate returns, so presenter is set by then. The navigation listener below relies
            // on the same ordering.
            it.setOnClickListener { presenter.onSignUpClicked() }
            it.setState(ProgressButton.State.ACTIVE)
        }

        mainView = this.findViewById(R.id.coord_signup_main)

        BeltavioCompactCollapsingBar(mainView).also {
            it.setTitle(R.string.signup_signup)
            it.setHeaderColor(R.color.color_primary)
            it.setPortrait(AuthenticationUtils.getHeaderLogo(Constants.instance.clientType))

            it.toolbar.apply {
                this.setNavigationOnClickListener { presenter.attemptToCloseView() }
                this.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            }
        }

        // This is null on a normal launch. It is non-null only after requestPermissionAndRegister
        // stored the model and recreated the activity.
        val model = intent.getParcelableExtra<SignUp.Presenter.SignUpModel>(KEY_SIGNUPMODEL)

        if (model != null) {
            firstNameView.setValue(model.firstName)
            lastNameView.setValue(model.lastName)
            emailView.setValue(model.email)
            passwordView.setValue(model.password)

            fillCheckboxes(model)
        }

        // The restored model, or null, becomes the presenter's starting state.
        presenter = SignUpPresenter(SignUpRepository(BeltavioRetrofit.getInstance()), AndroidSchedulers.mainThread(), model)
        renderer = SignUpRenderer(this, this)

        // The renderer must be attached before the subscription below. The rxbinding text and
        // checked streams emit their current value on subscribe, so combineLatest calls
        // updateViewModel once right away, inside subscribeBy.
        presenter.attachRenderer(renderer)

        val firstNameObservable = firstNameView.valueEditView.textChanges().map { s -> s.toString() }
        val lastNameObservable = lastNameView.valueEditView.textChanges().map { s -> s.toString() }
        val emailObservable = emailView.valueEditView.textChanges().map { s -> s.toString() }
        val passwordObservable = passwordView.valueEditView.textChanges().map { s -> s.toString() }
        val tosObservable = tosCheckbox.checkbox.checkedChanges()
        val privacyPolicyObservable = privacyPolicyCheckbox.checkbox.checkedChanges()
        val newsletterObservable = newsletterCheckbox.checkbox.checkedChanges()

        // Each emission pairs the changed value with the latest of the other six. For example,
        // typing "A" into an empty first-name field emits a model with firstName "A" and the
        // current last name, email, password and box states. The constructor's order (email,
        // password, firstName, lastName, newsletter, tos, privacy) differs from the stream order,
        // so keep the two in step when changing either.
        disposable = Observables.combineLatest(firstNameObservable, lastNameObservable, emailObservable, passwordObservable, tosObservable, privacyPolicyObservable, newsletterObservable) { firstName, lastName, email, password, tosAccepted, privacyPolicyAccepted, newsletterSubscribed ->
            SignUp.Presenter.SignUpModel(email, password, firstName, lastName, newsletterSubscribed, tosAccepted, privacyPolicyAccepted)
        }
                .subscribeBy(
                        onError = { SLog.i("Error passing view model updates: $it") },
                        onNext = presenter::updateViewModel
                )

        // Runs only on a recreated launch. requestEach emits one Permission result for the
        // requested permission; the saved boxes are re-checked before the presenter handles that
        // result.
        model?.let { signUpModel ->
            RxPermissions(this)
                    .requestEach(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribeBy(
                            onError = { SLog.e("Error during permission request $it") },
                            onNext = {
                                fillCheckboxes(signUpModel)
                                presenter.parsePermissionResult(it)
                            }
                    )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The renderer is detached and the input subscription disposed. recreate also passes
        // through here, so the new instance starts with a fresh presenter and subscription.
        presenter.detachRenderer()
        disposable?.dispose()
    }

    override fun openAppSettings() {
        // Opens the system details screen for this package, where the user can grant the
        // permission by hand.
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(intent)
    }

    override fun requestPermissionAndRegister() {
        // The current input is kept in the intent so the recreated activity can restore it and ask for the permission
        intent.putExtra(KEY_SIGNUPMODEL, presenter.model)
        // recreate runs onCreate again with this same intent, which now carries the model.
        recreate()
    }

    override fun showInputErrors(errors: List<Pair<SignUp.View.Field, String>>) {
        // For each mapped field, the first error whose field matches is shown, and any later
        // errors for that field are ignored. Fields with no entry have their error cleared. For
        // example, [(EMAIL, "a"), (EMAIL, "b")] shows "a" on email and clears the other five. An
        // empty list clears all six.
        fieldMappings.forEach({ (field, view) ->
            errors.firstOrNull { it.first == field }?.second
                    ?.let {
                        // The mapped views are typed as RelativeLayout, so the concrete type is
                        // matched to reach showError. A view of any other type would be skipped
                        // without notice.
                        when (view) {
                            is MaterialSingleLineEditText -> view.showError(it)
                            is MaterialCheckbox -> view.showError(it)
                        }
                    } ?: run {
                when (view) {
                    is MaterialSingleLineEditText -> view.hideError()
                    is MaterialCheckbox -> view.hideError()
                }
            }
        })
    }

    override fun showNetworkError(exception: Throwable) {
        // The error handler builds the snackbar, anchored on the coordinator layout.
        BeltavioErrorResponseHandler.showSnackBar(exception, mainView)
    }

    override fun showNetworkLoading() {
        // PROGRESS replaces the button's normal state until hideNetworkLoading sets it back to
        // ACTIVE.
        signUpButton.setState(ProgressButton.State.PROGRESS)
    }

    override fun showNoPermissionDialog(title: String, message: String) {
        // Only OK is forwarded to the presenter; Cancel just dismisses the dialog.
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, { _, _ -> presenter.onNoPermissionDialogOkClicked() })
                .setNegativeButton(android.R.string.cancel, { _, _ -> })
                .show()
    }

    override fun showPermissionRationale(message: String) {
        // The snackbar is anchored on the terms checkbox, so it attaches to the enclosing layout
        // of that view.
        Snackbar.make(tosCheckbox, message, Snackbar.LENGTH_LONG).show()
    }

    override fun unlockInput() {
        // This undoes lockInput step for step; the button is left as it is.
        checkboxes.forEach { it.enable() }
        editTexts.forEach { it.valueEditView.isEnabled = true }
    }
}
