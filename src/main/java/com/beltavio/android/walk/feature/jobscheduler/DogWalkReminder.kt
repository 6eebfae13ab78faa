package com.beltavio.android.walk.feature.jobscheduler

import android.app.job.JobParameters
import android.app.job.JobService

import com.beltavio.android.commons.network.notification.PushNotification
import com.beltavio.android.walk.push.WalkNotifications

class DogWalkReminder: JobService() {

    companion object {
        const val EXTRA_MESSAGE = "alert"
        const val EXTRA_TITLE = "title"
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        // Without parameters there is no extras bundle or job id, so nothing is posted.
        if (params == null) return false

        WalkNotifications.publishNotification(PushNotification().apply {
            alert = params.extras.get(EXTRA_MESSAGE)?.toString()
            title = params.extras.get(EXTRA_TITLE)?.toString()
            type = "reminder"
        }, params.jobId)

        // The notification is posted synchronously, so no background work remains.
        return false
    }

    /**
     * Returning false means a stopped job is not rescheduled.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
