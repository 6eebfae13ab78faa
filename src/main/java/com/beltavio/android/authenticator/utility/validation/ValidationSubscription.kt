/*
 * Shows on a TextInputLayout the message of the first failing check in an ordered list while the
 * user edits its EditText. The Builder binds both views and fills the list, and build refuses to
 * return until the views are set. getSubscription turns each text change into a string, finds the
 * first failing check on the main thread, and shows or clears the error. The caller gets back the
 * Disposable and must dispose it to stop updates, while validate runs the same checks once without
 * touching the views.
 */
package com.beltavio.android.authenticator.utility.validation

import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineBase
import com.beltavio.android.utils.context.BeltavioUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class ValidationSubscription private constructor() {

    /**
     * Order matters: checks run in insertion order and only the first failure's message is shown,
     * so later messages stay hidden while an earlier check fails.
     */
    private val validationList: LinkedList<Pair<ValidationCheck, String>> = LinkedList()

    private lateinit var textInputLayout: TextInputLayout
    private lateinit var editText: EditText

    private var validationSubscription: Disposable? = null

    private fun subscriptionMapper(testString: String) = testString

    private fun findFirstInvalidCondition(testString: String): Pair<ValidationCheck, String>? =
            validationList.find { !it.first.isValid(testString) }

    /**
     * Lazy because editText is only set by the Builder, and the same stream instance is returned
     * on every getSubscription call.
     */
    private val validationObservable by lazy {
        RxTextView.textChanges(editText).map { it.toString() }
    }

    private fun hideError() {
        // The second child's visibility is only toggled when the layout holds exactly two
        // children; otherwise only the error text changes.
        if (textInputLayout.childCount == 2) {
            textInputLayout.getChildAt(1)?.visibility = View.GONE
        }

        textInputLayout.error = null
    }

    private fun showError(error: String) {
        if (textInputLayout.childCount == 2) {
            textInputLayout.getChildAt(1)?.visibility = View.VISIBLE
        }

        textInputLayout.error = error
    }

    fun getSubscription(): Pair<Disposable?, Observable<String>> {
        // A new subscription is made only when none exists or the old one is disposed, so repeated
        // calls return the same Disposable.
        if (validationSubscription?.isDisposed ?: true) {
            validationSubscription = validationObservable.map { subscriptionMapper(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val resultPair = findFirstInvalidCondition(it)

                        if (resultPair != null) { showError(resultPair.second) } else { hideError() }
                    },{
                        it.printStackTrace()
                    })
        }

        return validationSubscription to validationObservable
    }

    // Returns true when testString fails at least one check.
    fun validate(testString: String): Boolean = findFirstInvalidCondition(testString) != null

    class Builder {
        private val mValidationSubscription = ValidationSubscription()

        fun build(): ValidationSubscription {

            // Throws IllegalArgumentException if layout was never called.
            require(mValidationSubscription::editText.isInitialized)  { "Edit Text must not be null" }
            require(mValidationSubscription::textInputLayout.isInitialized)  { "TextInputLayout must not be null" }

            return mValidationSubscription
        }

        fun layout(textInputLayout: TextInputLayout, editText: EditText): Builder {
            mValidationSubscription.editText = editText
            mValidationSubscription.textInputLayout = textInputLayout
            return this
        }

        fun validateNot(validationCheck: ValidationCheck, errorMessage: String): Builder {
            mValidationSubscription.validationList.add(object : ValidationCheck {
                // Inverts the given check, so a check that passes on a value makes this one fail
                // on it and show errorMessage.
                override fun isValid(value: String): Boolean = !validationCheck.isValid(value)
            } to errorMessage)
            return this
        }

        fun validate(validationCheck: ValidationCheck, @StringRes errorMessage: Int): Builder {
            // The resource is resolved to text once, when the check is added.
            mValidationSubscription.validationList.add(validationCheck to BeltavioUtils.getAppContext().getString(errorMessage))
            return this
        }

        fun validate(validationCheck: ValidationCheck, errorMessage: String): Builder {
            mValidationSubscription.validationList.add(validationCheck to errorMessage)
            return this
        }

        fun layout(input: MaterialSingleLineBase): Builder {
            return layout(input.valueTextInputLayout, input.valueEditView)
        }
    }

    interface ValidationCheck {
        fun isValid(value: String): Boolean
    }
}
