package com.beltavio.android.mirada.data

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.beltavio.android.mirada.utils.FieldTypeConversion

/**
 * The tables of a database with their fields, and the relations between their rows: a row whose
 * parenttype column names a table and whose parentid column holds an _id of that table is a child
 * of that row.
 */
class DatabaseGraph private constructor(private val database: SQLiteDatabase) {

    /**
     * Set once by create; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tables: List<Table>
        private set

    /**
     * Throws NoSuchElementException for a name that was not passed to create.
     */
    fun getTableByName(name: String): Table = tables.first { it.name == name }

    data class Field(val name: String, val fieldType: Type) {
        enum class Type { TEXT, INTEGER, REAL, BLOB }
    }

    /** One step of a relation path: the row [id] of table [name]. */
    data class Node(val name: String, val id: Long)

    inner class Table(val name: String, val fields: List<Field>) {

        /**
         * Runs a new count query on each read.
         */
        val recordCount: Int
            get() = DatabaseUtils.queryNumEntries(database, "\"$name\"").toInt()

        /**
         * Only tables with both columns take part in parent walks and child lookups.
         */
        private val hasParent = fields.any { it.name == PARENT_TYPE } && fields.any { it.name == PARENT_ID }

        @Suppress("UNCHECKED_CAST")
        fun queryAll(): List<Map<Field, Any>> =
            database.query("\"$name\"", null, null, null, null, null, null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) readRow(cursor) else null }.toList()
            } as List<Map<Field, Any>>

        /**
         * An unknown id gives an empty map, not null.
         */
        fun query(id: Long): Map<Field, Any?> =
            database.query("\"$name\"", null, "$ID = ?", arrayOf(id.toString()), null, null, null).use { cursor ->
                if (cursor.moveToFirst()) readRow(cursor) else emptyMap()
            }

        /**
         * key must name a field of this table, or first throws NoSuchElementException. A ByteArray
         * result is stored as a blob and anything else as its string form, which SQLite converts
         * by column affinity, e.g. "42" in an INTEGER column is stored as 42.
         */
        fun edit(id: Long, key: String, value: String) {
            val field = fields.first { it.name == key }
            val values = ContentValues()
            when (val converted = FieldTypeConversion.fromString(field.fieldType, value)) {
                is ByteArray -> values.put(key, converted)
                else -> values.put(key, converted.toString())
            }
            // No row changes if the id does not exist.
            database.update("\"$name\"", values, "$ID = ?", arrayOf(id.toString()))
        }

        fun delete(id: Long) {
            database.delete("\"$name\"", "$ID = ?", arrayOf(id.toString()))
        }

        /** The path from the topmost parent down to the row [id] of this table. */
        fun getRelationGraph(id: Long): List<Node> {
            // Begins with the row itself. Each parent is inserted at the front, so the list reads
            // from the top down.
            val path = mutableListOf(Node(name, id))
            var table = this
            var row = query(id)
            while (table.hasParent) {
                val parentName = row.entries.firstOrNull { it.key.name == PARENT_TYPE }?.value as? String
                val parentId = row.entries.firstOrNull { it.key.name == PARENT_ID }?.value?.toString()?.toLongOrNull()
                // A parenttype that is null or names no known table ends the walk.
                table = tables.firstOrNull { it.name == parentName } ?: break
                // A repeated node ends the walk, so cyclic links terminate. E.g. A1 pointing to B2
                // pointing back to A1 gives [B2, A1].
                if (parentId == null || path.contains(Node(table.name, parentId))) break
                path.add(0, Node(table.name, parentId))
                // A parent id missing from its table yields an empty map, so the next pass finds
                // no parenttype and stops.
                row = table.query(parentId)
            }
            return path
        }

        /** For each table that can hold children, the ids of its rows that are children of row [id]. */
        fun getChildren(id: Long): List<Pair<Table, List<Long>>> = tables.filter { it.hasParent }.map { child ->
            child to database.query(
                "\"${child.name}\"", arrayOf(ID), "$PARENT_TYPE = ? AND $PARENT_ID = ?",
                arrayOf(name, id.toString()), null, null, ID
            ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.getLong(0) else null }.toList() }
        }

        private fun readRow(cursor: Cursor): Map<Field, Any?> = fields.associateWith { field ->
            val index = cursor.getColumnIndex(field.name)
            // Values follow each cell's stored type, not the declared column type: INTEGER reads
            // as Long, FLOAT as Double, BLOB as ByteArray, NULL as null, and text as String.
            when (cursor.getType(index)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(index)
                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(index)
                Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(index)
                else -> cursor.getString(index)
            }
        }
    }

    companion object {
        const val ID = "_id"
        private const val PARENT_TYPE = "parenttype"
        private const val PARENT_ID = "parentid"

        fun create(database: SQLiteDatabase, tableNames: List<String>): DatabaseGraph {
            val graph = DatabaseGraph(database)
            // Columns are read once here, so later schema changes are not seen.
            graph.tables = tableNames.map { graph.Table(it, readFields(database, it)) }
            return graph
        }

        // Maps a declared column type to its SQLite affinity.
        private fun readFields(database: SQLiteDatabase, table: String): List<Field> =
            database.rawQuery("PRAGMA table_info(\"$table\")", null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                    // Upper-casing lets "varchar(20)" match CHAR. The checks run in order, so INT
                    // wins first, e.g. "BIGINT" gives INTEGER.
                    val declared = it.getString(it.getColumnIndexOrThrow("type")).uppercase()
                    val type = when {
                        declared.contains("INT") -> Field.Type.INTEGER
                        declared.contains("CHAR") || declared.contains("CLOB") || declared.contains("TEXT") -> Field.Type.TEXT
                        // A column with no declared type counts as BLOB. Anything unmatched, e.g.
                        // "DOUBLE" or "NUMERIC", falls to REAL.
                        declared.isEmpty() || declared.contains("BLOB") -> Field.Type.BLOB
                        else -> Field.Type.REAL
                    }
                    Field(it.getString(it.getColumnIndexOrThrow("name")), type)
                }.toList()
            }
    }
}

/** The _id of a row read from a table. */
fun Map<DatabaseGraph.Field, Any?>.getId(): Long =
    (entries.first { it.key.name == DatabaseGraph.ID }.value as Number).toLong()
