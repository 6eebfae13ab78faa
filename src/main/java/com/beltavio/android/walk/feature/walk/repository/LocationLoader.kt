/*
 * Watches the temporary location table and reports new points. A SqlBrite query re-reads all rows
 * ordered by timestamp each time the table changes and maps them to WalkLocationModel. It strips
 * the points already in cachedLocations, adds the rest to the cache and hands the callback the
 * whole cache plus the new points on the main thread. The cache outlives pause and resume and is
 * cleared only by resetLoader, which startLoader also calls.
 */
package com.beltavio.android.walk.feature.walk.repository

import com.crashlytics.android.Crashlytics
import com.beltavio.android.commons.data.loader.DataLoaderBase
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.provider.BeltavioContent
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.extensions.sqlbrite.mapToNonNullList
import com.beltavio.android.network.log.SLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy

class LocationLoader (
        private val callback: (LocationData) -> Unit
) : DataLoaderBase {

    /**
     * allLocations is the whole cache; deltaLocations holds the points first seen in this
     * emission.
     */
    data class LocationData(val allLocations: List<WalkLocationModel>, val deltaLocations: List<WalkLocationModel>)

    companion object {
        private const val TABLES = "tmpWalkLocations"
    }

    private var disposable: Disposable = Disposables.disposed()
    /**
     * Membership depends on WalkLocationModel's equals and hashCode, and iteration order is
     * unspecified, so readers sort by time.
     */
    var cachedLocations = HashSet<WalkLocationModel>()

    private fun createLoader() {


        val locationsOb = SqlBriteDatabase.database
                .createQuery(
                        TABLES, "SELECT " + BeltavioContent.tmpWalkLocations.Columns.LATITUDE.name + ", "
                        + BeltavioContent.tmpWalkLocations.Columns.LONGITUDE.name + ", "
                        + BeltavioContent.tmpWalkLocations.Columns.TIMESTAMP.name + " FROM " + TABLES +
                        " ORDER BY timestamp ASC"
                )
                .mapToNonNullList<WalkLocationModel> { cursor ->
                    try {
                        WalkLocationModel().apply {
                            latitude = cursor.getDouble(cursor.getColumnIndex(BeltavioContent.tmpWalkLocations.Columns.LATITUDE.getName()))
                            longitude = cursor.getDouble(cursor.getColumnIndex(BeltavioContent.tmpWalkLocations.Columns.LONGITUDE.getName()))
                            time = cursor.getDouble(cursor.getColumnIndex(BeltavioContent.tmpWalkLocations.Columns.TIMESTAMP.getName()))
                        }
                    } catch (e: Exception) {
                        // A row whose columns can't be read becomes null instead of failing the
                        // stream.
                        null
                    }
                }

        disposable = locationsOb
                .map { it.toMutableList() }
                .map {
                    // Trims the list in place to unseen points. For example, cache {A, B} and rows
                    // [A, B, C] leave [C], the cache becomes {A, B, C}, and the callback gets all
                    // three plus [C].
                    it.getDeltaLocations(cachedLocations)
                    cachedLocations.addAll(it)
                    Crashlytics.log("Location count: ${cachedLocations.size}")
                    LocationData(cachedLocations.toList(), it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = callback,
                        onError = { ex -> SLog.e("Error loading locations from the database: " + ex.message) }
                )
    }

    override fun pause() {
        disposable.dispose()
    }

    fun resetLoader(){
        cachedLocations.clear()
        pause()
    }

    override fun resume() {
        // The disposable starts disposed, so the first call subscribes; later calls while a query
        // is live do nothing.
        if (disposable.isDisposed) {
            createLoader()
        }
    }

    /**
     * With an empty cache, the first emission reports every stored location as delta. A query
     * already running is disposed first: two would share the cache from two threads and report
     * the same locations twice.
     */
    fun startLoader() {
        resetLoader()
        createLoader()
    }

}

// Removes the already cached locations from this list and returns the same list.
fun MutableList<WalkLocationModel>.getDeltaLocations(cachedLocations: HashSet<WalkLocationModel>): List<WalkLocationModel> {
    removeAll(cachedLocations)
    // distinctBy returns a new list, so the receiver is cleared and refilled with it, keeping the
    // first point for each latLng.
    distinctBy { it.latLng }.also { clear(); addAll(it) }
    return this
}
