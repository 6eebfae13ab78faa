/*
 * Turns a notification button into a PullButtons.Button by mapping its type to a background and
 * text color resource pair and copying its text.
 */
package com.beltavio.android.ui.feature.pullnotification.common.extension

import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationData
import com.beltavio.android.ui.feature.pullnotification.common.views.PullButtons

/**
 * The pair is background first, then text; for example, PRIMARY gives a color_primary background
 * with white text.
 */
fun PullNotificationData.Button.Type.getPullButtonColors(): Pair<Int, Int> = when (this) {
    PullNotificationData.Button.Type.PRIMARY -> R.color.color_primary to R.color.white
    PullNotificationData.Button.Type.ACCENT -> R.color.color_accent to R.color.white
    PullNotificationData.Button.Type.DEFAULT -> R.color.white to R.color.black
}

fun PullNotificationData.Button<*>.toPullButton(isEnabled: Boolean = true, action: () -> Unit): PullButtons.Button {
    // The destructuring order must follow the pair order, or the two colors swap.
    val (backgroundColor, textColor) = type.getPullButtonColors()
    return PullButtons.Button(text, backgroundColor, textColor, isEnabled, action)
}
