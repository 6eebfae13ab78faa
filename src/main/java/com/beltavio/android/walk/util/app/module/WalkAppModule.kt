/*
 * Bundles the app's startup decorators. One schedules background sync as a single unique
 * WorkManager job, and another builds the network configuration from constants and stored login
 * state. The rest set the crash-reporting user, register a local logout receiver, hold test-only
 * flags and create a log writer. The sync methods share one string as both the work tag and the
 * unique work name, so start, force, cancel and the isSyncing check all act on the same job.
 */
package com.beltavio.android.walk.util.app.module

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.crashlytics.android.Crashlytics
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.util.app.AppDecorator
import com.beltavio.android.commons.util.app.modules.AppSyncModule
import com.beltavio.android.commons.util.app.modules.InitModule
import com.beltavio.android.commons.util.app.modules.NetworkInit
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.walk.data.sync.WalkSyncWorker
import com.beltavio.android.walk.feature.log.util.WalkLogWriter
import com.beltavio.android.walk.util.LogoutReceiver
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import com.beltavio.android.walk.util.app.AppConstants

interface WalkAppModule {

    /**
     * Open so that variants can override the sync behaviour.
     */
    open class WalkSync(val context: Context) : AppSyncModule() {

        override fun startSync(tag: String, data: Data?) {
            logSyncStarted(tag)
            // KEEP leaves an unfinished job with the same unique name in place and drops this
            // request. Calling startSync twice therefore still runs only one sync.
            startWork(data, ExistingWorkPolicy.KEEP)
        }

        /**
         * Serves as both the tag and the unique work name. isSyncing queries by tag, and
         * cancelling uses the unique name.
         */
        private val syncWorkerTag = "sync"

        override fun forceSync(tag: String, data: Data?) {
            forceSyncStarted(tag)
            // REPLACE cancels any existing sync job and enqueues this one, so the new input data
            // takes effect.
            startWork(data, ExistingWorkPolicy.REPLACE)
        }

        fun startWork(data: Data?, workPolicy: ExistingWorkPolicy) {
            // An empty Constraints object, so the work can run without waiting for network or
            // charging.
            val constraints = Constraints.Builder().build()

            val oneTimeWorkRequestBuilder = OneTimeWorkRequest.Builder(WalkSyncWorker::class.java).addTag(syncWorkerTag)
            // With null data the worker receives empty input.
            data?.let { oneTimeWorkRequestBuilder.setInputData(it) }
            val oneTimeWorkRequest = oneTimeWorkRequestBuilder.setConstraints(constraints).build()

            WorkManager.getInstance()
                .enqueueUniqueWork(syncWorkerTag, workPolicy, oneTimeWorkRequest)
        }

        /**
         * Blocks the calling thread until WorkManager returns the work list. It is true when any
         * job tagged "sync" is enqueued, running or blocked.
         */
        override val isSyncing: Boolean
            get() = WorkManager.getInstance()
                .getWorkInfosByTag(syncWorkerTag)
                .get().any { !it.state.isFinished }

        override fun cancelSync() {
            WorkManager.getInstance().cancelUniqueWork(syncWorkerTag)
        }

        override fun onReset() {
            super.onReset()
            // Overwrites the API token so requests stop carrying the previous session's
            // credentials.
            BeltavioRetrofit.getInstance().token = ""
            val applicationData = DatabaseService.getInstance().applicationData
            // Sets the last-synced time to now with an error count of 0 and progress 0.0, then
            // deletes the user's data and cancels any pending sync.
            applicationData.setSyncedTimeAndErrorCount(System.currentTimeMillis(), 0L)
            applicationData.setProgress(0.0)
            DatabaseService.getInstance().general.deleteUserData()
            WorkManager.getInstance().cancelUniqueWork(syncWorkerTag)
        }
    }

    /**
     * All arguments are evaluated when the instance is constructed. The token and user ID are read
     * from shared preferences once, so later changes are not reflected in this object.
     */
    class WalkNetworkInit : NetworkInit(
        base = Base(AppConstants.CLIENT_TYPE, AppConstants.ENVIRONMENT, 3, 1),
        url = Url(
            "https://graph.vendor.example/",
            "https://resource.vendor.example",
            "https://vendor.example",
            "https://service-status.vendor.example",
            "https://cdn.vendor.example",
            "https://channel.vendor.example"
        ),
        header = Header(
            WalkSharedPrefHelper.getInstance().token,
            WalkSharedPrefHelper.getInstance().loggedInUserId,
            89.toString(),
            "1.2.3"
        )
    )

    class AnalyticsInit(context: Context) : InitModule.Analytics(context) {
        override fun initAnalytics() {
            super.initAnalytics()
            // An empty stored user ID is skipped, so Crashlytics keeps no identifier for
            // logged-out users.
            val userId = WalkSharedPrefHelper.getInstance().loggedInUserId.takeIf { it.isNotEmpty() }
            userId?.let { Crashlytics.setUserIdentifier(it) }
        }
    }

    class BroadCastInit(val context: Context) : AppDecorator() {
        override fun onCreateAsync() {
            val intentFilter = IntentFilter()
            // Only broadcasts sent through LocalBroadcastManager with this action reach the new
            // LogoutReceiver.
            intentFilter.addAction("logout_false_token")
            LocalBroadcastManager.getInstance(context).registerReceiver(LogoutReceiver(), intentFilter)
        }
    }

    class TestModule : AppDecorator() {

        /**
         * Both flags start false and have only setters to true. Once enabled, they stay on for the
         * life of the instance.
         */
        private var isLocationMocked = false

        fun isLocationMocked() = isLocationMocked

        fun enableLocationMock() {
            isLocationMocked = true
        }

        private var isRateDialogHidden = false

        fun isRateDialogHidden() = isRateDialogHidden

        fun hideRateDialog() {
            isRateDialogHidden = true
        }
    }

    class LogWriterModule : AppDecorator() {

        private var mWalkLogWriter: WalkLogWriter? = null

        override fun onCreateAsync() {
            // The writer is created off the main thread during async app creation.
            mWalkLogWriter = WalkLogWriter()
        }
    }
}
