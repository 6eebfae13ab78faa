/*
 * A full-screen dialog where the user types a new email address twice. It acts as the
 * ChangeMailView for a ChangeMailPresenter, which owns the input model, validation and the change
 * request. Edits in the two fields are written into the presenter's model, and the presenter
 * replies through the view methods: field errors, visibility of the done item, progress, input
 * locking and finally mailChanged. The caller must call init before the view is created, because
 * onViewCreated passes repo into the presenter. The presenter's model is saved to the Bundle as
 * JSON and handed back to a new presenter when the dialog is recreated.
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
import com.beltavio.android.ui.feature.userprofile.ChangeMailView
import com.beltavio.android.ui.feature.userprofile.ChangeMailView.MailChange
import com.beltavio.android.ui.feature.userprofile.ChangeMailView.MailChange.Field
import com.beltavio.android.ui.feature.userprofile.data.UserDetailsRepository
import com.beltavio.android.ui.feature.userprofile.presenter.ChangeMailPresenter
import com.beltavio.android.ui.feature.userprofile.validations.ChangeMailValidations
import com.beltavio.android.ui.feature.userprofile.validations.UserProfileValidations.Result
import com.beltavio.android.ui.ui.views.BeltavioCompactCollapsingBar
import com.beltavio.android.ui.util.find
import com.beltavio.android.ui.util.hideKeyboard
import io.reactivex.android.schedulers.AndroidSchedulers

class ChangeMailDialog : DialogFragment(), ChangeMailView {

    private lateinit var presenter: ChangeMailPresenter

    private lateinit var repo: UserDetailsRepository

    private lateinit var mainView: CoordinatorLayout

    private lateinit var mailView: MaterialSingleLineEditText

    private lateinit var confirmMailView: MaterialSingleLineEditText

    private lateinit var doneMenuItem: MenuItem

    /**
     * Lazy because mailView and confirmMailView are only assigned in onViewCreated.
     * updateValidations uses it to route each Field's result to its edit text, and a Field with no
     * entry here is skipped.
     */
    private val fieldViewMapping: Map<Field, MaterialSingleLineEditText> by lazy {
        mapOf(Field.MAIL to mailView,
                Field.CONFIRM_MAIL to confirmMailView)
    }
    /**
     * requireNotNull(view) means the first access must come after onCreateView has returned a
     * view. The bar is first used in onViewCreated and then stays bound to that view.
     */
    private val beltavioBar: BeltavioCompactCollapsingBar by lazy {
        BeltavioCompactCollapsingBar(requireNotNull(view))
    }

    /**
     * Null until init is called, in which case mailChanged only dismisses.
     */
    private var mailChangeAction: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Touches outside the window do not close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_changemail, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onResume() {
        // Let the dialog fill the whole screen
        dialog?.window?.apply {
            // The attributes are read, widened to MATCH_PARENT in both directions and assigned
            // back so the window applies them.
            val params = dialog?.window?.attributes
            params?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            attributes = params
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mailView = view.find(R.id.view_changemail_mail)
        mailView.hideLeftIcon()
        mailView.hideRightIcon()
        confirmMailView = view.find(R.id.view_changemail_confirmmail)
        confirmMailView.hideRightIcon()
        confirmMailView.hideLeftIcon()
        mainView = view.find(R.id.coord_changemail_main)


        listOf(mailView, confirmMailView)
                .forEach {
                    it.enableEmailMode()
                }

        beltavioBar.setPortrait(R.drawable.ic_email_big_primarybg_24dp)
        beltavioBar.setHeaderColor(R.color.color_primary)
        beltavioBar.toolbar.apply {
            title = getString(R.string.changemail_title)
            setNavigationOnClickListener {
                dismiss()
            }
            inflateMenu(R.menu.menu_dialog_changemail)
            // Kept so enableDoneButton and disableDoneButton can toggle its visibility.
            doneMenuItem = menu.findItem(R.id.mi_changemail_done)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.mi_changemail_done -> {
                        // The keyboard is hidden before the presenter starts the change.
                        this@ChangeMailDialog.hideKeyboard()
                        presenter.changeMail()
                        // Returning true marks the done click as handled, and any other item falls
                        // through to false.
                        return@setOnMenuItemClickListener true
                    }
                }
                return@setOnMenuItemClickListener false
            }
        }

        val gson = Gson()
        // The saved model is read back with the same key onSaveInstanceState writes. With no saved
        // state it is null, so the presenter gets no previous input.
        presenter = ChangeMailPresenter(ChangeMailValidations(requireContext()),
                repo,
                savedInstanceState?.getString(PRESENTERMODEL_KEY, null)?.let {
                    gson.fromJson<MailChange>(it, object : TypeToken<MailChange>() {}.type)
                },
                AndroidSchedulers.mainThread())
        // Attached last, so every view member the presenter reaches through this view is already
        // assigned.
        presenter.attachView(this)
    }

    override fun enableDoneButton() {
        doneMenuItem.isVisible = true
    }

    override fun disableDoneButton() {
        doneMenuItem.isVisible = false
    }

    override fun showError(error: String) {
        val snackbar = Snackbar.make(mainView, error, Snackbar.LENGTH_SHORT)
        snackbar.view.setPadding(0, 0, 0, 0)
        snackbar.show()
    }

    override fun showProgressBar() {
        beltavioBar.showProgressBar()
    }

    override fun hideProgressBar() {
        beltavioBar.hideProgressBar()
    }

    override fun lockInput() {
        listOf(confirmMailView, mailView)
                .forEach { it.lockInput() }
    }

    override fun unlockInput() {
        listOf(confirmMailView, mailView)
                .forEach { it.unlockInput() }
    }

    /**
     * Each result either clears or shows its field's error. For example, {MAIL passed,
     * CONFIRM_MAIL failed} hides the mail error and shows the confirm field's error text.
     */
    override fun updateValidations(validations: Map<Field, Result>) {
        validations.forEach {
            fieldViewMapping[it.key]?.let { view ->
                if (it.value.passed) {
                    view.hideError()
                } else {
                    view.showError(it.value.error)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val gson = Gson()
        // The current model is stored as JSON so onViewCreated can rebuild the presenter with the
        // same input.
        outState.putString(PRESENTERMODEL_KEY, gson.toJson(presenter.model))
        super.onSaveInstanceState(outState)
    }

    /**
     * Fills both fields from the model and installs listeners. Each listener copies the model with
     * only its own field replaced, so typing in one box leaves the other value untouched.
     */
    override fun showMail(mail: MailChange) {
        mailView.showUnderbar()
        mailView.setValue(mail.mail)
        mailView.textChangeAction = { text ->
            presenter.updateModel {
                it.copy(mail = text)
            }
        }
        confirmMailView.showUnderbar()
        confirmMailView.setValue(mail.confirmMail)
        confirmMailView.textChangeAction = { text ->
            presenter.updateModel {
                it.copy(confirmMail = text)
            }
        }
    }

    /**
     * Hands the new address to the caller's callback, then closes the dialog.
     */
    override fun mailChanged(newMail: String) {
        mailChangeAction?.invoke(newMail)
        dismiss()
    }

    companion object {

        private const val PRESENTERMODEL_KEY = "key_mail"

        fun newInstance() = ChangeMailDialog()
    }

    /**
     * Must be called before the dialog's view is created, since repo is a lateinit read in
     * onViewCreated.
     */
    fun init(repo: UserDetailsRepository, mailChangedAction: (String) -> Unit) {
        this.repo = repo
        mailChangeAction = mailChangedAction
    }

}
