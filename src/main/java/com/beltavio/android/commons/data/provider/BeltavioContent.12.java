package com.beltavio.android.commons.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * This is the root of the provider's contract. Each nested class describes one table: its name,
 * content URI, MIME types and columns, and how to create it, upgrade it and bulk insert into it.
 * The nested classes only hold constants and static methods.
 */
public abstract class BeltavioContent {

    /**
     * Base URI.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);

    /**
     * The table URI is the base URI plus "/device_pos_report". Its MIME types are
     * vnd.android.cursor.dir/beltavio-device_pos_report for a set of rows and
     * vnd.android.cursor.item/beltavio-device_pos_report for a single row.
     */
    public static final class device_pos_report extends BeltavioContent {
        private static final String LOG_TAG = "device_pos_report";

        /**
         * This constructor is private, so the class is never instantiated.
         */
        private device_pos_report() {}

        public static final String TABLE_NAME = "device_pos_report";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of device_pos_report.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-device_pos_report";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single device_pos_report.
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/beltavio-device_pos_report";

        /**
         * getIndex returns the ordinal. A constant's index therefore equals its position in
         * PROJECTION and in the CREATE TABLE statement only as long as all three keep the same
         * order. Inserting or reordering constants shifts every later index.
         */
        public enum Columns implements ColumnMetadata {
            /**
             * This is the local key. It is never bound in the bulk insert, because SQLite assigns
             * it.
             */
            _ID("_id", "integer"),
            /**
             * Remote ID of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _REMOTE_ID("_remoteId", "text"),
            /**
             * Version of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _VERSION("_version", "text"),
            /**
             * Whether this entry still has to be synced to the remote side
             * <P>
             * Type: INTEGER
             * </P>
             */
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            /**
             * Timestamp of the position
             * <P>
             * Type: REAL
             * </P>
             */
            TIME("time", "real"),
            /**
             * Timestamp when the position was received
             * <P>
             * Type: REAL
             * </P>
             */
            TIME_RCVD("time_rcvd", "real"),
            /**
             * Indicator of the sensor used to generate this position.
             * <P>
             * Type: TEXT
             * </P>
             */
            SENSOR_USED("sensor_used", "text"),
            /**
             * Position as latitude and longitude
             * <P>
             * Type: TEXT
             * </P>
             */
            LATLONG("latlong", "text"),
            /**
             * The amount of uncertainty of this position.
             * <P>
             * Type: INTEGER
             * </P>
             */
            POS_UNCERTAINTY("pos_uncertainty", "integer"),
            /**
             * Parent type information
             * <P>
             * Type: TEXT
             * </P>
             */
            PARENTTYPE("parenttype", "text"),
            /**
             * Parent ID information
             * <P>
             * Type: INTEGER
             * </P>
             */
            PARENTID("parentid", "integer"),
            /**
             * Speed
             * <P>
             * Type: REAL
             * </P>
             */
            SPEED("speed", "real"),
            /**
             * Course
             * <P>
             * Type: INTEGER
             * </P>
             */
            COURSE("course", "integer"),
            /**
             * Altitude
             * <P>
             * Type: INTEGER
             * </P>
             */
            ALTITUDE("altitude", "integer");

            private final String mName;
            private final String mType;

            private Columns(String name, String type) {
                this.mName = name;
                this.mType = type;
            }

            @Override
            public int getIndex() {
                return this.ordinal();
            }

            @Override
            public String getName() {
                return mName;
            }

            @Override
            public String getType() {
                return mType;
            }
        }

        /**
         * All columns of this table
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(), Columns.TIME.getName(), Columns.TIME_RCVD.getName(),
                Columns.SENSOR_USED.getName(), Columns.LATLONG.getName(), Columns.POS_UNCERTAINTY.getName(),
                Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(), Columns.SPEED.getName(),
                Columns.COURSE.getName(), Columns.ALTITUDE.getName()
        };

        /**
         * Creates the table with its columns in enum order. Because _id is an INTEGER PRIMARY KEY,
         * it aliases the SQLite rowid, and AUTOINCREMENT keeps the ids of deleted rows from being
         * reused.
         */
        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
                    + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                    + Columns.TIME_RCVD.getName() + " " + Columns.TIME_RCVD.getType() + ", "
                    + Columns.SENSOR_USED.getName() + " " + Columns.SENSOR_USED.getType() + ", "
                    + Columns.LATLONG.getName() + " " + Columns.LATLONG.getType() + ", "
                    + Columns.POS_UNCERTAINTY.getName() + " " + Columns.POS_UNCERTAINTY.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                    + Columns.SPEED.getName() + " " + Columns.SPEED.getType() + ", "
                    + Columns.COURSE.getName() + " " + Columns.COURSE.getType() + ", "
                    + Columns.ALTITUDE.getName() + " " + Columns.ALTITUDE.getType()
                    + ");");
        }

        /**
         * Migrates this table from oldVersion to newVersion. Below version 1 the table is dropped
         * and recreated. From 1 to 4 the rows are copied into the current layout. From 5 on the
         * table is left as it is.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            int version = oldVersion;

            // A version below 1 has no migration path, so the table and all its rows are discarded
            // and the current schema is created.
            if (version < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }
            // Tables from versions 1 to 4 are rebuilt with the current schema while keeping their
            // rows. The copy below reads _id through parentid from the existing table, so that
            // table must already have those eleven columns. _id is copied explicitly, so existing
            // row ids are kept.
            if (version < 5) {
                // copy the data into a temporary table with the new columns, then replace the old table
                db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
                        + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                        + Columns.TIME_RCVD.getName() + " " + Columns.TIME_RCVD.getType() + ", "
                        + Columns.SENSOR_USED.getName() + " " + Columns.SENSOR_USED.getType() + ", "
                        + Columns.LATLONG.getName() + " " + Columns.LATLONG.getType() + ", "
                        + Columns.POS_UNCERTAINTY.getName() + " " + Columns.POS_UNCERTAINTY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.SPEED.getName() + " " + Columns.SPEED.getType() + ", "
                        + Columns.COURSE.getName() + " " + Columns.COURSE.getType() + ", "
                        + Columns.ALTITUDE.getName() + " " + Columns.ALTITUDE.getType()
                        + ");");
                // INSERT ... SELECT fills the target table by position, not by name, so this
                // select list must follow the column order of the temporary table exactly. The
                // type word after each column name only acts as a result alias here and has no
                // effect on the copy. The three trailing -1 values fill SPEED, COURSE and
                // ALTITUDE, which rows from before version 5 do not have.
                db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" + " SELECT " + Columns._ID.getName() + " " + Columns._ID.getType() + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                        + Columns.TIME_RCVD.getName() + " " + Columns.TIME_RCVD.getType() + ", "
                        + Columns.SENSOR_USED.getName() + " " + Columns.SENSOR_USED.getType() + ", "
                        + Columns.LATLONG.getName() + " " + Columns.LATLONG.getType() + ", "
                        + Columns.POS_UNCERTAINTY.getName() + " " + Columns.POS_UNCERTAINTY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + "-1, -1, -1"
                        + " FROM " + TABLE_NAME + ";");
                // The old table has to be dropped before the rename, because the rename fails
                // while a table with the target name still exists.
                db.execSQL("DROP TABLE " + TABLE_NAME + ";");
                db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");

                // Records the version now reached, so the check below compares against the schema
                // actually applied.
                version = 5;
            }

            // Throws only when the reached version is higher than newVersion, that is, on a
            // downgrade. For example, oldVersion 3 and newVersion 6 reach version 5 and pass,
            // while oldVersion 7 and newVersion 6 give max 7, which is not 6, and throw. The early
            // return for versions below 1 skips this check.
            if (Math.max(version, newVersion) != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }

        }

        /**
         * Builds the insert statement for every column except _id, which SQLite assigns. The order
         * of the columns here fixes the bind indices used in bindValuesInBulkInsert.
         */
        static String getBulkInsertString() {
            StringBuffer theBuff = new StringBuffer("INSERT INTO " + TABLE_NAME + " ( ");
            theBuff.append(Columns._REMOTE_ID.getName()).
            append(", ").
            append(Columns._VERSION.getName()).
            append(", ").
            append(Columns.REMOTE_NEEDS_UPDATE.getName()).
            append(", ").
            append(Columns.TIME.getName()).
            append(", ").
            append(Columns.TIME_RCVD.getName()).
            append(", ").
            append(Columns.SENSOR_USED.getName()).
            append(", ").
            append(Columns.LATLONG.getName()).
            append(", ").
            append(Columns.POS_UNCERTAINTY.getName()).
            append(", ").
            append(Columns.PARENTTYPE.getName()).
            append(", ").
            append(Columns.PARENTID.getName()).
            append(", ").
            append(Columns.SPEED.getName()).
            append(", ").
            append(Columns.COURSE.getName()).
            append(", ").
            append(Columns.ALTITUDE.getName()).
            append(" )");

            // There is one placeholder per listed column: 14 columns minus _id gives 13. Adding a
            // column means changing the column list, this count and the bind method together.
            theBuff.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            return theBuff.toString();
        }

        /**
         * Binds one row to a statement built from getBulkInsertString. Indices are 1-based and
         * follow that column list, so index 1 is _remoteId and index 13 is altitude. A missing
         * text value is bound as an empty string, never as SQL NULL. Every numeric column must be
         * present and convertible in values. getAsLong and getAsDouble return null otherwise, and
         * unboxing that null throws NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            String tmpString = values.getAsString(Columns._REMOTE_ID.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(1, tmpString);
            tmpString = values.getAsString(Columns._VERSION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(2, tmpString);
            statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            statement.bindDouble(4, values.getAsDouble(Columns.TIME.getName()));

            statement.bindDouble(5, values.getAsDouble(Columns.TIME_RCVD.getName()));
            tmpString = values.getAsString(Columns.SENSOR_USED.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(6, tmpString);
            tmpString = values.getAsString(Columns.LATLONG.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(7, tmpString);
            statement.bindLong(8, values.getAsLong(Columns.POS_UNCERTAINTY.getName()));
            tmpString = values.getAsString(Columns.PARENTTYPE.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(9, tmpString);
            statement.bindLong(10, values.getAsLong(Columns.PARENTID.getName()));
            statement.bindDouble(11, values.getAsDouble(Columns.SPEED.getName()));
            statement.bindLong(12, values.getAsLong(Columns.COURSE.getName()));
            statement.bindLong(13, values.getAsLong(Columns.ALTITUDE.getName()));
        }
    }

    /**
     * The table URI is the base URI plus "/motion". Its MIME types end in /beltavio-motion.
     */
    public static final class motion extends BeltavioContent {
        private static final String LOG_TAG = "motion";

        /**
         * This constructor is private, so the class is never instantiated.
         */
        private motion() {}

        public static final String TABLE_NAME = "motion";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of motion.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-motion";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single motion.
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/beltavio-motion";

        /**
         * getIndex returns the ordinal, so the order of these constants must match PROJECTION and
         * createTable.
         */
        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            /**
             * Remote ID of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _REMOTE_ID("_remoteId", "text"),
            /**
             * Version of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _VERSION("_version", "text"),
            /**
             * Whether this entry still has to be synced to the remote side
             * <P>
             * Type: INTEGER
             * </P>
             */
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            /**
             * hardware ID
             * <P>
             * Type: TEXT
             * </P>
             */
            HW_ID("hw_id", "text"),
            /**
             * hardware type
             * <P>
             * Type: TEXT
             * </P>
             */
            HW_TYPE("hw_type", "text"),
            /**
             * hardware revision
             * <P>
             * Type: TEXT
             * </P>
             */
            HARDWARE_REVISION("hardware_revision", "text"),
            /**
             * firmware revision
             * <P>
             * Type: TEXT
             * </P>
             */
            FIRMWARE_REVISION("firmware_revision", "text"),
            /**
             * Last sync time.
             * <P>
             * Type: REAL
             * </P>
             */
            LAST_SYNC_TIME("lastSyncTime", "real"),
            /**
             * Last battery level.
             * <P>
             * Type: INTEGER
             * </P>
             */
            LAST_BATTERY_LEVEL("lastBatteryLevel", "integer"),
            /**
             * model number
             * <P>
             * Type: TEXT
             * </P>
             */
            MODEL_NUMBER("model_number", "text"),
            /**
             * Parent type information
             * <P>
             * Type: TEXT
             * </P>
             */
            PARENTTYPE("parenttype", "text"),
            /**
             * Parent ID information
             * <P>
             * Type: INTEGER
             * </P>
             */
            PARENTID("parentid", "integer");
        
        private final String mName;
        private final String mType;

        private Columns(String name, String type) {
            this.mName = name;
            this.mType = type;
        }

        @Override
        public int getIndex() {
            return this.ordinal();
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public String getType() {
            return mType;
        }
        
        }

        /**
         * All columns of this table
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(), Columns.HW_ID.getName(), Columns.HW_TYPE.getName(),
                Columns.HARDWARE_REVISION.getName(), Columns.FIRMWARE_REVISION.getName(),
                Columns.LAST_SYNC_TIME.getName(), Columns.LAST_BATTERY_LEVEL.getName(),
                Columns.MODEL_NUMBER.getName(), Columns.PARENTTYPE.getName(),
                Columns.PARENTID.getName()
        };

        /**
         * Creates the table with its columns in enum order. _id aliases the rowid and is assigned
         * by AUTOINCREMENT.
         */
        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
                    + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                    + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                    + Columns.HARDWARE_REVISION.getName() + " " + Columns.HARDWARE_REVISION.getType() + ", "
                    + Columns.FIRMWARE_REVISION.getName() + " " + Columns.FIRMWARE_REVISION.getType() + ", "
                    + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
                    + Columns.LAST_BATTERY_LEVEL.getName() + " " + Columns.LAST_BATTERY_LEVEL.getType() + ", "
                    + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
                    + ");");
        }

        /**
         * Only versions below 1 change this table. Every version from 1 up to newVersion keeps it
         * as it is.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            int version = oldVersion;

            if (version < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }

            // This throws only when oldVersion is greater than newVersion. For example, 2 to 2
            // passes, while 3 to 2 throws.
            if (Math.max(version, newVersion) != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }

        /**
         * _id is left out so SQLite assigns it. The column order here is the bind order used in
         * bindValuesInBulkInsert.
         */
        static String getBulkInsertString() {
            StringBuffer theBuff = new StringBuffer("INSERT INTO " + TABLE_NAME + " ( ");
            theBuff.append(Columns._REMOTE_ID.getName()).
            append(", ").
            append(Columns._VERSION.getName()).
            append(", ").
            append(Columns.REMOTE_NEEDS_UPDATE.getName()).
            append(", ").
            append(Columns.HW_ID.getName()).
            append(", ").
            append(Columns.HW_TYPE.getName()).
            append(", ").
            append(Columns.HARDWARE_REVISION.getName()).
            append(", ").
            append(Columns.FIRMWARE_REVISION.getName()).
            append(", ").
            append(Columns.LAST_SYNC_TIME.getName()).
            append(", ").
            append(Columns.LAST_BATTERY_LEVEL.getName()).
            append(", ").
            append(Columns.MODEL_NUMBER.getName()).
            append(", ").
            append(Columns.PARENTTYPE.getName()).
            append(", ").
            append(Columns.PARENTID.getName()).
            append(" )");

            // The 13 columns minus _id give 12 placeholders, matching the 12 bind calls in
            // bindValuesInBulkInsert.
            theBuff.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            return theBuff.toString();
        }

        /**
         * Indices 1 to 12 follow the column list of getBulkInsertString. Text columns fall back to
         * an empty string when missing. REMOTE_NEEDS_UPDATE, LAST_SYNC_TIME, LAST_BATTERY_LEVEL
         * and PARENTID must be present, because unboxing a missing value throws
         * NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            String tmpString = values.getAsString(Columns._REMOTE_ID.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(1, tmpString);
            tmpString = values.getAsString(Columns._VERSION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(2, tmpString);
            statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            tmpString = values.getAsString(Columns.HW_ID.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(4, tmpString);
            tmpString = values.getAsString(Columns.HW_TYPE.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(5, tmpString);
            tmpString = values.getAsString(Columns.HARDWARE_REVISION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(6, tmpString);
            tmpString = values.getAsString(Columns.FIRMWARE_REVISION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(7, tmpString);
            statement.bindDouble(8, values.getAsDouble(Columns.LAST_SYNC_TIME.getName()));
            statement.bindLong(9, values.getAsLong(Columns.LAST_BATTERY_LEVEL.getName()));
            tmpString = values.getAsString(Columns.MODEL_NUMBER.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(10, tmpString);
            tmpString = values.getAsString(Columns.PARENTTYPE.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(11, tmpString);
            statement.bindLong(12, values.getAsLong(Columns.PARENTID.getName()));
        }
    }
    
    /**
     * The table URI is the base URI plus "/tracker_command_state_positionrequest". Its MIME types
     * end in the same name prefixed with beltavio-.
     */
    public static final class tracker_command_state_positionrequest extends BeltavioContent {
        private static final String LOG_TAG = "tracker_command_state_positionrequest";

        /**
         * This constructor is private, so the class is never instantiated.
         */
        private tracker_command_state_positionrequest() {}

        public static final String TABLE_NAME = "tracker_command_state_positionrequest";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of tracker_command_state_positionrequest.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-tracker_command_state_positionrequest";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single tracker_command_state_positionrequest.
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/beltavio-tracker_command_state_positionrequest";

        /**
         * getIndex returns the ordinal, so the order of these constants must match PROJECTION and
         * createTable.
         */
        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            /**
             * Remote ID of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _REMOTE_ID("_remoteId", "text"),
            /**
             * Version of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _VERSION("_version", "text"),
            /**
             * Whether this entry still has to be synced to the remote side
             * <P>
             * Type: INTEGER
             * </P>
             */
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            /**
             * Pending command
             * <P>
             * Type: INTEGER
             * </P>
             */
            PENDING("pending", "integer"),
            /**
             * Timeout of the position request.
             * <P>
             * Type: REAL
             * </P>
             */
            TIMEOUT("timeout", "real"),
            /**
             * Parent type information
             * <P>
             * Type: TEXT
             * </P>
             */
            PARENTTYPE("parenttype", "text"),
            /**
             * Parent ID information
             * <P>
             * Type: INTEGER
             * </P>
             */
            PARENTID("parentid", "integer");
        
        private final String mName;
        private final String mType;

        private Columns(String name, String type) {
            this.mName = name;
            this.mType = type;
        }

        @Override
        public int getIndex() {
            return this.ordinal();
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public String getType() {
            return mType;
        }
        
        }

        /**
         * All columns of this table
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(), Columns._REMOTE_ID.getName(),
                Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(),
                Columns.PENDING.getName(), Columns.TIMEOUT.getName(),
                Columns.PARENTTYPE.getName(), Columns.PARENTID.getName()
        };

        /**
         * Creates the table with its columns in enum order. _id aliases the rowid and is assigned
         * by AUTOINCREMENT.
         */
        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
                    + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", "
                    + Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
                    + ");");
        }

        /**
         * Every version below 17 drops and recreates this table, so any rows stored under an older
         * schema are lost on upgrade. Versions from 17 up to newVersion keep the table unchanged.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            int version = oldVersion;

            if (version < 17) {
                Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }

            // This is the same downgrade check as for the other tables. For example, oldVersion 20
            // and newVersion 18 throw, while 17 to 18 passes.
            if (Math.max(version, newVersion) != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }

        /**
         * _id is left out so SQLite assigns it. The column order here fixes the bind indices.
         */
        static String getBulkInsertString() {
            StringBuffer theBuff = new StringBuffer("INSERT INTO " + TABLE_NAME + " ( ");
            theBuff.append(Columns._REMOTE_ID.getName())
            .append(", ")
            .append(Columns._VERSION.getName())
            .append(", ")
            .append(Columns.REMOTE_NEEDS_UPDATE.getName())
            .append(", ")
            .append(Columns.PENDING.getName())
            .append(", ")
            .append(Columns.TIMEOUT.getName())
            .append(", ")
            .append(Columns.PARENTTYPE.getName())
            .append(", ")
            .append(Columns.PARENTID.getName())
            .append(" )");

            // The 8 columns minus _id give 7 placeholders, one per bind call.
            theBuff.append(" VALUES (?, ?, ?, ?, ?, ?, ?)");
            return theBuff.toString();
        }

        /**
         * Indices 1 to 7 follow the column list of getBulkInsertString. PENDING is bound as a long
         * and TIMEOUT as a double. Text columns fall back to an empty string. REMOTE_NEEDS_UPDATE,
         * PENDING, TIMEOUT and PARENTID must be present, or unboxing throws NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            String tmpString = values.getAsString(Columns._REMOTE_ID.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(1, tmpString);
            tmpString = values.getAsString(Columns._VERSION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(2, tmpString);
            statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            // Any integer value is accepted for PENDING, because the code places no range on it.
            statement.bindLong(4, values.getAsLong(Columns.PENDING.getName()));
            statement.bindDouble(5, values.getAsDouble(Columns.TIMEOUT.getName()));
            tmpString = values.getAsString(Columns.PARENTTYPE.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(6, tmpString);
            statement.bindLong(7, values.getAsLong(Columns.PARENTID.getName()));
        }
    }
    
}
