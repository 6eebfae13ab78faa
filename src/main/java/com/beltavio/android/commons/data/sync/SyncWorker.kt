/*
 * A WorkManager job that syncs the signed-in user's data: it needs a stored token and a row in the
 * local user table, then starts a sync of the remote "user" object and saves the synced user's
 * remote id in shared preferences. Subclasses supply optional sync settings and the table
 * selection handed to Metadata before the sync starts. The token is set on the shared Retrofit
 * instance before any network call, and stopping the work stops the sync service.
 */
package com.beltavio.android.commons.data.sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.SyncService
import com.beltavio.android.commons.network.graph.settings.SyncSettings
import com.beltavio.android.commons.network.metadata.Metadata
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.commons.util.mapToOneOrNull
import com.beltavio.android.network.BeltavioRetrofit

abstract class SyncWorker(
  context: Context,
  params: WorkerParameters
)
  : Worker(context, params) {

  companion object {
    const val KEY_FIRSTSYNC = "key_firstsync"
  }

  /**
   * Read once when the worker is built; false when the work request did not set KEY_FIRSTSYNC.
   */
  private val isFirstSync = inputData.getBoolean(KEY_FIRSTSYNC, false)
  private val prefs by lazy { CommonsSharedPrefHelper.getInstance() }

  override fun doWork(): Result {
    val token = prefs.token
    // With no token there is nothing to sync, so the job reports success rather than failure.
    if (token.isNullOrEmpty()) {
      return Result.success()
    }
    BeltavioRetrofit.getInstance().token = token
    // A null id skips the sync and still reports success.
    val remoteId = SqlBriteDatabase.database.query("SELECT _id FROM user").mapToOneOrNull { result -> result.getLong(0) }
    return if (remoteId != null) {
      // Metadata is loaded before the selective-sync tables are applied to it.
      Metadata.loadMetadata(applicationContext)
      Metadata.setSelectiveSync(syncableTables)
      val syncSettings = this.syncSettings
      try {
        // Subclasses without custom settings use the overload that takes none.
        if (syncSettings == null) {
          SyncService.getInstance().startSyncWithRemoteObject("user", remoteId, "me", isFirstSync)
        } else {
          SyncService.getInstance().startSyncWithRemoteObject("user", remoteId, "me", syncSettings, isFirstSync)
        }
        // The synced user row holds the server's id of the signed-in user.
        DatabaseService.getInstance().user.getUserRemoteId()?.let { prefs.loggedInUserId = it }
      } catch (e: Exception) {
        // Any exception from the sync or the id lookup ends the job as failed, and the stored
        // logged-in id stays as it was.
        return Result.failure()
      }
      Result.success()
    } else {
      Result.success()
    }

  }

  override fun onStopped() {
    // Stops the shared sync when WorkManager stops this job, so a sync that is under way does not
    // keep running.
    SyncService.stopSync()
  }

  /**
   * Null selects the sync call without custom settings.
   */
  abstract val syncSettings : SyncSettings?

  abstract val syncableTables : Int

}
