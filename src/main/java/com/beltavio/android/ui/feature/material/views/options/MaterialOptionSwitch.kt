/*
 * An option row whose right-hand container holds a SwitchCompat. Its thumb and track are tinted by
 * checked state instead of using the theme's colors. The thumb is grey 300 when off and the
 * primary color when on. The track is grey 500 when off and a translucent primary when on.
 */
package com.beltavio.android.ui.feature.material.views.options

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.beltavio.android.ui.R

class MaterialOptionSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialOption(context, attrs, defStyleAttr) {


    /**
     * As in the checkbox row, this runs after the base init, so the switch can be added to
     * optionContainer directly.
     */
    val switchView = SwitchCompat(context).also { switch ->
        switch.thumbDrawable.let { DrawableCompat.wrap(it) }
            .also { drawable ->
                val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
                val colorAccent = ContextCompat.getColor(context, R.color.color_primary)
                val colorGrey300 = ContextCompat.getColor(context, R.color.material_grey_300)
                val colors = intArrayOf(colorGrey300, colorAccent)
                DrawableCompat.setTintList(drawable, ColorStateList(states, colors))
            }

        switch.trackDrawable.let { DrawableCompat.wrap(it) }
            .also { drawable ->
                val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
                val colorAccent = ContextCompat.getColor(context, R.color.color_primary)
                // An alpha of 77 out of 255 makes the checked track about 30% opaque primary.
                val colorBg = ColorUtils.setAlphaComponent(colorAccent, 77)
                val colorGrey500 = ContextCompat.getColor(context, R.color.material_grey_500)
                val colors = intArrayOf(colorGrey500, colorBg)
                DrawableCompat.setTintList(drawable, ColorStateList(states, colors))
            }
        optionContainer.addView(switch)
    }
}
