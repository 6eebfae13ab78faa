/*
 * Holds the animations and the tooltip builder that WalkStatusView's start-button click uses: a
 * pulse on the lock button, a horizontal shake, and a tooltip anchored to a view.
 */
@file:JvmName("WalkStatusViewKt")

package com.beltavio.android.walk.feature.walk.view.customviews

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation

import com.beltavio.android.walk.R

import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip

internal fun animateGrowShrink(it: View) {
    // Scales from 1.0 to 1.3 around a pivot at 50% of the width and 45% of the height. It plays
    // once and then reverses, so it grows and shrinks in about 200 ms in total.
    val animGrow = ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.45f)
    animGrow.duration = 100
    animGrow.repeatCount = 1
    animGrow.repeatMode = Animation.REVERSE
    animGrow.interpolator = LinearInterpolator()
    it.startAnimation(animGrow)
}

internal fun animateShakeLeftRight(it: View) {
    // The keyframes are spread evenly over 400 ms, and the swing shrinks from 25 to 15 to 6 pixels
    // before it settles back at 0.
    ObjectAnimator.ofFloat(it, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
        .setDuration(400).start()
}

internal fun tooltip(it: View, text: String, maxWidth: Int? = null): Tooltip {
    // The tooltip stays for 4000 ms, and any touch closes it without consuming that touch.
    val builder = Tooltip.Builder(it.context)
        .anchor(it, 0, 0, true)
        .text(text)
        .arrow(true)
        .showDuration(4000)
        .closePolicy(ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME)
        .styleId(R.style.NearbyTooltip)

    // only limit the width when one is given
    maxWidth?.let { builder.maxWidth(it) }
    // Builds the tooltip without showing it; the caller picks the anchor and the gravity when it
    // calls show.
    return builder.overlay(false).create()
}
