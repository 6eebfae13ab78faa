/*
 * Configures the walk app's background sync worker by giving the base SyncWorker a settings object
 * and the raw resource that lists the tables to sync. The settings are built once when the worker
 * is constructed, and the syncSettings getter returns that same instance on every read.
 */
package com.beltavio.android.walk.data.sync

import android.content.Context
import androidx.work.WorkerParameters
import com.beltavio.android.commons.data.sync.SyncWorker
import com.beltavio.android.commons.network.graph.log.LogTarget
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog
import com.beltavio.android.commons.network.graph.settings.SyncSettings
import com.beltavio.android.commons.network.graph.settings.categories.GeneralSettings
import com.beltavio.android.commons.network.graph.settings.categories.SubSyncSettings
import com.beltavio.android.commons.network.graph.settings.categories.logs.SubSyncLogSettings
import com.beltavio.android.commons.network.graph.settings.categories.statistics.ErrorSettings
import com.beltavio.android.commons.network.graph.settings.categories.statistics.StatisticsSettings
import com.beltavio.android.walk.R

class WalkSyncWorker @JvmOverloads constructor(context: Context,
                                               params: WorkerParameters) : SyncWorker(context, params) {

    /**
     * Allows three retries, prints sync errors, logs methods, found tables and sub-syncs as
     * statistics, and sends binary and reference sub-sync logs both to SLog and to the sync log.
     */
    private val settings: SyncSettings = SyncSettings.Builder()
            .general(GeneralSettings.Builder().retryCount(3))
            .error(ErrorSettings.Builder().printSyncErrors())
            .statistics(StatisticsSettings.Builder().logMethods().logFoundTables().logSubSyncs())
            .subSyncLog(
                    SubSyncLogSettings.Builder()
                            .logSubSyncTo(RxLog.Type.SYNC_BINARIES, LogTarget.SLOG, LogTarget.SYNC_LOG)
                            .logSubSyncTo(RxLog.Type.SYNC_REFERENCES, LogTarget.SLOG, LogTarget.SYNC_LOG))
            .subSync(SubSyncSettings.Builder())
            .get()

    // The raw resource id of the file listing syncable tables, not a table count.
    override val syncableTables: Int
        get() = R.raw.sync

    /**
     * Returns the stored instance rather than building new settings on each read.
     */
    override val syncSettings: SyncSettings
        get() = settings
}
