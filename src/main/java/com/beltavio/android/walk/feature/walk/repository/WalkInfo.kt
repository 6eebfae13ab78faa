/*
 * Holds a walk read back from the temporary store: its core data, its start, pause and stopwatch
 * times, and an optional live walk.
 */
package com.beltavio.android.walk.feature.walk.repository

import com.beltavio.android.walk.data.walkkt.WalkCoreData
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk

data class WalkInfo(
        val walkData: WalkCoreData,
        val startTime: Long,
        val deltaPauseTime: Long,
        val stopwatchStartTime: Long,
        val isLiveWalk: Boolean,
        val liveWalk: LiveWalk?
)
