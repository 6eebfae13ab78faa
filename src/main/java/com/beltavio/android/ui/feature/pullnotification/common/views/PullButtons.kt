/*
 * Shows a list of colored buttons in a RecyclerView taken from an inflated layout. setButtons
 * installs a fresh Adapter over a mutable copy of the list. The update methods change that
 * adapter's list in place and rebind the rows. Before setButtons is called there is no Adapter, so
 * both update methods do nothing.
 */
package com.beltavio.android.ui.feature.pullnotification.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.ui.R

class PullButtons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val buttonsView: RecyclerView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_pullbuttons, this)
        buttonsView = view.findViewById(R.id.rv_pullbuttons_buttons)
    }

    fun setButtons(buttons: List<Button>) {
        // toMutableList gives the adapter its own list, so in-place updates never write into the
        // caller's list.
        buttonsView.adapter = Adapter(buttons.toMutableList())
    }

    fun updateButton(index: Int, updateAction: (Button) -> Button) {
        (buttonsView.adapter as? Adapter)?.apply {
            // getOrNull skips an index outside the list, so a bad index is ignored rather than
            // throwing.
            buttons.getOrNull(index)?.let { button ->
                updateButton(index, updateAction(button))
            }
        }
    }

    fun updateButtons(updateAction: (Button) -> Button) {
        (buttonsView.adapter as? Adapter)?.apply {
            // Every button may change, so the whole list is replaced and all rows are rebound.
            buttons = buttons.map { button -> updateAction(button) }.toMutableList()
            notifyDataSetChanged()
        }
    }

    class Adapter(var buttons: MutableList<Button>) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        override fun getItemCount() = buttons.size

        fun updateButton(index: Int, button: Button) {
            // An index at or past the end is ignored.
            if (buttons.size > index) {
                // Data class equality compares the action lambda by reference. A copy with the
                // same fields and the same lambda counts as equal and causes no rebind.
                if (buttons[index] != button) {
                    buttons[index] = button
                    notifyItemChanged(index)
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val button = buttons[holder.adapterPosition]
            // Resolve the color resources into actual color values
            val backgroundColor = ContextCompat.getColor(holder.itemView.context, button.backgroundColor)
            val textColor = ContextCompat.getColor(holder.itemView.context, button.textColor)
            with(holder.button) {
                setTextColor(textColor)
                text = button.text
                // The tint colors the existing background drawable instead of replacing it.
                ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(backgroundColor))
                // The listener is set again on every bind, so a recycled row calls the action of
                // the button it now shows.
                setOnClickListener { button.action() }
                isEnabled = button.enabled
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_pullbutton, parent, false)
            return ViewHolder(view)
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The root of item_pullbutton must itself be a Button; otherwise this cast throws.
             */
            val button: android.widget.Button = view as android.widget.Button
        }
    }

    /**
     * The colors are resource ids, not color values; they are resolved with ContextCompat.getColor
     * when a row is bound.
     */
    data class Button(
        val text: String,
        @ColorRes val backgroundColor: Int,
        @ColorRes val textColor: Int,
        val enabled: Boolean,
        val action: () -> Unit
    )
}
