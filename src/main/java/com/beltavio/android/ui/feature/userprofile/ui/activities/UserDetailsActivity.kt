/*
 * An abstract profile-editing screen that shows a user's details in form fields and sends every
 * edit to a presenter supplied by the subclass. onCreate sets the layout, gets the presenter,
 * configures a toolbar whose save item starts hidden, then loads details either from JSON saved in
 * the instance state or afresh. The view-interface overrides fill the fields, show validation
 * errors, toggle the save item and report results. Email and password cannot be typed into; they
 * open dialogs whose callbacks are reattached after recreation. onSaveInstanceState writes the
 * presenter's modified details as JSON so unsaved edits survive recreation.
 */
package com.beltavio.android.ui.feature.userprofile.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.beltavio.android.commons.data.common.Birthday
import com.beltavio.android.ui.R
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.feature.material.views.MaterialLineDatePicker
import com.beltavio.android.ui.feature.material.views.MaterialLineSpinner
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.ui.feature.userprofile.UserDetailsView
import com.beltavio.android.ui.feature.userprofile.UserDetailsView.UserDetails
import com.beltavio.android.ui.feature.userprofile.UserDetailsView.UserDetails.Field
import com.beltavio.android.ui.feature.userprofile.presenter.UserDetailsPresenter
import com.beltavio.android.ui.feature.userprofile.ui.dialogs.ChangeMailDialog
import com.beltavio.android.ui.feature.userprofile.ui.dialogs.ChangePasswordDialog
import com.beltavio.android.ui.feature.userprofile.validations.UserProfileValidations
import com.beltavio.android.ui.ui.views.BeltavioCompactCollapsingBar
import com.beltavio.android.ui.util.hideKeyboard

abstract class UserDetailsActivity : AppCompatActivity(), UserDetailsView {

    companion object {
        private const val MAX_PHONENUMBER_CHARACTERS = 25
        /**
         * Bundle key for the JSON of the presenter's modified details, written in
         * onSaveInstanceState and read back in onCreate.
         */
        private const val KEY_DETAILS_CACHE = "key_detail_cache"
        /**
         * Each tag is used both when showing its dialog and when finding it again after
         * recreation, so the two uses must stay identical.
         */
        private const val TAG_EDIT_MAIL = "edit_mail"
        private const val TAG_EDIT_PASSWORD = "edit_password"
    }

    /**
     * Lazy because mainView can only be found after setContentView in onCreate.
     */
    private val beltavioBar by lazy {
        BeltavioCompactCollapsingBar(mainView)
    }

    /**
     * Assigned in onCreate right after setContentView; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: UserDetailsPresenter

    private val firstNameView by lazy { findViewById<MaterialSingleLineEditText>(R.id.view_userdetails_firstname) }
    private val lastNameView by lazy { findViewById<MaterialSingleLineEditText>(R.id.view_userdetails_lastname) }
    private val emailView by lazy { findViewById<MaterialSingleLineEditText>(R.id.view_userdetails_email) }
    private val passwordView by lazy { findViewById<MaterialSingleLineEditText>(R.id.view_userdetails_password) }
    private val genderView by lazy { findViewById<MaterialLineSpinner>(R.id.view_userdetails_gender) }
    private val birthdayView by lazy { findViewById<MaterialLineDatePicker>(R.id.view_userdetails_birthday) }
    private val phoneNumberView by lazy { findViewById<MaterialSingleLineEditText>(R.id.view_userdetails_phonenumber) }
    private val mainView by lazy { findViewById<CoordinatorLayout>(R.id.coord_userdetails_root) }

    /**
     * Only first and last name have entries, so updateValidations ignores results for any other
     * field.
     */
    private val fieldViewMapping by lazy {
        mapOf(
            Field.FIRST_NAME to firstNameView,
            Field.LAST_NAME to lastNameView
        )
    }

    /**
     * Returns the dialog itself through apply so it can be chained into show. On success it shows
     * a snackbar, then passes the new address to the presenter.
     */
    private fun ChangeMailDialog.applyInitilization() = apply {
        init(presenter.repo) { newMail ->
            Snackbar.make(mainView, R.string.changemail_mailchanged, Snackbar.LENGTH_SHORT).show()
            presenter.emailChanged(newMail)
        }
    }

    /**
     * Unlike the mail dialog, success only shows a snackbar and passes nothing to the presenter.
     */
    private fun ChangePasswordDialog.applyInitilization() = apply {
        init(presenter.repo) {
            Snackbar.make(mainView, R.string.changepassword_passwordchanged, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun closeKeyboard() {
        hideKeyboard()
    }

    override fun setTitle(title: String) {
        beltavioBar.setTitle(title)
    }

    override fun showPermissionError() {
        Snackbar.make(
            mainView,
            R.string.all_missingexternalpermission,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showImageError() {
        Snackbar.make(
            mainView,
            R.string.avatar_chooser_error,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun enableSaveButton() {
        beltavioBar.toolbar.findViewById<View>(R.id.mi_userdetails_done).visibility = View.VISIBLE
    }

    override fun disableSaveButton() {
        // INVISIBLE rather than GONE keeps the item's slot in the toolbar.
        beltavioBar.toolbar.findViewById<View>(R.id.mi_userdetails_done).visibility = View.INVISIBLE
    }

    override fun showUserImage(filePath: String) {
        beltavioBar.setPortrait(filePath)
        beltavioBar.setHeaderBlurred(filePath)
    }

    /**
     * Each field's value is set before its change action is assigned, so the action installed here
     * is not invoked by that initial fill. Calling this again replaces the values and reassigns
     * every listener.
     */
    override fun showUserDetails(details: UserDetails) {
        with(beltavioBar) {
            setActionIconAction {
                presenter.changeImage()
            }
        }

        with(firstNameView) {
            setValue(details.firstName)
            textChangeAction = { text ->
                presenter.updateModel { it.copy(firstName = text) }
            }
        }

        with(lastNameView) {
            setValue(details.lastName)
            textChangeAction = { text ->
                presenter.updateModel { it.copy(lastName = text) }
            }
        }

        val changeMail = {
            ChangeMailDialog.newInstance().applyInitilization().show(supportFragmentManager, TAG_EDIT_MAIL)
            Unit
        }

        // The field is read-only: clicks on the container, on the inner edit view and on the right
        // icon all open the change-mail dialog.
        with(emailView) {
            setValue(details.mail)
            textChangeAction = { text ->
                presenter.updateModel { it.copy(mail = text) }
            }
            setOnClickListener { changeMail() }
            valueEditView.setOnClickListener { changeMail() }
            rightIconAction = { changeMail() }
            setIsReadOnly(true)
        }

        val changePassword = {
            ChangePasswordDialog.newInstance().applyInitilization().show(supportFragmentManager, TAG_EDIT_PASSWORD)
            Unit
        }

        // The password field gets no value and no change action; it only opens the change-password
        // dialog.
        with(passwordView) {
            setOnClickListener { changePassword() }
            valueEditView.setOnClickListener { changePassword() }
            rightIconAction = { changePassword() }
            setIsReadOnly(true)
            enablePasswordMode()
        }

        with(genderView) {
            // A null gender shows as an empty string. The options are the text of every Gender
            // value, and a selection is mapped back with Gender.fromText.
            setValues(
                details.gender?.text ?: "",
                Gender.values().map { it.text }
            )
            spinnerChangeAction = { text ->
                presenter.updateModel { it.copy(gender = Gender.fromText(text)) }
            }
            onValueClickedListener = {
                this@UserDetailsActivity.hideKeyboard()
            }
        }

        with(birthdayView) {
            // Arguments are the current value, the latest allowed date and the earliest allowed
            // date, in epoch milliseconds.
            setDate(
                details.birthday.value,
                Birthday.getMaxDate(),
                // 1900-01-01T00:00:00Z
                -2208988800000L
            )
            dateChangeAction = { birthday ->
                presenter.updateModel { it.copy(birthday = Birthday(birthday)) }
            }
            onValueClickedListener = {
                this@UserDetailsActivity.hideKeyboard()
            }
        }

        with(phoneNumberView) {
            // Phone keyboard, with input capped at MAX_PHONENUMBER_CHARACTERS (25).
            setInputType(InputType.TYPE_CLASS_PHONE)
            setValue(details.phoneNumber)
            setMaxCharacters(MAX_PHONENUMBER_CHARACTERS)
            textChangeAction = { text ->
                presenter.updateModel { it.copy(phoneNumber = text) }
            }
        }
    }

    /**
     * A passing result clears the field's error and a failing one shows result.error. Fields
     * missing from the map keep their previous error state.
     */
    override fun updateValidations(validations: Map<Field, UserProfileValidations.Result>) {
        for ((field, result) in validations) {
            fieldViewMapping[field]?.let {
                if (result.passed) {
                    it.hideError()
                } else {
                    it.showError(result.error)
                }
            }
        }
    }

    override fun showDefaultImage() {
        beltavioBar.setPortrait(R.drawable.ic_defaultuser_big_primarybg_24dp)
        beltavioBar.setHeaderColor(R.color.color_primary)
    }

    override fun detailsChanged() {
        Snackbar.make(
            mainView,
            R.string.userdetails_detailchangessaved,
            Snackbar.LENGTH_SHORT
        ).show()
        // Clearing focus takes it off the field that was being edited; when nothing has focus, the
        // safe call does nothing.
        currentFocus?.clearFocus()
    }

    /**
     * Called once, in onCreate, after the layout is set.
     */
    abstract fun providePresenter(): UserDetailsPresenter

    override fun closeView() {
        finish()
    }

    /**
     * OK finishes the screen through closeView. Cancel only dismisses the dialog, so the edits
     * stay.
     */
    override fun showExitConfirmationDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.all_unsavedchangestitle)
            .setMessage(R.string.all_unsavedchanges)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                closeView()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Forwards the result to the presenter's imageCrop, which lets a picked or cropped avatar
        // reach the presenter.
        presenter.imageCrop.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // Back does not finish directly; the presenter decides, for example by calling
        // showExitConfirmationDialog.
        presenter.closeView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy view lookups, including beltavioBar through mainView, resolve against this
        // layout. None of them may be touched before this call.
        setContentView(R.layout.activity_userdetails)
        // The presenter must exist before the toolbar listeners below and the load call can use
        // it.
        presenter = providePresenter()

        with(beltavioBar) {
            showPhotoIcon()
        }
        with(beltavioBar.toolbar) {
            setNavigationOnClickListener { presenter.closeView() }
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            inflateMenu(R.menu.menu_activity_userdetails)
            // Hidden until enableSaveButton is called.
            findViewById<View>(R.id.mi_userdetails_done).visibility = View.INVISIBLE
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.mi_userdetails_done -> {
                        presenter.saveModel()
                        true
                    }
                    else -> false
                }
            }
        }

        val gson = Gson()

        // When a saved string exists and Gson parses it to a non-null object, the cached details
        // are loaded. Otherwise the elvis falls through to the no-argument load. The anonymous
        // TypeToken subclass keeps the generic type for Gson.
        savedInstanceState?.getString(KEY_DETAILS_CACHE, null)?.let {
            gson.fromJson<UserDetails>(
                it,
                object : TypeToken<UserDetails>() {}.type
            )
        }?.let {
            presenter.loadDetails(it)
        } ?: presenter.loadDetails()

        // Dialogs restored by the fragment manager need their callbacks set again
        supportFragmentManager.fragments.forEach { fragment ->
            when (fragment.tag) {
                // The safe cast skips any fragment that carries the tag but has a different type.
                TAG_EDIT_MAIL -> (fragment as? ChangeMailDialog)?.applyInitilization()
                TAG_EDIT_PASSWORD -> (fragment as? ChangePasswordDialog)?.applyInitilization()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release whatever it holds once the activity is gone.
        presenter.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val gson = Gson()
        // Stores the unsaved edits, for example a changed first name, so onCreate can restore them
        // after a rotation.
        outState.putString(KEY_DETAILS_CACHE, gson.toJson(presenter.modifiedDetails))
        super.onSaveInstanceState(outState)
    }
}
