package com.beltavio.android.commons.util.app

import com.beltavio.android.commons.BuildConfig

/**
 * Base for app modules. Every hook is empty, so a subclass overrides only what it needs.
 */
open class AppDecorator {
    /**
     * The commons library's own BuildConfig, so this follows the library's build type, not the
     * app's.
     */
    internal val isLibraryDebug : Boolean by lazy {
        BuildConfig.DEBUG
    }



    /**
     * Called when the app is created.
     */
    open fun onCreate() {}

    /**
     * Same as onCreate but this time asynchronous.
     */
    open fun onCreateAsync() {}

    /**
     * Process comes back in foreground or Activity is resumed.
     */
    open fun onForeground() {}

    /**
     * Called on resume.
     */
    open fun onResume() {}

    /**
     * Process enters background or Activity is paused.
     */
    open fun onBackground() {}

    /**
     * When user logs in or app was restarted but is still logged in.
     */
    open fun onAppStart(loggedIn : Boolean) {}

    /**
     * When the user logs out.
     */
    open fun onReset() {}



    /**
     * When there is little or no memory left.
     */
    open fun onLowMemory() {}
}
