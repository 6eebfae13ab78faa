package com.beltavio.android.walk.feature.walk

import android.app.Application
import android.content.ContentValues
import android.os.Looper
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.walk.feature.walk.repository.LocationLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The walk's fixes reach the map through LocationLoader: each emission carries the whole walk and only the new fixes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationLoaderTest {

    private fun fix(seconds: Double, lat: Double) = SqlBriteDatabase.database.insert("tmpWalkLocations", ContentValues().apply {
        put("timestamp", seconds); put("latitude", lat); put("longitude", 13.4)
    })

    private fun awaitSize(list: List<*>, size: Int) {
        for (i in 0..100) {
            if (list.size >= size) return
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun onlyFixesNotSeenBeforeAreReportedAsNew() {
        val seen = mutableListOf<LocationLoader.LocationData>()
        fix(1.0, 52.5)
        val loader = LocationLoader { seen.add(it) }
        loader.startLoader()
        awaitSize(seen, 1)
        fix(2.0, 52.6)
        awaitSize(seen, 2)
        loader.pause()

        assertEquals(listOf(1.0), seen[0].deltaLocations.map { it.time })
        assertEquals(listOf(2.0), seen[1].deltaLocations.map { it.time })
        assertEquals(listOf(1.0, 2.0), seen[1].allLocations.map { it.time }.sorted())
    }
}
