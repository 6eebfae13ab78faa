package com.beltavio.android.ui.ui.views

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.beltavio.android.ui.R

/**
 * Plain stand-in for the drawer's advertisement of the GPS tracker (an ad is not rebuilt here):
 * a line of text in the drawer.
 */
class TrackerAdView(context: Context) : TextView(context) {

    init {
        setText(R.string.tracker_ad)
        gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
}
