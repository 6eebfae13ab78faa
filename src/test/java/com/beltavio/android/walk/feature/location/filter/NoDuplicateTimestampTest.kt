/*
 * Checks that NoDuplicateTimestamp rejects a fix whose time equals the last good fix's time, even
 * at another position. It passes a first fix and a fix with a later time.
 */
package com.beltavio.android.walk.feature.location.filter

import android.location.Location
import com.beltavio.android.walk.feature.location.filter.types.NoDuplicateTimestamp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoDuplicateTimestampTest {

    private fun fix(lat: Double, time: Long) = Location("test").apply { latitude = lat; longitude = 11.0; this.time = time }

    @Test
    fun aFixWithTheLastGoodTimestampIsRejectedWhateverItsPlace() {
        val filter = NoDuplicateTimestamp()
        assertTrue(filter.process(null, fix(48.0, 1000)).pass)
        // Same 1000 ms time with the position moved 0.1 degrees north: still rejected.
        assertFalse(filter.process(fix(48.0, 1000), fix(48.1, 1000)).pass)
        assertTrue(filter.process(fix(48.0, 1000), fix(48.0, 2000)).pass)
    }
}
