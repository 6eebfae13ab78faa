package com.beltavio.android.commons.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/*
 * The public_share table: its name, URIs, projection, column metadata, and the
 * code that creates, bulk-inserts into and upgrades that table.
 */
abstract public class BeltavioContent
{

	public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BeltavioProvider.AUTHORITY);

	public static final class public_share extends BeltavioContent
	{
		private static final String	LOG_TAG              = public_share.class.getSimpleName();

		private					  public_share()
		{
			// should never be instantiated
		}

		public static final String	TABLE_NAME           = "public_share";

		public static final String	TYPE_ELEM_TYPE       = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/beltavio-public_share";

		public static final String	TYPE_DIR_TYPE        = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-public_share";

		public static final Uri		CONTENT_URI          = Uri.parse(BeltavioContent.CONTENT_URI + "/public_share");

		/**
		 * Same order as the Columns enum, so a column's getIndex() is its position here.
		 */
		public static final String[]	PROJECTION           = new String[] {
				Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(),
				Columns.STATUS.getName(), Columns.EXPIRES_AT.getName(), Columns.CREATED_AT.getName(),
				Columns.TRACKER_ID.getName(), Columns.SHARE_LINK.getName(), Columns.PARENTTYPE.getName(),
				Columns.PARENTID.getName(), Columns.REMOTE_NEEDS_UPDATE.getName()
		};

		public static void createTable(SQLiteDatabase db)
		{
			// Column names and SQL types come from Columns; _id is the only column with a
			// constraint.
			String sql = "CREATE TABLE " + 
							TABLE_NAME + 
			                      " (" + 
			                      Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
			                      Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
			                      Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
			                      Columns.STATUS.getName() + " " + Columns.STATUS.getType() + ", " + 
			                      Columns.EXPIRES_AT.getName() + " " + Columns.EXPIRES_AT.getType() + ", " + 
			                      Columns.CREATED_AT.getName() + " " + Columns.CREATED_AT.getType() + ", " + 
			                      Columns.TRACKER_ID.getName() + " " + Columns.TRACKER_ID.getType() + ", " + 
			                      Columns.SHARE_LINK.getName() + " " + Columns.SHARE_LINK.getType() + ", " + 
			                      Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
			                      Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + 
			                      Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + 
			                      ");";
			db.execSQL(sql);
		}

		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Tables older than version 36 are not migrated: the table is dropped and recreated
			// empty.
			if (oldVersion < 36)
			{
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// Upgrades need no changes; only a downgrade is rejected.
			if (oldVersion < newVersion) {
				oldVersion = newVersion;
			}
			
			// Only reached on a downgrade.
			if (oldVersion != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
			}
		}

		static String getBulkInsertString()
		{
			// _id is left out so AUTOINCREMENT assigns it; the ten placeholders match the ten
			// listed columns.
			return "INSERT INTO " + TABLE_NAME + " ( "
					+ Columns._REMOTE_ID.getName() + ", " 
					+ Columns._VERSION.getName() + ", " 
					+ Columns.STATUS.getName() + ", " 
					+ Columns.EXPIRES_AT.getName() + ", " 
					+ Columns.CREATED_AT.getName() + ", " 
					+ Columns.TRACKER_ID.getName() + ", " 
					+ Columns.SHARE_LINK.getName() + ", " 
					+ Columns.PARENTTYPE.getName() + ", "
					+ Columns.PARENTID.getName() + ", " 
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + ""
					+ " ) " + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Bind indices 1 to 10 must follow the column order of getBulkInsertString; _id is not
		 * bound.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values)
		{
			String _remoteId = values.getAsString(Columns._REMOTE_ID.getName());
			// Missing text values are stored as empty strings, never as SQL NULL.
			statement.bindString(1, (_remoteId != null) ? _remoteId : "");

			String _version = values.getAsString(Columns._VERSION.getName());
			statement.bindString(2, (_version != null) ? _version : "");

			String status = values.getAsString(Columns.STATUS.getName());
			statement.bindString(3, (status != null) ? status : "");

			double expires_at = values.getAsDouble(Columns.EXPIRES_AT.getName());
			statement.bindDouble(4, expires_at);

			double created_at = values.getAsDouble(Columns.CREATED_AT.getName());
			statement.bindDouble(5, created_at);

			String tracker_id = values.getAsString(Columns.TRACKER_ID.getName());
			statement.bindString(6, (tracker_id != null) ? tracker_id : "");

			String share_link = values.getAsString(Columns.SHARE_LINK.getName());
			statement.bindString(7, (share_link != null) ? share_link : "");

			String parenttype = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(8, (parenttype != null) ? parenttype : "");

			Long parentid = values.getAsLong(Columns.PARENTID.getName());
			// getAsLong and getAsDouble return boxed values, so parentid, remote_needs_update,
			// expires_at and created_at must be present and convertible; a missing key unboxes
			// null and throws NullPointerException.
			statement.bindLong(9, parentid);

			Long remote_needs_update = values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName());
			statement.bindLong(10, remote_needs_update);
		}

		public static enum Columns implements ColumnMetadata
		{
			_ID("_id", "integer"), 
			_REMOTE_ID("_remoteId", "text"), 
			_VERSION("_version", "text"), 
			STATUS("status", "text"), 
			EXPIRES_AT("expires_at", "real"), 
			CREATED_AT("created_at", "real"), 
			TRACKER_ID("tracker_id", "text"), 
			SHARE_LINK("share_link", "text"), 
			PARENTTYPE("parenttype", "text"), 
			PARENTID("parentid", "integer"), 
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer");

			private final String	mName;

			private final String	mType;

			private Columns(String name, String type)
			{
				this.mName = name;
				this.mType = type;
			}

			/**
			 * The ordinal doubles as the cursor column index, which holds only while the enum
			 * order matches PROJECTION, so reorder both together or not at all.
			 */
			@Override
			public int getIndex()
			{
				return ordinal();
			}

			@Override
			public String getName()
			{
				return mName;
			}

			@Override
			public String getType()
			{
				return mType;
			}
		}
	}
}
