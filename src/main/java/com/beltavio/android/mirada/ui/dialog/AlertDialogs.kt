/*
 * Builds and shows three stateless dialogs from any Context: a yes/no confirmation, a single-field
 * text editor and a read-only time viewer. Each method builds its dialog and shows it at once.
 * Results reach the caller only through the lambdas it passes in, which run only when the positive
 * button is clicked.
 */
package com.beltavio.android.mirada.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.beltavio.android.mirada.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AlertDialogs {

    fun showDeleteDialog(
        context: Context,
        confirmAction: () -> Unit
    ) {
        // confirmAction runs only from the positive button; the negative button and any other way
        // of closing the dialog leave it uncalled.
        AlertDialog.Builder(context)
            .setMessage("Do you want to delete the entry?")
            .setPositiveButton(android.R.string.yes) { _, _ -> confirmAction() }
            .setNegativeButton(android.R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun showEditDialog(
        context: Context,
        name: String,
        value: String,
        valueChangeAction: (String) -> Unit
    ) {
        val customLayout: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_editfield, null, false)

        val textField = customLayout.findViewById<EditText>(R.id.et_editfield_value)
        textField.setText(value)

        // Save reads textField at click time, so whatever the user typed is what valueChangeAction
        // receives; Close discards the edits.
        AlertDialog.Builder(context)
            .setView(customLayout)
            .setTitle("Edit $name")
            .setPositiveButton("Save") { _, _ -> valueChangeAction(textField.text.toString()) }
            .setNegativeButton("Close") { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    fun showTimeDialog(
        context: Context,
        key: String,
        value: String
    ) {
        val builder = AlertDialog.Builder(context).setTitle("Show $key")

        // The date is formatted in the default time zone, with US day and month names.
        val sdf = SimpleDateFormat("EEE, dd. MMM yyyy, HH:mm:ss", Locale.US)

        // value holds seconds since the epoch
        val time = value.toDouble().toLong() * 1000

        builder.setMessage(sdf.format(Date(time)))
            .setPositiveButton("Close") { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

}
