package com.beltavio.android.commons.data.dbaccess;

import android.database.Cursor;

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.squareup.sqlbrite2.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions about the database as a whole.
 */
public class GeneralDbService {

    public boolean doesRowExists(long localId, Class<?> modelClass) {
        return exists("SELECT 1 FROM " + ObjectDbService.tableOf(modelClass) + " WHERE _id=?", String.valueOf(localId));
    }

    /**
     * True while a local change waits for the server: a row marked remote_needs_update, a deletion
     * or a queued upload.
     */
    public boolean hasUnsyncedChanges() {
        for (String table : tables("sql LIKE '%remote_needs_update%'")) {
            if (exists("SELECT 1 FROM " + table + " WHERE remote_needs_update=1")) {
                return true;
            }
        }
        return exists("SELECT 1 FROM deletedobjects") || exists("SELECT 1 FROM upload");
    }

    /**
     * Empties every table but application_data (the sync state, which a logout sets itself): the next
     * account starts without the signed-out user's rows.
     */
    public void deleteUserData() {
        BriteDatabase database = SqlBriteDatabase.INSTANCE.getDatabase();
        try (BriteDatabase.Transaction transaction = database.newTransaction()) {
            for (String table : tables("name NOT IN ('application_data', 'android_metadata', 'sqlite_sequence')")) {
                database.delete(table, null);
            }
            transaction.markSuccessful();
        }
    }

    private List<String> tables(String where) {
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = SqlBriteDatabase.INSTANCE.getDatabase().query(
                "SELECT name FROM sqlite_master WHERE type='table' AND " + where)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        return tables;
    }

    private boolean exists(String sql, String... args) {
        try (Cursor cursor = SqlBriteDatabase.INSTANCE.getDatabase().query(sql + " LIMIT 1", args)) {
            return cursor.moveToFirst();
        }
    }
}
