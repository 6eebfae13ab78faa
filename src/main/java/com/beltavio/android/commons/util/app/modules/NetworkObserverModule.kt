package com.beltavio.android.commons.util.app.modules

import android.content.Context
import com.beltavio.android.commons.util.NetworkObserver
import com.beltavio.android.commons.util.app.AppDecorator

/**
 * Keeps a NetworkObserver, watching connectivity while the app is in the foreground.
 */
class NetworkObserverModule(private val context: Context) : AppDecorator() {

    /**
     * Null until the app is created.
     */
    var observer: NetworkObserver? = null
        private set

    override fun onCreate() {
        observer = NetworkObserver(context)
    }

    override fun onForeground() {
        observer?.resume()
    }

    override fun onBackground() {
        observer?.pause()
    }
}
