/*
 * Extensions on SqlBrite query streams and BriteDatabase that map cursors to lists, turn queries
 * into cursors, and run delete, insert, update and select statements. The Uri-based helpers take
 * the table name from the Uri's last path segment. trigger pushes table names into the database's
 * private change stream, so queries observing those tables run again.
 */
package com.beltavio.android.commons.util.extensions.sqlbrite

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.crashlytics.android.Crashlytics
import com.squareup.sqlbrite2.BriteDatabase
import com.squareup.sqlbrite2.SqlBrite
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Rows whose mapper result is null are dropped, so a cursor mapped to [a, null, b] emits [a, b].
 */
fun <T : Any> Observable<SqlBrite.Query>.mapToNonNullList(mapper: (Cursor) -> T?): Observable<List<T>> =
        lift(SqlBrite.Query.mapToList(mapper)).map { nullableList -> nullableList.filterNotNull() }

/**
 * Runs each emitted query and emits its [Cursor]. A null cursor is logged to Crashlytics
 * and skipped by emitting [Observable.empty].
 */
fun Observable<SqlBrite.Query>.runQuery(): Observable<Cursor> = flatMap {
    // The null branch lets flatMap emit nothing for this query instead of passing a null cursor
    // downstream.
    val cursor = it.run()
    when (cursor) {
        null -> {
            Crashlytics.logException(CursorIsNullException())
            Observable.empty<Cursor>()
        }
        else -> Observable.just<Cursor>(cursor)
    }
}

/**
 * A null whereParams becomes an empty vararg array, so no arguments are bound.
 */
fun BriteDatabase.delete(uri: Uri, whereClause: String? = null, whereParams: Array<String>? = null): Int =
        this.delete(uri.lastPathSegment, whereClause, *(whereParams ?: emptyArray()))

fun BriteDatabase.insert(uri: Uri, values: ContentValues): Long =
        this.insert(uri.lastPathSegment, values, SQLiteDatabase.CONFLICT_NONE)

/**
 * An empty whereArgs makes all() true, so an empty array is passed in that case as well.
 */
fun BriteDatabase.update(uri: Uri, values: ContentValues, whereClause: String? = null, vararg whereArgs: String): Int =
        this.update(uri.lastPathSegment, values, SQLiteDatabase.CONFLICT_NONE, whereClause,
                *(if (whereArgs.all { it == null }) emptyArray() else whereArgs))

/**
 * Passing a null where clause updates every row of the table.
 */
fun BriteDatabase.update(table: String, values: ContentValues): Int = this.update(table, values, null)

@Suppress("UNCHECKED_CAST")
fun BriteDatabase.trigger(vararg tables: String) {
    // getDeclaredField throws NoSuchFieldException if BriteDatabase has no field with this name.
    val triggerSourceField = BriteDatabase::class.java.getDeclaredField("triggerSource")
    // The field is private, so access must be enabled before get() can read it.
    triggerSourceField.isAccessible = true
    (triggerSourceField.get(this) as PublishSubject<Set<String>>).onNext(tables.toSet())
}

/**
 * Builds and runs a raw SELECT on the table named by the last path segment of [contentUri].
 */
fun BriteDatabase.query(contentUri: Uri,
                        projection: Array<String>? = null,
                        where: String? = null,
                        whereParams: Array<String>? = null,
                        order: String? = null): Cursor =
        query(listOfNotNull(
                        "SELECT ${if (projection.isNullOrEmpty()) "*" else projection?.joinToString(", ")}",
                        "FROM ${contentUri.lastPathSegment}",
                        where?.let { "WHERE $it" },
                        order?.let { "ORDER BY $it" }
                ).joinToString(" "),
                *(whereParams ?: emptyArray()))
