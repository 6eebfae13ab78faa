package com.beltavio.android.commons.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

public abstract class BeltavioContent {

    public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);

    // <editor-fold defaultstate="collapsed" desc="Table \"activity_setting\"">

    public static final class activity_setting extends BeltavioContent {
        /**
         * Only static members are used, and the private constructor keeps the class from being
         * instantiated.
         */
        private activity_setting() {
        }

        public static void createTable(SQLiteDatabase db) {
            // Columns are created in enum order, which PROJECTION and getIndex rely on.
            // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.DAILY_GOAL.getName() + " " + Columns.DAILY_GOAL.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.DAILY_DISTANCE_GOAL.getName() + " " + Columns.DAILY_DISTANCE_GOAL.getType() + ", "
                    + Columns.DAILY_ACTIVE_MINUTES_GOAL.getName() + " " + Columns.DAILY_ACTIVE_MINUTES_GOAL.getType()
                    + ");");
        }

        /**
         * _id is left out so SQLite assigns it. The eight placeholders must match the columns
         * listed here and the bind indices in bindValuesInBulkInsert.
         */
        static String getBulkInsertString() {
            return "INSERT INTO " + TABLE_NAME + " ( "
                    + Columns._REMOTE_ID.getName() + ", "
                    + Columns._VERSION.getName() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
                    + Columns.DAILY_GOAL.getName() + ", "
                    + Columns.PARENTID.getName() + ", "
                    + Columns.PARENTTYPE.getName() + ", "
                    + Columns.DAILY_DISTANCE_GOAL.getName() + ", "
                    + Columns.DAILY_ACTIVE_MINUTES_GOAL.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * This binds one row in the column order of getBulkInsertString, and the indices are
         * 1-based. Missing or null text values are stored as empty strings. The integer values are
         * unboxed from getAsLong, so each must be present and convertible to a number, or a
         * NullPointerException is thrown.
         */
        static void bindValuesInBulkInsert(SQLiteStatement insertStatement, ContentValues values) {
            final String strRemoteId = values.getAsString(Columns._REMOTE_ID.getName());
            insertStatement.bindString(1, strRemoteId != null ? strRemoteId : "");

            final String strVersion = values.getAsString(Columns._VERSION.getName());
            insertStatement.bindString(2, strVersion != null ? strVersion : "");

            insertStatement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));

            insertStatement.bindLong(4, values.getAsLong(Columns.DAILY_GOAL.getName()));

            final String strParentid = values.getAsString(Columns.PARENTID.getName());
            insertStatement.bindString(5, strParentid != null ? strParentid : "");

            final String strParenttype = values.getAsString(Columns.PARENTTYPE.getName());
            insertStatement.bindString(6, strParenttype != null ? strParenttype : "");

            insertStatement.bindLong(7, values.getAsLong(Columns.DAILY_DISTANCE_GOAL.getName()));

            insertStatement.bindLong(8, values.getAsLong(Columns.DAILY_ACTIVE_MINUTES_GOAL.getName()));
        }

        public static void upgradeTable(SQLiteDatabase db, int oldVersion, final int currentVersion) {
            // Version 0 or lower is not migrated. The table is dropped and recreated empty, and
            // the return skips the remaining steps.
            if(oldVersion < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + currentVersion + ", " +
                        "data will be lost!");

                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }

            // Versions 1 to 22 are rebuilt through a temporary table in the order create, copy,
            // drop, rename. The copy must run before the drop, or the rows are lost. Copied rows
            // keep their _id values.
            if(oldVersion < 23){
                db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DAILY_GOAL.getName() + " " + Columns.DAILY_GOAL.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.DAILY_DISTANCE_GOAL.getName() + " " + Columns.DAILY_DISTANCE_GOAL.getType() + ", "
                        + Columns.DAILY_ACTIVE_MINUTES_GOAL.getName() + " " + Columns.DAILY_ACTIVE_MINUTES_GOAL.getType()
                        + ");");

                // SQLite reads each "name type" pair in this select list as a column with an
                // alias, because AS is optional, so the type word only renames the result column.
                // INSERT ... SELECT fills the new table by position. The seven copied columns and
                // the two -1 constants must therefore line up with the nine columns created above.
                // Every copied row gets -1 for both the daily distance goal and the daily active
                // minutes goal.
                db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DAILY_GOAL.getName() + " " + Columns.DAILY_GOAL.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + "-1" + ", "
                        + "-1" + " "
                        + "FROM " + TABLE_NAME + ";");

                // The old table is dropped only after its rows are in the temporary table, which
                // frees the name for the rename below.
                db.execSQL("DROP TABLE " + TABLE_NAME + ";");

                db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");

                // This marks the rebuild as done so the checks below start from version 23.
                oldVersion = 23;
            }

            // Once the steps above have run, any version still below currentVersion is treated as
            // current and nothing more changes. For example, oldVersion 5 with currentVersion 30
            // runs the version 23 copy and then jumps to 30.
            if (oldVersion < currentVersion) {
                //possible failsafe if we get a lower database version
                oldVersion = currentVersion;
            }

            // This is reached only when oldVersion ends above currentVersion. That happens on a
            // downgrade such as 31 to 30, or when currentVersion is below 23 and the copy step has
            // already set oldVersion to 23.
            if (oldVersion != currentVersion) {
                throw new IllegalStateException("Error upgrading the database to version " +
                        currentVersion);
            }
        }

        public static final String TABLE_NAME = "activity_setting";
        private static final String LOG_TAG = TABLE_NAME;

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of activity_setting.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-activity_setting";
        /**
         * The MIME type of {@link #CONTENT_URI} sub-directory of a single attribute (one per row).
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/beltavio-activity_setting";

        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            DAILY_GOAL("daily_goal", "integer"),
            PARENTID("parentid", "text"),
            PARENTTYPE("parenttype", "text"),
            DAILY_DISTANCE_GOAL("daily_distance_goal", "integer"),
            DAILY_ACTIVE_MINUTES_GOAL("daily_active_minutes_goal", "integer");

            private final String mName;

            private final String mType;

                /**
                 * Constructor
                 *
                 * @param name The name of the attribute.
                 * @param type The type of the attribute.
                 */
                Columns(String name, String type) {
                    mName = name;
                    mType = type;
                }

                /**
                 * The index is the constant's position in this enum, which equals its position in
                 * PROJECTION. Reordering the constants changes every index.
                 */
                public int getIndex() {
                    return ordinal();
                }

                public String getName() {
                    return mName;
                }

                public String getType() {
                    return mType;
                }
            }

        /**
         * The names are listed in enum order, so a cursor opened with this projection can be read
         * with Columns.getIndex().
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName(),
            Columns._REMOTE_ID.getName(),
            Columns._VERSION.getName(),
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.DAILY_GOAL.getName(),
            Columns.PARENTID.getName(),
            Columns.PARENTTYPE.getName(),
            Columns.DAILY_DISTANCE_GOAL.getName(),
            Columns.DAILY_ACTIVE_MINUTES_GOAL.getName()
            };
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Table \"device_hw_report\"">

    public static final class device_hw_report extends BeltavioContent {
        private device_hw_report() {
        }

        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.BATTERY_LEVEL.getName() + " " + Columns.BATTERY_LEVEL.getType() + ", "
                    + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                    + Columns.HW_STATUS.getName() + " " + Columns.HW_STATUS.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                    + Columns.TEMPERATURE_STATE.getName() + " " + Columns.TEMPERATURE_STATE.getType() + ", "
                    + Columns.CLIP_MOUNTED_STATE.getName() + " " + Columns.CLIP_MOUNTED_STATE.getType()
                    + ");");
        }

        /**
         * _id is left out so SQLite assigns it. The ten placeholders must match the columns listed
         * here and the bind indices in bindValuesInBulkInsert.
         */
        static String getBulkInsertString() {
            return "INSERT INTO " + TABLE_NAME + " ( "
                    + Columns._REMOTE_ID.getName() + ", "
                    + Columns._VERSION.getName() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
                    + Columns.BATTERY_LEVEL.getName() + ", "
                    + Columns.TIME.getName() + ", "
                    + Columns.HW_STATUS.getName() + ", "
                    + Columns.PARENTTYPE.getName() + ", "
                    + Columns.PARENTID.getName() + ", "
                    + Columns.TEMPERATURE_STATE.getName() + ", "
                    + Columns.CLIP_MOUNTED_STATE.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * This binds one row in the column order of getBulkInsertString, and the indices are
         * 1-based. Missing or null text values become empty strings. time is unboxed from
         * getAsDouble, and the integer columns, including parentid, are unboxed from getAsLong.
         * Each of these must be present or a NullPointerException is thrown.
         */
        static void bindValuesInBulkInsert(SQLiteStatement insertStatement, ContentValues values) {
            final String strRemoteId = values.getAsString(Columns._REMOTE_ID.getName());
            insertStatement.bindString(1, strRemoteId != null ? strRemoteId : "");

            final String strVersion = values.getAsString(Columns._VERSION.getName());
            insertStatement.bindString(2, strVersion != null ? strVersion : "");

            insertStatement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));

            insertStatement.bindLong(4, values.getAsLong(Columns.BATTERY_LEVEL.getName()));

            insertStatement.bindDouble(5, values.getAsDouble(Columns.TIME.getName()));

            final String strHwStatus = values.getAsString(Columns.HW_STATUS.getName());
            insertStatement.bindString(6, strHwStatus != null ? strHwStatus : "");

            final String strParenttype = values.getAsString(Columns.PARENTTYPE.getName());
            insertStatement.bindString(7, strParenttype != null ? strParenttype : "");

            insertStatement.bindLong(8, values.getAsLong(Columns.PARENTID.getName()));

            final String strTemperatureState = values.getAsString(Columns.TEMPERATURE_STATE.getName());
            insertStatement.bindString(9, strTemperatureState != null ? strTemperatureState : "");

            insertStatement.bindLong(10, values.getAsLong(Columns.CLIP_MOUNTED_STATE.getName()));
        }

        public static void upgradeTable(SQLiteDatabase db, int oldVersion, final int currentVersion) {
            if(oldVersion < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + currentVersion + ", " +
                        "data will be lost!");

                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }

            // Versions 1 to 11 are rebuilt through a temporary table in the same create, copy,
            // drop, rename order. Copied rows keep their _id values.
            if(oldVersion < 12){
                db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.BATTERY_LEVEL.getName() + " " + Columns.BATTERY_LEVEL.getType() + ", "
                        + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                        + Columns.HW_STATUS.getName() + " " + Columns.HW_STATUS.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.TEMPERATURE_STATE.getName() + " " + Columns.TEMPERATURE_STATE.getType() + ", "
                        + Columns.CLIP_MOUNTED_STATE.getName() + " " + Columns.CLIP_MOUNTED_STATE.getType()
                        + ");");

                // This is the same positional copy as in activity_setting. Nine existing columns
                // are copied as they stand, temperature_state gets an empty string, and
                // clip_mounted_state gets -1 in every row. The select list must give eleven values
                // in the order of the table created above.
                db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.BATTERY_LEVEL.getName() + " " + Columns.BATTERY_LEVEL.getType() + ", "
                        + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                        + Columns.HW_STATUS.getName() + " " + Columns.HW_STATUS.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + "''" + ", "
                        + "-1" + " "
                        + "FROM " + TABLE_NAME + ";");

                db.execSQL("DROP TABLE " + TABLE_NAME + ";");

                db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");

                // This marks the rebuild as done so the checks below start from version 12.
                oldVersion = 12;
            }

            if (oldVersion < currentVersion) {
                //possible failsafe if we get a lower database version
                oldVersion = currentVersion;
            }

            // This is reached only when oldVersion ends above currentVersion. That happens on a
            // downgrade, or when currentVersion is below 12 and the copy step has already set
            // oldVersion to 12.
            if (oldVersion != currentVersion) {
                throw new IllegalStateException("Error upgrading the database to version " +
                        currentVersion);
            }
        }

        public static final String TABLE_NAME = "device_hw_report";
        private static final String LOG_TAG = TABLE_NAME;

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of device_hw_report.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-device_hw_report";
        /**
         * The MIME type of {@link #CONTENT_URI} sub-directory of a single attribute (one per row).
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/beltavio-device_hw_report";

        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            BATTERY_LEVEL("battery_level", "integer"),
            TIME("time", "real"),
            HW_STATUS("hw_status", "text"),
            PARENTTYPE("parenttype", "text"),
            /**
             * This table stores parentid as an integer, while activity_setting stores it as text.
             */
            PARENTID("parentid", "integer"),
            TEMPERATURE_STATE("temperature_state", "text"),
            CLIP_MOUNTED_STATE("clip_mounted_state", "integer");

            private final String mName;

            private final String mType;

                /**
                 * Constructor
                 *
                 * @param name The name of the attribute.
                 * @param type The type of the attribute.
                 */
                Columns(String name, String type) {
                    mName = name;
                    mType = type;
                }

                /**
                 * The index is the constant's position in this enum, which equals its position in
                 * PROJECTION. Reordering the constants changes every index.
                 */
                public int getIndex() {
                    return ordinal();
                }

                public String getName() {
                    return mName;
                }

                public String getType() {
                    return mType;
                }
            }

        /**
         * The names are listed in enum order, so a cursor opened with this projection can be read
         * with Columns.getIndex().
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName(),
            Columns._REMOTE_ID.getName(),
            Columns._VERSION.getName(),
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.BATTERY_LEVEL.getName(),
            Columns.TIME.getName(),
            Columns.HW_STATUS.getName(),
            Columns.PARENTTYPE.getName(),
            Columns.PARENTID.getName(),
            Columns.TEMPERATURE_STATE.getName(),
            Columns.CLIP_MOUNTED_STATE.getName()
            };
    }

    // </editor-fold>

}
