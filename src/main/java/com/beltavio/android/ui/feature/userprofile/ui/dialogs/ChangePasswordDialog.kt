/*
 * Runs a full-screen password-change dialog with current, new and repeat fields. Edits and the
 * done action go to a ChangePasswordPresenter, which calls back through the ChangePasswordView
 * methods here to fill fields, show validation and progress, and lock input. init must be called
 * before the view is created, because onViewCreated builds the presenter from the repository. The
 * presenter's model is written to JSON in onSaveInstanceState and read back in onViewCreated, so
 * typed values survive recreation. On success the completion callback runs and the dialog
 * dismisses itself.
 */
package com.beltavio.android.ui.feature.userprofile.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.ui.feature.userprofile.ChangePasswordView
import com.beltavio.android.ui.feature.userprofile.data.UserDetailsRepository
import com.beltavio.android.ui.feature.userprofile.presenter.ChangePasswordPresenter
import com.beltavio.android.ui.feature.userprofile.validations.ChangePasswordValidations
import com.beltavio.android.ui.feature.userprofile.validations.UserProfileValidations
import com.beltavio.android.ui.ui.views.BeltavioCompactCollapsingBar
import com.beltavio.android.ui.util.find
import com.beltavio.android.ui.util.hideKeyboard
import io.reactivex.android.schedulers.AndroidSchedulers

class ChangePasswordDialog : DialogFragment(), ChangePasswordView {

    /**
     * Set only by init and read in onViewCreated, so init must run first or this lateinit access
     * throws.
     */
    private lateinit var repo: UserDetailsRepository

    /**
     * Nullable, so passwordChanged simply skips it when init never supplied one.
     */
    private var passwordChangeAction: (() -> Unit)? = null

    /**
     * Created in onViewCreated; onDestroy and onSaveInstanceState dereference it without a check.
     */
    private lateinit var presenter: ChangePasswordPresenter

    // Members for view setup
    private lateinit var currentPasswordView: MaterialSingleLineEditText
    private lateinit var newPasswordView: MaterialSingleLineEditText
    private lateinit var repeatPasswordView: MaterialSingleLineEditText
    private lateinit var inputViews: List<MaterialSingleLineEditText>
    private lateinit var mainView: CoordinatorLayout
    /**
     * Assigned from the toolbar menu after inflateMenu, since findItem has nothing to find before
     * inflation.
     */
    private lateinit var doneMenuItem: MenuItem

    // Maps the validated fields to their input views
    private val fieldViewMapping by lazy {
        // Lazy so the map is built only after onViewCreated has assigned the views. The
        // current-password field has no entry, so updateValidations ignores results for it.
        mapOf<ChangePasswordView.PasswordChange.Field, MaterialSingleLineEditText>(ChangePasswordView.PasswordChange.Field.NEW_PASSWORD to newPasswordView,
                ChangePasswordView.PasswordChange.Field.REPEAT_PASSWORD to repeatPasswordView)
    }

    /**
     * Lazy because requireNotNull(view) throws until onCreateView has returned a view; it is first
     * touched in onViewCreated.
     */
    private val beltavioBar: BeltavioCompactCollapsingBar by lazy { BeltavioCompactCollapsingBar(requireNotNull(view)) }

    fun init(repo: UserDetailsRepository, passwordChangedAction: () -> Unit) {
        this.repo = repo
        this.passwordChangeAction = passwordChangedAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_changepassword, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here pairs with attachView in onViewCreated.
        this.presenter.detachView()
    }

    override fun onResume() {
        dialog?.window?.run {
            // Reassigning attributes pushes the MATCH_PARENT size to the window on every resume,
            // so the dialog fills the screen.
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the presenter's current model as JSON under KEY_PASSWORD_CHANGE so onViewCreated
        // can rebuild it.
        outState.putString(KEY_PASSWORD_CHANGE, Gson().toJson(this.presenter.model))
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        currentPasswordView = view.find(R.id.view_changepassword_current)
        newPasswordView = view.find(R.id.view_changepassword_new)
        repeatPasswordView = view.find(R.id.view_changepassword_repeat)
        // The fixed order is current, new, repeat; the bulk lock, unlock and mode setup all go
        // through this list.
        inputViews = arrayOf(currentPasswordView, newPasswordView, repeatPasswordView).asList()
        inputViews.forEach {
            it.hideLeftIcon()
            it.hideRightIcon()
        }

        mainView = view.find(R.id.coord_changepassword_main)

        beltavioBar.apply {
            setPortrait(R.drawable.ic_password_big_primarybg_24dp)
            setHeaderColor(R.color.color_primary)

            toolbar.apply {

                setTitle(getString(R.string.changepassword_title))
                setNavigationOnClickListener { dismiss() }
                inflateMenu(R.menu.menu_dialog_changepassword)
                doneMenuItem = menu.findItem(R.id.mi_changepassword_done)
                setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.mi_changepassword_done -> {
                            // The keyboard is hidden before the change is requested. Returning
                            // true marks the done click as handled, while any other item returns
                            // false.
                            this@ChangePasswordDialog.hideKeyboard()
                            this@ChangePasswordDialog.presenter.changePassword()
                            true
                        }
                        else -> false
                    }
                }
            }
        }

        // Restore the password change state saved before recreation, if any
        val gson = Gson()
        // On first creation there is no bundle, so model stays null and the presenter receives
        // null.
        val model = savedInstanceState?.getString(KEY_PASSWORD_CHANGE, null)?.let { json ->
            gson.fromJson<ChangePasswordView.PasswordChange>(json, object : TypeToken<ChangePasswordView.PasswordChange>() {}.type)
        }
        // The main-thread scheduler is passed in, so presenter results reach these view methods on
        // the UI thread.
        presenter = ChangePasswordPresenter(ChangePasswordValidations(requireContext()), repo, model, AndroidSchedulers.mainThread())
        presenter.attachView(this)
    }

    override fun updateValidations(validations: Map<ChangePasswordView.PasswordChange.Field, UserProfileValidations.Result>) {
        validations.forEach { (field, status) ->
            // If there is a view tied to the field, correspondingly hide its validation error or mark the failure
            fieldViewMapping[field]?.run {
                // Inside run, hideError and showError resolve on the input view first, so failures
                // show on the field itself rather than as a Snackbar. For example, a failed
                // REPEAT_PASSWORD marks repeatPasswordView with status.error.
                if (status.passed) {
                    hideError()
                } else {
                    showError(status.error)
                }
            }
        }
    }

    override fun showPassword(passwordChange: ChangePasswordView.PasswordChange) {
        inputViews.forEach {
            // Every field gets password mode, an underbar and a visibility toggle.
            it.enablePasswordMode()
            it.showUnderbar()
            it.enablePasswordToggle()
        }

        currentPasswordView.apply {
            setValue(passwordChange.currentPassword)
            // Each change copies the model with only this field replaced, so the presenter always
            // holds the latest text of all three fields.
            textChangeAction = { value -> presenter.updateModel { it.copy(currentPassword = value) } }
        }

        newPasswordView.apply {
            setValue(passwordChange.newPassword)
            textChangeAction = { value -> presenter.updateModel { it.copy(newPassword = value) } }
            // Only the new password is capped at 63 characters.
            setMaxCharacters(63)
        }

        repeatPasswordView.apply {
            setValue(passwordChange.repeatPassword)
            textChangeAction = { value -> presenter.updateModel { it.copy(repeatPassword = value) } }
        }
    }

    override fun showError(error: String) {
        // Anchored to the CoordinatorLayout so the Snackbar shows inside this dialog.
        Snackbar.make(mainView, error, Snackbar.LENGTH_SHORT).show()
    }

    override fun passwordChanged() {
        // The caller's callback runs before dismiss, while the fragment is still attached.
        passwordChangeAction?.invoke()
        dismiss()
    }

    override fun showProgressBar() =
            beltavioBar.showProgressBar()

    override fun hideProgressBar() =
            beltavioBar.hideProgressBar()

    override fun enableDoneButton() {
        // The done action is shown or hidden through visibility rather than an enabled state.
        doneMenuItem.isVisible = true
    }

    override fun disableDoneButton() {
        doneMenuItem.isVisible = false
    }

    override fun lockInput() =
            inputViews.forEach { it.lockInput() }

    override fun unlockInput() =
            inputViews.forEach { it.unlockInput() }

    companion object {

        fun newInstance(): ChangePasswordDialog {
            // Returns a bare instance, so init must still be called before the view is created.
            return ChangePasswordDialog()
        }

        private const val KEY_PASSWORD_CHANGE = "key_password_change"
    }
}
