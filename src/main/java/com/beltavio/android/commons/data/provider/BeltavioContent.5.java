package com.beltavio.android.commons.data.provider;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class BeltavioContent {

    /**
     * This holds the upgrade path for the geotrace table. Columns supplies each column's name and
     * SQL type, which every CREATE and SELECT below builds on.
     */
    public static final class geotrace extends BeltavioContent {
        private static final String LOG_TAG = geotrace.class.getSimpleName();

        /**
         * Steps the geotrace table forward one version range at a time. Each step rebuilds the table
         * under a temporary name, copies the old rows with defaults for the new columns and swaps it in.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // ver holds the schema reached so far. Each block sets it to its own upper bound, so
            // the ranges cascade: a table at version 4 runs the steps for 5, 13, 19 and 20 in that
            // order. A new step must go after the last one and set ver the same way, or the final
            // check will reject the result.
            int ver = oldVersion;

            // Versions below 1 have no migration path, so the table is dropped and rebuilt empty
            // by createTable. The return skips the later steps and the final range check, so
            // newVersion is never compared on this path.
            if (ver < 1) {
                // The message reports the whole requested range. Every row in geotrace is
                // discarded, whatever newVersion is.
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS geotrace;");
                createTable(db);
                return;
            }
            if (ver < 5) {
                // Every rebuild uses the fixed name geotrace_tmp with a plain CREATE TABLE. That
                // name must be free when a step starts, or execSQL throws before any row moves.
                // The column list is the full schema for this version, not just the added columns.
                db.execSQL("CREATE TABLE geotrace_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType()
                        + ");");
                // The copy is positional, so the SELECT list must give exactly one value per
                // geotrace_tmp column, in CREATE order. Here the 18 existing columns plus 7
                // literals fill the 25 columns created above. STARTED_AT gets -1 and the six
                // columns after it get an empty string.
                db.execSQL("INSERT INTO  geotrace_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + "-1, '', '', '', '', '', ''"
                        + " FROM geotrace;");
                // The old table has to go before the rename, because the RENAME fails while a
                // table named geotrace still exists. By this point its rows are already in
                // geotrace_tmp.
                db.execSQL("DROP TABLE geotrace;");
                // After the swap, the rows keep their old _ID values, since the copy writes _ID
                // explicitly rather than letting AUTOINCREMENT assign new ones.
                db.execSQL("ALTER TABLE geotrace_tmp RENAME TO geotrace;");
                ver = 5;
            }
            if (ver < 13) {
                // This adds LOCATIONS_PATH as the last column. All earlier columns keep their
                // order, so the positional copy below lines up.
                db.execSQL("CREATE TABLE geotrace_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType()
                        + ");");
                // The 25 copied columns plus one empty string for LOCATIONS_PATH fill the 26
                // columns of the new table, matched by position.
                db.execSQL("INSERT INTO  geotrace_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + "''"
                        + " FROM geotrace;");
                db.execSQL("DROP TABLE geotrace;");
                db.execSQL("ALTER TABLE geotrace_tmp RENAME TO geotrace;");
                // This runs after the rename. Any access it makes to geotrace therefore hits the
                // rebuilt table, with LOCATIONS_PATH already present and holding an empty string
                // in every copied row. Called before the swap, it would see the old table, which
                // lacks that column.
                BeltavioDbUpgradeHelper.upgradeLocationsJsonToLocationsPath(db);
                ver = 13;
            }
            if (ver < 19) {
                // This adds MAP_PREVIEW_IMAGE_URL as the last column. The 26 columns before it
                // keep the order of the previous step.
                db.execSQL("CREATE TABLE geotrace_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType() + ", "
                        + Columns.MAP_PREVIEW_IMAGE_URL.getName() + " " + Columns.MAP_PREVIEW_IMAGE_URL.getType()
                        + ");");
                // The 26 copied columns plus an empty string for MAP_PREVIEW_IMAGE_URL give the 27
                // columns created above.
                db.execSQL("INSERT INTO  geotrace_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType() + ", "
                        + "''"
                        + " FROM geotrace;");
                db.execSQL("DROP TABLE geotrace;");
                db.execSQL("ALTER TABLE geotrace_tmp RENAME TO geotrace;");
                ver = 19;
            }
            if (ver < 20) {
                // This adds UPLOAD_URL as the last column. The 27 columns before it keep the order
                // of the previous step.
                db.execSQL("CREATE TABLE geotrace_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType() + ", "
                        + Columns.MAP_PREVIEW_IMAGE_URL.getName() + " " + Columns.MAP_PREVIEW_IMAGE_URL.getType() + ", "
                        + Columns.UPLOAD_URL.getName() + " " + Columns.UPLOAD_URL.getType()
                        + ");");
                // The 27 copied columns plus an empty string for UPLOAD_URL give the 28 columns
                // created above.
                db.execSQL("INSERT INTO  geotrace_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType() + ", "
                        + Columns.MAP_PREVIEW_IMAGE_URL.getName() + " " + Columns.MAP_PREVIEW_IMAGE_URL.getType() + ", "
                        + "''"
                        + " FROM geotrace;");
                db.execSQL("DROP TABLE geotrace;");
                db.execSQL("ALTER TABLE geotrace_tmp RENAME TO geotrace;");
                ver = 20;
            }

            // Only an overshoot is rejected. The steps stop at 20, so oldVersion 3 with newVersion
            // 4 runs the first step, leaves ver at 5, and max(4, 5) is 5, which throws. A
            // downgrade such as 21 to 20 runs no step and throws the same way. Ending short is
            // accepted: oldVersion 20 with newVersion 25 runs nothing and passes. The check comes
            // after the rebuilds, so any table already rewritten stays rewritten when it throws.
            if (Math.max(newVersion, ver) != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }
    }
}
