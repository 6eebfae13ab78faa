/*
 * Deletes on the server each object listed in the deletedobjects table, then removes its row. The
 * table is read only at subscription, and concatMap runs the deletes one after another in row
 * order. A 404 counts as success; any other error drops that object silently, and its row stays
 * for the next run. The Completable completes once all objects are tried, and then progress is
 * reported.
 */
package com.beltavio.android.commons.network.graph.sync

import com.beltavio.android.commons.data.models.common.DeletedObject
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.graph.log.ProgressUpdate
import com.beltavio.android.commons.network.metadata.Metadata
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.error.BeltavioNetworkError
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Objects deleted here (rows of deletedobjects) are deleted on the server; the row goes once the
 * server has (or never had) the object.
 */
class SyncDelete {
    companion object {

        @JvmStatic
        fun sync(progressUpdate: ProgressUpdate): Completable = Observable.defer {
            // defer postpones reading the table until subscription, so each subscription sees the
            // rows present at that moment.
            Observable.fromIterable(deletedObjects())
        }.concatMap { deletedObject ->
            BeltavioRetrofit.getInstance().objectApi
                .deleteRemoteObject(Metadata.getServerTypeFromAllowedMismatches(deletedObject.type), deletedObject.remoteId)
                .onErrorComplete { it is BeltavioNetworkError && it.httpStatusCode == 404 }
                .toSingleDefault(Unit)
                .map(DeletedObjectDeleteFunction(deletedObject))
                .toObservable()
                .onErrorResumeNext(Observable.empty())
        }.ignoreElements().doOnComplete { progressUpdate.add(ProgressUpdate.SYNC_DELETE) }

        /**
         * The remote id falls back to the id column when remote_id is NULL.
         */
        private fun deletedObjects(): List<DeletedObject> =
            SqlBriteDatabase.database.query("SELECT _id, type, COALESCE(remote_id, id) FROM deletedobjects").use { c ->
                generateSequence { if (c.moveToNext()) DeletedObject().apply { id = c.getLong(0); type = c.getString(1); remoteId = c.getString(2) } else null }.toList()
            }

        @JvmStatic
        fun deleteExecute(deletedObject: DeletedObject, unit: Unit) {
            // Removes the row by its local _id.
            SqlBriteDatabase.database.delete("deletedobjects", "_id=?", deletedObject.id.toString())
        }
    }
}
