/*
 * Makes the shared single-line field editable and adds typing features: a text-change callback,
 * error display, a length limit with or without a counter, password, email and custom input types,
 * and a read-only switch. Typed text flows from the inner field through an RxBinding stream into
 * textChangeAction. Input settings go straight to the inner TextInputEditText, while error,
 * counter and lock settings go to its TextInputLayout.
 */
package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding2.widget.RxTextView

/**
 * MaterialSingleLineEditText is just a composition of UI Elements, combining a ImageView - an EditText with Hint and
 * an ImageView. It should make the implementation and design easier
 */
class MaterialSingleLineEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialSingleLineBase(context, attrs, defStyleAttr) {

    init {
        valueEditView.apply {
            // Reverses the base class, which leaves the field disabled.
            isEnabled = true

            // The subscription emits the current text at once, while textChangeAction is still
            // null because its initializer runs after this block; only later changes reach a
            // callback.
            RxTextView.textChanges(valueEditView).forEach {
                textChangeAction?.invoke(it.toString())
            }
        }
    }

    fun lockInput() {
        valueTextInputLayout.isEnabled = false
    }

    fun unlockInput() {
        valueTextInputLayout.isEnabled = true
    }

    var textChangeAction: ((String) -> Unit)? = null

    /**
     * A counter turned off here is not turned back on when read-only is cleared.
     */
    override fun setIsReadOnly(isReadOnly: Boolean) {
        valueEditView.isFocusable = !isReadOnly
        valueEditView.isFocusableInTouchMode = !isReadOnly
        if (isReadOnly) {
            valueTextInputLayout.isCounterEnabled = false
        }
    }

    fun showError(error: String) {
        valueTextInputLayout.error = error
    }

    fun hideError() {
        valueTextInputLayout.run {
            error = null
            isErrorEnabled = false
        }
    }

    /**
     * Enable password toggle Button behavior
     */
    fun enablePasswordToggle() {
        valueTextInputLayout.isPasswordVisibilityToggleEnabled = true
    }

    /**
     * Show counter
     */
    fun setMaxCounter(counter: Int) {
        valueTextInputLayout.run {
            isCounterEnabled = true
            counterMaxLength = counter
        }
        // Replaces every existing input filter, so this limit is the only one; with a counter of
        // 10, typing stops at 10 characters.
        valueEditView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(counter))
    }

    /**
     * Set Maximum character amount
     */
    fun setMaxCharacters(passwordLength: Int) {
        // Same filter replacement as setMaxCounter, but without showing a counter.
        valueEditView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(passwordLength))
    }

    fun setValue(text: String?) {
        valueEditView.setText(text)
    }

    fun setTextColor(@ColorRes color: Int) {
        valueEditView.run {
            setTextColor(ContextCompat.getColor(context, color))
        }
    }

    fun enablePasswordMode() {
        valueEditView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Reset because a password input type can leave a monospace typeface.
        valueEditView.typeface = Typeface.DEFAULT
    }

    fun enableEmailMode() {
        valueEditView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    fun showUnderbar() {
        // Restores the background the base class saved before making the field transparent.
        valueEditView.setBackgroundDrawable(defaultBackground)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Hands input-method connections to the inner field, so keyboards attached to this view
        // edit its text.
        return valueEditView.onCreateInputConnection(outAttrs)
    }

    fun setInputType(inputType: Int) {
        // Overwrites any type set by enablePasswordMode or enableEmailMode.
        valueEditView.inputType = inputType
    }
}
