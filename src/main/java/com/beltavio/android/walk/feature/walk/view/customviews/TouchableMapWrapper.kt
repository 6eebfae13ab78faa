/*
 * A layout around a map that calls mapTouchedListener when each touch gesture starts, without
 * taking the gesture away from its children.
 */
package com.beltavio.android.walk.feature.walk.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class TouchableMapWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var mapTouchedListener: (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            mapTouchedListener?.invoke()
        }
        // The parent's result is returned, so touches are still passed to the map as usual.
        return super.onInterceptTouchEvent(ev)
    }
}
