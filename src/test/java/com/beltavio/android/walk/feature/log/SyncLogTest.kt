/*
 * Configures the sync settings so the references sub sync logs to LogTarget.SYNC_LOG, turns
 * logging on, opens SyncLogActivity, then posts logs on SyncService's bus and reads the screen's
 * single log TextView. tearDown puts the static logging flag and settings back, because both are
 * process-wide and would otherwise carry into later tests.
 */
package com.beltavio.android.walk.feature.log

import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.beltavio.android.commons.network.graph.SyncService
import com.beltavio.android.commons.network.graph.log.LogTarget
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog
import com.beltavio.android.commons.network.graph.settings.SyncSettings
import com.beltavio.android.commons.network.graph.settings.categories.logs.SubSyncLogSettings
import com.beltavio.android.ui.feature.synclog.ui.activities.SyncLogActivity
import com.beltavio.android.walk.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sync log screen shows a sub sync's log as the sync posts it on SyncService's bus, with the
 * messages of its tables and entries and its errors marked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncLogTest {

    @After
    fun tearDown() {
        SyncService.isLoggingEnabled = false
        SyncSettings.initWithSettings(SyncSettings())
    }

    @Test
    fun syncLogShowsTheEntriesOfTheSync() {
        // as WalkSyncWorker configures the references sub sync, with logging on
        SyncSettings.Builder()
            .subSyncLog(SubSyncLogSettings.Builder().logSubSyncTo(RxLog.Type.SYNC_REFERENCES, LogTarget.SYNC_LOG))
            .init()
        SyncService.isLoggingEnabled = true
        // The activity is built only after the settings and the flag are in place, so its setup
        // already sees logging on.
        val activity = Robolectric.buildActivity(SyncLogActivity::class.java).setup().get()

        val log = RxLog(RxLog.Type.SYNC_REFERENCES)
        SyncService.getBus().post(log)
        // The table, message and error are added after the log was posted, so the screen has to
        // show later changes to the same RxLog object rather than what it held when posted.
        val table = log.addTable("pet")
        table.addMessage("2 references")
        table.addEntry(7L).addError("reference missing")
        // A SYNC_DELETE log, whose sub sync the settings above did not route to the sync log; the
        // assertions check only the routed log's lines.
        SyncService.getBus().post(RxLog(RxLog.Type.SYNC_DELETE))
        // Runs the main-looper work queued by the bus before the TextView is read.
        shadowOf(Looper.getMainLooper()).idle()

        val text = activity.findViewById<TextView>(R.id.activity_synclog_tv_log).text.toString()
        assertTrue(text, text.contains("[SYNC_REFERENCES]"))
        assertTrue(text, text.contains("pet: 2 references"))
        // The leading "!" marks an error line, which names the table and then the entry id: pet
        // and 7 here.
        assertTrue(text, text.contains("! pet 7: reference missing"))
    }
}
