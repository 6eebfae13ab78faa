/*
 * Wraps an activity's toolbar so callers can switch it between three content states, show or hide
 * four action buttons, and recolor the toolbar and status bar. Every view is looked up once during
 * construction, so the activity's layout must already be set when a WalkBar is created. Each show
 * method sets the visibility of both content containers and the toolbar background, so any one of
 * them fully replaces the previous state. The live button keeps its own state: enableLiveMode
 * stores a running pulse animator in a field, and disableLiveMode ends it and restores the
 * button's scale and tint.
 */
package com.beltavio.android.walk.feature.walk.view.customviews

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaeger.library.StatusBarUtil
import com.beltavio.android.walk.R

class WalkBar(
    val activity: Activity
) {

    val toolbar = activity.findViewById<Toolbar>(R.id.activity_drawer_tb)

    private val walkContent =
        activity.findViewById<RelativeLayout>(R.id.activity_drawer_tb_walk_content)

    private val myWalksContent =
        activity.findViewById<RelativeLayout>(R.id.activity_drawer_tb_mywalks_content)

    val ivPoo = activity.findViewById<FloatingActionButton>(R.id.toolbar_walk_btn_poo).scaleCenter()

    val ivPee = activity.findViewById<FloatingActionButton>(R.id.toolbar_walk_btn_pee).scaleCenter()

    val ivCamera = activity.findViewById<FloatingActionButton>(R.id.toolbar_walk_btn_camera).scaleCenter()

    val ivLive = activity.findViewById<FloatingActionButton>(R.id.toolbar_walk_btn_live).scaleCenter()

    private val primaryColor = ContextCompat.getColor(activity, R.color.color_primary)

    private val primaryDarkColor = ContextCompat.getColor(activity, R.color.color_primarydark)

    private val publicSharingColor = ContextCompat.getColor(activity, R.color.color_publicsharing)
    /**
     * Non-null only from the first enableLiveMode until the next disableLiveMode; it holds the
     * running pulse so that it can be ended later.
     */
    private var livePulseAnimation: ObjectAnimator? = null

    init {
        // One filter is shared by the pee and poo buttons and tints their icons with the primary
        // color. SRC_ATOP keeps each icon's alpha, so only the icon's visible pixels are
        // recolored. The camera and live icons get no filter.
        val mWalkIconFilter = PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)
        ivPee.setColorFilter(mWalkIconFilter)
        ivPoo.setColorFilter(mWalkIconFilter)
    }

    fun showDefault() {
        walkContent.visibility = View.GONE
        myWalksContent.visibility = View.GONE
        toolbar.setBackgroundColor(primaryColor)
    }

    fun showWalk() {
        walkContent.visibility = View.VISIBLE
        myWalksContent.visibility = View.GONE
        // Walk mode uses a drawable background instead of a flat color. showDefault and
        // showMyWalks put the primary color back.
        toolbar.setBackgroundResource(R.drawable.toolbar_shadow)
    }

    fun showMyWalks() {
        myWalksContent.visibility = View.VISIBLE
        walkContent.visibility = View.GONE
        toolbar.setBackgroundColor(primaryColor)
    }

    fun showPeeButton() {
        ivPee.visibility = View.VISIBLE
    }

    fun hidePeeButton() {
        ivPee.visibility = View.GONE
    }

    fun showPooButton() {
        ivPoo.visibility = View.VISIBLE
    }

    fun hidePooButton() {
        ivPoo.visibility = View.GONE
    }

    fun showLiveButton() {
        ivLive.visibility = View.VISIBLE
    }

    fun hideLiveButton() {
        ivLive.visibility = View.GONE
    }

    fun showCameraButton() {
        ivCamera.visibility = View.VISIBLE
    }

    fun hideCameraButton() {
        ivCamera.visibility = View.GONE
    }

    /**
     * Both arguments are color resource ids, not color values, and are resolved through
     * ContextCompat before use. resetColors restores the primary colors.
     */
    fun changeColors(actionBarColor: Int, statusBarColor: Int) {
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, actionBarColor))
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, statusBarColor))
    }

    fun enableLiveMode() {
        ivLive.backgroundTintList = ColorStateList.valueOf(publicSharingColor)

        // The animator is built and started only while the field is null; later calls until
        // disableLiveMode only reapply the tint.
        if (livePulseAnimation == null) {
            // Each property is given a single value, so it animates from the button's current
            // scale to 0.8 over 1200 ms and then reverses, endlessly. The button shrinks to 80%
            // and grows back.
            livePulseAnimation = ObjectAnimator.ofPropertyValuesHolder(
                ivLive,
                PropertyValuesHolder.ofFloat("scaleX", PULSE_ANIMATION_SCALE),
                PropertyValuesHolder.ofFloat("scaleY", PULSE_ANIMATION_SCALE)
            ).apply {
                duration = PULSE_ANIMATION_DURATION
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                setTarget(ivLive)
            }
            livePulseAnimation?.start()
        }
    }

    fun disableLiveMode() {
        // The scale is set back to 1 explicitly after ending the animator, so the button's final
        // size does not depend on where the pulse stopped.
        livePulseAnimation?.end()
        livePulseAnimation = null
        ivLive.scaleX = 1f
        ivLive.scaleY = 1f
        ivLive.backgroundTintList = ColorStateList.valueOf(primaryColor)
    }

    fun resetColors() {
        toolbar.setBackgroundColor(primaryColor)
        StatusBarUtil.setColor(activity, primaryDarkColor)
    }

    companion object {
        private const val PULSE_ANIMATION_SCALE = 0.8f
        /**
         * This is the length of one direction in milliseconds. With REVERSE mode, a full
         * shrink-and-grow cycle takes 2400 ms.
         */
        private const val PULSE_ANIMATION_DURATION = 1200L
    }
}

/**
 * This sets the button's icon scale type to CENTER and returns the same button, so each lookup and
 * its setup fit in one property initializer.
 */
private fun FloatingActionButton.scaleCenter(): FloatingActionButton {
    scaleType = ImageView.ScaleType.CENTER
    return this
}
