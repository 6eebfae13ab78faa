/*
 * Gives the app a sync decorator whose sync hooks do nothing until a subclass overrides them.
 * Going to the background starts a sync tagged "background_sync", and logging out cancels sync.
 * The two helpers only write warnings that hold the tag and the current millisecond time.
 */
package com.beltavio.android.commons.util.app.modules

import androidx.work.Data
import com.beltavio.android.commons.util.app.AppDecorator
import com.beltavio.android.network.log.SLog

open class AppSyncModule : AppDecorator() {

    /**
     * Log for debug sync status observation.
     */
    protected fun logSyncStarted(tag: String) {
        SLog.w("[SYNC-STATUS] started with $tag at ${System.currentTimeMillis()}")
    }

    /**
     * Log for debug sync status observation.
     */
    protected fun forceSyncStarted(tag: String) {
        SLog.w("[SYNC-STATUS] force started with $tag at ${System.currentTimeMillis()}")
    }

    fun startSync(tag: String) {
        // Passes null data, so a subclass only needs to override the two-argument form to handle
        // both calls.
        startSync(tag, null)
    }

    open fun startSync(tag: String, data: Data?) {
        // override
    }

    open fun forceSync(tag: String, data: Data? = null) {
        // override
    }

    open fun cancelSync() {
        // override
    }

    override fun onBackground() {
        startSync("background_sync")
    }

    override fun onReset() {
        cancelSync()
    }

    open val isSyncing: Boolean
        get() = false
}
