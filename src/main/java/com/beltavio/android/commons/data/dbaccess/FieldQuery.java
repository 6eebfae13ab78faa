/*
 * Works as a builder: field, table and a source (byCursor, byLocalId or byCondition) set state,
 * then one getter reads the value. A set cursor takes precedence, and its current row is read by
 * column name. Otherwise a one-row SELECT is built from the stored field, table and condition.
 */
package com.beltavio.android.commons.data.dbaccess;

import android.database.Cursor;
import android.net.Uri;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;

/**
 * Reads one field: from the current row of a given cursor, or else from the first row of a table
 * matched by local id or by a condition. A missing row reads as null, 0 or false.
 */
public class FieldQuery {

    private String mField;
    private String mTable;
    private Cursor mCursor;
    private String mWhere;
    private String[] mWhereArgs;

    public FieldQuery field(String field) {
        mField = field;
        return this;
    }

    public FieldQuery field(ColumnMetadata column) {
        return field(column.getName());
    }

    public FieldQuery table(String table) {
        mTable = table;
        return this;
    }

    /**
     * Takes the URI's last path segment as the table name, so a path ending in /pet_detail reads
     * the table pet_detail.
     */
    public FieldQuery table(Uri contentUri) {
        return table(contentUri.getLastPathSegment());
    }

    public FieldQuery byCursor(Cursor cursor) {
        mCursor = cursor;
        return this;
    }

    public FieldQuery byLocalId(long localId) {
        return byCondition("_id=?", new String[] { String.valueOf(localId) });
    }

    public FieldQuery byCondition(String where, String[] whereArgs) {
        mWhere = where;
        mWhereArgs = whereArgs;
        return this;
    }

    public String getString() {
        if (mCursor != null) {
            // Reads the row the caller has already positioned the cursor on. An unknown field name
            // throws here.
            return mCursor.getString(mCursor.getColumnIndexOrThrow(mField));
        }
        try (Cursor cursor = query()) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public long getLong() {
        if (mCursor != null) {
            return mCursor.getLong(mCursor.getColumnIndexOrThrow(mField));
        }
        try (Cursor cursor = query()) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public int getInt() {
        // Narrows getLong's value to int, so a value outside the int range keeps only its low 32
        // bits.
        return (int) getLong();
    }

    public boolean getBoolean() {
        // Any non-zero stored value, such as 1 or -1, reads as true. A missing row reads as false
        // because getLong returns 0.
        return getLong() != 0;
    }

    private Cursor query() {
        return SqlBriteDatabase.INSTANCE.getDatabase().query("SELECT " + mField + " FROM " + mTable
                + (mWhere != null ? " WHERE " + mWhere : "") + " LIMIT 1", mWhereArgs != null ? mWhereArgs : new String[0]);
    }
}
