package com.beltavio.android.mirada.data

import android.database.sqlite.SQLiteDatabase
import java.io.File

class MiradaDatabase(val file: File) {

    private val filterTables = listOf("sqlite_sequence", "android_metadata", "raw")

    /**
     * Returns the SQL query to read all tables
     *
     * @return String
     */
    private val TABLE_LIST_QUERY: String = "SELECT name FROM sqlite_master WHERE type='table'"

    /**
     * Returns a SQLiteDatabase-instance of the database
     *
     * @return SQLiteDatabase
     */
    val database: SQLiteDatabase by lazy {
        SQLiteDatabase.openOrCreateDatabase(file, null)
    }

    /**
     * Returns a DatabaseGraph-instance of the database
     *
     * @return DatabaseGraph
     */
    val graph: DatabaseGraph by lazy {
        // Built on first access from the already filtered table list, so the excluded tables never
        // appear in the graph.
        DatabaseGraph.create(database, allTables)
    }

    /**
     * Returns a list of all names of the tables of the database
     *
     * @return List
     */
    val allTables = database.rawQuery(TABLE_LIST_QUERY, null).use {
        // The sequence yields the same cursor each step, which works only because map reads column
        // 0 before the next moveToNext. This runs at construction, so creating this object opens
        // the database.
        generateSequence { if (it.moveToNext()) it else null }
            .map { cursor -> cursor.getString(0) }
            .filterNot { filterTables.contains(it) }
            .toList()
    }
}
