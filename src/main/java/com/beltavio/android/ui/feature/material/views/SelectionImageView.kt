/*
 * Inflates a layout into itself that holds a background image and an icon image, then lets callers
 * change the icon and recolor both layers. The init block binds both image fields from the
 * inflated layout, so setIcon can be called any time after construction.
 */
package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.beltavio.android.ui.R

class SelectionImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val backgroundView: ImageView
    private val iconView: ImageView

    init {
        // Passing this as the root attaches the inflated children directly to this layout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_selectionimage, this)
        backgroundView = view.findViewById(R.id.iv_selectionimage_background)
        iconView = view.findViewById(R.id.iv_selectionimage_icon)
    }

    fun setIcon(@DrawableRes icon: Int, @ColorRes tint: Int? = null, @ColorRes backgroundColor: Int = R.color.color_primary) {
        iconView.setImageResource(icon)

        if (tint != null) {
            // The drawable is mutated before tinting so the color filter does not carry over to
            // other drawables loaded from the same resource, which share state.
            iconView.drawable?.mutate()?.setColorFilter(ContextCompat.getColor(context, tint), PorterDuff.Mode.SRC_IN)
        }

        // The background is tinted on every call, falling back to color_primary when no color is
        // given.
        backgroundView.drawable?.mutate()?.setColorFilter(ContextCompat.getColor(context, backgroundColor), PorterDuff.Mode.SRC_IN)
    }
}
