package com.beltavio.android.commons.data.sqlbrite

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.squareup.sqlbrite2.BriteDatabase
import com.squareup.sqlbrite2.SqlBrite
import com.beltavio.android.commons.data.provider.BeltavioProvider
import com.beltavio.android.commons.util.extensions.sqlbrite.delete
import com.beltavio.android.commons.util.extensions.sqlbrite.query
import com.beltavio.android.utils.context.BeltavioUtils
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * The Disposable returned by subscribeBy in ensureTriggerSourceAvailability is not kept.
 */
@SuppressLint("CheckResult")
object SqlBriteDatabase {

    /**
     * Used by the update, delete, insert and query methods.
     */
    val database: BriteDatabase

    /**
     * do not use this
     */
    @Deprecated(
        message = "use database",
        replaceWith = ReplaceWith(expression = "SqlBriteDatabase.database")
    )
    /**
     * Same instance as database, assigned below.
     */
    val db: BriteDatabase

    /**
     * Gives Java callers a static accessor for this object.
     */
    @JvmStatic
    val instance: SqlBriteDatabase = this

    /**
     * Runs on first access to this object; the file "BeltavioProvider.db" is opened with the app
     * context, and query notifications run on the io scheduler.
     */
    init {
        database = SqlBrite.Builder()
            .build()
            .wrapDatabaseHelper(
                BeltavioProvider.DatabaseHelper(
                    BeltavioUtils.getAppContext(),
                    "BeltavioProvider.db"
                ), Schedulers.io()
            )
        db = database

        // Must follow the database assignment, because the check reads a field from that instance.
        ensureTriggerSourceAvailability()
    }

    private fun ensureTriggerSourceAvailability() {
        val sourceAvailability =
            Single.fromCallable {
                // Reads the private triggerSource field by reflection; if the field is absent,
                // getDeclaredField throws and onError runs. The cast is unchecked, so a different
                // element type is not detected here.
                val triggerSourceField = BriteDatabase::class.java.getDeclaredField("triggerSource")
                triggerSourceField.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                triggerSourceField[database] as PublishSubject<Set<String>>
            }
                .subscribeOn(Schedulers.io())

        // Runs asynchronously on an io thread, so init never sees the failure; an exception thrown
        // in onError is passed to RxJavaPlugins.onError, which by default crashes the app.
        sourceAvailability.subscribeBy(
            onError = {
                throw RuntimeException("This SqlBrite version does NOT expose the triggerSource. Make sure triggerSource is available for BriteDatabase.trigger(..")
            }
        )
    }

    /**
     * Update row(s) in the database.
     *
     *
     */
    @Deprecated(
        message = "Use database directly",
        replaceWith = ReplaceWith("database.update(contentUri, contentValues, whereClause, *whereParams)")
    )
    fun update(
        contentUri: Uri?,
        contentValues: ContentValues?,
        whereClause: String?,
        whereParams: Array<String>?
    ): Int {
        // With a null uri or null values nothing is written and 0 is returned; the table is the
        // uri's last path segment, and null whereParams become no arguments.
        return if (contentUri != null && contentValues != null) {
            val table = contentUri.lastPathSegment

            database.update(table, contentValues, whereClause, *(whereParams ?: emptyArray()))
        } else 0
    }

    /**
     * Delete row(s) in a table.
     *
     * @param contentUri  The [Uri] of the table to delete from.
     * @param whereClause A filter to apply to rows before deleting, formatted as an SQL WHERE clause (excluding the WHERE
     * itself)
     *
     * @return the number of rows affected.
     */
    @Deprecated(
        message = "Use database directly",
        replaceWith = ReplaceWith("database.delete(contentUri, whereClause, whereParams)")
    )
    fun delete(
        contentUri: Uri,
        whereClause: String? = null,
        whereParams: Array<String>? = null
    ): Int {
        return database.delete(contentUri, whereClause, whereParams)
    }

    @Deprecated(
        message = "Use database directly",
        replaceWith = ReplaceWith("database.insert(contentUri, contentValues)")
    )
    fun insert(contentUri: Uri?, contentValues: ContentValues?): Long {
        // With a null uri or null values nothing is inserted and 0 is returned.
        return if (contentUri != null && contentValues != null) {
            val table = contentUri.lastPathSegment

            database.insert(table, contentValues)
        } else 0
    }

    /**
     * Query the given URI, returning a [Cursor] over the result set.
     *
     * @param contentUri  The [Uri] to query
     * @param projection  List of columns to return. Pass null to get all columns.
     * @param where       Filter to apply to the query as an SQL WHERE clause (sans WHERE itself). Pass null to return all
     * rows for the given URI.
     * @param whereParams You may include ?s in the where clause, which will be replaced by the values from whereParams,
     * in order that they appear in the where clause.
     */
    @Deprecated(
        message = "use database directly",
        replaceWith = ReplaceWith("database.query(contentUri, projection, where, whereParams, order)")
    )
    fun query(
        contentUri: Uri,
        projection: Array<String>?,
        where: String?,
        whereParams: Array<String>?,
        order: String?
    ): Cursor {
        return database.query(contentUri, projection, where, whereParams, order)
    }
}
