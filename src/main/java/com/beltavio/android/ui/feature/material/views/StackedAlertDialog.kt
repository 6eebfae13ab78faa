/*
 * Shows a dialog with a title, a message and a list of tappable options. Tapping an option
 * dismisses the dialog and passes that option's id to clickAction. newInstance stores the title
 * and message string ids in the fragment arguments. It sets the options and the callback as plain
 * fields. onCreateDialog removes the window title, and onCreateView inflates the layout.
 * onViewCreated then fills the texts and hands the options to an adapter. Only the argument bundle
 * is saved by the fragment framework, so a fragment re-created by the system gets an empty options
 * list and a null callback.
 */
package com.beltavio.android.ui.feature.material.views

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.ui.R
import com.beltavio.android.ui.util.decorations.BottomOffsetDecoration
import com.beltavio.android.ui.util.decorations.TopOffsetItemDecoration

/**
 * A simple dialog which can present multiple options
 */
class StackedAlertDialog<T> : DialogFragment() {
    /**
     * When this is null, tapping an option still dismisses the dialog but reports nothing.
     */
    var clickAction: ((T) -> Unit)? = null
    var options: List<Option<T>> = emptyList<Option<T>>()

    companion object {
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        fun <T> newInstance(@StringRes title: Int, @StringRes message: Int, options: List<Option<T>>? = null, clickAction: (T) -> Unit): StackedAlertDialog<T> {
            return StackedAlertDialog<T>().apply {
                val data = Bundle()
                data.putInt(EXTRA_MESSAGE, message)
                data.putInt(EXTRA_TITLE, title)

                arguments = data

                this.clickAction = clickAction
                this.options = options.orEmpty() 
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is added, so this runs on the freshly
        // built dialog before the view is attached.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_stackedalert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            val message = it.getInt(EXTRA_MESSAGE)
            view.findViewById<TextView>(R.id.tv_stackedalert_message).text = getText(message)
        }

        arguments?.let {
            val message = it.getInt(EXTRA_TITLE)
            view.findViewById<TextView>(R.id.tv_stackedalert_title).text = getText(message)
        }

        // Converts 8dp to whole pixels; for example, at a density of 2.0 this gives 16, and
        // fractions are truncated by toInt.
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, resources.displayMetrics).toInt()
        val rv = view.findViewById<RecyclerView>(R.id.rv_stackedalert)

        // The dialog is dismissed before the callback runs, so the callback sees an already
        // dismissing dialog.
        rv.adapter = OptionAdapter(options) { option ->
            dismiss()
            clickAction?.invoke(option)
        }

        // Both decorations use the same pixel spacing computed above.
        rv.addItemDecoration(BottomOffsetDecoration(spacing))
        rv.addItemDecoration(TopOffsetItemDecoration(spacing))
    }

    /**
     * id is what the callback receives and text is what the row shows; out T lets an Option of a
     * subtype be used where an Option of its supertype is expected.
     */
    data class Option<out T>(val id: T, val text: String)

    private class OptionAdapter<T>(val options: List<Option<T>>, val clickAction: (T) -> Unit) : RecyclerView.Adapter<OptionAdapter.ViewHolder>() {
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val optionView: TextView = view.findViewById(R.id.tv_stackedalert_option)
        }

        override fun getItemCount() = options.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = options[holder.adapterPosition]
            // The listener is replaced on every bind, so a recycled row reports the option it
            // currently shows.
            holder.itemView.setOnClickListener { clickAction.invoke(model.id) }
            holder.optionView.text = model.text
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflating against the parent without attaching lets the row use the RecyclerView's
            // layout params while the RecyclerView adds it itself.
            return ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_stackedalert, parent, false))
        }
    }
}
