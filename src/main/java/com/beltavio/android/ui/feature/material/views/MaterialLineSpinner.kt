/*
 * A single-line field that works as a picker: its edit view takes no typed input and no focus, and
 * setValues writes an initial value and sets a click handler that shows a dialog titled with key,
 * listing the given strings. Choosing an item writes it into the field and passes it to
 * spinnerChangeAction.
 */
package com.beltavio.android.ui.feature.material.views

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import com.beltavio.android.ui.R

class MaterialLineSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialSingleLineClickableBase(context, attrs, defStyleAttr) {

    var spinnerChangeAction: ((String) -> Unit)? = null

    init {
        // TYPE_NULL keeps the soft keyboard from opening, so the value can change only through the
        // dialog.
        valueEditView.inputType = InputType.TYPE_NULL
        valueEditView.isEnabled = true
        valueEditView.isFocusable = false
    }

    /**
     * Read-only disables both the layout and the edit view.
     */
    override fun setIsReadOnly(isReadOnly: Boolean) {
        listOf<View>(valueTextInputLayout, valueEditView).forEach {
            it.isEnabled = !isReadOnly
        }
    }

    fun setValues(initialValue: String, values: List<String>) {
        valueEditView.setText(initialValue)
        val openDialog = {
            val adapter = ArrayAdapter(
                context,
                R.layout.simple_spinner_dropdown_item_with_margins,
                values
            )
            AlertDialog.Builder(context).setTitle(key)
                .setAdapter(adapter) { _, which ->
                    val value = values[which]
                    valueEditView.setText(value)
                    // This fires only on a dialog choice, never for the initial value that
                    // setValues writes.
                    spinnerChangeAction?.invoke(value)
                }
                .show()
        }
        // Each call replaces the previous handler, and each click builds a fresh adapter over the
        // list from the latest call.
        onInternalValueClickedListener = { openDialog() }
    }
}
