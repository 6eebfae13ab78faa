/*
 * A WorkManager worker that runs while a walk is being recorded. It checks whether the newest
 * stored location is too old and restarts the location service if it is. Each run during a walk
 * enqueues a new one-time run of itself 60 seconds later, so the checks form a chain. Once no walk
 * is running, doWork returns without rescheduling and the chain stops.
 */
package com.beltavio.android.walk.feature.jobscheduler

import android.content.Context

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.mapToOneOrNull
import com.beltavio.android.network.log.SLog
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService
import com.beltavio.android.walk.util.app.MyApplication

import java.util.concurrent.TimeUnit

class LocationServiceRestarter(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {
    companion object {
        const val LOCATION_SERVICE_RESTART_TAG = "LocationServiceRestarter"
        const val QUERY_LAST_LOCATION = "SELECT timestamp FROM tmpWalkLocations ORDER BY timestamp DESC LIMIT 1"
        const val LAST_UPDATE_LIMIT_MILLISECONDS = 60 * 1000
        const val INITIAL_SCHEDULING_DELAY_SECONDS = 60L
        const val LOG_TAG_LOC_SER_RESTARTER = "LocSerRestarter"
    }

    private fun isRestartNecessary(): Boolean {
        // With no stored location at all, the data counts as stale and a restart follows.
        val lastLocationTimestamp = readLastLocationTimestamp() ?: return true
        // Example: a last timestamp of 1000.0 and a current time of 1075.0 give 75 * 1000 = 75000
        // > 60000, so a restart is needed; a 40-second gap gives 40000 and no restart.
        val timeNow = System.currentTimeMillis() / 1000.0

        // Timestamps are in seconds, the limit is in milliseconds
        return (timeNow - lastLocationTimestamp) * 1000 > LAST_UPDATE_LIMIT_MILLISECONDS
    }

    private fun isWalkRunning(): Boolean {
        // A start time of 0 is read as no walk in progress.
        return WalkDatabaseService.getInstance().tmp.loadStartTime() != 0L
    }

    private fun readLastLocationTimestamp(): Double? {
        val database = SqlBriteDatabase.database

        database.query(QUERY_LAST_LOCATION).apply {
            // This return leaves readLastLocationTimestamp itself, not just the apply block; the
            // query yields only the newest timestamp, read from column 0 as a Double.
            return mapToOneOrNull { it.getDouble(0) }
        }
    }

    private fun rescheduleWorker() {
        SLog.v(LOG_TAG_LOC_SER_RESTARTER, "Service gonna get rescheduled in ~60-90 seconds.")

        val restartLocationServiceWorker = OneTimeWorkRequestBuilder<LocationServiceRestarter>()
            .addTag(LOCATION_SERVICE_RESTART_TAG)
            .setInitialDelay(INITIAL_SCHEDULING_DELAY_SECONDS, TimeUnit.SECONDS)
            .build()

        WorkManager.getInstance().enqueue(restartLocationServiceWorker)
    }

    private fun restartLocationService() {
        MyApplication.getInstance().locationModule.startService()
        SLog.v(LOG_TAG_LOC_SER_RESTARTER, "Location service restarted.")
    }

    override fun doWork(): Result {
        SLog.v(LOG_TAG_LOC_SER_RESTARTER, "Checking if the location service needs to be restarted.")

        if (!isWalkRunning()) return Result.success()

        if (isRestartNecessary()) {
            restartLocationService()
        }

        // Runs whether or not a restart happened, so the check keeps repeating for the whole walk.
        rescheduleWorker()

        return Result.success()
    }
}
