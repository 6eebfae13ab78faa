/*
 * Starts a WalkLogWriter, sends a Start and an End event on LogBus, and waits until both lines
 * reach the walk's log file. It then opens WalkLogsActivity, expects the list to hold just that
 * file, and clicks its row. The viewer is built from the intent that click started, and its list
 * must hold one item per line of the file. Because the writes and the list loading finish outside
 * the test thread, await polls them.
 */
package com.beltavio.android.walk.feature.log

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.utils.io.FolderLocations
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.log.data.events.WalkEvent
import com.beltavio.android.walk.feature.log.ui.activities.WalkLogViewerActivity
import com.beltavio.android.walk.feature.log.ui.activities.WalkLogsActivity
import com.beltavio.android.walk.feature.log.util.LogBus
import com.beltavio.android.walk.feature.log.util.WalkLogWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * A walk's log as WalkLogWriter writes it from LogBus events, listed by WalkLogsActivity and opened
 * in WalkLogViewerActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalkLogsTest {

    /**
     * Polls the condition every 10 ms for up to 10 s and runs the queued main-looper tasks each
     * round, so work posted back to the main thread can finish. It fails with "timed out" once the
     * deadline has passed.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Gives the list an exact 1000×1000 size and lays it out, so its child views exist before
     * getChildAt(0) is called.
     */
    private fun layOut(list: RecyclerView) {
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 1000, 1000)
    }

    @Test
    fun logScreensListAWalksLogAndOpenItsEntries() {
        // The writer is only constructed and not kept; the test relies on construction alone to
        // make it write LogBus events.
        WalkLogWriter()
        val start = WalkEvent.Start()
        LogBus.getInstance().send(start)
        // The file name comes from the Start event itself, which ties the event to its walk's
        // file.
        val file = File(FolderLocations.Private.Log.walk(), start.fileName)
        await { file.exists() && file.readText().contains("User has started Walk") }
        LogBus.getInstance().send(WalkEvent.End())
        await { file.readText().contains("User has saved Walk") }

        val logs = Robolectric.buildActivity(WalkLogsActivity::class.java).setup().get()
        val list = logs.findViewById<RecyclerView>(R.id.activity_walklogs_rv_loglist)
        layOut(list)
        // Exactly one log is expected, so the walk log folder must hold no other files when the
        // test starts.
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        val opened = shadowOf(logs).nextStartedActivity
        // The row's click must start the viewer with the file's absolute path in PATH_EXTRA.
        assertEquals(file.absolutePath, opened.getStringExtra(WalkLogViewerActivity.PATH_EXTRA))

        val viewer = Robolectric.buildActivity(WalkLogViewerActivity::class.java, opened).setup().get()
        val entries = viewer.findViewById<RecyclerView>(R.id.activity_walklogviewer_rv_logviewer)
        // The viewer sets its adapter only after it has loaded the file.
        await { entries.adapter != null }
        val lines = file.readLines()
        assertTrue(lines.size >= 2)
        // One list item per line of the file; there are at least two lines, the start and the
        // save.
        assertEquals(lines.size, entries.adapter!!.itemCount)
    }
}
