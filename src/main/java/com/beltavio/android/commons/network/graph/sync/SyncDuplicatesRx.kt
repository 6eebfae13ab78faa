/*
 * Removes duplicate rows from every synced schema table. A row is deleted when another row with
 * the same non-empty _remoteId has a smaller _id. Everything runs inside one fromCallable on the
 * io scheduler, and any failure is turned into a single Either.error item rather than ending the
 * stream.
 */
package com.beltavio.android.commons.network.graph.sync

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.log.ProgressUpdate
import com.beltavio.android.commons.network.graph.log.SyncStatistics
import com.beltavio.android.commons.network.graph.rx.Either
import com.beltavio.android.commons.network.graph.rx.SyncRxUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Rows of a synced table that stand for the same server object (same _remoteId): the first one
 * stays, the others go.
 */
object SyncDuplicatesRx {

    @JvmStatic
    fun sync(progressUpdate: ProgressUpdate): Observable<Either<Unit>> {
        val start = System.currentTimeMillis()
        return Observable.fromCallable {
            SyncRxUtils.getSyncSchemaTables().forEach { table ->
                SqlBriteDatabase.database.delete(table.tableName,
                    "_remoteId IS NOT NULL AND _remoteId <> '' AND _id NOT IN (SELECT MIN(_id) FROM ${table.tableName} GROUP BY _remoteId)")
            }
            progressUpdate.add(ProgressUpdate.SYNC_DUPLICATES)
            SyncStatistics.sendSubSyncStatistic(SyncStatistics.SubSyncStatistic("SyncDuplicates", start))
            Either.empty<Unit>()
        }.onErrorReturn { Either.error(it) }.subscribeOn(Schedulers.io())
    }
}
