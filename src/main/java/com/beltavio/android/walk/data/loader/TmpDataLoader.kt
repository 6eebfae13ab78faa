/*
 * Streams one stored string per key from a temporary-data table, converts it through a subclass
 * transform, and hands each result to valueAction while resumed; resume subscribes and pause
 * disposes that subscription.
 */
package com.beltavio.android.walk.data.loader

import com.beltavio.android.commons.data.loader.DataLoaderBase
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.network.log.SLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

abstract class TmpDataLoader<T : Any>(val key: String,
                                val valueAction: (value: T) -> Unit = {}) : DataLoaderBase {
    private var subscription: Disposable? = null

    // Selects the value column for key, reads column 0 of the returned row as a string, then
    // applies the subclass transform.
    fun getObservable(): Observable<T> {
        return SqlBriteDatabase.database
                .createQuery(TMP_DATA_TABLE, createQuery(), key)
                .mapToOne { it.getString(0) }
                .compose(compose())
    }

    // Applied to every raw string the query emits, turning it into T.
    protected abstract fun compose(): (Observable<String>) -> Observable<T>

    override fun pause() {
        subscription?.dispose()
    }

    // Each call builds a fresh observable; an error is only logged with the key, and it ends the
    // stream.
    override fun resume() {
        val observable = getObservable()
        subscription = observable.subscribeBy(onError = { SLog.e("Could not retrieve value for key=$key") }, onNext = valueAction)
    }

    // The key is passed as a bind argument
    private fun createQuery(): String {
        return ("SELECT value FROM " + TMP_DATA_TABLE
                + " WHERE " + TMP_DATA_TABLE + ".key = ?"
                + " LIMIT 1")
    }

    // Only the exact strings 1 and true give true, so TRUE or 0 both give false.
    open class BooleanTmpLoader(key: String, valueAction: (value: Boolean) -> Unit = {}) : TmpDataLoader<Boolean>(key, valueAction) {
        override fun compose(): (Observable<String>) -> Observable<Boolean> {
            return {
                it.map {
                    it == "1" || it == "true"
                }
            }
        }
    }

    companion object {
        private const val TMP_DATA_TABLE = "tmpWalkData"
    }

}
