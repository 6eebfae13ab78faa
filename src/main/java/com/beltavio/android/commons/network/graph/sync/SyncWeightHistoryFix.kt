/*
 * Deletes weight history rows whose pet parent has no local row, on the io scheduler, emitting one
 * Either: empty on success, error on failure.
 */
package com.beltavio.android.commons.network.graph.sync

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.rx.Either
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Weight samples whose pet is no longer here go too.
 */
object SyncWeightHistoryFix {

    @JvmStatic
    fun sync(): Observable<Either<Unit>> = Observable.fromCallable {
        // Only rows with parenttype 'pet' are checked; samples of other parents stay.
        SqlBriteDatabase.database.delete("weight_activity_history", "parenttype = 'pet' AND parentid NOT IN (SELECT _id FROM pet)")
        Either.empty<Unit>()
    }.onErrorReturn { Either.error(it) }.subscribeOn(Schedulers.io())
}
