/*
 * Schedules three one-shot walk reminders through JobScheduler and posts each one as a
 * notification when its job fires. scheduleReminders builds one persisted job per ProjectConstants
 * delay, puts the title and message strings into the job extras and records the scheduling in
 * shared preferences. onStartJob reads those extras back and hands them to WalkNotifications
 * together with the job id.
 */
package com.beltavio.android.walk.feature.jobscheduler

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import com.beltavio.android.commons.network.notification.PushNotification
import com.beltavio.android.walk.ProjectConstants
import com.beltavio.android.walk.R
import com.beltavio.android.walk.push.WalkNotifications
import com.beltavio.android.walk.util.WalkSharedPrefHelper

class DogWalkReminder: JobService() {

    companion object {
        const val EXTRA_MESSAGE = "alert"
        const val EXTRA_TITLE = "title"
        /** Far above the JobScheduler ids that WorkManager counts up from 0; the notification takes the job's id. */
        const val JOB_ID_FIRST_REMINDER = 0x7a1c0001

        /** The first, second and last reminder (ProjectConstants' delays), scheduled once: at the first start of the main screen. */
        @JvmStatic
        fun scheduleReminders(context: Context) {
            val prefs = WalkSharedPrefHelper.getInstance()
            // With the preference flag set, every later call returns here.
            if (prefs.isFirstReminderScheduled) return
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Index i gives the ids JOB_ID_FIRST_REMINDER, +1 and +2, so each reminder has its own
            // job and notification.
            with(ProjectConstants) { listOf(DELAY_FIRST_REMINDER, DELAY_SECOND_REMINDER, DELAY_LAST_REMINDER) }.forEachIndexed { i, delay ->
                scheduler.schedule(JobInfo.Builder(JOB_ID_FIRST_REMINDER + i, ComponentName(context, DogWalkReminder::class.java))
                    .setMinimumLatency(delay)
                    .setPersisted(true)
                    .setExtras(PersistableBundle().apply {
                        // The strings are resolved now, so a notification keeps the language in
                        // effect at scheduling time.
                        putString(EXTRA_TITLE, context.getString(R.string.walkreminder_title))
                        putString(EXTRA_MESSAGE, context.getString(R.string.walkreminder_message))
                    })
                    .build())
            }
            // Set only after all three jobs are scheduled; if this line is not reached, a later
            // call schedules again and the new jobs replace those with the same ids.
            prefs.firstReminderScheduled()
        }
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        if (params == null) return false

        WalkNotifications.publishNotification(PushNotification().apply {
            alert = params.extras.get(EXTRA_MESSAGE)?.toString()
            title = params.extras.get(EXTRA_TITLE)?.toString()
            type = "reminder"
        }, params.jobId)

        // The notification is posted synchronously, so false reports that the job is finished.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning false asks JobScheduler not to reschedule a stopped job.
        return false
    }
}
