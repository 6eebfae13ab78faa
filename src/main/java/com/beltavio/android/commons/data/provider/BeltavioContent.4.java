package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Only a holder of the provider's table contracts. Each nested class fixes one table's name, MIME
 * types, URI, projection and SQL.
 */
public abstract class BeltavioContent {
    public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);

    /**
     * Contract for the geotrace table: its URI, MIME types, projection, create statement and
     * bulk-insert helpers. These must all list the same columns in the same order.
     */
    public static final class geotrace extends BeltavioContent {

        /**
         * Sets up logging
         *
         *
         */
        private static final String LOG_TAG = geotrace.class.getSimpleName();
        /**
         * Table name
         *
         *
         */
        public static final String TABLE_NAME = "geotrace";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a geotrace list
         *
         *
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-geotrace";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single geotrace
         *
         *
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-geotrace";

        /**
         * The content:// style URL for this table
         *
         *
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/geotrace");

        /**
         * Projection to use when querying the provider
         *
         *
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName(),
            Columns._REMOTE_ID.getName(),
            Columns._VERSION.getName(),
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.CAPTION.getName(),
            Columns.CAPTURED_AT.getName(),
            Columns.FORMAT.getName(),
            Columns.REQUEST_URL.getName(),
            Columns.STORED.getName(),
            Columns.LIKES_TOTAL.getName(),
            Columns.LIKES_MONTH.getName(),
            Columns.DURATION.getName(),
            Columns.DISTANCE.getName(),
            Columns.LIKES_WEEK.getName(),
            Columns.LIKES_DAY.getName(),
            Columns.LIKED.getName(),
            Columns.PARENTTYPE.getName(),
            Columns.PARENTID.getName(),
            Columns.STARTED_AT.getName(),
            Columns.LOCATIONS.getName(),
            Columns.LOCAL_PET_IDS.getName(),
            Columns.TRACKABLE_OBJECT_IDS.getName(),
            Columns.LOCAL_IMAGE_IDS.getName(),
            Columns.STATIC_MAP_PATH.getName(),
            Columns.IMAGE_IDS.getName(),
            Columns.LOCATIONS_PATH.getName(),
            Columns.MAP_PREVIEW_IMAGE_URL.getName(),
            Columns.UPLOAD_URL.getName()
        };

        /**
         * Statement for bulk inserts
         */
        static String getBulkInsertString() {
            // _id is left out so AUTOINCREMENT assigns it. The 27 placeholders must match the 27
            // listed columns and the 27 binds in bindValuesInBulkInsert; adding a column means
            // changing all three.
            return "INSERT INTO " + TABLE_NAME + " ( " 
                                               + Columns._REMOTE_ID.getName() + ", " 
                                               + Columns._VERSION.getName() + ", " 
                                               + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " 
                                               + Columns.CAPTION.getName() + ", " 
                                               + Columns.CAPTURED_AT.getName() + ", " 
                                               + Columns.FORMAT.getName() + ", " 
                                               + Columns.REQUEST_URL.getName() + ", " 
                                               + Columns.STORED.getName() + ", " 
                                               + Columns.LIKES_TOTAL.getName() + ", " 
                                               + Columns.LIKES_MONTH.getName() + ", " 
                                               + Columns.DURATION.getName() + ", " 
                                               + Columns.DISTANCE.getName() + ", " 
                                               + Columns.LIKES_WEEK.getName() + ", " 
                                               + Columns.LIKES_DAY.getName() + ", " 
                                               + Columns.LIKED.getName() + ", " 
                                               + Columns.PARENTTYPE.getName() + ", " 
                                               + Columns.PARENTID.getName() + ", " 
                                               + Columns.STARTED_AT.getName() + ", " 
                                               + Columns.LOCATIONS.getName() + ", " 
                                               + Columns.LOCAL_PET_IDS.getName() + ", " 
                                               + Columns.TRACKABLE_OBJECT_IDS.getName() + ", " 
                                               + Columns.LOCAL_IMAGE_IDS.getName() + ", " 
                                               + Columns.STATIC_MAP_PATH.getName() + ", " 
                                               + Columns.IMAGE_IDS.getName() + ", " 
                                               + Columns.LOCATIONS_PATH.getName() + ", " 
                                               + Columns.MAP_PREVIEW_IMAGE_URL.getName() + ", " 
                                               + Columns.UPLOAD_URL.getName()
                                               + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        
        /**
         * Creates the table
         *
         * @param db
         *            The database instance
         *
         *
         */
        public static void createTable(SQLiteDatabase db) {
            // Has no IF NOT EXISTS, so execSQL throws if the table is already there. Columns are
            // created in PROJECTION order, with _id first as the autoincrement key.
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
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
        }

        /**
         * Inserts the values to the statement, in the column order of {@link #getBulkInsertString()}.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            // Bind positions in SQLite are 1-based, so the counter starts at 0 and every bind
            // pre-increments it. The 27 binds must follow the column order of getBulkInsertString
            // exactly, because a bind placed out of order silently writes a value into its
            // neighbour's column.
            int index = 0;
            String bindingTmp =  values.getAsString(Columns._REMOTE_ID.getName());
            // A null or missing text value is stored as "" rather than SQL NULL, so rows written
            // here never hold NULL in a text column.
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns._VERSION.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            // getAsLong and getAsDouble return boxed values, so every numeric key must be present
            // in values. A missing key unboxes null and throws NullPointerException. Only the text
            // columns get a default.
            statement.bindLong(++index, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            bindingTmp =  values.getAsString(Columns.CAPTION.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindDouble(++index, values.getAsDouble(Columns.CAPTURED_AT.getName()));
            bindingTmp =  values.getAsString(Columns.FORMAT.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.REQUEST_URL.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindLong(++index, values.getAsLong(Columns.STORED.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKES_TOTAL.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKES_MONTH.getName()));
            statement.bindDouble(++index, values.getAsDouble(Columns.DURATION.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.DISTANCE.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKES_WEEK.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKES_DAY.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKED.getName()));
            bindingTmp =  values.getAsString(Columns.PARENTTYPE.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindLong(++index, values.getAsLong(Columns.PARENTID.getName()));
            statement.bindDouble(++index, values.getAsDouble(Columns.STARTED_AT.getName()));
            bindingTmp =  values.getAsString(Columns.LOCATIONS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.LOCAL_PET_IDS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.TRACKABLE_OBJECT_IDS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.LOCAL_IMAGE_IDS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.STATIC_MAP_PATH.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.IMAGE_IDS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.LOCATIONS_PATH.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.MAP_PREVIEW_IMAGE_URL.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.UPLOAD_URL.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
        }

        /**
         * No instances; the class only carries static members.
         */
        private geotrace() {
        }
    }

    /**
     * Contract for the user_picture table. The Columns enum is the single source of column names
     * and types for the projection, the create, upgrade and bulk-insert SQL.
     */
    public static final class user_picture extends BeltavioContent {

        /**
         * Sets up logging
         *
         *
         */
        private static final String LOG_TAG = user_picture.class.getSimpleName();
        /**
         * Table name
         *
         *
         */
        public static final String TABLE_NAME = "user_picture";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a user_picture list
         *
         *
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-user_picture";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single user_picture
         *
         *
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-user_picture";

        /**
         * The content:// style URL for this table
         *
         *
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/user_picture");

        /**
         * The columns of this table
         *
         *
         */
        public enum Columns implements ColumnMetadata {
            /**
             * Unique id of this row, only valid local. primary key, type: integer
             */
            _ID("_id", "integer"),
            /**
             * Unique id of this row, valid on remote server, type: text
             */
            _REMOTE_ID("_remoteId", "text"),
            /**
             * Version of this row from remote server, type: text
             */
            _VERSION("_version", "text"),
            /**
             * if set to true the row needs to be updated in server, type: integer
             */
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            /**
             * type: text
             */
            PLATFORM("platform", "text"),
            /**
             * type: text
             */
            CAPTION("caption", "text"),
            /**
             * type: real
             */
            CAPTURED_AT("captured_at", "real"),
            /**
             * local file path to the picture , type: text
             */
            LOCAL_PATH("local_path", "text"),
            /**
             * foreign key, eg: pet, user, sharedUser, type: text
             */
            PARENTTYPE("parenttype", "text"),
            /**
             * foreign key, type: integer
             */
            PARENTID("parentid", "integer"),
            /**
             * type: integer
             */
            STORED("stored", "integer")
            ;

            /**
             * Column name in the table
             *
             *
             */
            private final String mName;

            /**
             * Data type
             *
             *
             */
            private final String mType;

            /**
             * Constructor with the column name and its type
             *
             *
             */
            Columns(String name, String type) {
                // The name is used verbatim in generated SQL and the type is appended right after
                // it in CREATE TABLE, so both must be valid SQLite tokens.
                mName = name;
                mType = type;
            }

            /**
             * @return A column name
             *
             *
             */
            @Override
            public String getName() {
                return mName;
            }

            /**
             * @return A column (Android SQLite) type
             *
             *
             */
            @Override
            public String getType() {
                return mType;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getIndex() {
                // The ordinal equals the column's position in PROJECTION only while the enum
                // constants and PROJECTION stay in the same order. Inserting or reordering a
                // constant without mirroring it there shifts every later index.
                return ordinal();
            }
        }

        /**
         * Projection to use when querying the provider
         *
         *
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName(),
            Columns._REMOTE_ID.getName(),
            Columns._VERSION.getName(),
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.PLATFORM.getName(),
            Columns.CAPTION.getName(),
            Columns.CAPTURED_AT.getName(),
            Columns.LOCAL_PATH.getName(),
            Columns.PARENTTYPE.getName(),
            Columns.PARENTID.getName(),
            Columns.STORED.getName()
        };

        /**
         * Statement for bulk inserts
         */
        static String getBulkInsertString() {
            // _id is left out so AUTOINCREMENT assigns it. The ten placeholders must match the ten
            // listed columns and the ten binds in bindValuesInBulkInsert.
            return "INSERT INTO " + TABLE_NAME + " ( " 
                                               + Columns._REMOTE_ID.getName() + ", " 
                                               + Columns._VERSION.getName() + ", " 
                                               + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " 
                                               + Columns.PLATFORM.getName() + ", " 
                                               + Columns.CAPTION.getName() + ", " 
                                               + Columns.CAPTURED_AT.getName() + ", " 
                                               + Columns.LOCAL_PATH.getName() + ", " 
                                               + Columns.PARENTTYPE.getName() + ", " 
                                               + Columns.PARENTID.getName() + ", " 
                                               + Columns.STORED.getName()
                                               + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        
        /**
         * Creates the table
         *
         * @param db
         *            The database instance
         *
         *
         */
        public static void createTable(SQLiteDatabase db) {
            // Has no IF NOT EXISTS, so it must only run when the table is absent, for example on
            // first creation or after the drop in upgradeTable. Columns appear in enum order, so
            // PROJECTION positions match table positions.
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                    + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.PLATFORM.getName() + " " + Columns.PLATFORM.getType() + ", "
                    + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                    + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                    + Columns.LOCAL_PATH.getName() + " " + Columns.LOCAL_PATH.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                    + Columns.STORED.getName() + " " + Columns.STORED.getType()
                    + ");");
        }

        /**
         * Upgrades the table
         *
         * @param db
         *            The database instance
         * @param oldVersion
         *            The version this database is upgrading from
         * @param newVersion
         *            The version this database is upgrading to
         *
         *
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // upgradeTo records the schema version reached so far. Each step below runs only when
            // it is still behind, and steps must stay in ascending order so one pass walks an old
            // database through all of them.
            int upgradeTo = oldVersion;

            // Anything below version 1 is not migrated. The table is dropped and recreated empty
            // and the method returns at once, so no later step runs on it.
            if (upgradeTo < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");

                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

                // Create table again
                BeltavioContent.user_picture.createTable(db);

                return;
            }

            // The stored column is added by rebuilding the table instead of altering it in place.
            // The source table must already have every other listed column, because the SELECT
            // fails if one is missing.
            if (upgradeTo < 7) {
                // adds the stored column, existing rows get -1
                {   
                    /** 
                     * Create temporary table
                     */
                    db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" 
                            + " ("
                            + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                            + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                            + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                            + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                            + Columns.PLATFORM.getName() + " " + Columns.PLATFORM.getType() + ", "
                            + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                            + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                            + Columns.LOCAL_PATH.getName() + " " + Columns.LOCAL_PATH.getType() + ", "
                            + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                            + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                            + Columns.STORED.getName() + " " + Columns.STORED.getType()
                            + ");");

                    /** 
                     * Backup old data 
                     */ 
                    db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" 
                            + " SELECT " 
                            + Columns._ID.getName() + " " + Columns._ID.getType() + ", " 
                            + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " 
                            + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " 
                            + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " 
                            + Columns.PLATFORM.getName() + " " + Columns.PLATFORM.getType() + ", " 
                            + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", " 
                            + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", " 
                            + Columns.LOCAL_PATH.getName() + " " + Columns.LOCAL_PATH.getType() + ", " 
                            + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                            + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                            + "-1"
                            + " FROM " + TABLE_NAME
                            + ";");
                    
                    /**
                     * Drop old table
                     */
                    db.execSQL("DROP TABLE " + TABLE_NAME + ";");

                    /**
                     * Rename temporary table
                     */
                    db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO "+ TABLE_NAME + ";");
                }

                // Marks the step as done so the final check compares the reached version. For
                // example, oldVersion 3 and newVersion 8 end here at 7 and pass.
                upgradeTo = 7;


            }

            // Upgrading to a target older than a step that has already run is rejected. For
            // example, oldVersion 3 and newVersion 5 reach 7 here and throw.
            if (upgradeTo > newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }

        /**
         * Inserts the values to the statement, in the column order of {@link #getBulkInsertString()}.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            // Positions start at 1 via the pre-increment. The ten binds follow the column order of
            // getBulkInsertString, and _id is left out so SQLite assigns it.
            int index = 0;
            String bindingTmp =  values.getAsString(Columns._REMOTE_ID.getName());
            // A null or missing text value becomes "", never NULL, so a bulk-inserted row and a
            // row written with NULL text are not distinguishable by an IS NULL test.
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns._VERSION.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            // REMOTE_NEEDS_UPDATE, CAPTURED_AT, PARENTID and STORED are unboxed directly, so each
            // must be in values. A missing one throws NullPointerException.
            statement.bindLong(++index, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            bindingTmp =  values.getAsString(Columns.PLATFORM.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.CAPTION.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindDouble(++index, values.getAsDouble(Columns.CAPTURED_AT.getName()));
            bindingTmp =  values.getAsString(Columns.LOCAL_PATH.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.PARENTTYPE.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindLong(++index, values.getAsLong(Columns.PARENTID.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.STORED.getName()));
        }

        /**
         * No instances; the class only carries static members.
         */
        private user_picture() {
        }
    }


}
