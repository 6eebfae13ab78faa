/*
 * A floating action button with a lock icon that switches between two color schemes. Locked uses a
 * primary background with a white icon; unlocked uses a white background with a walk_status_lock
 * icon. It starts unlocked. lock and unlock only recolor the button and keep no flag, and the show
 * and hide methods only change visibility.
 */
package com.beltavio.android.walk.feature.walk.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.beltavio.android.walk.R

class LockButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FloatingActionButton(context, attrs, defStyleAttr) {

    /**
     * The colors are resolved once from the context at construction.
     */
    private val lockedBackgroundColor = ContextCompat.getColor(context, R.color.color_primary)
    private val unlockedBackgroundColor = ContextCompat.getColor(context, R.color.white)
    private val lockedColor = ContextCompat.getColor(context, R.color.white)
    private val unlockedColor = ContextCompat.getColor(context, R.color.walk_status_lock)

    init {
        // unlock tints the current drawable, so the icon has to be set first.
        setImageResource(R.drawable.ic_lock_white_24dp)
        unlock()
    }

    fun hideLockButton() {
        // GONE also removes the button from the layout, unlike INVISIBLE.
        visibility = View.GONE
    }

    fun lock() {
        backgroundTintList = ColorStateList.valueOf(lockedBackgroundColor)
        // SRC_ATOP keeps the icon's shape and alpha but replaces its color.
        drawable.setColorFilter(lockedColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun showLockButton() {
        visibility = View.VISIBLE
    }

    fun unlock() {
        backgroundTintList = ColorStateList.valueOf(unlockedBackgroundColor)
        drawable.setColorFilter(unlockedColor, PorterDuff.Mode.SRC_ATOP)
    }
}
