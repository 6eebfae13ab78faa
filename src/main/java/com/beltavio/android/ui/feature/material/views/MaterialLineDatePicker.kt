package com.beltavio.android.ui.feature.material.views

import android.app.DatePickerDialog
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Single line view to display and edit a date.
 */
class MaterialLineDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    MaterialSingleLineClickableBase(context, attrs, defStyleAttr) {

    var dateChangeAction: ((Long) -> Unit)? = null

    init {
        // No keyboard and not focusable, but still enabled so taps reach the click listener and
        // open the dialog.
        valueEditView.inputType = InputType.TYPE_NULL
        valueEditView.isEnabled = true
        valueEditView.isFocusable = false
    }

    /**
     * Set current date in millis for this view and configure min and max date to be selectable.
     */
    fun setDate(initialDate: Long, maxDate: Long = System.currentTimeMillis(), minDate: Long? = null) {
        val calendar: Calendar

        // 0 means no date: the dialog opens on today and the field stays empty.
        if (initialDate == 0L) {
            // Not set yet, default to current date
            calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
        } else {
            // Create calendar from given date
            calendar = Calendar.getInstance()
            calendar.timeInMillis = initialDate

            // Set initial date in view
            valueEditView.setText(DATE_FORMAT.format(calendar.time))
        }

        // The dialog always opens on the date passed to setDate, not on a date picked later.
        val openDateDialog = {
            val picker = DatePickerDialog(
                context,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val cal = Calendar.getInstance()
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    cal.set(Calendar.MONTH, month)
                    cal.set(Calendar.YEAR, year)

                    // Store date and set in view
                    val date = cal.timeInMillis

                    valueEditView.setText(DATE_FORMAT.format(Date(date)))

                    // Call date changed action
                    dateChangeAction?.invoke(date)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            picker.datePicker.maxDate = maxDate

            if (minDate != null) {
                // Without minDate, the lower bound is left at the picker's default.
                picker.datePicker.minDate = minDate
            }

            picker.show()
        }

        // Each setDate call replaces the previous listener and its bounds.
        onInternalValueClickedListener = { openDateDialog.invoke() }
    }

    override fun setIsReadOnly(isReadOnly: Boolean) {
        // Both the layout and the edit view are toggled so neither takes taps while read-only.
        listOf(valueTextInputLayout, valueEditView).forEach { it.isEnabled = !isReadOnly }
    }

    companion object {
        val DATE_FORMAT: DateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
    }
}
