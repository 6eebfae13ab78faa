package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Base for per-table contract classes exposed by BeltavioProvider.
 */
public abstract class BeltavioContent {

	/**
	 * Root URI of the provider. Table URIs append a path segment to it.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ BeltavioProvider.AUTHORITY);

	/**
	 * Contract and schema helpers for the pet table: its URI, MIME types, columns, creation, bulk
	 * insert and upgrades.
	 */
	public static final class pet extends BeltavioContent {

        private static final String LOG_TAG = pet.class.getSimpleName();

		/**
		 * Evaluates to the root URI followed by "/pet".
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI
                + "/pet");

		public static final String TABLE_NAME = "pet";
        
        /**
         * MIME type for a set of pet rows: "vnd.android.cursor.dir/beltavio-pet".
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
            + TABLE_NAME;

        /**
         * MIME type for a single pet row: "vnd.android.cursor.item/beltavio-pet".
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
	            + TABLE_NAME;
	    
	    /**
	     * Each constant pairs a SQL column name with its SQLite type. The type string is spliced
	     * directly into CREATE TABLE statements.
	     */
	    public enum Columns implements ColumnMetadata {

            _ID("_id", "integer"), 
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            DETAILS("details", "text"),
            MOTION("motion", "text"), 
            ACTIVITY_DAYS("activity_days", "text"),
            BADGES("badges", "text"),
            PARENTTYPE("parenttype", "text"),
            PARENTID("parentid", "integer"),
            DEVICE_ID("device_id", "text"),
            WEIGHT_HISTORY("weight_history", "text"),
            PEES_POOS("pees_poos", "text"),
            TRACKER("tracker", "text"),
            READ_ONLY ("read_only", "integer");
            
            private final String mName;
            private final String mType;

            private Columns(final String name, final String type) {
                mName = name;
                mType = type;
            }

            @Override
            public int getIndex() {
                // Cursor code can use this as a column index only while the enum order, PROJECTION
                // and the table's column order all match. For example, READ_ONLY is ordinal 14 and
                // is the fifteenth entry in each. Adding or reordering a constant means changing
                // all three, plus every migration below.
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
         * Entry i names the column whose ordinal is i. Queries that use this projection can read
         * columns by getIndex().
         */
        public static final String[] PROJECTION = new String[] {
            Columns._ID.getName(), 
            Columns._REMOTE_ID.getName(), 
            Columns._VERSION.getName(), 
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.DETAILS.getName(), 
            Columns.MOTION.getName(),
            Columns.ACTIVITY_DAYS.getName(),
            Columns.BADGES.getName(),
            Columns.PARENTTYPE.getName(), 
            Columns.PARENTID.getName(), 
            Columns.DEVICE_ID.getName(),
            Columns.WEIGHT_HISTORY.getName(),
            Columns.PEES_POOS.getName(), 
            Columns.TRACKER.getName(), 
            Columns.READ_ONLY.getName() 
        };

        /**
         * Only static members are used, so no instances are created.
         */
        private pet() {
            super();
        }

		/**
		 * Builds the current schema directly, without going through the upgrade steps.
		 */
		public static void createTable(final SQLiteDatabase db) {
		    // Columns are created in enum order, which keeps cursor positions equal to getIndex().
		    // _id is an autoincrementing integer primary key.
		    db.execSQL("CREATE TABLE " + TABLE_NAME + " (" 
                    + Columns._ID.getName() + " " + Columns._ID.getType()
                    + " PRIMARY KEY AUTOINCREMENT, " 
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                    + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                    + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                    + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                    + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                    + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType() + ", " 
                    + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType() + ", "
                    + Columns.TRACKER.getName() + " " + Columns.TRACKER.getType() + ", "
                    + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType()  
                    + ");");
        }
        
        static String getBulkInsertString(){
            // _id is left out, so SQLite assigns it. There are 14 placeholders, one for each
            // remaining column in enum order.
            String sql= "INSERT INTO " + TABLE_NAME + " ( "                       
                    + Columns._REMOTE_ID.getName() + ", " 
                    + Columns._VERSION.getName() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + ", "                 
                    + Columns.DETAILS.getName() + ", "
                    + Columns.MOTION.getName() + ", "
                    + Columns.ACTIVITY_DAYS.getName() + ", "
                    + Columns.BADGES.getName() + ", "
                    + Columns.PARENTTYPE.getName() + ", " 
                    + Columns.PARENTID.getName() + ", " 
                    + Columns.DEVICE_ID.getName() + ", "
                    + Columns.WEIGHT_HISTORY.getName() + ", " 
                    + Columns.PEES_POOS.getName() + ", "
                    + Columns.TRACKER.getName() + ", "
                    + Columns.READ_ONLY.getName() + " "
                    + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"; 
            return sql;           
        }
        
        /**
         * Each bind position equals the column's enum ordinal, because _id (ordinal 0) is left
         * out. For example, _REMOTE_ID binds at 1 and READ_ONLY at 14. A missing text key is
         * stored as an empty string, never as SQL NULL.
         */
        static void bindValuesInBulkInsert(SQLiteStatement bulkInsertStmt , ContentValues values){

            String value = values.getAsString(Columns._REMOTE_ID.getName());
            // The first text value. null becomes "" here and at every other text position.
            bulkInsertStmt.bindString(1, value == null ? "" : value);
 
            value = values.getAsString(Columns._VERSION.getName());
            bulkInsertStmt.bindString(2, value == null ? "" : value);
            
            // REMOTE_NEEDS_UPDATE, PARENTID and READ_ONLY must be present in values and readable
            // as numbers. bindLong takes a primitive, so a null Long throws NullPointerException
            // when it is unboxed.
            Long longVal = values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName());
            bulkInsertStmt.bindLong(3, longVal);
            
            value = values.getAsString(Columns.DETAILS.getName());
            bulkInsertStmt.bindString(4, value == null ? "" : value);
            
            value = values.getAsString(Columns.MOTION.getName());
            bulkInsertStmt.bindString(5, value == null ? "" : value);
            
            value = values.getAsString(Columns.ACTIVITY_DAYS.getName());
            bulkInsertStmt.bindString(6, value == null ? "" : value);
            
            value = values.getAsString(Columns.BADGES.getName());
            bulkInsertStmt.bindString(7, value == null ? "" : value);
            
            value = values.getAsString(Columns.PARENTTYPE.getName());
            bulkInsertStmt.bindString(8, value == null ? "" : value);
            
            // PARENTID must be present for the same reason as REMOTE_NEEDS_UPDATE.
            longVal = values.getAsLong(Columns.PARENTID.getName());
            bulkInsertStmt.bindLong(9, longVal);
            
            value = values.getAsString(Columns.DEVICE_ID.getName());
            bulkInsertStmt.bindString(10, value== null ? "" : value);
            
            value = values.getAsString(Columns.WEIGHT_HISTORY.getName());
            bulkInsertStmt.bindString(11, value== null ? "" : value);
            
            value = values.getAsString(Columns.PEES_POOS.getName());
            bulkInsertStmt.bindString(12, value== null ? "" : value);
            
            value = values.getAsString(Columns.TRACKER.getName());
            bulkInsertStmt.bindString(13, value== null ? "" : value);
           
            // READ_ONLY must be present for the same reason as REMOTE_NEEDS_UPDATE.
            longVal = values.getAsLong(Columns.READ_ONLY.getName());
            bulkInsertStmt.bindLong(14, longVal);
        }
        
		/**
		 * Steps run in ascending order, and each one starts from the schema the previous step
		 * left. A database can therefore be upgraded from any old version in one call. Each step
		 * rebuilds the table through a _tmp copy that adds exactly one column.
		 */
		public static void upgradeTable(final SQLiteDatabase db, final int oldVersion,
                final int newVersion) {
	        // version is moved forward as each step completes.
	        int version = oldVersion;
	        // Anything older than version 1 cannot be migrated. The table is dropped and recreated
	        // with the current schema, and the early return skips the remaining steps.
	        if (version < 1) {
	        	Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion + ", data will be lost!");
	
	        	// IF EXISTS lets this run on a database that has no pet table yet.
	        	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
	            pet.createTable(db);
	            return;
	        }
	
	        if (version < 3) {
	            // The _tmp table must not exist yet, or CREATE TABLE fails. The rename at the end
	            // of each step frees the name for the next step.
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()                         
                        + ");");	            
	            // INSERT ... SELECT fills the target columns by position, not by name. The select
	            // list must follow the _tmp column order exactly. The type word after each name
	            // only acts as an alias, and the trailing '' fills the new device_id column for
	            // existing rows.
	            db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
	                    + " SELECT "
	                    + Columns._ID.getName() + " " + Columns._ID.getType()
	                    + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
	                    + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
	                    + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
	                    + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
	                    + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
	                    + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
	                    + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
	                    + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
	                    + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
	                    + ", " + "''"
	                    + " FROM " + TABLE_NAME + ";");
	            // The old table is dropped only after its rows are copied, and the rename gives
	            // the copy the real name. Reversing these steps would leave no table to copy from.
	            db.execSQL("DROP TABLE " + TABLE_NAME + ";");
	            db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
	                    " RENAME TO " + TABLE_NAME + ";");
	            // Each step sets version itself, so the following checks apply to the schema this
	            // step produced.
	            version = 3;
	        }
	        // Adds weight_history. Existing rows get '' in it.
	        if (version < 4) {
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                        + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType()                        
                        + ");");             
	            db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
	                    + " SELECT "
	                    + Columns._ID.getName() + " " + Columns._ID.getType()
	                    + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
	                    + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
	                    + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
	                    + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
	                    + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
	                    + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
	                    + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
	                    + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
	                    + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
	                    + ", " + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()
	                    + ", " + "''"
	                    + " FROM " + TABLE_NAME + ";");
	            db.execSQL("DROP TABLE " + TABLE_NAME + ";");
	            db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
	                    " RENAME TO " + TABLE_NAME + ";");
	            version = 4;
	        }
	        // Adds pees_poos. Existing rows get '' in it.
	        if (version < 5) {
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                        + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType() + ", " 
                        + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType()                    
                        + ");");             
	            db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
	                    + " SELECT "
	                    + Columns._ID.getName() + " " + Columns._ID.getType()
	                    + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
	                    + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
	                    + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
	                    + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
	                    + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
	                    + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
	                    + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
	                    + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
	                    + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
	                    + ", " + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()
	                    + ", " + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType()
	                    + ", " + "''"
	                    + " FROM " + TABLE_NAME + ";");
	            db.execSQL("DROP TABLE " + TABLE_NAME + ";");
	            db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
	                    " RENAME TO " + TABLE_NAME + ";");
	            version = 5;
	        }
	        // Adds tracker. Existing rows get '' in it.
	        if (version < 6) {
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                        + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType() + ", " 
                        + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType() + ", "
                        + Columns.TRACKER.getName() + " " + Columns.TRACKER.getType()                  
                        + ");");             
	            db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
	                    + " SELECT "
	                    + Columns._ID.getName() + " " + Columns._ID.getType()
	                    + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
	                    + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
	                    + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
	                    + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
	                    + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
	                    + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
	                    + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
	                    + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
	                    + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
	                    + ", " + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()
	                    + ", " + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType()
	                    + ", " + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType()
	                    + ", " + "''"
	                    + " FROM " + TABLE_NAME + ";");
	            db.execSQL("DROP TABLE " + TABLE_NAME + ";");
	            db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
	                    " RENAME TO " + TABLE_NAME + ";");
	            version = 6;
	        }
	        	        
	        // Adds read_only. Versions 6 through 10 made no change to this table, so this single
	        // step covers all of them.
	        if (version < 11) {
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                        + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType() + ", " 
                        + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType() + ", "
                        + Columns.TRACKER.getName() + " " + Columns.TRACKER.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType()        
                        + ");");             
                // The trailing -1 becomes read_only for every row carried over from before version
                // 11. Rows inserted later get whatever value is bound for READ_ONLY.
                db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
                        + " SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
                        + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
                        + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
                        + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
                        + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
                        + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
                        + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
                        + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
                        + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
                        + ", " + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()
                        + ", " + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType()
                        + ", " + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType()
                        + ", " + Columns.TRACKER.getName() + " " + Columns.TRACKER.getType()
                        + ", " + "-1"
                        + " FROM " + TABLE_NAME + ";");                     
                db.execSQL("DROP TABLE " + TABLE_NAME + ";");
                db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
                        " RENAME TO " + TABLE_NAME + ";");
                version = 11;
            }
	        	        	        	        
	        // Versions above 11 have no pet step, so they are accepted as they stand.
	        if (version < newVersion) {
	        	version = newVersion;
	        }

	        // This throws only when version ended up above newVersion. For example, oldVersion 2
	        // with newVersion 5 runs every step up to 11, and 11 != 5 fails here.
	        if (version != newVersion) {
	            throw new IllegalStateException("Error upgrading the database to version " + newVersion);
	        }
		}

	}

}
