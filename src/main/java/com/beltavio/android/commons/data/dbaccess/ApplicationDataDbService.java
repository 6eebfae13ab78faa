/*
 * Each setter writes only its own columns of application_data and leaves the others as they are,
 * through one update-or-insert step.
 */
package com.beltavio.android.commons.data.dbaccess;

import android.content.ContentValues;

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;

/**
 * Keeps the sync state in the single row of application_data.
 */
public class ApplicationDataDbService {

    public void setProgress(double progress) {
        ContentValues values = new ContentValues();
        values.put("sync_progress", progress);
        write(values);
    }

    public void setErrorCount(long errorCount) {
        ContentValues values = new ContentValues();
        values.put("last_sync_errorcount", errorCount);
        write(values);
    }

    public void setSyncedTimeAndErrorCount(long syncedTime, long errorCount) {
        ContentValues values = new ContentValues();
        values.put("last_sync_time", syncedTime);
        values.put("last_sync_errorcount", errorCount);
        write(values);
    }

    private void write(ContentValues values) {
        // The update has no where clause, so it changes every row. Only when it changes zero rows
        // is a row inserted, holding just the given columns. For example, the first
        // setProgress(12.5) on an empty table creates the row.
        if (SqlBriteDatabase.INSTANCE.getDatabase().update("application_data", values, null) == 0) {
            SqlBriteDatabase.INSTANCE.getDatabase().insert("application_data", values);
        }
    }
}
