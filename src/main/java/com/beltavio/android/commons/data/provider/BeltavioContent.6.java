package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Each nested class gathers one table's name, URIs, MIME types, column metadata and SQL helpers.
 * Their CONTENT_URI values extend the root URI declared here by appending "/" and the table name.
 */
public abstract class BeltavioContent {

	/**
	 * The content URI for this provider.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ BeltavioProvider.AUTHORITY);

	/**
	 * Holds only the geotrace column metadata.
	 */
	public static final class geotrace extends BeltavioContent {

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer"),
			_REMOTE_ID("_remoteId", "text"),
			_VERSION("_version", "text"),
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
			CAPTION("caption", "text"),
			CAPTURED_AT("captured_at", "real"),
			FORMAT("format", "text"),
			REQUEST_URL("request_url", "text"),
			STORED("stored", "integer"),
			LIKES_TOTAL("likes_total", "integer"),
			LIKES_MONTH("likes_month", "integer"),
			DURATION("duration", "real"),
			DISTANCE("distance", "integer"),
			LIKES_WEEK("likes_week", "integer"),
			LIKES_DAY("likes_day", "integer"),
			LIKED("liked", "integer"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer"),
			STARTED_AT("started_at", "real"),
			LOCATIONS("locations", "text"),
			LOCAL_PET_IDS("local_pet_ids", "text"),
			TRACKABLE_OBJECT_IDS("trackable_object_ids", "text"),
			LOCAL_IMAGE_IDS("local_image_ids", "text"),
			STATIC_MAP_PATH("static_map_path", "text"),
			IMAGE_IDS("image_ids", "text"),
			LOCATIONS_PATH("locations_path", "text"),
			MAP_PREVIEW_IMAGE_URL("map_preview_image_url", "text"),
			UPLOAD_URL("upload_url", "text");

			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * The index is the enum ordinal, so inserting or reordering a constant changes the
			 * index of every column after it.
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
	}

	/**
	 * Contract for the pet_badge table. Its URI is the root URI followed by "/pet_badge", and its
	 * MIME types end in "beltavio-pet_badge".
	 */
	public static final class pet_badge extends BeltavioContent {

		private static final String LOG_TAG = pet_badge.class.getSimpleName();

		/*
		 * Constants meant to help when using Cursors, Loaders, and Adapters.
		 * The column names from the pet_badge table
		 */
		public static final String TABLE_NAME = "pet_badge";
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri
				.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * pet_badge.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * pet_badge.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer"),
			_REMOTE_ID("_remoteId", "text"), 
			_VERSION("_version", "text"), 
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
			NAME("name", "text"), 
			LEVEL("level", "integer"),
			AWARDED_AT("awarded_at", "real"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer");
			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * The index is the enum ordinal, so it equals the column's position in PROJECTION and
			 * createTable only while the constants keep that same order. Inserting or reordering a
			 * constant shifts every later index.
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
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { 
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(), 
			Columns._VERSION.getName(), 
			Columns.REMOTE_NEEDS_UPDATE.getName(), 
			Columns.NAME.getName(), 
			Columns.LEVEL.getName(),
			Columns.AWARDED_AT.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName()
		};

		/**
		 * Private, so the class is used only through its static members.
		 */
		private pet_badge() {
			super();
		}

		/**
		 * SQL statement to create the pet_badge table
		 */
		public static void createTable(SQLiteDatabase db) {
			// _ID's type must stay "integer", because SQLite accepts AUTOINCREMENT only on an
			// INTEGER PRIMARY KEY and rejects the statement otherwise. Column names and types come
			// from Columns, so renaming a constant's name changes the schema.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
					+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + " "
					+ Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
					+ Columns.NAME.getName() + " " 
					+ Columns.NAME.getType() + ", "
					+ Columns.LEVEL.getName() + " " + Columns.LEVEL.getType() + ", "
					+ Columns.AWARDED_AT.getName() + " " + Columns.AWARDED_AT.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ");");
		}

		/**
		 * _ID is left out so AUTOINCREMENT assigns it. The eight placeholders map one-to-one, in
		 * order, onto the eight columns named here, and bindValuesInBulkInsert must bind them in
		 * the same order.
		 */
		static String getBulkInsertString() {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO ");
			sb.append(TABLE_NAME);
			sb.append(" ( ");
			sb.append(Columns._REMOTE_ID.getName()).append(", ");
			sb.append(Columns._VERSION.getName()).append(", ");
			sb.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(", ");
			sb.append(Columns.NAME.getName()).append(", ");
			sb.append(Columns.LEVEL.getName()).append(", ");
			sb.append(Columns.AWARDED_AT.getName()).append(", ");
			sb.append(Columns.PARENTTYPE.getName()).append(", ");
			sb.append(Columns.PARENTID.getName());
			sb.append(" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
			return sb.toString();
		}

		/**
		 * Parameter indices are 1-based and must follow the column order written by
		 * getBulkInsertString, so the two methods change together. Null strings are bound as ""
		 * rather than SQL NULL, so rows inserted here never match "IS NULL" on those columns. The
		 * numeric keys have no fallback: getAsLong and getAsDouble return null for a missing key,
		 * and unboxing that null throws NullPointerException. Callers must therefore supply
		 * REMOTE_NEEDS_UPDATE, LEVEL, AWARDED_AT and PARENTID.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
			final String remoteId = values.getAsString(Columns._REMOTE_ID.getName());
			statement.bindString(1, remoteId == null ? "" : remoteId);
			final String _version = values.getAsString(Columns._VERSION.getName());
			statement.bindString(2, _version == null ? "" : _version);
			statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			final String name = values.getAsString(Columns.NAME.getName());
			statement.bindString(4, name == null ? "" : name);
			statement.bindLong(5, values.getAsLong(Columns.LEVEL.getName()));
			statement.bindDouble(6, values.getAsDouble(Columns.AWARDED_AT.getName()));
			final String parentType = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(7, parentType == null ? "" : parentType);
			statement.bindLong(8, values.getAsLong(Columns.PARENTID.getName()));
		}

		/**
		 * Upgrade code for the pet_badge table. <br/>
		 * Right now it just destroys previously existing data if they exist.
		 * 
		 * @param db
		 * @param oldVersion
		 *            version of the database before the upgrade.
		 * @param newVersion
		 *            version of the database after the upgrade.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any database older than version 1 loses this table's rows, because the table is
			// dropped and rebuilt from the current Columns. The drop must come first, since
			// createTable issues a plain CREATE TABLE, which fails if the table already exists.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

				createTable(db);

				return;
			}

			// If the upgrade get's here, but no code was provided for the
			// version, throw an error.
			int errorCheckVersion = oldVersion < newVersion ? newVersion : oldVersion;
			// errorCheckVersion is the larger of the two versions, so this throws only when
			// oldVersion is above newVersion. Example: 2 to 3 gives 3 and passes, leaving the
			// table as it is; 4 to 3 gives 4 and throws. Equal versions also pass.
			if (errorCheckVersion != newVersion)
				throw new IllegalStateException("Error upgrading the database to version "
						+ newVersion);
		}

	}
	
	/**
	 * Contract for the petpointrecords table, whose rows carry best day, week and month values
	 * together with their petpoints.
	 */
	public static final class petpointrecords extends BeltavioContent {

		private static final String LOG_TAG = petpointrecords.class.getSimpleName();

		/*
		 * Constants meant to help when using Cursors, Loaders, and Adapters.
		 * The column names from the petpointrecords table
		 */
		public static final String TABLE_NAME = "petpointrecords";
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri
				.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * petpointrecords.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * petpointrecords entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer"),
			BEST_DAY("best_day", "integer"), 
			BEST_DAY_PETPOINTS("best_day_petpoints", "integer"), 
			BEST_WEEK("best_week", "integer"),
			BEST_WEEK_PETPOINTS("best_week_petpoints", "integer"),
			BEST_MONTH("best_month", "integer"),
			BEST_MONTH_PETPOINTS("best_month_petpoints", "integer"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer");
			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * Ordinal-based: the index matches the PROJECTION position only while the enum order
			 * and PROJECTION order agree.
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
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { 
			Columns._ID.getName(), 
			Columns.BEST_DAY.getName(), 
			Columns.BEST_DAY_PETPOINTS.getName(), 
			Columns.BEST_WEEK.getName(),
			Columns.BEST_WEEK_PETPOINTS.getName(),
			Columns.BEST_MONTH.getName(),
			Columns.BEST_MONTH_PETPOINTS.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName()
		};

		private petpointrecords() {
			super();
		}

		/**
		 * SQL statement to create the petpointrecords table
		 */
		public static void createTable(SQLiteDatabase db) {
			// _ID must keep the type "integer" for AUTOINCREMENT to be accepted. Every other
			// column's type comes from its enum constant.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					+ Columns.BEST_DAY.getName() + " " + Columns.BEST_DAY.getType() + ", "
					+ Columns.BEST_DAY_PETPOINTS.getName() + " "
					+ Columns.BEST_DAY_PETPOINTS.getType() + ", " 
					+ Columns.BEST_WEEK.getName() + " " + Columns.BEST_WEEK.getType() + ", "
					+ Columns.BEST_WEEK_PETPOINTS.getName() + " " + Columns.BEST_WEEK_PETPOINTS.getType() + ", "
					+ Columns.BEST_MONTH.getName() + " " + Columns.BEST_MONTH.getType() + ", "
					+ Columns.BEST_MONTH_PETPOINTS.getName() + " " + Columns.BEST_MONTH_PETPOINTS.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ");");
		}

		/**
		 * _ID is left out so AUTOINCREMENT assigns it. The eight placeholders match the eight
		 * columns in order, and bindValuesInBulkInsert binds them in that order.
		 */
		static String getBulkInsertString() {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO ");
			sb.append(TABLE_NAME);
			sb.append(" ( ");
			sb.append(Columns.BEST_DAY.getName()).append(", ");
			sb.append(Columns.BEST_DAY_PETPOINTS.getName()).append(", ");
			sb.append(Columns.BEST_WEEK.getName()).append(", ");
			sb.append(Columns.BEST_WEEK_PETPOINTS.getName()).append(", ");
			sb.append(Columns.BEST_MONTH.getName()).append(", ");
			sb.append(Columns.BEST_MONTH_PETPOINTS.getName()).append(", ");
			sb.append(Columns.PARENTTYPE.getName()).append(", ");
			sb.append(Columns.PARENTID.getName());
			sb.append(" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
			return sb.toString();
		}

		/**
		 * Only PARENTTYPE falls back to "" when absent. All six best-* values and PARENTID must be
		 * present, or unboxing the null from getAsLong throws NullPointerException. Indices follow
		 * the column order in getBulkInsertString.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
			statement.bindLong(1, values.getAsLong(Columns.BEST_DAY.getName()));
			statement.bindLong(2, values.getAsLong(Columns.BEST_DAY_PETPOINTS.getName()));
			statement.bindLong(3, values.getAsLong(Columns.BEST_WEEK.getName()));
			statement.bindLong(4, values.getAsLong(Columns.BEST_WEEK_PETPOINTS.getName()));
			statement.bindLong(5, values.getAsLong(Columns.BEST_MONTH.getName()));
			statement.bindLong(6, values.getAsLong(Columns.BEST_MONTH_PETPOINTS.getName()));
			final String parentType = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(7, parentType == null ? "" : parentType);
			statement.bindLong(8, values.getAsLong(Columns.PARENTID.getName()));
		}

		/**
		 * Upgrade code for the petpointrecords table. <br/>
		 * Right now it just destroys previously existing data if they exist.
		 * 
		 * @param db
		 * @param oldVersion
		 *            version of the database before the upgrade.
		 * @param newVersion
		 *            version of the database after the upgrade.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Same rule as the other tables: a version below 1 drops and rebuilds petpointrecords,
			// losing its rows. The drop must precede createTable, which does not tolerate an
			// existing table.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

				createTable(db);

				return;
			}

			// If the upgrade get's here, but no code was provided for the
			// version, throw an error.
			int errorCheckVersion = oldVersion < newVersion ? newVersion : oldVersion;
			// Throws only for a downgrade, for example 4 to 3; any version at or above 1 otherwise
			// passes with the table unchanged.
			if (errorCheckVersion != newVersion)
				throw new IllegalStateException("Error upgrading the database to version "
						+ newVersion);
		}

	}
	
	

	/**
	 * Contract for the application_data table, which stores sync timing, progress and error count.
	 */
	public static final class application_data extends BeltavioContent{

		private static final String LOG_TAG = application_data.class.getSimpleName();

		/*
		 * Constants meant to help when using Cursors, Loaders, and Adapters.
		 * The column names from the application_data table
		 */
		public static final String TABLE_NAME = "application_data";
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * application_data.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * application_data entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer"), 
			LAST_SYNC_TIME("last_sync_time", "real"),
			LAST_SYNC_ERRORCOUNT("last_sync_errorcount", "integer"),
			SYNC_STARTTIME("sync_starttime", "real"),
			SYNC_PROGRESS("sync_progress", "real");
			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * Ordinal-based: the index matches the PROJECTION position only while the enum order
			 * and PROJECTION order agree.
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
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { Columns._ID.getName(),
				Columns.LAST_SYNC_TIME.getName(), 
				Columns.LAST_SYNC_ERRORCOUNT.getName(),
				Columns.SYNC_STARTTIME.getName(),
				Columns.SYNC_PROGRESS.getName()
			};

		private application_data() {
			super();
		}

		/**
		 * SQL statement to create the application_data table
		 */
		public static void createTable(SQLiteDatabase db) {
			// _ID must keep the type "integer" for AUTOINCREMENT to be accepted. The three sync
			// columns are "real" and receive doubles from bindValuesInBulkInsert.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " 
					+ Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
					+ Columns.LAST_SYNC_ERRORCOUNT.getName() + " " + Columns.LAST_SYNC_ERRORCOUNT.getType() + ", "
					+ Columns.SYNC_STARTTIME.getName() + " " + Columns.SYNC_STARTTIME.getType() + ", "
					+ Columns.SYNC_PROGRESS.getName() + " " + Columns.SYNC_PROGRESS.getType() + ");");
		}

		/**
		 * _ID is left out so AUTOINCREMENT assigns it. The four placeholders match LAST_SYNC_TIME,
		 * LAST_SYNC_ERRORCOUNT, SYNC_STARTTIME and SYNC_PROGRESS in that order.
		 */
		static String getBulkInsertString() {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO ");
			sb.append(TABLE_NAME);
			sb.append(" ( ");
			sb.append(Columns.LAST_SYNC_TIME.getName()).append(", ");
			sb.append(Columns.LAST_SYNC_ERRORCOUNT.getName()).append(", ");
			sb.append(Columns.SYNC_STARTTIME.getName()).append(", ");
			sb.append(Columns.SYNC_PROGRESS.getName());
			sb.append(" ) VALUES (?, ?, ?, ?)");
			return sb.toString();
		}

		/**
		 * None of the four values has a fallback, so each key must be present in values; a missing
		 * one throws NullPointerException on unboxing. Indices follow the column order in
		 * getBulkInsertString.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
			statement.bindDouble(1, values.getAsDouble(Columns.LAST_SYNC_TIME.getName()));
			statement.bindLong(2, values.getAsLong(Columns.LAST_SYNC_ERRORCOUNT.getName()));
			statement.bindDouble(3, values.getAsDouble(Columns.SYNC_STARTTIME.getName()));
			statement.bindDouble(4, values.getAsDouble(Columns.SYNC_PROGRESS.getName()));
		}

		/**
		 * Upgrade code for the application_data table. <br/>
		 * Right now it just destroys previously existing data if they exist.
		 * 
		 * @param db
		 * @param oldVersion
		 *            version of the database before the upgrade.
		 * @param newVersion
		 *            version of the database after the upgrade.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The threshold here is 3, not 1. Any upgrade from a version below 3, for example 2 to
			// 3, drops and recreates application_data and loses its stored sync state.
			if (oldVersion < 3) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// If the upgrade get's here, but no code was provided for the
			// version, throw an error.
			int errorCheckVersion = oldVersion < newVersion ? newVersion : oldVersion;
			// Throws only for a downgrade; versions at or above 3 otherwise pass with the table
			// unchanged.
			if (errorCheckVersion != newVersion)
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
		}

	}
	
	public static final class subscription extends BeltavioContent {
		
		private static final String LOG_TAG = subscription.class.getSimpleName();
		
		public static final String TABLE_NAME = "subscription";
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
				+ TABLE_NAME);
		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * subscription.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;
		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * subscription.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;
		/**
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { 
			Columns._ID.getName(), 
			Columns._REMOTE_ID.getName(), 
			Columns._VERSION.getName(), 
			Columns.TRACKER.getName(), 
			Columns.REMOTE_NEEDS_UPDATE.getName(), 
			Columns.STATUS.getName(), 
			Columns.VALID_FROM.getName(),
			Columns.VALID_TO.getName(),
			Columns.SUSPENDED_AT.getName(),
			Columns.HOME_COUNTRY.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.BUZZER_ENABLED.getName(),
			Columns.PLAN_TYPE_USED.getName(),
			Columns.LOCAL_TRACKER_ID.getName(),
			Columns.TRACKER_ID.getName(),
			Columns.RECURRING_PAUSED_UNTIL.getName(),
			Columns.BILLING_INTERVAL.getName(),
			Columns.INSURANCE_ACTIVE.getName(),
			Columns.SERVICE_PAUSED_UNTIL.getName(),
			Columns.DUNNING_SINCE.getName()
			};

		private subscription() {
			super();
		}
	}
	
	
	
	

	public static final class Raw extends BeltavioContent {

		private static final String LOG_TAG = Raw.class.getSimpleName();

		public static final String TABLE_NAME = "raw";

		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
				+ TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * raw.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * raw entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer");

			private final String mName;
			private final String mType;

			Columns(String name, String type) {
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
		}

		/**
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { Columns._ID.getName() };

		private Raw() {
			super();
		}

		/**
		 * SQL statement to create the raw table
		 */
		public static void createTable(SQLiteDatabase db) {
			// The raw table has only the autoincremented _ID column.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT);");
		}

		static String getBulkInsertString() {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO ");
			sb.append(TABLE_NAME);
			sb.append(" ( ");
			sb.append(" ) VALUES ()");
			return sb.toString();
		}

		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
		}

		/**
		 * Upgrade code for the raw table. <br/>
		 * Right now it just destroys previously existing data if they exist.
		 * 
		 * @param db
		 * @param oldVersion
		 *            version of the database before the upgrade.
		 * @param newVersion
		 *            version of the database after the upgrade.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A version below 1 drops and rebuilds the raw table. Otherwise only a downgrade
			// throws.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

				createTable(db);

				return;
			}

			// If the upgrade get's here, but no code was provided for the
			// version, throw an error.
			int errorCheckVersion = oldVersion < newVersion ? newVersion : oldVersion;
			if (errorCheckVersion != newVersion)
				throw new IllegalStateException("Error upgrading the database to version "+ newVersion);
		}

	}
	
}
