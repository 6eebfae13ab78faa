/*
 * Deletes geofence rows whose tracker parent has no local row, on the io scheduler, emitting one
 * Either: empty on success, error on failure.
 */
package com.beltavio.android.commons.network.graph.sync

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.rx.Either
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Geofences whose tracker is no longer here go too.
 */
object SyncGeofenceCleanup {

    @JvmStatic
    fun sync(): Observable<Either<Unit>> = Observable.fromCallable {
        // Only rows with parenttype 'tracker' are checked; geofences of other parents stay.
        SqlBriteDatabase.database.delete("geofence", "parenttype = 'tracker' AND parentid NOT IN (SELECT _id FROM tracker)")
        Either.empty<Unit>()
    }.onErrorReturn { Either.error(it) }.subscribeOn(Schedulers.io())
}
