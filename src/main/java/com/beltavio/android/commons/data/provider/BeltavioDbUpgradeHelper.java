package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltavio.android.utils.context.BeltavioUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Data moves that an upgrade step needs beyond SQL.
 */
final class BeltavioDbUpgradeHelper {

    private BeltavioDbUpgradeHelper() {
    }

    /**
     * Writes each geotrace's locations JSON to a file of its own and stores that file's path in
     * locations_path, the way a saved walk keeps its locations.
     */
    static void upgradeLocationsJsonToLocationsPath(SQLiteDatabase db) {
        File folder = new File(BeltavioUtils.getAppContext().getFilesDir(), "geotraces");
        try (Cursor cursor = db.query(BeltavioContent.geotrace.TABLE_NAME,
                new String[]{"_id", "started_at", "locations"}, "locations <> ''", null, null, null, null)) {
            while (cursor.moveToNext()) {
                File file = new File(folder, "dogwalk_" + cursor.getLong(1) * 1000 + ".json");
                try {
                    folder.mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(cursor.getString(2).getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("locations_path", file.getAbsolutePath());
                db.update(BeltavioContent.geotrace.TABLE_NAME, values, "_id = ?",
                        new String[]{String.valueOf(cursor.getLong(0))});
            }
        }
    }
}
