/*
 * Creates one analytics tracker at construction from the app's google_analytics string, and throws
 * IllegalArgumentException if that string is empty. Advertising-ID collection starts off and is
 * turned on only by enablePixel. Automatic activity tracking starts in onCreateAsync.
 */
package com.beltavio.android.commons.util.app.modules

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.beltavio.android.commons.R
import com.beltavio.android.commons.util.app.AppDecorator

class GoogleTrackerModule(context: Context) : AppDecorator() {
    val tracker: Tracker

    init {
        val analyticsId = context.getString(R.string.google_analytics)
        require(analyticsId.isNotEmpty()) {
            "R.string.google_analytics is not overwritten in the app"
        }
        tracker = GoogleAnalytics.getInstance(context).newTracker(analyticsId)
        tracker.enableAdvertisingIdCollection(false)
    }

    fun enablePixel() {
        tracker.enableAdvertisingIdCollection(true)
    }

    override fun onCreateAsync() {
        tracker.enableAutoActivityTracking(true)
    }
}
