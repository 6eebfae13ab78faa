@file:JvmName("CursorExtensionsKt")

package com.beltavio.android.commons.util

import android.database.Cursor

fun Cursor.getInt(columnName: String) = getInt(getColumnIndexOrThrow(columnName))

fun Cursor.getLong(columnName: String) = getLong(getColumnIndexOrThrow(columnName))

fun Cursor.getFloat(columnName: String) = getFloat(getColumnIndexOrThrow(columnName))

fun Cursor.getDouble(columnName: String) = getDouble(getColumnIndexOrThrow(columnName))

fun Cursor.getShort(columnName: String) = getShort(getColumnIndexOrThrow(columnName))

fun Cursor.getString(columnName: String) =
    getString(getColumnIndexOrThrow(columnName)) as String?

fun Cursor.getStringOrEmpty(columnName: String) = getString(columnName) ?: ""

fun Cursor.getBoolean(columnName: String) = getInt(getColumnIndexOrThrow(columnName)) != 0

/**
 * This function converts a Cursor into a sequence.
 *
 * Using that approach we can use native collection functions like `map` on a cursor, but the lazy
 * sequence makes sure that the contents of the cursor are only moved when necessary.
 */
@Deprecated(message = "use mapToList")
fun Cursor?.createSequence(): Sequence<Cursor> =
    generateSequence { if (this?.moveToNext() == true) this else null }

fun <T : Any> Cursor.mapToList(mapper: (Cursor) -> T?): List<T> =
    use {
        generateSequence { if (moveToNext()) this else null }
            .mapNotNull(mapper)
            .toList()
    }

fun <T> Cursor.mapToNullableOne(
    lazyDefault: (() -> T)? = null,
    mapper: (Cursor) -> T
): T =
    use {
        if (moveToFirst()) {
            mapper(this)
        } else {
            if (lazyDefault == null) throw NoRowException()
            lazyDefault()
        }
    }

fun <T> Cursor.mapToOne(lazyDefault: (() -> T)? = null, mapper: (Cursor) -> T): T =
    mapToNullableOne(
        lazyDefault = lazyDefault,
        mapper = mapper
    )

fun <T> Cursor.mapToOneOrNull(mapper: (Cursor) -> T?): T? =
    mapToNullableOne(lazyDefault = { null }, mapper = mapper)

fun Cursor.getBoolean(columnIndex: Int) = getInt(columnIndex) != 0

fun Cursor.getStringOrEmpty(columnIndex: Int) =
    getString(columnIndex) ?: ""
