/*
 * Builds its two buttons in code with the platform's button-bar style. It adds the negative button
 * first, so the positive one ends up at the right edge. Texts and click handlers are set from
 * outside after construction.
 */
package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout

/**
 * A dialog's two flat buttons in a row, right-aligned: negative, then positive.
 */
class MaterialDialogButtons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val negativeButton = Button(context, null, android.R.attr.buttonBarButtonStyle)
    private val positiveButton = Button(context, null, android.R.attr.buttonBarButtonStyle)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.END
        addView(negativeButton)
        addView(positiveButton)
    }

    fun setPositiveText(text: String) {
        positiveButton.text = text
    }

    fun setNegativeText(text: String) {
        negativeButton.text = text
    }

    /**
     * Each call replaces both listeners.
     */
    fun setButtonListener(onPositive: () -> Unit, onNegative: () -> Unit) {
        positiveButton.setOnClickListener { onPositive() }
        negativeButton.setOnClickListener { onNegative() }
    }
}
