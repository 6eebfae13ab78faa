package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.beltavio.android.ui.R
import com.beltavio.android.ui.util.stripLinkUnderlines

/**
 * [RelativeLayout] containing a checkbox, helper text and an (invisible) error text.
 */
class MaterialCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    val checkbox: CheckBox

    private val textView: TextView
    private val errorTextView: TextView

    private val errorContainer: RelativeLayout

    init {
        // With attachToRoot true, v is this layout, so the child views are looked up on it.
        val v = LayoutInflater.from(context).inflate(R.layout.material_checkbox, this, true)

        checkbox = v.findViewById(R.id.chb_materialcheckbox)

        // Color/tint the checkbox
        CompoundButtonCompat.setButtonTintList(
            checkbox,
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_primary))
        )

        textView = v.findViewById(R.id.tv_materialcheckbox_text)

        errorTextView = v.findViewById(R.id.tv_materialcheckbox_error)
        errorContainer = v.findViewById(R.id.rl_materialcheckbox_error)
    }

    /**
     * Set text for the checkbox
     */
    fun setText(@StringRes textRes: Int) {
        // Only the label changes; the checkbox itself carries no text.
        textView.setText(textRes)
    }

    /**
     * Set text for the checkbox
     */
    fun setText(spanned: Spanned) {
        textView.text = spanned
    }

    fun disable() {
        // Only the checkbox is disabled; the label text keeps its enabled look.
        checkbox.isEnabled = false
    }

    fun enable() {
        checkbox.isEnabled = true
    }

    /**
     * Linkify text of this checkbox, so links inside the text can be clicked.
     */
    fun linkify() {
        // Without LinkMovementMethod, clickable spans in the text don't react to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.stripLinkUnderlines()
    }

    /**
     * Hide the error text again.
     */
    fun hideError() {
        // GONE hides the whole error row and also removes the space it takes.
        errorContainer.visibility = View.GONE
    }


    /**
     * Show error text under the checkbox.
     */
    fun showError(errorText: String) {
        // The container is shown before the text is set, so an error shown before stays visible
        // with the new message.
        errorContainer.visibility = View.VISIBLE
        errorTextView.text = errorText
    }


    /**
     * Show error text under the checkbox.
     */
    fun showError(@StringRes errorRes: Int) {
        showError(context.getString(errorRes))
    }

}
