/*
 * Checks whether each location filter passes or rejects hand-made fixes, one filter at a time.
 * MinDistanceFilter is checked against a distance threshold, and SpeedFilter against each fix's
 * own speed. ManualSpeedFilter is checked against the speed between successive fixes it has seen.
 * AccuracyFilter is checked across its good, bad and in-between accuracy bands.
 */
package com.beltavio.android.walk.feature.location.filter

import android.location.Location
import com.beltavio.android.walk.feature.location.filter.types.AccuracyFilter
import com.beltavio.android.walk.feature.location.filter.types.ManualSpeedFilter
import com.beltavio.android.walk.feature.location.filter.types.MinDistanceFilter
import com.beltavio.android.walk.feature.location.filter.types.SpeedFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationFiltersTest {

    /**
     * Defaults of 5 m accuracy, time 0 and speed 0 let each test set only the field it checks.
     */
    private fun fix(lat: Double, lng: Double, accuracy: Float = 5f, time: Long = 0, speed: Float = 0f) =
        Location("test").apply {
            latitude = lat; longitude = lng; this.accuracy = accuracy; this.time = time; this.speed = speed
        }

    private val start = fix(48.0, 11.0)

    @Test
    fun minDistanceMeasuresFromTheLastGoodFix() {
        val filter = MinDistanceFilter(3.0)
        // A first fix, with no previous fix, passes.
        assertTrue(filter.process(null, start).pass)
        assertFalse(filter.process(start, fix(48.00001, 11.0)).pass)   // ~1 m
        assertTrue(filter.process(start, fix(48.0001, 11.0)).pass)     // ~11 m
    }

    @Test
    fun speedFiltersRejectTooFastMovement() {
        // A speed equal to the limit passes; only a faster one is rejected.
        assertTrue(SpeedFilter(36.0).process(start, fix(48.0, 11.0, speed = 36f)).pass)
        assertFalse(SpeedFilter(36.0).process(start, fix(48.0, 11.0, speed = 40f)).pass)

        val manual = ManualSpeedFilter(36.0)
        // Every call passes null as the previous fix, yet the third is rejected, so the filter
        // measures from fixes it kept itself. 0.001 degrees in 10 s passes; a further 0.009
        // degrees in the next 10 s does not.
        assertTrue(manual.process(null, fix(48.0, 11.0, time = 0)).pass)
        assertTrue(manual.process(null, fix(48.001, 11.0, time = 10_000)).pass)    // ~11 m/s
        assertFalse(manual.process(null, fix(48.01, 11.0, time = 20_000)).pass)    // ~1000 m in 10 s
    }

    @Test
    fun accuracyFilterPassesGoodFixesDropsBadOnesAndAveragesARunOfMediocreOnes() {
        val filter = AccuracyFilter(20.0, 80.0)
        assertTrue(filter.process(null, fix(48.0, 11.0, accuracy = 50f)).pass)
        assertTrue(filter.process(start, fix(48.0, 11.0, accuracy = 10f)).pass)
        assertFalse(filter.process(start, fix(48.0, 11.0, accuracy = 100f)).pass)

        // Five fixes at 30 m accuracy, between the two bounds, are each 0.001 degrees further
        // north.
        val results = (1..5).map { filter.process(start, fix(48.0 + it * 0.001, 11.0, accuracy = 30f)) }
        assertTrue(results.take(4).none { it.pass })
        assertTrue(results.last().pass)
        // The first four are held back, and the fifth passes with their average: the mean of
        // 48.001 to 48.005 is 48.003, and longitude stays at 11.0.
        assertEquals(48.003, results.last().filteredLocation.latitude, 1e-4)
        assertEquals(11.0, results.last().filteredLocation.longitude, 1e-6)
    }
}
