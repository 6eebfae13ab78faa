package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Each nested class describes one table served under BeltavioProvider.AUTHORITY.
 */
public abstract class BeltavioContent {

    /**
     * Root URI; each table URI appends its table name to this value.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);


    public static final class weight_activity_history extends BeltavioContent {
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/weight_activity_history");

        public static final String TABLE_NAME = "weight_activity_history";

        /**
         * MIME type for a URI that addresses the whole table. The one below is for a single row.
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-weight_activity_history";

        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-weight_activity_history";

        private static final String LOG_TAG = weight_activity_history.class.getSimpleName();

        /**
         * The order must match the Columns declaration so that getIndex can be used as a cursor
         * column index for queries made with this projection.
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(),
                Columns._REMOTE_ID.getName (),
                Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(),
                Columns.VALUE.getName(),
                Columns.INTERVAL_START.getName(),
                Columns.INTERVAL_END.getName(),
                Columns.DATA.getName(),
                Columns.PARENTTYPE.getName(),
                Columns.PARENTID.getName() };

        /**
         * Never instantiated; the class only groups constants and static helpers for one table.
         */
        private weight_activity_history() {
            super();
        }

        // NOTE: order must be the same as in createTable and upgradeTable method
        public static enum Columns implements ColumnMetadata {
            _ID ("_id", "integer"),
            _REMOTE_ID ("_remoteId", "text"),
            _VERSION ("_version", "text"),
            REMOTE_NEEDS_UPDATE ("remote_needs_update", "integer"),
            VALUE ("value", "integer"),
            INTERVAL_START ("interval_start", "real"),
            INTERVAL_END ("interval_end", "real"),
            DATA ("data", "text"),
            PARENTTYPE ("parenttype", "text"),
            PARENTID ("parentid", "integer");

            private final String mName;
            private final String mType;

            Columns(String name, String type) {
                mName = name;
                mType = type;
            }

            /**
             * Because getIndex returns the ordinal, it equals the column's position in PROJECTION
             * only while PROJECTION lists the constants in declaration order.
             */
            @Override
            public int getIndex() {
                return ordinal();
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
         * Lists every column except _id, in the same order as the parameter numbers used in
         * bindValuesInBulkInsert. Adding a column here means adding a placeholder and a bind call
         * as well.
         */
        static String getBulkInsertString() {
            return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + 
                    ", " + Columns._VERSION.getName() + 
                    ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + 
                    ", " + Columns.VALUE.getName() + 
                    ", " + Columns.INTERVAL_START.getName() + 
                    ", " + Columns.INTERVAL_END.getName() + 
                    ", " + Columns.DATA.getName() + 
                    ", " + Columns.PARENTTYPE.getName() + 
                    ", " + Columns.PARENTID.getName() + 
                    " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * Statement parameters are 1-based, and _id is not bound so AUTOINCREMENT assigns it. A
         * null or missing text value is stored as an empty string, not NULL. Every numeric key
         * must be present, because a missing one unboxes null and throws NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement pStatement, ContentValues pValues) {
            String _RemoteId = pValues.getAsString(Columns._REMOTE_ID.getName());
            pStatement.bindString(1, _RemoteId!=null?_RemoteId:"");
            String _Version = pValues.getAsString(Columns._VERSION.getName());
            pStatement.bindString(2, _Version!=null?_Version:"");
            pStatement.bindLong(3, pValues.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));       
            pStatement.bindLong(4, pValues.getAsLong(Columns.VALUE.getName()));       
            pStatement.bindDouble(5, pValues.getAsDouble(Columns.INTERVAL_START.getName()));       
            pStatement.bindDouble(6, pValues.getAsDouble(Columns.INTERVAL_END.getName()));       
            String data = pValues.getAsString(Columns.DATA.getName());
            pStatement.bindString(7, data!=null?data:"");
            String parenttype = pValues.getAsString(Columns.PARENTTYPE.getName());
            pStatement.bindString(8, parenttype!=null?parenttype:"");
            pStatement.bindLong(9, pValues.getAsLong(Columns.PARENTID.getName()));
        }

        /**
         * AUTOINCREMENT is only accepted on an INTEGER PRIMARY KEY column. It keeps SQLite from
         * reusing ids of deleted rows.
         */
        public static void createTable(SQLiteDatabase pDatabase) {

            pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
                    Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                    Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                    Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                    Columns.VALUE.getName() + " " + Columns.VALUE.getType() + ", " + 
                    Columns.INTERVAL_START.getName() + " " + Columns.INTERVAL_START.getType() + ", " + 
                    Columns.INTERVAL_END.getName() + " " + Columns.INTERVAL_END.getType() + ", " + 
                    Columns.DATA.getName() + " " + Columns.DATA.getType() + ", " + 
                    Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                    Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + 
                    ");");
        }

        public static void upgradeTable(SQLiteDatabase pDatabase, int pOldVersion, int pNewVersion) {

            // Every version below 4 has no migration path. The table is dropped and recreated
            // empty.
            if (pOldVersion < 4) {
                Log.i(LOG_TAG, "Upgrading from version " + pOldVersion + " to " +
                        pNewVersion + ", data will be lost!");

                pDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(pDatabase);
                return;
            }

            // Same rule as the other table: an upgrade to any newer version passes, and only a
            // downgrade reaches the exception.
            if(pOldVersion < pNewVersion)
            {
                pOldVersion = pNewVersion;
            }

            if (pOldVersion != pNewVersion){
                throw new IllegalStateException("Error upgrading the database to version " + pNewVersion);
            }
        }

    }

    public static final class tracker_command_state_live extends BeltavioContent {
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/tracker_command_state_live");

        public static final String TABLE_NAME = "tracker_command_state_live";

        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-tracker_command_state_live";

        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-tracker_command_state_live";

        private static final String LOG_TAG = tracker_command_state_live.class.getSimpleName();

        /**
         * Kept in Columns declaration order, since getIndex relies on it.
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(),
                Columns._REMOTE_ID.getName (),
                Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(),
                Columns.ACTIVE.getName(),
                Columns.PENDING.getName(),
                Columns.TIMEOUT.getName(),
                Columns.END_TIME.getName(),
                Columns.REMAINING.getName(),
                Columns.PARENTTYPE.getName(),
                Columns.PARENTID.getName(),
                Columns.RECONNECTING.getName(),
                Columns.STARTED_AT.getName() };

        private tracker_command_state_live() {
            super();
        }

        // NOTE: order must be the same as in createTable and upgradeTable method
        public static enum Columns implements ColumnMetadata {
            _ID ("_id", "integer"),
            _REMOTE_ID ("_remoteId", "text"),
            _VERSION ("_version", "text"),
            REMOTE_NEEDS_UPDATE ("remote_needs_update", "integer"),
            ACTIVE ("active", "integer"),
            PENDING ("pending", "integer"),
            TIMEOUT ("timeout", "real"),
            END_TIME ("end_time", "real"),
            REMAINING ("remaining", "real"),
            PARENTTYPE ("parenttype", "text"),
            PARENTID ("parentid", "integer"),
            RECONNECTING ("reconnecting", "integer"),
            STARTED_AT ("started_at", "real");

            private final String mName;
            private final String mType;

            Columns(String name, String type) {
                mName = name;
                mType = type;
            }

            @Override
            public int getIndex() {
                return ordinal();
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
         * Twelve columns and twelve placeholders. _id is left out so the database assigns it.
         */
        static String getBulkInsertString() {
            return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + 
                    ", " + Columns._VERSION.getName() + 
                    ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + 
                    ", " + Columns.ACTIVE.getName() + 
                    ", " + Columns.PENDING.getName() + 
                    ", " + Columns.TIMEOUT.getName() + 
                    ", " + Columns.END_TIME.getName() + 
                    ", " + Columns.REMAINING.getName() + 
                    ", " + Columns.PARENTTYPE.getName() + 
                    ", " + Columns.PARENTID.getName() + 
                    ", " + Columns.RECONNECTING.getName() + 
                    ", " + Columns.STARTED_AT.getName() + 
                    " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * Parameter numbers must match the column order in getBulkInsertString. Text values fall
         * back to an empty string. All integer and real keys must be present in pValues, or
         * unboxing throws NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement pStatement, ContentValues pValues) {
            String _RemoteId = pValues.getAsString(Columns._REMOTE_ID.getName());
            pStatement.bindString(1, _RemoteId!=null?_RemoteId:"");
            String _Version = pValues.getAsString(Columns._VERSION.getName());
            pStatement.bindString(2, _Version!=null?_Version:"");
            pStatement.bindLong(3, pValues.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));       
            pStatement.bindLong(4, pValues.getAsLong(Columns.ACTIVE.getName()));       
            pStatement.bindLong(5, pValues.getAsLong(Columns.PENDING.getName()));       
            pStatement.bindDouble(6, pValues.getAsDouble(Columns.TIMEOUT.getName()));       
            pStatement.bindDouble(7, pValues.getAsDouble(Columns.END_TIME.getName()));       
            pStatement.bindDouble(8, pValues.getAsDouble(Columns.REMAINING.getName()));       
            String parenttype = pValues.getAsString(Columns.PARENTTYPE.getName());
            pStatement.bindString(9, parenttype!=null?parenttype:"");
            pStatement.bindLong(10, pValues.getAsLong(Columns.PARENTID.getName()));
            pStatement.bindLong(11, pValues.getAsLong(Columns.RECONNECTING.getName()));
            pStatement.bindDouble(12, pValues.getAsDouble(Columns.STARTED_AT.getName()));
        }

        /**
         * Creates the full current layout, including reconnecting and started_at, so a fresh
         * install needs none of the upgrade steps.
         */
        public static void createTable(SQLiteDatabase pDatabase) {

            pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
                    Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                    Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                    Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                    Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                    Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                    Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                    Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                    Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                    Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                    Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
                    Columns.RECONNECTING.getName() + " " + Columns.RECONNECTING.getType() + ", " +
                    Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
                    ");");
        }

        public static void upgradeTable(SQLiteDatabase pDatabase, int pOldVersion, int pNewVersion) {
            
            // Every version below 3 is dropped and recreated empty instead of migrated.
            if (pOldVersion < 3) {
                Log.i(LOG_TAG, "Upgrading from version " + pOldVersion + " to " +
                        pNewVersion + ", data will be lost!");

                pDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(pDatabase);
                return;
            }

            // Adds the reconnecting column, filled with -1 for existing rows
            if (pOldVersion < 27)
            {
                // Rebuilds the table as create temp, copy, drop original, rename, and these four
                // statements must run in that order. Copying _id explicitly keeps the existing row
                // ids.
                pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
                Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
                Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
                Columns.RECONNECTING.getName() + " " + Columns.RECONNECTING.getType() + 
                ");");
                
                // Values go into the new table by position, not by name, so this select list must
                // follow the Columns order exactly. The word after each column name only becomes a
                // result alias and is ignored. The trailing -1 fills reconnecting for every copied
                // row.
                pDatabase.execSQL("INSERT INTO  "+TABLE_NAME + "_tmp" +" SELECT " + 
                Columns._ID.getName() + " " + Columns._ID.getType() + ", " + 
                Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", -1" +
                " FROM " + TABLE_NAME + ";");
                
                pDatabase.execSQL("DROP TABLE " + TABLE_NAME + ";");
        
                pDatabase.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
                // Records that the table now has the version-27 layout, so the later steps compare
                // against it.
                pOldVersion = 27;
            }
            
            
            // Adds the started_at column, filled with -1 for existing rows
            if (pOldVersion < 37)
            {
                pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
                Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
                Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
                Columns.RECONNECTING.getName() + " " + Columns.RECONNECTING.getType() + ", " +
                Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
                ");");
                
                // Copies by position, like the step above. A row coming from the version-27 layout
                // gets -1 as its started_at, and reconnecting keeps whatever the earlier step or
                // the old table held.
                pDatabase.execSQL("INSERT INTO  "+TABLE_NAME + "_tmp" +" SELECT " + 
                Columns._ID.getName() + " " + Columns._ID.getType() + ", " + 
                Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + 
                Columns.RECONNECTING.getName() + " " + Columns.RECONNECTING.getType() + ", -1" +
                " FROM " + TABLE_NAME + ";");
                
                pDatabase.execSQL("DROP TABLE " + TABLE_NAME + ";");
        
                pDatabase.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
                // Marks the table as being at the version-37 layout, which is the same column set
                // as createTable.
                pOldVersion = 37;
            }
            
            
            
            // Any version not handled above needs no change to this table. Forcing them equal
            // means the exception below only fires when pOldVersion is greater than pNewVersion.
            // For example, 37 to 40 passes, and 40 to 37 throws.
            if(pOldVersion < pNewVersion)
            {
                pOldVersion = pNewVersion;
            }

            if (pOldVersion != pNewVersion){
                throw new IllegalStateException("Error upgrading the database to version " + pNewVersion);
            }
        }

    }

}
