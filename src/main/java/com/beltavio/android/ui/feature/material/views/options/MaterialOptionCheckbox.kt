/*
 * An option row whose right-hand container holds a single checkbox tinted with the primary color.
 */
package com.beltavio.android.ui.feature.material.views.options

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.beltavio.android.ui.R

class MaterialOptionCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialOption(context, attrs, defStyleAttr) {


    /**
     * This initializer runs after MaterialOption's init, so optionContainer already exists here.
     * Callers read and change the check state through this field.
     */
    val checkboxView = CheckBox(context).also { checkbox ->
        CompoundButtonCompat.setButtonTintList(checkbox, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_primary)))
        optionContainer.addView(checkbox)
    }
}
