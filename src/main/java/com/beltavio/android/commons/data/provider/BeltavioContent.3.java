package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Base for the provider's table contracts; each nested class describes one table.
 */
public abstract class BeltavioContent {
	/**
	 * Root URI for the provider's authority. Table URIs append their own path segment to it.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY); //$NON-NLS-1$

	/**
	 * Contract for the image table: its name, URIs, MIME types and column list, plus the SQL to
	 * create, upgrade and bulk-insert into it.
	 */
	public static final class image extends BeltavioContent {
		public static final String TABLE_NAME = "image"; //$NON-NLS-1$
		/**
		 * Built from the root URI, so it always shares the provider authority and only adds the
		 * "/image" segment.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/image"); //$NON-NLS-1$
		/**
		 * The dir type describes a set of image rows and the item type a single row, following the
		 * Android cursor MIME convention.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-image"; //$NON-NLS-1$
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-image"; //$NON-NLS-1$

		/**
		 * The declaration order matters. getIndex returns the ordinal, and PROJECTION, createTable
		 * and the bulk insert all list the columns in this same order. Inserting or reordering a
		 * constant shifts every later index.
		 */
		public enum Columns implements ColumnMetadata {

			_ID("_id", "integer"), //$NON-NLS-1$//$NON-NLS-2$
			_REMOTE_ID("_remoteId", "text"), //$NON-NLS-1$ //$NON-NLS-2$
			_VERSION("_version", "text"), //$NON-NLS-1$ //$NON-NLS-2$
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"), //$NON-NLS-1$ //$NON-NLS-2$
			CAPTION("caption", "text"), //$NON-NLS-1$ //$NON-NLS-2$
			LOCAL_PATH("local_path", "text"), //$NON-NLS-1$ //$NON-NLS-2$
			CAPTURED_AT("captured_at", "real"), //$NON-NLS-1$ //$NON-NLS-2$
			FORMAT("format", "text"), //$NON-NLS-1$ //$NON-NLS-2$
			STORED("stored", "integer"), //$NON-NLS-1$ //$NON-NLS-2$
			LIKES_TOTAL("likes_total", "integer"), //$NON-NLS-1$//$NON-NLS-2$
			LIKES_MONTH("likes_month", "integer"), //$NON-NLS-1$//$NON-NLS-2$
			LIKES_WEEK("likes_week", "integer"), //$NON-NLS-1$//$NON-NLS-2$
			LIKES_DAY("likes_day", "integer"), //$NON-NLS-1$//$NON-NLS-2$
			LIKED("liked", "integer"), //$NON-NLS-1$//$NON-NLS-2$
			PARENTTYPE("parenttype", "text"), //$NON-NLS-1$//$NON-NLS-2$
			PARENTID("parentid", "integer"), //$NON-NLS-1$//$NON-NLS-2$
			LOCAL_PET_IDS("local_pet_ids", "text"), //$NON-NLS-1$//$NON-NLS-2$
			TRACKABLE_OBJECT_IDS("trackable_object_ids", "text"), //$NON-NLS-1$//$NON-NLS-2$
			READ_ONLY("read_only", "integer"), //$NON-NLS-1$//$NON-NLS-2$
			VISIBILITY("visibility", "text"); //$NON-NLS-1$//$NON-NLS-2$

			private final String mName;
			private final String mType;

			private Columns(final String pName, final String pType) {
				mName = pName;
				mType = pType;
			}

			/**
			 * Equals the column's position in PROJECTION, so it is only a valid cursor index for
			 * cursors queried with that projection.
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
		 * Must list every column in enum order, so that position i here matches
		 * Columns.values()[i].getIndex(). For example, CAPTURED_AT has ordinal 6 and is the
		 * seventh entry.
		 */
		public static final String[] PROJECTION = new String[] { image.Columns._ID.getName(), image.Columns._REMOTE_ID.getName(), image.Columns._VERSION.getName(), image.Columns.REMOTE_NEEDS_UPDATE.getName(),
				image.Columns.CAPTION.getName(), image.Columns.LOCAL_PATH.getName(), image.Columns.CAPTURED_AT.getName(), image.Columns.FORMAT.getName(), image.Columns.STORED.getName(),
				image.Columns.LIKES_TOTAL.getName(), image.Columns.LIKES_MONTH.getName(), image.Columns.LIKES_WEEK.getName(), image.Columns.LIKES_DAY.getName(), image.Columns.LIKED.getName(),
				image.Columns.PARENTTYPE.getName(), image.Columns.PARENTID.getName(), image.Columns.LOCAL_PET_IDS.getName(), image.Columns.TRACKABLE_OBJECT_IDS.getName(),
				image.Columns.READ_ONLY.getName(), image.Columns.VISIBILITY.getName() };

		/**
		 * The class holds only static members and is never instantiated.
		 */
		private image() {

		}

		/**
		 * Creates the table at the current schema with all twenty columns. It must stay in step
		 * with the last step of upgradeTable, or fresh installs and upgraded installs end up with
		 * different tables.
		 */
		public static void createTable(final SQLiteDatabase pDatabase) {

			// _id is the only key. AUTOINCREMENT stops SQLite from reusing the id of a deleted
			// row.
			pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " (" + //$NON-NLS-1$//$NON-NLS-2$
					image.Columns._ID.getName() + " " + image.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT" + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns._REMOTE_ID.getName() + " " + image.Columns._REMOTE_ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns._VERSION.getName() + " " + image.Columns._VERSION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.REMOTE_NEEDS_UPDATE.getName() + " " + image.Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.CAPTION.getName() + " " + image.Columns.CAPTION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.LOCAL_PATH.getName() + " " + image.Columns.LOCAL_PATH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.CAPTURED_AT.getName() + " " + image.Columns.CAPTURED_AT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.FORMAT.getName() + " " + image.Columns.FORMAT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.STORED.getName() + " " + image.Columns.STORED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.LIKES_TOTAL.getName() + " " + image.Columns.LIKES_TOTAL.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.LIKES_MONTH.getName() + " " + image.Columns.LIKES_MONTH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.LIKES_WEEK.getName() + " " + image.Columns.LIKES_WEEK.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.LIKES_DAY.getName() + " " + image.Columns.LIKES_DAY.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.LIKED.getName() + " " + image.Columns.LIKED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.PARENTTYPE.getName() + " " + image.Columns.PARENTTYPE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.PARENTID.getName() + " " + image.Columns.PARENTID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.LOCAL_PET_IDS.getName() + " " + image.Columns.LOCAL_PET_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.TRACKABLE_OBJECT_IDS.getName() + " " + image.Columns.TRACKABLE_OBJECT_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.READ_ONLY.getName() + " " + image.Columns.READ_ONLY.getType() + ", "  + //$NON-NLS-1$ //$NON-NLS-2$
					image.Columns.VISIBILITY.getName() + " " + image.Columns.VISIBILITY.getType() +  ");");//$NON-NLS-1$

		}

		private static final String LOG_TAG = image.class.getSimpleName();

		/**
		 * Applies the schema steps in order, starting from pOldVersion. Each step rebuilds the
		 * table under a temporary name, copies the rows, drops the old table and renames the new
		 * one. Each step then raises v, so the next step starts from its result. For example, old
		 * version 5 runs the 7, 18 and 21 steps and ends with v at 21.
		 */
		public static void upgradeTable(final SQLiteDatabase pDatabase, final int pOldVersion, final int pNewVersion) {

			int v = pOldVersion;

			// Below version 1 nothing is migrated: the table is dropped and recreated at the
			// current schema, and the method returns before any later step.
			if (v < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + v + " to " + pNewVersion + ", data will be lost!"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				pDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";"); //$NON-NLS-1$ 
				createTable(pDatabase);
				return;
			}

			// Adds LOCAL_PET_IDS and TRACKABLE_OBJECT_IDS. The old table must already hold the
			// sixteen columns up to PARENTID, because the copy below selects them by name.
			if (v < 7) {

				// image table changes
				pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp (" + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
						image.Columns._ID.getName() + " " + image.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT" + ", " + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
						image.Columns._REMOTE_ID.getName() + " " + image.Columns._REMOTE_ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns._VERSION.getName() + " " + image.Columns._VERSION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.REMOTE_NEEDS_UPDATE.getName() + " " + image.Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTION.getName() + " " + image.Columns.CAPTION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LOCAL_PATH.getName() + " " + image.Columns.LOCAL_PATH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTURED_AT.getName() + " " + image.Columns.CAPTURED_AT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.FORMAT.getName() + " " + image.Columns.FORMAT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.STORED.getName() + " " + image.Columns.STORED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_TOTAL.getName() + " " + image.Columns.LIKES_TOTAL.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_MONTH.getName() + " " + image.Columns.LIKES_MONTH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_WEEK.getName() + " " + image.Columns.LIKES_WEEK.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_DAY.getName() + " " + image.Columns.LIKES_DAY.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKED.getName() + " " + image.Columns.LIKED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTTYPE.getName() + " " + image.Columns.PARENTTYPE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTID.getName() + " " + image.Columns.PARENTID.getType() + ", " + //$NON-NLS-1$//$NON-NLS-2$
						image.Columns.LOCAL_PET_IDS.getName() + " " + image.Columns.LOCAL_PET_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.TRACKABLE_OBJECT_IDS.getName() + " " + image.Columns.TRACKABLE_OBJECT_IDS.getType() + ");");//$NON-NLS-1$

				// INSERT ... SELECT fills columns by position, not by name. The select list must
				// match the temporary table's column order exactly. The word after each column
				// name is read only as an alias. The two trailing '' literals fill the two new
				// columns with empty strings.
				pDatabase.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp " + "SELECT " + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
						image.Columns._ID.getName() + " " + image.Columns._ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns._REMOTE_ID.getName() + " " + image.Columns._REMOTE_ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns._VERSION.getName() + " " + image.Columns._VERSION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.REMOTE_NEEDS_UPDATE.getName() + " " + image.Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTION.getName() + " " + image.Columns.CAPTION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LOCAL_PATH.getName() + " " + image.Columns.LOCAL_PATH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTURED_AT.getName() + " " + image.Columns.CAPTURED_AT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.FORMAT.getName() + " " + image.Columns.FORMAT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.STORED.getName() + " " + image.Columns.STORED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_TOTAL.getName() + " " + image.Columns.LIKES_TOTAL.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_MONTH.getName() + " " + image.Columns.LIKES_MONTH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_WEEK.getName() + " " + image.Columns.LIKES_WEEK.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_DAY.getName() + " " + image.Columns.LIKES_DAY.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKED.getName() + " " + image.Columns.LIKED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTTYPE.getName() + " " + image.Columns.PARENTTYPE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTID.getName() + " " + image.Columns.PARENTID.getType() + ", '', ''" + " FROM " + TABLE_NAME + ";");//$NON-NLS-1$ //$NON-NLS-2$

				// The old table is dropped before the rename, so the temporary table can take its
				// name. Any earlier failure leaves the old table in place and a leftover
				// image_tmp.
				pDatabase.execSQL("DROP TABLE " + TABLE_NAME + ";"); //$NON-NLS-1$//$NON-NLS-2$
				pDatabase.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

				// Lets the following steps run on the schema this step produced.
				v = 7;
			}

			// Adds READ_ONLY and keeps the columns from the previous step.
			if (v < 18) {
				pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp (" + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
						image.Columns._ID.getName() + " " + image.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT" + ", " + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
						image.Columns._REMOTE_ID.getName() + " " + image.Columns._REMOTE_ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns._VERSION.getName() + " " + image.Columns._VERSION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.REMOTE_NEEDS_UPDATE.getName() + " " + image.Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTION.getName() + " " + image.Columns.CAPTION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LOCAL_PATH.getName() + " " + image.Columns.LOCAL_PATH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTURED_AT.getName() + " " + image.Columns.CAPTURED_AT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.FORMAT.getName() + " " + image.Columns.FORMAT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.STORED.getName() + " " + image.Columns.STORED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_TOTAL.getName() + " " + image.Columns.LIKES_TOTAL.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_MONTH.getName() + " " + image.Columns.LIKES_MONTH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_WEEK.getName() + " " + image.Columns.LIKES_WEEK.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_DAY.getName() + " " + image.Columns.LIKES_DAY.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKED.getName() + " " + image.Columns.LIKED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTTYPE.getName() + " " + image.Columns.PARENTTYPE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTID.getName() + " " + image.Columns.PARENTID.getType() + ", " + //$NON-NLS-1$//$NON-NLS-2$
						image.Columns.LOCAL_PET_IDS.getName() + " " + image.Columns.LOCAL_PET_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.TRACKABLE_OBJECT_IDS.getName() + " " + image.Columns.TRACKABLE_OBJECT_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.READ_ONLY.getName() + " " + image.Columns.READ_ONLY.getType() + ");");//$NON-NLS-1$ //$NON-NLS-2$

				// Existing rows get -1 in READ_ONLY, the trailing literal after
				// TRACKABLE_OBJECT_IDS.
				pDatabase.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp " + "SELECT " + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
						image.Columns._ID.getName() + " " + image.Columns._ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns._REMOTE_ID.getName() + " " + image.Columns._REMOTE_ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns._VERSION.getName() + " " + image.Columns._VERSION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.REMOTE_NEEDS_UPDATE.getName() + " " + image.Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTION.getName() + " " + image.Columns.CAPTION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LOCAL_PATH.getName() + " " + image.Columns.LOCAL_PATH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTURED_AT.getName() + " " + image.Columns.CAPTURED_AT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.FORMAT.getName() + " " + image.Columns.FORMAT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.STORED.getName() + " " + image.Columns.STORED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_TOTAL.getName() + " " + image.Columns.LIKES_TOTAL.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_MONTH.getName() + " " + image.Columns.LIKES_MONTH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_WEEK.getName() + " " + image.Columns.LIKES_WEEK.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_DAY.getName() + " " + image.Columns.LIKES_DAY.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKED.getName() + " " + image.Columns.LIKED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTTYPE.getName() + " " + image.Columns.PARENTTYPE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTID.getName() + " " + image.Columns.PARENTID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LOCAL_PET_IDS.getName() + " " + image.Columns.LOCAL_PET_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.TRACKABLE_OBJECT_IDS.getName() + " " + image.Columns.TRACKABLE_OBJECT_IDS.getType() + ", -1" + //$NON-NLS-1$ //$NON-NLS-2$
						" FROM " + TABLE_NAME + ";");//$NON-NLS-1$//$NON-NLS-2$

				// Same drop-then-rename swap as the earlier step.
				pDatabase.execSQL("DROP TABLE " + TABLE_NAME + ";"); //$NON-NLS-1$//$NON-NLS-2$
				pDatabase.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

				v = 18;
			}
			// Adds VISIBILITY, which brings the table to the twenty columns that createTable
			// builds.
			if (v < 21) {
				pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp (" + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
						image.Columns._ID.getName() + " " + image.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT" + ", " + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
						image.Columns._REMOTE_ID.getName() + " " + image.Columns._REMOTE_ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns._VERSION.getName() + " " + image.Columns._VERSION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.REMOTE_NEEDS_UPDATE.getName() + " " + image.Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTION.getName() + " " + image.Columns.CAPTION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LOCAL_PATH.getName() + " " + image.Columns.LOCAL_PATH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTURED_AT.getName() + " " + image.Columns.CAPTURED_AT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.FORMAT.getName() + " " + image.Columns.FORMAT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.STORED.getName() + " " + image.Columns.STORED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_TOTAL.getName() + " " + image.Columns.LIKES_TOTAL.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_MONTH.getName() + " " + image.Columns.LIKES_MONTH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_WEEK.getName() + " " + image.Columns.LIKES_WEEK.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_DAY.getName() + " " + image.Columns.LIKES_DAY.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKED.getName() + " " + image.Columns.LIKED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTTYPE.getName() + " " + image.Columns.PARENTTYPE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTID.getName() + " " + image.Columns.PARENTID.getType() + ", " + //$NON-NLS-1$//$NON-NLS-2$
						image.Columns.LOCAL_PET_IDS.getName() + " " + image.Columns.LOCAL_PET_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.TRACKABLE_OBJECT_IDS.getName() + " " + image.Columns.TRACKABLE_OBJECT_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.READ_ONLY.getName() + " " + image.Columns.READ_ONLY.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.VISIBILITY.getName() + " " + image.Columns.VISIBILITY.getType() + ");");//$NON-NLS-1$ //$NON-NLS-2$

				// Existing rows get an empty string in VISIBILITY, the trailing literal after
				// READ_ONLY.
				pDatabase.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp " + "SELECT " + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
						image.Columns._ID.getName() + " " + image.Columns._ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns._REMOTE_ID.getName() + " " + image.Columns._REMOTE_ID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns._VERSION.getName() + " " + image.Columns._VERSION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.REMOTE_NEEDS_UPDATE.getName() + " " + image.Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTION.getName() + " " + image.Columns.CAPTION.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LOCAL_PATH.getName() + " " + image.Columns.LOCAL_PATH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.CAPTURED_AT.getName() + " " + image.Columns.CAPTURED_AT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.FORMAT.getName() + " " + image.Columns.FORMAT.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.STORED.getName() + " " + image.Columns.STORED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_TOTAL.getName() + " " + image.Columns.LIKES_TOTAL.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_MONTH.getName() + " " + image.Columns.LIKES_MONTH.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_WEEK.getName() + " " + image.Columns.LIKES_WEEK.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKES_DAY.getName() + " " + image.Columns.LIKES_DAY.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LIKED.getName() + " " + image.Columns.LIKED.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTTYPE.getName() + " " + image.Columns.PARENTTYPE.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.PARENTID.getName() + " " + image.Columns.PARENTID.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.LOCAL_PET_IDS.getName() + " " + image.Columns.LOCAL_PET_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.TRACKABLE_OBJECT_IDS.getName() + " " + image.Columns.TRACKABLE_OBJECT_IDS.getType() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						image.Columns.READ_ONLY.getName() + " " + image.Columns.READ_ONLY.getType() + ", ''" + //$NON-NLS-1$ //$NON-NLS-2$
						" FROM " + TABLE_NAME + ";");//$NON-NLS-1$//$NON-NLS-2$

				pDatabase.execSQL("DROP TABLE " + TABLE_NAME + ";"); //$NON-NLS-1$//$NON-NLS-2$
				pDatabase.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

				v = 21;
			}

			// After the steps, v is either 21 or an old version of at least 21 that needed no
			// step. A target version below that value makes the upgrade fail here instead of
			// leaving a schema newer than requested.
			if (v > pNewVersion) {
				throw new IllegalStateException("Error upgrading the database to version " + pNewVersion); //$NON-NLS-1$
			}
		}

		/**
		 * Builds the statement for bindValuesInBulkInsert. _id is left out so SQLite assigns it.
		 * The column order here fixes the bind indices: _REMOTE_ID is 1 and VISIBILITY is 19.
		 */
		static String getBulkInsertString() {
			final StringBuilder builder = new StringBuilder();

			builder.append("INSERT INTO "); //$NON-NLS-1$
			builder.append(TABLE_NAME);
			builder.append(" ( "); //$NON-NLS-1$
			builder.append(image.Columns._REMOTE_ID.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns._VERSION.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.REMOTE_NEEDS_UPDATE.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.CAPTION.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.LOCAL_PATH.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.CAPTURED_AT.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.FORMAT.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.STORED.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.LIKES_TOTAL.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.LIKES_MONTH.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.LIKES_WEEK.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.LIKES_DAY.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.LIKED.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.PARENTTYPE.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.PARENTID.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.LOCAL_PET_IDS.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.TRACKABLE_OBJECT_IDS.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.READ_ONLY.getName());
			builder.append(", "); //$NON-NLS-1$
			builder.append(image.Columns.VISIBILITY.getName());
			// There are nineteen placeholders, one for each column named above. Adding a column
			// needs another placeholder and another bind call.
			builder.append(" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"); //$NON-NLS-1$

			return builder.toString();
		}

		/**
		 * Binds one row of values to a statement built from getBulkInsertString, using the same
		 * 1-based order. Each index must match the column at that position in the insert string.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement pStmt, final ContentValues pValues) {
			// String columns are never bound as NULL. A missing or null value is stored as an
			// empty string.
			String value = pValues.getAsString(image.Columns._REMOTE_ID.getName());
			pStmt.bindString(1, value != null ? value : ""); //$NON-NLS-1$
			value = pValues.getAsString(image.Columns._VERSION.getName());
			pStmt.bindString(2, value != null ? value : ""); //$NON-NLS-1$
			// Numeric columns must be present and convertible. ContentValues returns null for a
			// missing or unconvertible key, and unboxing that null throws a NullPointerException
			// for the whole row.
			pStmt.bindLong(3, pValues.getAsLong(image.Columns.REMOTE_NEEDS_UPDATE.getName()));
			value = pValues.getAsString(image.Columns.CAPTION.getName());
			pStmt.bindString(4, value != null ? value : ""); //$NON-NLS-1$
			value = pValues.getAsString(image.Columns.LOCAL_PATH.getName());
			pStmt.bindString(5, value != null ? value : ""); //$NON-NLS-1$
			// CAPTURED_AT is declared real, so it is bound as a double and is also required.
			pStmt.bindDouble(6, pValues.getAsDouble(image.Columns.CAPTURED_AT.getName()));
			value = pValues.getAsString(image.Columns.FORMAT.getName());
			pStmt.bindString(7, value != null ? value : ""); //$NON-NLS-1$
			pStmt.bindLong(8, pValues.getAsLong(image.Columns.STORED.getName()));
			pStmt.bindLong(9, pValues.getAsLong(image.Columns.LIKES_TOTAL.getName()));
			pStmt.bindLong(10, pValues.getAsLong(image.Columns.LIKES_MONTH.getName()));
			pStmt.bindLong(11, pValues.getAsLong(image.Columns.LIKES_WEEK.getName()));
			pStmt.bindLong(12, pValues.getAsLong(image.Columns.LIKES_DAY.getName()));
			pStmt.bindLong(13, pValues.getAsLong(image.Columns.LIKED.getName()));
			value = pValues.getAsString(image.Columns.PARENTTYPE.getName());
			pStmt.bindString(14, value != null ? value : ""); //$NON-NLS-1$
			// PARENTID is bound as a long, while PARENTTYPE just above falls back to an empty
			// string.
			pStmt.bindLong(15, pValues.getAsLong(image.Columns.PARENTID.getName()));
			value = pValues.getAsString(image.Columns.LOCAL_PET_IDS.getName());
			pStmt.bindString(16, value != null ? value : ""); //$NON-NLS-1$
			value = pValues.getAsString(image.Columns.TRACKABLE_OBJECT_IDS.getName());
			pStmt.bindString(17, value != null ? value : ""); //$NON-NLS-1$
			// READ_ONLY is required here, even though rows migrated by the upgrade hold -1 in it.
			pStmt.bindLong(18, pValues.getAsLong(image.Columns.READ_ONLY.getName()));
			value = pValues.getAsString(image.Columns.VISIBILITY.getName());
			pStmt.bindString(19, value != null ? value : ""); //$NON-NLS-1$
		}
	}
}
