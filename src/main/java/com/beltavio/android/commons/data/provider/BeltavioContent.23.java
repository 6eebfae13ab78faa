package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Base of the per-table contract classes. Each nested class holds a table's name, URIs, MIME
 * types, schema and bulk-insert SQL as static members.
 */
public abstract class BeltavioContent {

    /**
     * Root URI of the provider; each table's CONTENT_URI appends "/" and its TABLE_NAME to it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);

	public static final class user extends BeltavioContent {

		public static final String TABLE_NAME = "user";
		private static final String LOG_TAG = user.class.getSimpleName();

		/**
		 * MIME type for a single row, following the Android "vnd.android.cursor.item/" convention,
		 * e.g. "vnd.android.cursor.item/beltavio-user".
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		/**
		 * MIME type for a set of rows ("vnd.android.cursor.dir/"); it differs from TYPE_ELEM_TYPE
		 * only in that prefix.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
				+ TABLE_NAME);

		/**
		 * The private constructor means no instances exist; the class is used only through its
		 * static members.
		 */
		private user() {
			super();
		}

		/**
		 * The column order here, in PROJECTION and in getBulkInsertString must stay in step. _id
		 * is the only key and is assigned by AUTOINCREMENT.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					
					+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
					+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + " "
					+ Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
					+ Columns.ACCOUNT_TYPE.getName() + " " + Columns.ACCOUNT_TYPE.getType() + ", "
					+ Columns.EMAIL.getName() + " " + Columns.EMAIL.getType() + ", "
					+ Columns.FB_ID.getName() + " " + Columns.FB_ID.getType() + ", "
					+ Columns.GPLUS_ID.getName() + " " + Columns.GPLUS_ID.getType() + ", "
					+ Columns.FRIEND_IDS.getName() + " " + Columns.FRIEND_IDS.getType() + ", "
					+ Columns.NEWSLETTERS.getName() + " " + Columns.NEWSLETTERS.getType() + ", "
					+ Columns.PROFILE_PICTURE_ID.getName() + " "
					+ Columns.PROFILE_PICTURE_ID.getType() + ", "
					+ Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " "
					+ Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
					+ Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
					+ Columns.DEMOGRAPHICS.getName() + " " + Columns.DEMOGRAPHICS.getType() + ", "
					+ Columns.TRACKABLE_OBJECTS.getName() + " "
					+ Columns.TRACKABLE_OBJECTS.getType() + ", "
					+ Columns.SUBSCRIPTIONS.getName() + " " + Columns.SUBSCRIPTIONS.getType() + ", "
					+ Columns.ROLE.getName() + " " + Columns.ROLE.getType() + ", "
					+ Columns.CREATED_AT.getName() + " " + Columns.CREATED_AT.getType() + ", "
					+ Columns.UPDATED_AT.getName() + " " + Columns.UPDATED_AT.getType() + ", "
					+ Columns.LOCKED_AT.getName() + " " + Columns.LOCKED_AT.getType() + ", "
					+ Columns.ACTIVATED_AT.getName() + " " + Columns.ACTIVATED_AT.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
					+ Columns.VETS.getName() + " " + Columns.VETS.getType() + ", "
					+ Columns.SETTINGS.getName() + " " + Columns.SETTINGS.getType() + ", "
					+ Columns.MEMBERSHIP_TYPE.getName() + " " + Columns.MEMBERSHIP_TYPE.getType() + ", "
					+ Columns.TERMS_ACCEPTED_AT.getName() + " " + Columns.TERMS_ACCEPTED_AT.getType() + ", "
					+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName() + " " + Columns.PRIVACY_POLICY_ACCEPTED_AT.getType() + ", "
					+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName() + " " + Columns.IS_NEWSLETTER_SUBSCRIBED.getType() + ", "
					+ Columns.REFERRAL_LINK.getName() + " " + Columns.REFERRAL_LINK.getType() + ", "
					+ Columns.INVOICE_ADDRESS.getName() + " " + Columns.INVOICE_ADDRESS.getType() + ", "
					+ Columns.REFERRAL_BONUS_TYPE.getName() + " " + Columns.REFERRAL_BONUS_TYPE.getType() + ");");

		}

		public static final String[] PROJECTION = { Columns._ID.getName(), Columns._REMOTE_ID.getName(),
				Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(),
				Columns.ACCOUNT_TYPE.getName(), Columns.EMAIL.getName(), Columns.FB_ID.getName(),
				Columns.GPLUS_ID.getName(), Columns.FRIEND_IDS.getName(),
				Columns.NEWSLETTERS.getName(), Columns.PROFILE_PICTURE_ID.getName(),
				Columns.LOCAL_PROFILE_PICTURE_ID.getName(), Columns.DETAILS.getName(),
				Columns.DEMOGRAPHICS.getName(), Columns.TRACKABLE_OBJECTS.getName(),
				Columns.SUBSCRIPTIONS.getName(), Columns.ROLE.getName(),
				Columns.CREATED_AT.getName(), Columns.UPDATED_AT.getName(),
				Columns.LOCKED_AT.getName(), Columns.ACTIVATED_AT.getName(),
				Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(), Columns.VETS.getName(),
				Columns.SETTINGS.getName(), Columns.MEMBERSHIP_TYPE.getName(),
				Columns.TERMS_ACCEPTED_AT.getName(),
				Columns.PRIVACY_POLICY_ACCEPTED_AT.getName(),
				Columns.IS_NEWSLETTER_SUBSCRIBED.getName(), Columns.REFERRAL_LINK.getName(),
				Columns.INVOICE_ADDRESS.getName(), Columns.REFERRAL_BONUS_TYPE.getName() };

		/**
		 * Bind indices are 1-based and follow the column list of getBulkInsertString, which starts
		 * at _remoteId because _id is left to the database. Inserting or moving a column means
		 * renumbering every later index here.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement statement,
				final ContentValues values) {

			String s;

			s = values.getAsString(Columns._REMOTE_ID.getName());
			// A missing or null text value is stored as an empty string, never as SQL NULL.
			statement.bindString(1, s == null ? "" : s);
			s = values.getAsString(Columns._VERSION.getName());
			statement.bindString(2, s == null ? "" : s);
			// Numeric values are unboxed with no null check, so every long and double key bound in
			// this method must be present in values. getAsLong and getAsDouble return null for a
			// missing or unconvertible value, and unboxing that null throws.
			statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			s = values.getAsString(Columns.ACCOUNT_TYPE.getName());
			statement.bindString(4, s == null ? "" : s);
			s = values.getAsString(Columns.EMAIL.getName());
			statement.bindString(5, s == null ? "" : s);
			s = values.getAsString(Columns.FB_ID.getName());
			statement.bindString(6, s == null ? "" : s);
			s = values.getAsString(Columns.GPLUS_ID.getName());
			statement.bindString(7, s == null ? "" : s);
			s = values.getAsString(Columns.FRIEND_IDS.getName());
			statement.bindString(8, s == null ? "" : s);
			s = values.getAsString(Columns.NEWSLETTERS.getName());
			statement.bindString(9, s == null ? "" : s);
			s = values.getAsString(Columns.PROFILE_PICTURE_ID.getName());
			statement.bindString(10, s == null ? "" : s);
			statement.bindLong(11, values.getAsLong(Columns.LOCAL_PROFILE_PICTURE_ID.getName()));
			s = values.getAsString(Columns.DETAILS.getName());
			statement.bindString(12, s == null ? "" : s);
			s = values.getAsString(Columns.DEMOGRAPHICS.getName());
			statement.bindString(13, s == null ? "" : s);
			s = values.getAsString(Columns.TRACKABLE_OBJECTS.getName());
			statement.bindString(14, s == null ? "" : s);
			s = values.getAsString(Columns.SUBSCRIPTIONS.getName());
			statement.bindString(15, s == null ? "" : s);
			s = values.getAsString(Columns.ROLE.getName());
			statement.bindString(16, s == null ? "" : s);
			statement.bindDouble(17, values.getAsDouble(Columns.CREATED_AT.getName()));
			statement.bindDouble(18, values.getAsDouble(Columns.UPDATED_AT.getName()));
			statement.bindDouble(19, values.getAsDouble(Columns.LOCKED_AT.getName()));
			statement.bindDouble(20, values.getAsDouble(Columns.ACTIVATED_AT.getName()));		
			s = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(21, s == null ? "" : s);
			statement.bindLong(22, values.getAsLong(Columns.PARENTID.getName()));
			s = values.getAsString(Columns.VETS.getName());
			statement.bindString(23, s == null ? "" : s);
			s = values.getAsString(Columns.SETTINGS.getName());
			statement.bindString(24, s == null ? "" : s);
			s = values.getAsString(Columns.MEMBERSHIP_TYPE.getName());
			statement.bindString(25, s == null ? "" : s);
			statement.bindDouble(26, values.getAsDouble(Columns.TERMS_ACCEPTED_AT.getName()));
			statement.bindDouble(27, values.getAsDouble(Columns.PRIVACY_POLICY_ACCEPTED_AT.getName()));
			statement.bindLong(28, values.getAsLong(Columns.IS_NEWSLETTER_SUBSCRIBED.getName()));
			s = values.getAsString(Columns.REFERRAL_LINK.getName());
			statement.bindString(29, s == null ? "" : s);
			s = values.getAsString(Columns.INVOICE_ADDRESS.getName());
			statement.bindString(30, s == null ? "" : s);
			s = values.getAsString(Columns.REFERRAL_BONUS_TYPE.getName());
			statement.bindString(31, s == null ? "" : s);
		}

		/**
		 * Lists every column but _id, followed by one placeholder per column.
		 * bindValuesInBulkInsert binds indices 1 through 31, so the count of names and
		 * placeholders must stay at 31.
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName()
					+ ", " + Columns.ACCOUNT_TYPE.getName() + ", " + Columns.EMAIL.getName() + ", "
					+ Columns.FB_ID.getName() + ", " + Columns.GPLUS_ID.getName() + ", "
					+ Columns.FRIEND_IDS.getName() + ", " + Columns.NEWSLETTERS.getName() + ", "
					+ Columns.PROFILE_PICTURE_ID.getName() + ", "
					+ Columns.LOCAL_PROFILE_PICTURE_ID.getName() + ", "
					+ Columns.DETAILS.getName() + ", " + Columns.DEMOGRAPHICS.getName() + ", "
					+ Columns.TRACKABLE_OBJECTS.getName() + ", " + Columns.SUBSCRIPTIONS.getName()
					+ ", " + Columns.ROLE.getName() + ", " + Columns.CREATED_AT.getName() + ", "
					+ Columns.UPDATED_AT.getName() + ", " + Columns.LOCKED_AT.getName() + ", "
					+ Columns.ACTIVATED_AT.getName() + ", " + Columns.PARENTTYPE.getName() + ", "
					+ Columns.PARENTID.getName() + ", " + Columns.VETS.getName() + ", "
					+ Columns.SETTINGS.getName() + ", " + Columns.MEMBERSHIP_TYPE.getName() + ", "
					+ Columns.TERMS_ACCEPTED_AT.getName() + ", "
					+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName() + ", "
					+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName() + ", "
					+ Columns.REFERRAL_LINK.getName() + ", " + Columns.INVOICE_ADDRESS.getName()
					+ ", " + Columns.REFERRAL_BONUS_TYPE.getName()
					+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}
	}

	/**
	 * Contract for the invoice_address table. It is laid out the same way as user.
	 */
	public static final class invoice_address extends BeltavioContent {

		public static final String TABLE_NAME = "invoice_address";
		private static final String LOG_TAG = invoice_address.class.getSimpleName();

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
				+ TABLE_NAME);

		private invoice_address() {
			super();
		}

		/**
		 * The constant order is the column order of createTable and PROJECTION. getIndex relies on
		 * this.
		 */
		public enum Columns implements ColumnMetadata {

			_ID("_id", "integer"),
			_REMOTE_ID("_remoteId", "text"),
			_VERSION("_version", "text"),
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
			FIRST_NAME("first_name", "text"),
			LAST_NAME("last_name", "text"),
			STREET_NAME("street_name", "text"),
			STREET_NUMBER("street_number", "text"),
			CITY("city", "text"),
			ZIP_CODE("zip_code", "text"),
			STATE("state", "text"),
			COUNTRY("country", "text"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer");

			private final String mName;

			private final String mType;

			private Columns(final String name, final String colType) {
				mName = name;
				mType = colType;
			}

			/**
			 * Equals the cursor column index only for cursors queried with PROJECTION, because
			 * PROJECTION lists the columns in ordinal order. Reordering the constants shifts every
			 * index.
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
		 * Column order matches Columns and PROJECTION. _id gets its value from AUTOINCREMENT and
		 * is never bound on insert.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					
					+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
					+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + " "
					+ Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
					+ Columns.FIRST_NAME.getName() + " " + Columns.FIRST_NAME.getType() + ", "
					+ Columns.LAST_NAME.getName() + " " + Columns.LAST_NAME.getType() + ", "
					+ Columns.STREET_NAME.getName() + " " + Columns.STREET_NAME.getType() + ", "
					+ Columns.STREET_NUMBER.getName() + " " + Columns.STREET_NUMBER.getType() + ", "
					+ Columns.CITY.getName() + " " + Columns.CITY.getType() + ", "
					+ Columns.ZIP_CODE.getName() + " " + Columns.ZIP_CODE.getType() + ", "
					+ Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
					+ Columns.COUNTRY.getName() + " " + Columns.COUNTRY.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ");");

		}

		/**
		 * Same order as the Columns constants, so Columns.X.getIndex() selects column X in a
		 * cursor built from this projection.
		 */
		public static final String[] PROJECTION = { Columns._ID.getName(), Columns._REMOTE_ID.getName(),
				Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(),
				Columns.FIRST_NAME.getName(), Columns.LAST_NAME.getName(),
				Columns.STREET_NAME.getName(), Columns.STREET_NUMBER.getName(),
				Columns.CITY.getName(), Columns.ZIP_CODE.getName(), Columns.STATE.getName(),
				Columns.COUNTRY.getName(), Columns.PARENTTYPE.getName(), Columns.PARENTID.getName() };

		/**
		 * Method for updating existing table to necessary new schema.
		 * 
		 * @param db
		 * @param oldVersion
		 * @param newVersion
		 * @throws IllegalStateException if the database version is invalid
		 */
		public static void upgradeTable(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			// Works on a copy so that oldVersion is still available for the log message.
			int version = oldVersion;

			// Any schema older than 34 is not migrated. The table is dropped and recreated empty,
			// and the method returns without the checks below.
			if (version < 34) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// a downgrade leaves version above newVersion
			if (version < newVersion) {
				version = newVersion;
			}

			// Reached only when oldVersion is above newVersion, since any lower version was raised
			// to newVersion above.
			if (version != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version "
						+ newVersion);
			}

		}

		/**
		 * Indices 1 to 13 follow the column list of getBulkInsertString, from _remoteId to
		 * parentid. Null text values are stored as empty strings.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement statement,
				final ContentValues values) {

			String s;

			s = values.getAsString(Columns._REMOTE_ID.getName());
			statement.bindString(1, s == null ? "" : s);
			s = values.getAsString(Columns._VERSION.getName());
			statement.bindString(2, s == null ? "" : s);
			// remote_needs_update must be present in values, because the unboxing here throws if
			// getAsLong returns null.
			statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			s = values.getAsString(Columns.FIRST_NAME.getName());
			statement.bindString(4, s == null ? "" : s);
			s = values.getAsString(Columns.LAST_NAME.getName());
			statement.bindString(5, s == null ? "" : s);
			s = values.getAsString(Columns.STREET_NAME.getName());
			statement.bindString(6, s == null ? "" : s);
			s = values.getAsString(Columns.STREET_NUMBER.getName());
			statement.bindString(7, s == null ? "" : s);
			s = values.getAsString(Columns.CITY.getName());
			statement.bindString(8, s == null ? "" : s);
			s = values.getAsString(Columns.ZIP_CODE.getName());
			statement.bindString(9, s == null ? "" : s);
			s = values.getAsString(Columns.STATE.getName());
			statement.bindString(10, s == null ? "" : s);
			s = values.getAsString(Columns.COUNTRY.getName());
			statement.bindString(11, s == null ? "" : s);
			s = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(12, s == null ? "" : s);
			// parentid must be present in values for the same reason.
			statement.bindLong(13, values.getAsLong(Columns.PARENTID.getName()));
		}

		/**
		 * Thirteen columns and thirteen placeholders. _id is left out so the database assigns it.
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName()
					+ ", " + Columns.FIRST_NAME.getName() + ", " + Columns.LAST_NAME.getName()
					+ ", " + Columns.STREET_NAME.getName() + ", "
					+ Columns.STREET_NUMBER.getName() + ", " + Columns.CITY.getName() + ", "
					+ Columns.ZIP_CODE.getName() + ", " + Columns.STATE.getName() + ", "
					+ Columns.COUNTRY.getName() + ", " + Columns.PARENTTYPE.getName() + ", "
					+ Columns.PARENTID.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}
	}

}
