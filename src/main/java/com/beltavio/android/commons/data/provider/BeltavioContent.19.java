package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

public abstract class BeltavioContent {

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ BeltavioProvider.AUTHORITY);

	/**
	 * Schema, URIs and bulk-insert helpers for the notification_mail_setting table.
	 */
	public static final class notification_mail_setting extends BeltavioContent {

		/**
		 * Column enum suitable for much of utility reuse.
		 */
		public enum Columns implements ColumnMetadata {

			_ID("_id", "integer"),

			_REMOTE_ID("_remoteId", "text"),

			_VERSION("_version", "text"),

			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),

			IMAGE_OWNED_COMMENTED("image_owned_commented", "integer"),

			USER_REGISTERED("user_registered", "integer"),

			BATTLE_WON("battle_won", "integer"),

			IMAGE_OTHER_COMMENTED("image_other_commented", "integer"),

			IMAGE_OWNED_LIKED("image_owned_liked", "integer"),

			GEOFENCE_OUT("geofence_out", "integer"),

			BATTERY_CRITICAL("battery_critical", "integer"),

			BATTERY_FULL("battery_full", "integer"),

			NEW_FOLLOWER("new_follower", "integer"),

			GEOFENCE_IN("geofence_in", "integer"),

			IMAGE_UPLOADED("image_uploaded", "integer"),

			BATTERY_LOW("battery_low", "integer"),

			PARENTTYPE("parenttype", "text"),

			PARENTID("parentid", "integer"),

			;

			private final String mName;
			private final String mType;

			private Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			@Override
			public int getIndex() {
				// The index is the enum position, so the constants must stay in the same order as
				// PROJECTION and createTable. A cursor built from PROJECTION then has _ID at 0 and
				// PARENTID at 17.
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

		private static final String LOG_TAG = notification_mail_setting.class
				.getSimpleName();

		public static final String TABLE_NAME = "notification_mail_setting";

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI
				+ "/" + TABLE_NAME);

		/**
		 * The dir type is for URIs that address the whole table; the item type below is for a
		 * single row.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		/**
		 * Columns are listed in enum order, so a column's position in this array equals its
		 * getIndex().
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.IMAGE_OWNED_COMMENTED.getName(),
			Columns.USER_REGISTERED.getName(),
			Columns.BATTLE_WON.getName(),
			Columns.IMAGE_OTHER_COMMENTED.getName(),
			Columns.IMAGE_OWNED_LIKED.getName(),
			Columns.GEOFENCE_OUT.getName(),
			Columns.BATTERY_CRITICAL.getName(),
			Columns.BATTERY_FULL.getName(),
			Columns.NEW_FOLLOWER.getName(),
			Columns.GEOFENCE_IN.getName(),
			Columns.IMAGE_UPLOADED.getName(),
			Columns.BATTERY_LOW.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName()
		};

		/**
		 * Holds only static members and is never instantiated.
		 */
		private notification_mail_setting() {
			super();
		}

		/**
		 * A plain CREATE TABLE fails if the table already exists, so this only runs on a fresh
		 * database or after the drop in upgradeTable. Column order follows the Columns enum.
		 */
		public static void createTable(final SQLiteDatabase db) {
			final StringBuilder sb = new StringBuilder().append("CREATE TABLE ")
				.append(TABLE_NAME).append(" (")
				.append(Columns._ID.getName()).append(" ").append(Columns._ID.getType()).append(" PRIMARY KEY AUTOINCREMENT, ")
				.append(Columns._REMOTE_ID.getName()).append(" ").append(Columns._REMOTE_ID.getType()).append(", ")
				.append(Columns._VERSION.getName()).append(" ").append(Columns._VERSION.getType()).append(", ")
				.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(" ").append(Columns.REMOTE_NEEDS_UPDATE.getType()).append(", ")
				.append(Columns.IMAGE_OWNED_COMMENTED.getName()).append(" ").append(Columns.IMAGE_OWNED_COMMENTED.getType()).append(", ")
				.append(Columns.USER_REGISTERED.getName()).append(" ").append(Columns.USER_REGISTERED.getType()).append(", ")
				.append(Columns.BATTLE_WON.getName()).append(" ").append(Columns.BATTLE_WON.getType()).append(", ")
				.append(Columns.IMAGE_OTHER_COMMENTED.getName()).append(" ").append(Columns.IMAGE_OTHER_COMMENTED.getType()).append(", ")
				.append(Columns.IMAGE_OWNED_LIKED.getName()).append(" ").append(Columns.IMAGE_OWNED_LIKED.getType()).append(", ")
				.append(Columns.GEOFENCE_OUT.getName()).append(" ").append(Columns.GEOFENCE_OUT.getType()).append(", ")
				.append(Columns.BATTERY_CRITICAL.getName()).append(" ").append(Columns.BATTERY_CRITICAL.getType()).append(", ")
				.append(Columns.BATTERY_FULL.getName()).append(" ").append(Columns.BATTERY_FULL.getType()).append(", ")
				.append(Columns.NEW_FOLLOWER.getName()).append(" ").append(Columns.NEW_FOLLOWER.getType()).append(", ")
				.append(Columns.GEOFENCE_IN.getName()).append(" ").append(Columns.GEOFENCE_IN.getType()).append(", ")
				.append(Columns.IMAGE_UPLOADED.getName()).append(" ").append(Columns.IMAGE_UPLOADED.getType()).append(", ")
				.append(Columns.BATTERY_LOW.getName()).append(" ").append(Columns.BATTERY_LOW.getType()).append(", ")
				.append(Columns.PARENTTYPE.getName()).append(" ").append(Columns.PARENTTYPE.getType()).append(", ")
				.append(Columns.PARENTID.getName()).append(" ").append(Columns.PARENTID.getType())
				.append(");");
			db.execSQL(sb.toString());
		}

		/**
		 * Any stored version below 3 drops the table, so all of its rows are lost. For versions
		 * from 3 up to newVersion nothing is changed, so a new column needs its own step here.
		 */
		public static void upgradeTable(final SQLiteDatabase db,
				final int oldVersion, final int newVersion) {
			int i = oldVersion;

			if (i < 3) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "
					+ newVersion + ", data will be lost!");

				// just re-create the table.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// A downgrade, where the stored version is above the target, is refused with an
			// exception.
			if (i > newVersion)
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
		}

		/**
		 * _ID is left out so SQLite assigns it through AUTOINCREMENT. The 17 placeholders must
		 * match the 17 listed columns and the bind positions in bindValuesInBulkInsert.
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME
				+ " ( "
				+ Columns._REMOTE_ID.getName() + ", "
				+ Columns._VERSION.getName() + ", "
				+ Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
				+ Columns.IMAGE_OWNED_COMMENTED.getName() + ", "
				+ Columns.USER_REGISTERED.getName() + ", "
				+ Columns.BATTLE_WON.getName() + ", "
				+ Columns.IMAGE_OTHER_COMMENTED.getName() + ", "
				+ Columns.IMAGE_OWNED_LIKED.getName() + ", "
				+ Columns.GEOFENCE_OUT.getName() + ", "
				+ Columns.BATTERY_CRITICAL.getName() + ", "
				+ Columns.BATTERY_FULL.getName() + ", "
				+ Columns.NEW_FOLLOWER.getName() + ", "
				+ Columns.GEOFENCE_IN.getName() + ", "
				+ Columns.IMAGE_UPLOADED.getName() + ", "
				+ Columns.BATTERY_LOW.getName() + ", "
				+ Columns.PARENTTYPE.getName() + ", "
				+ Columns.PARENTID.getName()
				+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Binds one row for the statement built by getBulkInsertString. Bind positions are 1-based
		 * and skip _ID, so each position equals the column's ordinal: _REMOTE_ID (ordinal 1) goes
		 * to 1 and PARENTID (ordinal 17) goes to 17.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement sqLiteStatement,
				final ContentValues value) {
			// not very elegant.
			String tmpValue = value.getAsString(Columns._REMOTE_ID.getName());
			// A missing or null text value is stored as an empty string, not SQL NULL. The same
			// applies to _VERSION and PARENTTYPE below.
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(1, tmpValue);
			tmpValue = value.getAsString(Columns._VERSION.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(2, tmpValue);
			// bindLong takes a primitive long, so a missing or null integer value unboxes to a
			// NullPointerException. Every integer column from REMOTE_NEEDS_UPDATE to BATTERY_LOW,
			// and PARENTID, must be present in the ContentValues.
			sqLiteStatement.bindLong(3,
				value.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			sqLiteStatement.bindLong(4,
				value.getAsLong(Columns.IMAGE_OWNED_COMMENTED.getName()));
			sqLiteStatement.bindLong(5,
				value.getAsLong(Columns.USER_REGISTERED.getName()));
			sqLiteStatement.bindLong(6,
				value.getAsLong(Columns.BATTLE_WON.getName()));
			sqLiteStatement.bindLong(7,
				value.getAsLong(Columns.IMAGE_OTHER_COMMENTED.getName()));
			sqLiteStatement.bindLong(8,
				value.getAsLong(Columns.IMAGE_OWNED_LIKED.getName()));
			sqLiteStatement.bindLong(9,
				value.getAsLong(Columns.GEOFENCE_OUT.getName()));
			sqLiteStatement.bindLong(10,
				value.getAsLong(Columns.BATTERY_CRITICAL.getName()));
			sqLiteStatement.bindLong(11,
				value.getAsLong(Columns.BATTERY_FULL.getName()));
			sqLiteStatement.bindLong(12,
				value.getAsLong(Columns.NEW_FOLLOWER.getName()));
			sqLiteStatement.bindLong(13,
				value.getAsLong(Columns.GEOFENCE_IN.getName()));
			sqLiteStatement.bindLong(14,
				value.getAsLong(Columns.IMAGE_UPLOADED.getName()));
			sqLiteStatement.bindLong(15,
				value.getAsLong(Columns.BATTERY_LOW.getName()));
			tmpValue = value.getAsString(Columns.PARENTTYPE.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(16, tmpValue);
			sqLiteStatement.bindLong(17,
				value.getAsLong(Columns.PARENTID.getName()));
		}

	}

	/**
	 * Same columns, order and upgrade rules as notification_mail_setting. A change to one table's
	 * layout is not carried over to the other.
	 */
	public static final class notification_push_setting extends BeltavioContent {

		/**
		 * Column enum suitable for much of utility reuse.
		 */
		public enum Columns implements ColumnMetadata {

			_ID("_id", "integer"),

			_REMOTE_ID("_remoteId", "text"),

			_VERSION("_version", "text"),

			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),

			IMAGE_OWNED_COMMENTED("image_owned_commented", "integer"),

			USER_REGISTERED("user_registered", "integer"),

			BATTLE_WON("battle_won", "integer"),

			IMAGE_OTHER_COMMENTED("image_other_commented", "integer"),

			IMAGE_OWNED_LIKED("image_owned_liked", "integer"),

			GEOFENCE_OUT("geofence_out", "integer"),

			BATTERY_CRITICAL("battery_critical", "integer"),

			BATTERY_FULL("battery_full", "integer"),

			NEW_FOLLOWER("new_follower", "integer"),

			GEOFENCE_IN("geofence_in", "integer"),

			IMAGE_UPLOADED("image_uploaded", "integer"),

			BATTERY_LOW("battery_low", "integer"),

			PARENTTYPE("parenttype", "text"),

			PARENTID("parentid", "integer"),

			;

			private final String mName;
			private final String mType;

			private Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			@Override
			public int getIndex() {
				// Ordinal-based index, so this enum's order must match PROJECTION and createTable
				// here too.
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

		private static final String LOG_TAG = notification_push_setting.class
				.getSimpleName();

		public static final String TABLE_NAME = "notification_push_setting";

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI
				+ "/" + TABLE_NAME);

		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.IMAGE_OWNED_COMMENTED.getName(),
			Columns.USER_REGISTERED.getName(),
			Columns.BATTLE_WON.getName(),
			Columns.IMAGE_OTHER_COMMENTED.getName(),
			Columns.IMAGE_OWNED_LIKED.getName(),
			Columns.GEOFENCE_OUT.getName(),
			Columns.BATTERY_CRITICAL.getName(),
			Columns.BATTERY_FULL.getName(),
			Columns.NEW_FOLLOWER.getName(),
			Columns.GEOFENCE_IN.getName(),
			Columns.IMAGE_UPLOADED.getName(),
			Columns.BATTERY_LOW.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName()
		};

		private notification_push_setting() {
			super();
		}

		public static void createTable(final SQLiteDatabase db) {
			final StringBuilder sb = new StringBuilder().append("CREATE TABLE ")
				.append(TABLE_NAME).append(" (")
				.append(Columns._ID.getName()).append(" ").append(Columns._ID.getType()).append(" PRIMARY KEY AUTOINCREMENT, ")
				.append(Columns._REMOTE_ID.getName()).append(" ").append(Columns._REMOTE_ID.getType()).append(", ")
				.append(Columns._VERSION.getName()).append(" ").append(Columns._VERSION.getType()).append(", ")
				.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(" ").append(Columns.REMOTE_NEEDS_UPDATE.getType()).append(", ")
				.append(Columns.IMAGE_OWNED_COMMENTED.getName()).append(" ").append(Columns.IMAGE_OWNED_COMMENTED.getType()).append(", ")
				.append(Columns.USER_REGISTERED.getName()).append(" ").append(Columns.USER_REGISTERED.getType()).append(", ")
				.append(Columns.BATTLE_WON.getName()).append(" ").append(Columns.BATTLE_WON.getType()).append(", ")
				.append(Columns.IMAGE_OTHER_COMMENTED.getName()).append(" ").append(Columns.IMAGE_OTHER_COMMENTED.getType()).append(", ")
				.append(Columns.IMAGE_OWNED_LIKED.getName()).append(" ").append(Columns.IMAGE_OWNED_LIKED.getType()).append(", ")
				.append(Columns.GEOFENCE_OUT.getName()).append(" ").append(Columns.GEOFENCE_OUT.getType()).append(", ")
				.append(Columns.BATTERY_CRITICAL.getName()).append(" ").append(Columns.BATTERY_CRITICAL.getType()).append(", ")
				.append(Columns.BATTERY_FULL.getName()).append(" ").append(Columns.BATTERY_FULL.getType()).append(", ")
				.append(Columns.NEW_FOLLOWER.getName()).append(" ").append(Columns.NEW_FOLLOWER.getType()).append(", ")
				.append(Columns.GEOFENCE_IN.getName()).append(" ").append(Columns.GEOFENCE_IN.getType()).append(", ")
				.append(Columns.IMAGE_UPLOADED.getName()).append(" ").append(Columns.IMAGE_UPLOADED.getType()).append(", ")
				.append(Columns.BATTERY_LOW.getName()).append(" ").append(Columns.BATTERY_LOW.getType()).append(", ")
				.append(Columns.PARENTTYPE.getName()).append(" ").append(Columns.PARENTTYPE.getType()).append(", ")
				.append(Columns.PARENTID.getName()).append(" ").append(Columns.PARENTID.getType())
				.append(");");
			db.execSQL(sb.toString());
		}

		public static void upgradeTable(final SQLiteDatabase db,
				final int oldVersion, final int newVersion) {
			int i = oldVersion;

			// Same rule as notification_mail_setting: below 3 the table is dropped and recreated
			// empty, and from 3 up nothing changes.
			if (i < 3) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "
					+ newVersion + ", data will be lost!");

				// just re-create the table.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}

			if (i > newVersion)
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
		}

		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME
				+ " ( "
				+ Columns._REMOTE_ID.getName() + ", "
				+ Columns._VERSION.getName() + ", "
				+ Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
				+ Columns.IMAGE_OWNED_COMMENTED.getName() + ", "
				+ Columns.USER_REGISTERED.getName() + ", "
				+ Columns.BATTLE_WON.getName() + ", "
				+ Columns.IMAGE_OTHER_COMMENTED.getName() + ", "
				+ Columns.IMAGE_OWNED_LIKED.getName() + ", "
				+ Columns.GEOFENCE_OUT.getName() + ", "
				+ Columns.BATTERY_CRITICAL.getName() + ", "
				+ Columns.BATTERY_FULL.getName() + ", "
				+ Columns.NEW_FOLLOWER.getName() + ", "
				+ Columns.GEOFENCE_IN.getName() + ", "
				+ Columns.IMAGE_UPLOADED.getName() + ", "
				+ Columns.BATTERY_LOW.getName() + ", "
				+ Columns.PARENTTYPE.getName() + ", "
				+ Columns.PARENTID.getName()
				+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Same binding rule as notification_mail_setting: the bind position equals the column's
		 * ordinal, and _ID is left out.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement sqLiteStatement,
				final ContentValues value) {
			// not very elegant.
			String tmpValue = value.getAsString(Columns._REMOTE_ID.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(1, tmpValue);
			tmpValue = value.getAsString(Columns._VERSION.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(2, tmpValue);
			// As in notification_mail_setting, each integer column must be present and non-null,
			// or unboxing throws a NullPointerException.
			sqLiteStatement.bindLong(3,
				value.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			sqLiteStatement.bindLong(4,
				value.getAsLong(Columns.IMAGE_OWNED_COMMENTED.getName()));
			sqLiteStatement.bindLong(5,
				value.getAsLong(Columns.USER_REGISTERED.getName()));
			sqLiteStatement.bindLong(6,
				value.getAsLong(Columns.BATTLE_WON.getName()));
			sqLiteStatement.bindLong(7,
				value.getAsLong(Columns.IMAGE_OTHER_COMMENTED.getName()));
			sqLiteStatement.bindLong(8,
				value.getAsLong(Columns.IMAGE_OWNED_LIKED.getName()));
			sqLiteStatement.bindLong(9,
				value.getAsLong(Columns.GEOFENCE_OUT.getName()));
			sqLiteStatement.bindLong(10,
				value.getAsLong(Columns.BATTERY_CRITICAL.getName()));
			sqLiteStatement.bindLong(11,
				value.getAsLong(Columns.BATTERY_FULL.getName()));
			sqLiteStatement.bindLong(12,
				value.getAsLong(Columns.NEW_FOLLOWER.getName()));
			sqLiteStatement.bindLong(13,
				value.getAsLong(Columns.GEOFENCE_IN.getName()));
			sqLiteStatement.bindLong(14,
				value.getAsLong(Columns.IMAGE_UPLOADED.getName()));
			sqLiteStatement.bindLong(15,
				value.getAsLong(Columns.BATTERY_LOW.getName()));
			tmpValue = value.getAsString(Columns.PARENTTYPE.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(16, tmpValue);
			sqLiteStatement.bindLong(17,
				value.getAsLong(Columns.PARENTID.getName()));
		}

	}

}
