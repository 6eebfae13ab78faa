package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

public abstract class BeltavioContent {

	public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);

	public static final class user extends BeltavioContent {

		public static enum Columns implements ColumnMetadata {
			_ID("_id", "integer"),
			_REMOTE_ID("_remoteId", "text"),
			_VERSION("_version", "text"),
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
			ACCOUNT_TYPE("account_type", "text"),
			EMAIL("email", "text"),
			FB_ID("fb_id", "text"),
			GPLUS_ID("gplus_id", "text"),
			FRIEND_IDS("friend_ids", "text"),
			NEWSLETTERS("newsletters", "text"),
			PROFILE_PICTURE_ID("profile_picture_id", "text"),
			LOCAL_PROFILE_PICTURE_ID("local_profile_picture_id", "integer"),
			DETAILS("details", "text"),
			DEMOGRAPHICS("demographics", "text"),
			TRACKABLE_OBJECTS("trackable_objects", "text"),
			SUBSCRIPTIONS("subscriptions", "text"),
			ROLE("role", "text"),
			CREATED_AT("created_at", "real"),
			UPDATED_AT("updated_at", "real"),
			LOCKED_AT("locked_at", "real"),
			ACTIVATED_AT("activated_at", "real"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer"),
			VETS("vets", "text"),
			SETTINGS("settings", "text"),
			MEMBERSHIP_TYPE("membership_type", "text"),
			TERMS_ACCEPTED_AT("terms_accepted_at", "real"),
			PRIVACY_POLICY_ACCEPTED_AT("privacy_policy_accepted_at", "real"),
			IS_NEWSLETTER_SUBSCRIBED("is_newsletter_subscribed", "integer"),
			REFERRAL_LINK("referral_link", "text"),
			INVOICE_ADDRESS("invoice_address", "text"),
			REFERRAL_BONUS_TYPE("referral_bonus_type", "text");

			private final String mName;

			private final String mType;

			private Columns(final String name, final String type) {
				mName = name;
				mType = type;
			}

			@Override
			public String getName() {
				return mName;
			}

			@Override
			public String getType() {
				return mType;
			}

			/**
			 * The index is the declaration position, so inserting or reordering constants shifts
			 * the index of every constant after it. New columns belong at the end.
			 */
			@Override
			public int getIndex() {
				return ordinal();
			}
		}
	}

	public static final class pet_detail extends BeltavioContent {

		public static final String TABLE_NAME = "pet_detail";

		/**
		 * MIME types for a whole table (dir) and a single row (item), both derived from the table
		 * name.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * Listed in the same order as the columns in createTable, so cursor positions from this
		 * projection match the table layout.
		 */
		public static final String[] PROJECTION = { Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(),
		Columns.PARENT.getName(), Columns.NAME.getName(), Columns.WORLDRANK.getName(), Columns.PET_TYPE.getName(), Columns.BREED.getName(),
		Columns.GENDER.getName(), Columns.BIRTHDAY.getName(), Columns.WEIGHT.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(),
		Columns.PROFILE_PICTURE_ID.getName(), Columns.LOCAL_FILENAME.getName(), Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(),
		Columns.BREED_MIXED.getName(), Columns.ACTIVITY_SETTINGS.getName(), Columns.BREED_ID.getName(), Columns.LOCAL_PROFILE_PICTURE_ID.getName(),
		Columns.NEUTERED.getName(), Columns.LOCAL_VET_ID.getName(), Columns.VET_ID.getName(), Columns.MEDICATIONS.getName(), Columns.HEIGHT.getName(),
		Columns.CHIP_ID.getName(), Columns.BREED_IDS.getName() };

		/**
		 * The log tag is the table name.
		 */
		private static final String LOG_TAG = TABLE_NAME;

		/**
		 * Holds only static members and is not meant to be instantiated.
		 */
		private pet_detail() {
		}

		/**
		 * The column list here must stay in step with PROJECTION, getBulkInsertString and
		 * bindValuesInBulkInsert whenever a column is added.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
					+ Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " "
					+ Columns._VERSION.getType() + ", " + Columns.PARENT.getName() + " "
					+ Columns.PARENT.getType() + ", " + Columns.NAME.getName() + " "
					+ Columns.NAME.getType() + ", " + Columns.WORLDRANK.getName() + " "
					+ Columns.WORLDRANK.getType() + ", " + Columns.PET_TYPE.getName() + " "
					+ Columns.PET_TYPE.getType() + ", " + Columns.BREED.getName() + " "
					+ Columns.BREED.getType() + ", " + Columns.GENDER.getName() + " "
					+ Columns.GENDER.getType() + ", " + Columns.BIRTHDAY.getName() + " "
					+ Columns.BIRTHDAY.getType() + ", " + Columns.WEIGHT.getName() + " "
					+ Columns.WEIGHT.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " "
					+ Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.PROFILE_PICTURE_ID.getName() + " "
					+ Columns.PROFILE_PICTURE_ID.getType() + ", " + Columns.LOCAL_FILENAME.getName() + " "
					+ Columns.LOCAL_FILENAME.getType() + ", " + Columns.PARENTTYPE.getName() + " "
					+ Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " "
					+ Columns.PARENTID.getType() + ", " + Columns.BREED_MIXED.getName() + " "
					+ Columns.BREED_MIXED.getType() + ", " + Columns.ACTIVITY_SETTINGS.getName() + " "
					+ Columns.ACTIVITY_SETTINGS.getType() + ", " + Columns.BREED_ID.getName() + " "
					+ Columns.BREED_ID.getType() + ", " + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " "
					+ Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", " + Columns.NEUTERED.getName() + " "
					+ Columns.NEUTERED.getType() + ", " + Columns.LOCAL_VET_ID.getName() + " "
					+ Columns.LOCAL_VET_ID.getType() + ", " + Columns.VET_ID.getName() + " "
					+ Columns.VET_ID.getType() + ", " + Columns.MEDICATIONS.getName() + " "
					+ Columns.MEDICATIONS.getType() + ", " + Columns.HEIGHT.getName() + " "
					+ Columns.HEIGHT.getType() + ", " + Columns.CHIP_ID.getName() + " "
					+ Columns.CHIP_ID.getType() + ", " + Columns.BREED_IDS.getName() + " "
					+ Columns.BREED_IDS.getType() + ");");
		}

		/**
		 * _ID is left out so AUTOINCREMENT assigns it; the 26 placeholders must equal the 26
		 * listed columns.
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", " + Columns.PARENT.getName() + ", "
					+ Columns.NAME.getName() + ", " + Columns.WORLDRANK.getName() + ", "
					+ Columns.PET_TYPE.getName() + ", " + Columns.BREED.getName() + ", "
					+ Columns.GENDER.getName() + ", " + Columns.BIRTHDAY.getName() + ", "
					+ Columns.WEIGHT.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
					+ Columns.PROFILE_PICTURE_ID.getName() + ", " + Columns.LOCAL_FILENAME.getName() + ", "
					+ Columns.PARENTTYPE.getName() + ", " + Columns.PARENTID.getName() + ", "
					+ Columns.BREED_MIXED.getName() + ", " + Columns.ACTIVITY_SETTINGS.getName() + ", "
					+ Columns.BREED_ID.getName() + ", " + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + ", "
					+ Columns.NEUTERED.getName() + ", "  + Columns.LOCAL_VET_ID.getName() + ", "
					+ Columns.VET_ID.getName() + ", "  + Columns.MEDICATIONS.getName() + ", "
					+ Columns.HEIGHT.getName() + ", "  + Columns.CHIP_ID.getName() + ", "
					+ Columns.BREED_IDS.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Binds one row for getBulkInsertString; the indexes 1 to 26 must follow that column list
		 * exactly, so adding or moving a column means renumbering every later bind. Null strings
		 * are stored as "" rather than SQL NULL. The numeric keys (WORLDRANK, BIRTHDAY, WEIGHT,
		 * REMOTE_NEEDS_UPDATE, PARENTID, BREED_MIXED, LOCAL_PROFILE_PICTURE_ID, NEUTERED,
		 * LOCAL_VET_ID) must be present, because a missing one returns null and unboxing it throws
		 * a NullPointerException.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement statement, final ContentValues values) {
			String temp;
			temp = values.getAsString(Columns._REMOTE_ID.getName());
			statement.bindString(1, temp == null ? "" : temp);
			temp = values.getAsString(Columns._VERSION.getName());
			statement.bindString(2, temp == null ? "" : temp);
			temp = values.getAsString(Columns.PARENT.getName());
			statement.bindString(3, temp == null ? "" : temp);
			temp = values.getAsString(Columns.NAME.getName());
			statement.bindString(4, temp == null ? "" : temp);
			statement.bindLong(5, values.getAsLong(Columns.WORLDRANK.getName()));
			temp = values.getAsString(Columns.PET_TYPE.getName());
			statement.bindString(6, temp == null ? "" : temp);
			temp = values.getAsString(Columns.BREED.getName());
			statement.bindString(7, temp == null ? "" : temp);
			temp = values.getAsString(Columns.GENDER.getName());
			statement.bindString(8, temp == null ? "" : temp);
			statement.bindDouble(9, values.getAsDouble(Columns.BIRTHDAY.getName()));
			statement.bindLong(10, values.getAsLong(Columns.WEIGHT.getName()));
			statement.bindLong(11, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			temp = values.getAsString(Columns.PROFILE_PICTURE_ID.getName());
			statement.bindString(12, temp == null ? "" : temp);
			temp = values.getAsString(Columns.LOCAL_FILENAME.getName());
			statement.bindString(13, temp == null ? "" : temp);
			temp = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(14, temp == null ? "" : temp);
			statement.bindLong(15, values.getAsLong(Columns.PARENTID.getName()));
			statement.bindLong(16, values.getAsLong(Columns.BREED_MIXED.getName()));
			temp = values.getAsString(Columns.ACTIVITY_SETTINGS.getName());
			statement.bindString(17, temp == null ? "" : temp);
			temp = values.getAsString(Columns.BREED_ID.getName());
			statement.bindString(18, temp == null ? "" : temp);
			statement.bindLong(19, values.getAsLong(Columns.LOCAL_PROFILE_PICTURE_ID.getName()));
			statement.bindLong(20, values.getAsLong(Columns.NEUTERED.getName()));
			statement.bindLong(21, values.getAsLong(Columns.LOCAL_VET_ID.getName()));
			temp = values.getAsString(Columns.VET_ID.getName());
			statement.bindString(22, temp == null ? "" : temp);
			temp = values.getAsString(Columns.MEDICATIONS.getName());
			statement.bindString(23, temp == null ? "" : temp);
			temp = values.getAsString(Columns.HEIGHT.getName());
			statement.bindString(24, temp == null ? "" : temp);
			temp = values.getAsString(Columns.CHIP_ID.getName());
			statement.bindString(25, temp == null ? "" : temp);
			temp = values.getAsString(Columns.BREED_IDS.getName());
			statement.bindString(26, temp == null ? "" : temp);
		}
	}

	public static final class deletedobjects extends BeltavioContent {

		public static final String TABLE_NAME = "deletedobjects";

		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The order matches createTable: _id, type, id, remote_id.
		 */
		public static final String[] PROJECTION = { Columns._ID.getName(), Columns.TYPE.getName(), Columns.ID.getName(),
		Columns.REMOTE_ID.getName() };

		private static final String LOG_TAG = TABLE_NAME;

		private deletedobjects() {
		}

		/**
		 * The table must keep the same columns, in the same order, as the _tmp table built in
		 * upgradeTable, so both schemas stay identical.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns.TYPE.getName() + " "
					+ Columns.TYPE.getType() + ", " + Columns.ID.getName() + " " + Columns.ID.getType()
					+ ", " + Columns.REMOTE_ID.getName() + " " + Columns.REMOTE_ID.getType() + ");");
		}

		/**
		 * Steps run in ascending version order, and each step raises realOldVersion so the later
		 * checks see the migrated state.
		 */
		public static void upgradeTable(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
			int realOldVersion = oldVersion;
			// Versions below 1 have no migration path, so the table is recreated empty.
			if (realOldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + realOldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}
			// For example, version 19 is rebuilt here, then advances to 20 and on to newVersion.
			if (realOldVersion < 20) {
				// Rebuild the table with the remote id column added, filled with empty strings
				db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp (" + Columns._ID.getName()
						+ " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ Columns.TYPE.getName() + " " + Columns.TYPE.getType() + ", "
						+ Columns.ID.getName() + " " + Columns.ID.getType() + ", "
						+ Columns.REMOTE_ID.getName() + " " + Columns.REMOTE_ID.getType() + ");");

				// SQLite reads the type word after each column as an alias for that result column.
				// INSERT ... SELECT matches columns by position, so this select list must keep the
				// _tmp column order.
				db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp SELECT " + Columns._ID.getName()
						+ " " + Columns._ID.getType() + ", " + Columns.TYPE.getName() + " "
						+ Columns.TYPE.getType() + ", " + Columns.ID.getName() + " "
						+ Columns.ID.getType() + ", "
						+ "'' FROM " + TABLE_NAME + ";");
				// The old table is dropped only after its rows are copied, and the rename must
				// come after the drop, because the name is still taken until then.
				db.execSQL("DROP TABLE " + TABLE_NAME + ";");
				db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");
				realOldVersion = 20;
			}
			// Every older version that reaches here is treated as fully upgraded, so the exception
			// below fires only when oldVersion is greater than newVersion.
			if (realOldVersion < newVersion) {
				realOldVersion = newVersion;
			}
			if (realOldVersion != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
			}
		}

		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME + " ( " + Columns.TYPE.getName() + ", "
					+ Columns.ID.getName() + ", " + Columns.REMOTE_ID.getName() + " ) VALUES (?, ?, ?)";
		}

		/**
		 * Binds in the order type, id, remote_id. Missing values become "" rather than NULL.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement statement, final ContentValues values) {
			String temp;
			temp = values.getAsString(Columns.TYPE.getName());
			statement.bindString(1, temp == null ? "" : temp);
			temp = values.getAsString(Columns.ID.getName());
			statement.bindString(2, temp == null ? "" : temp);
			temp = values.getAsString(Columns.REMOTE_ID.getName());
			statement.bindString(3, temp == null ? "" : temp);
		}

		public static enum Columns implements ColumnMetadata {
			_ID("_id", "integer"),
			TYPE("type", "text"),
			ID("id", "text"),
			REMOTE_ID("remote_id", "text");

			private final String mName;

			private final String mType;

			private Columns(final String name, final String type) {
				mName = name;
				mType = type;
			}

			@Override
			public String getName() {
				return mName;
			}

			@Override
			public String getType() {
				return mType;
			}

			/**
			 * Same rule as in user.Columns: the index comes from declaration order.
			 */
			@Override
			public int getIndex() {
				return ordinal();
			}
		}
	}

}
