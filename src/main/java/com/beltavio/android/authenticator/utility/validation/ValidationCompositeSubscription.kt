package com.beltavio.android.authenticator.utility.validation

import android.view.View
import com.beltavio.android.ui.feature.material.views.ProgressButton
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Validates several fields together for one form button. Errors show from the first attempt to
 * send the form on, while the screen is resumed.
 */
class ValidationCompositeSubscription private constructor() {

    private val validations = mutableListOf<ValidationSubscription>()
    private var progressButton: ProgressButton? = null
    private var button: View? = null
    private val disposables = CompositeDisposable()
    private var started = false
    private var validity: Consumer<Boolean>? = null

    /**
     * Reports the validity of all fields to [validity] on every change; [onValid] runs when the
     * first report says the form is valid.
     */
    fun createSubscription(validity: Consumer<Boolean>, onValid: Action) {
        unsubscribe()
        started = true
        this.validity = validity
        val checks = validations.map { validation ->
            val (errors, texts) = validation.getSubscription()
            errors?.let { disposables.add(it) }
            texts.map { !validation.validate(it) }
        }
        var first = true
        disposables.add(Observable.combineLatest(checks) { values -> values.all { it == true } }
            .subscribe { valid ->
                validity.accept(valid)
                if (first) {
                    first = false
                    if (valid) onValid.run()
                }
            })
    }

    fun subscribe() {
        if (started) {
            val checks = validations.map { validation ->
                val (errors, texts) = validation.getSubscription()
                errors?.let { disposables.add(it) }
                texts.map { !validation.validate(it) }
            }
            disposables.add(Observable.combineLatest(checks) { values -> values.all { it == true } }
                .subscribe { valid -> validity?.accept(valid) })
        }
    }

    fun unsubscribe() = disposables.clear()

    fun enableButton() {
        progressButton?.setState(ProgressButton.State.ACTIVE)
        button?.isEnabled = true
    }

    class Builder {
        private val composite = ValidationCompositeSubscription()

        fun addValidationSubscription(validation: ValidationSubscription): Builder {
            composite.validations.add(validation)
            return this
        }

        /** The button starts ACTIVE: a ProgressButton shows its text only once a state is set. */
        fun progressButton(button: ProgressButton): Builder {
            composite.progressButton = button.apply { setState(ProgressButton.State.ACTIVE) }
            return this
        }

        fun button(button: View): Builder {
            composite.button = button
            return this
        }

        fun build(): ValidationCompositeSubscription = composite
    }
}
