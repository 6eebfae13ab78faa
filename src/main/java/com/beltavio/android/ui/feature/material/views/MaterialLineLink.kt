/*
 * Shows a value in a field that cannot be typed into and behaves as a link. A tap on the value,
 * its layout or the right icon runs openLinkAction. The setBreedNames extension resolves breed ids
 * to names for a pet type and switches to multiline when any exist; otherwise it shows a no-breed
 * text.
 */
package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import com.beltavio.android.commons.data.common.BreedInfo
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.breedselection.data.BreedInfo as BreedSelectionInfo

/**
 * Single line view showing a value that triggers [openLinkAction] when clicked.
 */
class MaterialLineLink @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    MaterialSingleLineBase(context, attrs, defStyleAttr) {

    /**
     * When null, taps on the field do nothing.
     */
    var openLinkAction: (() -> Unit)? = null

    init {
        // TYPE_NULL plus no focus keeps the keyboard closed, while staying enabled keeps the view
        // clickable.
        valueEditView.inputType = InputType.TYPE_NULL
        valueEditView.isEnabled = true
        valueEditView.isFocusable = false

        listOf(rightIcon, valueEditView, valueTextInputLayout).forEach { view ->
            view.setOnClickListener {
                openLinkAction?.invoke()
            }
        }

    }

    override fun setIsReadOnly(isReadOnly: Boolean) {
        listOf(rightIcon, valueEditView, valueTextInputLayout).forEach { view ->
            view.isEnabled = !isReadOnly
        }

        // Hidden whether isReadOnly is true or false; nothing here shows it again.
        rightIcon.visibility = View.GONE
    }

    fun setValue(value: String) {
        valueEditView.setText(value)
    }

    fun setMultiline() {
        valueEditView.setSingleLine(false)
    }
}

fun MaterialLineLink.setBreedNames(breedInfo: BreedInfo?, petType: PetType) {
    // A null breedInfo, null ids or an empty list all fall back to the string resource. Two ids
    // give "A, B" through joinToString's default separator.
    val valueText = breedInfo?.ids?.takeIf { it.isNotEmpty() }
        ?.map { BreedSelectionInfo.findNameById(petType, it) }
        ?.let {
            // Multiline is set only when there are names to show.
            setMultiline()
            it.joinToString()
        } ?: LibApp.context.getString(R.string.petdetails_nobreedselected)

    setValue(valueText)
}
