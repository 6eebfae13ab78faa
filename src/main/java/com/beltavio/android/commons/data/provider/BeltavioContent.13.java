package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Base for the per-table descriptors below. Each nested class holds one table's column list, URIs,
 * MIME types, create and upgrade SQL and bulk-insert statement, and has a private constructor, so
 * nothing is ever instantiated.
 */
public abstract class BeltavioContent {

	// ===========================================================================
	// Constants
	// ===========================================================================

	public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);

	/**
	 * The state of a tracker command
	 */
	public static final class tracker_command_state_buzzer extends BeltavioContent {
		private static final String	LOG_TAG		= tracker_command_state_buzzer.class.getSimpleName();

		/**
		 * The order of the constants is the column order of the table, PROJECTION and getIndex();
		 * reordering them moves cursor indices and the table column order apart.
		 */
		public enum Columns implements ColumnMetadata {
			/**
			 * {@link BaseColumns#_ID}.
			 */
			_ID ("_id", "integer"),

			_REMOTE_ID ("_remoteId", "text"),

			_VERSION ("_version", "text"),

			REMOTE_NEEDS_UPDATE ("remote_needs_update", "integer"),

			ACTIVE ("active", "integer"),

			PENDING ("pending", "integer"),

			TIMEOUT ("timeout", "real"),

			REMAINING ("remaining", "real"),

			PARENTTYPE ("parenttype", "text"),

			PARENTID ("parentid", "integer"),

			STARTED_AT ("started_at", "real");

			private final String mName;
			private final String mType;

			private Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * Equals the column's position in PROJECTION, so it is only a valid cursor index for
			 * cursors queried with PROJECTION.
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
		};

		/**
		 * Table name.
		 */
		public static final String TABLE_NAME = "tracker_command_state_buzzer";

		/**
		 * CONTENT_URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} for directory.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		/**
		 * The MIME type of {@link #CONTENT_URI} for single entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		/**
		 * A projection of all coloms in this table.
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.ACTIVE.getName(),
			Columns.PENDING.getName(),
			Columns.TIMEOUT.getName(),
			Columns.REMAINING.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.STARTED_AT.getName()
		};

		// ===========================================================================
		// Constructors
		// ===========================================================================
		private tracker_command_state_buzzer() {
		}

		/**
		 * Binds one row for the statement from getBulkInsertString(). Indices 1 to 10 follow that
		 * statement's column order, and _id is left out so AUTOINCREMENT assigns it.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement stmt, ContentValues values) {
			{
				String s = values.getAsString(Columns._REMOTE_ID.getName());
				// A missing or null string is stored as empty text, not NULL, because bindString
				// does not accept null.
				stmt.bindString(1, (s == null) ? "" : s);
			}

			{
				String s = values.getAsString(Columns._VERSION.getName());
				stmt.bindString(2, (s == null) ? "" : s);
			}

			{
				// Every numeric column must be present in values: getAsLong and getAsDouble return
				// null for a missing key, and unboxing that throws a NullPointerException.
				stmt.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			}

			{
				stmt.bindLong(4, values.getAsLong(Columns.ACTIVE.getName()));
			}

			{
				stmt.bindLong(5, values.getAsLong(Columns.PENDING.getName()));
			}

			{
				stmt.bindDouble(6, values.getAsDouble(Columns.TIMEOUT.getName()));
			}

			{
				stmt.bindDouble(7, values.getAsDouble(Columns.REMAINING.getName()));
			}

			{
				String s = values.getAsString(Columns.PARENTTYPE.getName());
				stmt.bindString(8, (s == null) ? "" : s);
			}

			{
				stmt.bindLong(9, values.getAsLong(Columns.PARENTID.getName()));
			}

			{
				stmt.bindDouble(10, values.getAsDouble(Columns.STARTED_AT.getName()));
			}

		}

		/**
		 * _id as "integer PRIMARY KEY" aliases the SQLite rowid, and AUTOINCREMENT keeps ids of
		 * deleted rows from being reused.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
				Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
				Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
				Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
				Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
				Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
				Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
				Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
				Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
				Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
				Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
				Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
			");");
		}

		/**
		 * Ten placeholders, one per column except _id; keep them in step with the bind indices in
		 * bindValuesInBulkInsert.
		 */
		static String getBulkInsertString() {
			return  "INSERT INTO " + TABLE_NAME + " ( " + 
				Columns._REMOTE_ID.getName() + ", " + 
				Columns._VERSION.getName() + ", " + 
				Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + 
				Columns.ACTIVE.getName() + ", " + 
				Columns.PENDING.getName() + ", " + 
				Columns.TIMEOUT.getName() + ", " + 
				Columns.REMAINING.getName() + ", " + 
				Columns.PARENTTYPE.getName() + ", " + 
				Columns.PARENTID.getName() + ", " + 
				Columns.STARTED_AT.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Migrates the table step by step from oldVersion. Each step advances "from" to the
		 * version it reaches, and the final check rejects a result above newVersion.
		 */
		public static void upgradeTable(final SQLiteDatabase db, int oldVersion, int newVersion) {
			int from = oldVersion;
			// Versions below 3 have no migration path and go to the else branch; 37 and above need
			// no change.
			if ( !(from < 3) ) {
				if ( !(from < 37) ) {
				}
				else {
					// rebuild the table with the started_at column, filled with -1 for existing rows
					db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
						Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
						Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
						Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
						Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
						Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
						Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
						Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
						Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
						Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
						Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
						Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
					");");
					// Each "name type" pair is read by SQLite as a column with an alias named
					// after the type. INSERT ... SELECT matches columns by position only, so this
					// list must keep the _tmp table's order, with -1 in the last place for the new
					// column.
					String insertValues = Columns._ID.getName() + " " + Columns._ID.getType() + ", " +
							Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
							Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
							Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
							Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
							Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
							Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
							Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
							Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
							Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
							"-1";
					// The rebuild copies the rows into _tmp, drops the old table and renames _tmp,
					// so _id values survive and the _tmp name is free again for a later step.
					db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" + " SELECT " + insertValues + " FROM " + TABLE_NAME + ";");
					db.execSQL("DROP TABLE " + TABLE_NAME + ";");
					db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");
					from = 37;
				}
			}
			else {
				// The table is dropped and created empty. The early return skips the version
				// check, so this path never throws.
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "	+ newVersion + ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS "	+ TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// Throws when the upgrade ends above newVersion, e.g. oldVersion 40 to newVersion 38
			// leaves from at 40, and max(38, 40) is 40, not 38. From 5 to 36 the rebuild has
			// already run and set from to 37 before this throws.
			if ((	newVersion > from ? newVersion : from) != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
			}
		}

	};

	/**
	 * The state of a tracker command
	 */
	public static final class tracker_command_state_led extends BeltavioContent {
		/**
		 * Tag for the data-loss message in upgradeTable.
		 */
		private static final String	LOG_TAG		= tracker_command_state_led.class.getSimpleName();

		/**
		 * Same ordering rule as the buzzer table: END_TIME comes before STARTED_AT here, in the
		 * table, in PROJECTION and in the upgrade rebuilds.
		 */
		public enum Columns implements ColumnMetadata {
			/**
			 * {@link BaseColumns#_ID}.
			 */
			_ID ("_id", "integer"),

			_REMOTE_ID ("_remoteId", "text"),

			_VERSION ("_version", "text"),

			REMOTE_NEEDS_UPDATE ("remote_needs_update", "integer"),

			ACTIVE ("active", "integer"),

			PENDING ("pending", "integer"),

			TIMEOUT ("timeout", "real"),

			REMAINING ("remaining", "real"),

			PARENTTYPE ("parenttype", "text"),

			PARENTID ("parentid", "integer"),

			END_TIME ("end_time", "real"),

			STARTED_AT ("started_at", "real");

			private final String mName;
			private final String mType;

			private Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			public int getIndex() {
				return ordinal();
			}

			public String getName() {
				return mName;
			}

			public String getType() {
				return mType;
			}
		};

		/**
		 * Table name.
		 */
		public static final String TABLE_NAME = "tracker_command_state_led";

		/**
		 * CONTENT_URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} for directory.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		/**
		 * The MIME type of {@link #CONTENT_URI} for single entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		/**
		 * A projection of all coloms in this table.
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.ACTIVE.getName(),
			Columns.PENDING.getName(),
			Columns.TIMEOUT.getName(),
			Columns.REMAINING.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.END_TIME.getName(),
			Columns.STARTED_AT.getName()
		};

		// ===========================================================================
		// Constructors
		// ===========================================================================
		private tracker_command_state_led() {
		}

		/**
		 * Indices 1 to 11 follow getBulkInsertString(). Missing strings become empty text, and a
		 * missing numeric value throws on unboxing.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement stmt, ContentValues values) {
			{
				String s = values.getAsString(Columns._REMOTE_ID.getName());
				stmt.bindString(1, (s == null) ? "" : s);
			}

			{
				String s = values.getAsString(Columns._VERSION.getName());
				stmt.bindString(2, (s == null) ? "" : s);
			}

			{
				stmt.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			}

			{
				stmt.bindLong(4, values.getAsLong(Columns.ACTIVE.getName()));
			}

			{
				stmt.bindLong(5, values.getAsLong(Columns.PENDING.getName()));
			}

			{
				stmt.bindDouble(6, values.getAsDouble(Columns.TIMEOUT.getName()));
			}

			{
				stmt.bindDouble(7, values.getAsDouble(Columns.REMAINING.getName()));
			}

			{
				String s = values.getAsString(Columns.PARENTTYPE.getName());
				stmt.bindString(8, (s == null) ? "" : s);
			}

			{
				stmt.bindLong(9, values.getAsLong(Columns.PARENTID.getName()));
			}

			{
				stmt.bindDouble(10, values.getAsDouble(Columns.END_TIME.getName()));
			}

			{
				stmt.bindDouble(11, values.getAsDouble(Columns.STARTED_AT.getName()));
			}

		}

		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
				Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
				Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
				Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
				Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
				Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
				Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
				Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
				Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
				Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
				Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
				Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " +
				Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
			");");
		}

		/**
		 * Eleven placeholders, one per column except _id.
		 */
		static String getBulkInsertString() {
			return  "INSERT INTO " + TABLE_NAME + " ( " + 
				Columns._REMOTE_ID.getName() + ", " + 
				Columns._VERSION.getName() + ", " + 
				Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + 
				Columns.ACTIVE.getName() + ", " + 
				Columns.PENDING.getName() + ", " + 
				Columns.TIMEOUT.getName() + ", " + 
				Columns.REMAINING.getName() + ", " + 
				Columns.PARENTTYPE.getName() + ", " + 
				Columns.PARENTID.getName() + ", " + 
				Columns.END_TIME.getName() + ", " + 
				Columns.STARTED_AT.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Steps run in sequence: 3 or 4 adds end_time and moves on to the started_at step; 5 to 36
		 * adds only started_at; 37 and above need no change.
		 */
		public static void upgradeTable(final SQLiteDatabase db, int oldVersion, int newVersion) {
			int from = oldVersion;
			if ( !(from < 3) ) {
				// This rebuild leaves out started_at, because the next step adds it.
				if ( from < 5 ) {
					// rebuild the table with the end_time column, filled with -1 for existing rows
					db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
						Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
						Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
						Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
						Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
						Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
						Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
						Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
						Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
						Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
						Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
						Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() +
					");");
					// Positional copy; the "-1" fills end_time, the last column of this _tmp
					// table.
					String insertValues = Columns._ID.getName() + " " + Columns._ID.getType() + ", " +
							Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
							Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
							Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
							Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
							Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
							Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
							Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
							Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
							Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
							"-1";
					db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" + " SELECT " + insertValues + " FROM " + TABLE_NAME + ";");
					db.execSQL("DROP TABLE " + TABLE_NAME + ";");
					db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");
					// Setting from to 5 lets the started_at step below run in the same call.
					from = 5;
				}
				if ( from < 37 ) {
					// rebuild the table with the started_at column, filled with -1 for existing rows
					db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
						Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
						Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
						Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
						Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
						Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
						Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
						Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
						Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
						Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
						Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
						Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " +
						Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
					");");
					// Copies end_time as it is, and -1 fills started_at for existing rows.
					String insertValues = Columns._ID.getName() + " " + Columns._ID.getType() + ", " +
							Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
							Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
							Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
							Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
							Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
							Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
							Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
							Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
							Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
							Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " +
							"-1";
					db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" + " SELECT " + insertValues + " FROM " + TABLE_NAME + ";");
					db.execSQL("DROP TABLE " + TABLE_NAME + ";");
					db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");
					from = 37;
				}
			}
			else {
				// Below version 3 the data is discarded and the table recreated; the return skips
				// the version check.
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "	+ newVersion + ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS "	+ TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// Throws when migration ends above newVersion, e.g. oldVersion 4 with newVersion 20
			// runs both rebuilds, reaches 37 and then throws.
			if ((	newVersion > from ? newVersion : from) != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
			}
		}

	};

}
