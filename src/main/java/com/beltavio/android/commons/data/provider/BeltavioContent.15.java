package com.beltavio.android.commons.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Groups one nested class per table. Each nested CONTENT_URI is this base URI plus "/" and the
 * table name.
 */
public abstract class BeltavioContent {

	/**
	 * The base URI for this content provider.
	 */
	public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BeltavioProvider.AUTHORITY);

	/**
	 * Namespace for the geofence table: its URI, MIME types, schema, bulk-insert helpers, upgrade
	 * steps and column list.
	 */
	public static final class geofence extends BeltavioContent {
		/**
		 * The table name.
		 */
		public static final String TABLE_NAME = "geofence";
	
		/**
		 * The table URI.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);
	
		/**
		 * The mime type for a collection of geofence items.
		 */
		public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
				+ "/beltavio-geofence";
	
		/**
		 * The mime type for a single geofence item.
		 */
		public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
				+ "/beltavio-geofence";
	
		/**
		 * A logging identifier.
		 */
		private static final String LOG_TAG = geofence.class.getSimpleName();
		
		/**
		 * This class is only used as a namespace for the columns and accompanying helper functions. 
		 * We disallow instantiation.
		 */
		private geofence() {}
		

		/**
		 * Binds one row for the statement built by getBulkInsertString. Parameter numbers are
		 * 1-based and follow that column list, which leaves out _id, so each number equals the
		 * column's ordinal in Columns. A null or absent text value is stored as an empty string.
		 * REMOTE_NEEDS_UPDATE, RADIUS, ACTIVE and PARENTID are unboxed, so values must hold
		 * numbers under those keys, or a NullPointerException is thrown.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement stmt, ContentValues values) {
			{
				final String value = (values.getAsString(Columns._REMOTE_ID.getName()));
				
				stmt.bindString(1, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns._VERSION.getName()));
				
				stmt.bindString(2, value != null ? value : "");
			}
			{
				stmt.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			}
			{
				final String value = (values.getAsString(Columns.SHAPE.getName()));
				
				stmt.bindString(4, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.COORDS.getName()));
				
				stmt.bindString(5, value != null ? value : "");
			}
			{
				stmt.bindDouble(6, values.getAsDouble(Columns.RADIUS.getName()));
			}
			{
				final String value = (values.getAsString(Columns.TRIGGER.getName()));
				
				stmt.bindString(7, value != null ? value : "");
			}
			{
				stmt.bindLong(8, values.getAsLong(Columns.ACTIVE.getName()));
			}
			{
				final String value = (values.getAsString(Columns.PARENTTYPE.getName()));
				
				stmt.bindString(9, value != null ? value : "");
			}
			{
				stmt.bindLong(10, values.getAsLong(Columns.PARENTID.getName()));
			}
			{
				final String value = (values.getAsString(Columns.NAME.getName()));
				
				stmt.bindString(11, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.ICON.getName()));
				
				stmt.bindString(12, value != null ? value : "");
			}
		}

		/**
		 * Creates the appropriate table in the database.
		 */
		public static void createTable(SQLiteDatabase db) {
			// Columns appear in enum order, and each type comes from Columns. _id alone gets
			// PRIMARY KEY AUTOINCREMENT.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
					+ Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
					+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
					+ Columns.SHAPE.getName() + " " + Columns.SHAPE.getType() + ", "
					+ Columns.COORDS.getName() + " " + Columns.COORDS.getType() + ", "
					+ Columns.RADIUS.getName() + " " + Columns.RADIUS.getType() + ", "
					+ Columns.TRIGGER.getName() + " " + Columns.TRIGGER.getType() + ", "
					+ Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
					+ Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
					+ Columns.ICON.getName() + " " + Columns.ICON.getType()
					+ ");");
		}

		/**
		 * _id is left out so AUTOINCREMENT assigns it, which leaves 12 placeholders for the 12
		 * other columns. A column change must be made here, in bindValuesInBulkInsert, in
		 * createTable and in upgradeTable together.
		 */
		static String getBulkInsertString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO " + TABLE_NAME + " ("
					+ " " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
					+ Columns.SHAPE.getName() + ", "
					+ Columns.COORDS.getName() + ", "
					+ Columns.RADIUS.getName() + ", "
					+ Columns.TRIGGER.getName() + ", "
					+ Columns.ACTIVE.getName() + ", "
					+ Columns.PARENTTYPE.getName() + ", "
					+ Columns.PARENTID.getName() + ", "
					+ Columns.NAME.getName() + ", "
					+ Columns.ICON.getName()
					+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" );
			return sb.toString();
		}

		/**
		 * Upgrade the geofence table from an old version to a newer one.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
			int version = oldV;
			// Versions below 3 are not migrated. The table is dropped and recreated empty, and the
			// method returns before the version check.
			if (version < 3) {
				Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newV + ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}
			// Versions 3 to 13 keep their rows. They are copied into a temporary table that has
			// the full current layout, and that table then replaces the original.
			if (version < 14) {
				db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp"  + " ("
						+ Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
						+ Columns.SHAPE.getName() + " " + Columns.SHAPE.getType() + ", "
						+ Columns.COORDS.getName() + " " + Columns.COORDS.getType() + ", "
						+ Columns.RADIUS.getName() + " " + Columns.RADIUS.getType() + ", "
						+ Columns.TRIGGER.getName() + " " + Columns.TRIGGER.getType() + ", "
						+ Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
						+ Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
						+ Columns.ICON.getName() + " " + Columns.ICON.getType()
	                    + ");");
				
				// Old rows have no name and icon yet; fill them with empty strings
				final StringBuilder sb = new StringBuilder();
				// INSERT ... SELECT fills the temporary table by position, so the selected columns
				// must stay in the same order as the CREATE above. The two empty-string literals
				// land in name and icon.
				sb.append("INSERT INTO  " + TABLE_NAME + "_tmp"  + " SELECT "
						+ Columns._ID.getName() + " " + Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
						+ Columns.SHAPE.getName() + " " + Columns.SHAPE.getType() + ", "
						+ Columns.COORDS.getName() + " " + Columns.COORDS.getType() + ", "
						+ Columns.RADIUS.getName() + " " + Columns.RADIUS.getType() + ", "
						+ Columns.TRIGGER.getName() + " " + Columns.TRIGGER.getType() + ", "
						+ Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
						+ "'', ''"
	                    + " FROM " + TABLE_NAME + ";");

				db.execSQL(sb.toString());
				
				// The old table has to be gone before the rename, or the target name would still
				// be taken.
				db.execSQL("DROP TABLE " + TABLE_NAME + ";");
				
				db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
				
				// Records that the copy step ran, so the final check below starts from at least
				// 14.
				version = 14;
			}
			// Ends at the larger of the reached version and newV, so this throws only when the
			// stored version is already above newV. For example, oldV 15 and newV 14 give 15,
			// which is not 14. Versions from 14 up to newV pass without any change.
			final int newVersion = version < newV? newV : version;
			if (newVersion != newV) {
				throw new IllegalStateException("Error upgrading the database to version " + newV);
			}
		}

		public enum Columns implements ColumnMetadata {
			_ID("_id","integer" ),
			_REMOTE_ID("_remoteId","text" ),
			_VERSION("_version","text" ),
			REMOTE_NEEDS_UPDATE("remote_needs_update","integer" ),
			SHAPE("shape","text" ),
			COORDS("coords","text" ),
			RADIUS("radius","real" ),
			TRIGGER("trigger","text" ),
			ACTIVE("active","integer" ),
			PARENTTYPE("parenttype","text" ),
			PARENTID("parentid","integer" ),
			NAME("name","text" ),
			ICON("icon","text" );

			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				this.mName = name;
				this.mType = type;
			}

			/**
			 * A column's index is its declaration position, which matches createTable and
			 * PROJECTION. A cursor queried with PROJECTION can therefore be read with this index.
			 * Reordering or inserting constants shifts every later index.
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
		 * Lists every column, _id included, in Columns order, so cursor position i holds the
		 * column whose ordinal is i.
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.SHAPE.getName(),
			Columns.COORDS.getName(),
			Columns.RADIUS.getName(),
			Columns.TRIGGER.getName(),
			Columns.ACTIVE.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.NAME.getName(),
			Columns.ICON.getName(),
		};
	}

	/**
	 * Namespace for the tracker table, built the same way as geofence but with its own columns.
	 */
	public static final class tracker extends BeltavioContent {
		/**
		 * The table name.
		 */
		public static final String TABLE_NAME = "tracker";
	
		/**
		 * The table URI.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);
	
		/**
		 * The mime type for a collection of tracker items.
		 */
		public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
				+ "/beltavio-tracker";
	
		/**
		 * The mime type for a single tracker item.
		 */
		public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
				+ "/beltavio-tracker";
	
		/**
		 * A logging identifier.
		 */
		private static final String LOG_TAG = tracker.class.getSimpleName();
		
		/**
		 * This class is only used as a namespace for the columns and accompanying helper functions. 
		 * We disallow instantiation.
		 */
		private tracker() {}
		

		/**
		 * Same contract as the geofence binder, with 22 parameters in the order of
		 * getBulkInsertString. A null or absent text value becomes an empty string.
		 * REMOTE_NEEDS_UPDATE, READ_ONLY, PARENTID, LAST_SYNC_TIME, LED_ENABLED and
		 * SELF_TEST_AVAILABLE are unboxed, so they must be present and numeric, or a
		 * NullPointerException is thrown.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement stmt, ContentValues values) {
			{
				final String value = (values.getAsString(Columns._REMOTE_ID.getName()));
				
				stmt.bindString(1, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns._VERSION.getName()));
				
				stmt.bindString(2, value != null ? value : "");
			}
			{
				stmt.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			}
			{
				final String value = (values.getAsString(Columns.HW_ID.getName()));
				
				stmt.bindString(4, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.HW_TYPE.getName()));
				
				stmt.bindString(5, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.DEVICE_POS_REPORT.getName()));
				
				stmt.bindString(6, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.DEVICE_HW_REPORT.getName()));
				
				stmt.bindString(7, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.MODEL_NUMBER.getName()));
				
				stmt.bindString(8, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.STATE.getName()));
				
				stmt.bindString(9, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.LIVE_TRACKING_STATE.getName()));
				
				stmt.bindString(10, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.LED_CONTROL_STATE.getName()));
				
				stmt.bindString(11, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.BUZZER_CONTROL_STATE.getName()));
				
				stmt.bindString(12, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.HW_EDITION.getName()));
				
				stmt.bindString(13, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.BLUETOOTH_MAC.getName()));
				
				stmt.bindString(14, value != null ? value : "");
			}
			{
				stmt.bindLong(15, values.getAsLong(Columns.READ_ONLY.getName()));
			}
			{
				final String value = (values.getAsString(Columns.PARENTTYPE.getName()));
				
				stmt.bindString(16, value != null ? value : "");
			}
			{
				stmt.bindLong(17, values.getAsLong(Columns.PARENTID.getName()));
			}
			{
				// LAST_SYNC_TIME is read as a Double and bound as a real value, unlike the other
				// numeric columns, which are bound as longs.
				stmt.bindDouble(18, values.getAsDouble(Columns.LAST_SYNC_TIME.getName()));
			}
			{
				stmt.bindLong(19, values.getAsLong(Columns.LED_ENABLED.getName()));
			}
			{
				final String value = (values.getAsString(Columns.STATE_REASON.getName()));
				
				stmt.bindString(20, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.CAPABILITIES.getName()));
				
				stmt.bindString(21, value != null ? value : "");
			}
			{
				stmt.bindLong(22, values.getAsLong(Columns.SELF_TEST_AVAILABLE.getName()));
			}
		}

		/**
		 * Creates the appropriate table in the database.
		 */
		public static void createTable(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
					+ Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
					+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
					+ Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
					+ Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
					+ Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
					+ Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
					+ Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
					+ Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
					+ Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
					+ Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
					+ Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
					+ Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
					+ Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
					+ Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
					+ Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
					+ Columns.LED_ENABLED.getName() + " " + Columns.LED_ENABLED.getType() + ", "
					+ Columns.STATE_REASON.getName() + " " + Columns.STATE_REASON.getType() + ", "
					+ Columns.CAPABILITIES.getName() + " " + Columns.CAPABILITIES.getType() + ", "
					+ Columns.SELF_TEST_AVAILABLE.getName() + " " + Columns.SELF_TEST_AVAILABLE.getType()
					+ ");");
		}

		/**
		 * _id is left out, leaving 22 placeholders. Their order must match the parameter numbers
		 * used in bindValuesInBulkInsert.
		 */
		static String getBulkInsertString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO " + TABLE_NAME + " ("
					+ " " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
					+ Columns.HW_ID.getName() + ", "
					+ Columns.HW_TYPE.getName() + ", "
					+ Columns.DEVICE_POS_REPORT.getName() + ", "
					+ Columns.DEVICE_HW_REPORT.getName() + ", "
					+ Columns.MODEL_NUMBER.getName() + ", "
					+ Columns.STATE.getName() + ", "
					+ Columns.LIVE_TRACKING_STATE.getName() + ", "
					+ Columns.LED_CONTROL_STATE.getName() + ", "
					+ Columns.BUZZER_CONTROL_STATE.getName() + ", "
					+ Columns.HW_EDITION.getName() + ", "
					+ Columns.BLUETOOTH_MAC.getName() + ", "
					+ Columns.READ_ONLY.getName() + ", "
					+ Columns.PARENTTYPE.getName() + ", "
					+ Columns.PARENTID.getName() + ", "
					+ Columns.LAST_SYNC_TIME.getName() + ", "
					+ Columns.LED_ENABLED.getName() + ", "
					+ Columns.STATE_REASON.getName() + ", "
					+ Columns.CAPABILITIES.getName() + ", "
					+ Columns.SELF_TEST_AVAILABLE.getName()
					+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" );
			return sb.toString();
		}
	
		/**
		 * Every tracker column, _id included, in the same order as createTable.
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.HW_ID.getName(),
			Columns.HW_TYPE.getName(),
			Columns.DEVICE_POS_REPORT.getName(),
			Columns.DEVICE_HW_REPORT.getName(),
			Columns.MODEL_NUMBER.getName(),
			Columns.STATE.getName(),
			Columns.LIVE_TRACKING_STATE.getName(),
			Columns.LED_CONTROL_STATE.getName(),
			Columns.BUZZER_CONTROL_STATE.getName(),
			Columns.HW_EDITION.getName(),
			Columns.BLUETOOTH_MAC.getName(),
			Columns.READ_ONLY.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.LAST_SYNC_TIME.getName(),
			Columns.LED_ENABLED.getName(),
			Columns.STATE_REASON.getName(),
			Columns.CAPABILITIES.getName(),
			Columns.SELF_TEST_AVAILABLE.getName(),
		};
	}

}
