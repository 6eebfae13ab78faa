package com.beltavio.android.commons.data.dbaccess;

import android.database.Cursor;

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;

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
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = SqlBriteDatabase.INSTANCE.getDatabase().query(
                "SELECT name FROM sqlite_master WHERE type='table' AND sql LIKE '%remote_needs_update%'")) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        for (String table : tables) {
            if (exists("SELECT 1 FROM " + table + " WHERE remote_needs_update=1")) {
                return true;
            }
        }
        return exists("SELECT 1 FROM deletedobjects") || exists("SELECT 1 FROM upload");
    }

    private boolean exists(String sql, String... args) {
        try (Cursor cursor = SqlBriteDatabase.INSTANCE.getDatabase().query(sql + " LIMIT 1", args)) {
            return cursor.moveToFirst();
        }
    }
}
