/*
 * Image view for grid cells that measures itself as a square.
 */
package com.beltavio.android.walk.feature.photogrid.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class SquareGridViewItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec lets the width constraint set both sides.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
