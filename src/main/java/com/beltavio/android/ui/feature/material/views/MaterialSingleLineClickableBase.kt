package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.util.AttributeSet

/**
 * MaterialSingleLineClickableBase is just a composition of UI Elements, combining a ImageView - an EditText with Hint and
 * an ImageView. It should make the implementation and design easier
 */
abstract class MaterialSingleLineClickableBase @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialSingleLineBase(context, attrs, defStyleAttr) {

    var onValueClickedListener: (() -> Unit)? = null
    protected var onInternalValueClickedListener: (() -> Unit)? = null

    init {
        // Both the layout and the inner edit text forward clicks. The internal listener runs
        // before the public one, so a subclass can update its state before outside code reacts.
        for (view in listOf(valueTextInputLayout, valueEditView)) {
            view.setOnClickListener {
                onInternalValueClickedListener?.invoke()
                onValueClickedListener?.invoke()
            }
        }
    }
}
