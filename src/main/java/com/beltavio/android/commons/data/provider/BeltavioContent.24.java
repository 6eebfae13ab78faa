package com.beltavio.android.commons.data.provider;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class BeltavioContent {

	/**
	 * Schema upgrade for the user table. Every step copies all rows into a freshly created
	 * user_tmp and swaps it in, instead of altering the table in place.
	 */
	public static final class user extends BeltavioContent {

		private static final String LOG_TAG = Utils.makeLogTag(BeltavioContent.user.class);

		/**
		 * Rebuilds the user table step by step for each older schema version, copying the
		 * existing rows into the new layout and filling the added columns with defaults.
		 */
		public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
			// res holds the version reached by the last step that ran, or oldVersion when no step
			// runs. Any start from 1 to 37 ends at 38, and a start of 40 stays 40. Steps test only
			// oldVersion, never newVersion, so every later step also runs. newVersion is only
			// compared once, at the end.
			int res = oldVersion;

			// Versions below 1 are not migrated. The table is dropped and rebuilt by createTable,
			// so every stored row is lost, as the log line states.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "
						+ newVersion + ", data will be lost!");

				// IF EXISTS lets this run even when no user table is present.
				database.execSQL("DROP TABLE IF EXISTS user;");
				createTable(database);
				// Returning here skips the whole step chain and the final version check, so this
				// path never throws for a newVersion mismatch.
				return;
			}

			// The steps run cumulatively and in ascending order. From version 5, the steps for 6,
			// 10, 25, 26, 34 and 38 all run, which is six rebuilds in a row. Each step assumes the
			// user table has exactly the layout the previous step left behind. A new step
			// therefore belongs after the last one and must copy the full column list of the step
			// before it. For this first step, the existing table must already hold every column
			// from _ID to PARENTID.
			if (oldVersion < 4) {
				// user_tmp must not exist when a step begins, because CREATE TABLE is issued
				// without IF NOT EXISTS. A leftover user_tmp makes this statement throw before any
				// row is copied. The version 4 layout ends with VETS.
				database
						.execSQL("CREATE TABLE user_tmp ("
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ " PRIMARY KEY AUTOINCREMENT, "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ");");
				// INSERT ... SELECT matches values to user_tmp columns by position, not by name.
				// This list must keep the exact order of the CREATE statement above, with the
				// default for the added column last. Copying _ID explicitly keeps each row's local
				// id across the rebuild. VETS gets '' for every existing row.
				database
						.execSQL("INSERT INTO  user_tmp SELECT "
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ ", "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", '' FROM user;");

				// If the copy above throws, execution never reaches this line and the original
				// user table stays in place next to user_tmp. The drop has to come before the
				// rename, since renaming user_tmp to user fails while a table named user still
				// exists.
				database.execSQL("DROP TABLE user;");
				// After the rename, the table named user has the new layout, so the next step can
				// read it under the same name.
				database.execSQL("ALTER TABLE user_tmp RENAME TO user;");
				// Marks that the table now has the version 4 layout. Each later step overwrites
				// this value.
				res = 4;
			}

			// Adds SETTINGS after VETS.
			if (oldVersion < 6) {
				// Same layout as version 4 plus SETTINGS at the end. The column order here fixes
				// the order the SELECT below must follow.
				database
						.execSQL("CREATE TABLE user_tmp ("
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ " PRIMARY KEY AUTOINCREMENT, "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ", "
								+ Columns.SETTINGS.getName()
								+ " "
								+ Columns.SETTINGS.getType() + ");");
				// Copies the version 4 columns in CREATE order and fills SETTINGS with '' for
				// every existing row.
				database
						.execSQL("INSERT INTO  user_tmp SELECT "
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ ", "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType() + ", '' FROM user;");

				// Reached only if the copy succeeded. Drop before rename, for the same reason as
				// in the first step.
				database.execSQL("DROP TABLE user;");
				database.execSQL("ALTER TABLE user_tmp RENAME TO user;");
				// Marks that the table now has the version 6 layout.
				res = 6;
			}

			// Adds MEMBERSHIP_TYPE after SETTINGS.
			if (oldVersion < 10) {
				// Same layout as version 6 plus MEMBERSHIP_TYPE at the end.
				database
						.execSQL("CREATE TABLE user_tmp ("
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ " PRIMARY KEY AUTOINCREMENT, "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ", "
								+ Columns.SETTINGS.getName()
								+ " "
								+ Columns.SETTINGS.getType()
								+ ", "
								+ Columns.MEMBERSHIP_TYPE.getName()
								+ " "
								+ Columns.MEMBERSHIP_TYPE.getType() + ");");
				// Copies the version 6 columns in CREATE order and fills MEMBERSHIP_TYPE with ''
				// for every existing row.
				database
						.execSQL("INSERT INTO  user_tmp SELECT "
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ ", "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ", "
								+ Columns.SETTINGS.getName()
								+ " "
								+ Columns.SETTINGS.getType() + ", '' FROM user;");

				// Reached only if the copy succeeded. Drop before rename.
				database.execSQL("DROP TABLE user;");
				database.execSQL("ALTER TABLE user_tmp RENAME TO user;");
				// Marks that the table now has the version 10 layout.
				res = 10;
			}
      
      // Adds three columns at once after MEMBERSHIP_TYPE: TERMS_ACCEPTED_AT,
      // PRIVACY_POLICY_ACCEPTED_AT and IS_NEWSLETTER_SUBSCRIBED.
      if (oldVersion < 25) {
        // Same layout as version 10 plus the three new columns at the end, in the order the -1
        // defaults below are written.
        database
            .execSQL("CREATE TABLE user_tmp ("
                + Columns._ID.getName()
                + " "
                + Columns._ID.getType()
                + " PRIMARY KEY AUTOINCREMENT, "
                + Columns._REMOTE_ID.getName()
                + " "
                + Columns._REMOTE_ID.getType()
                + ", "
                + Columns._VERSION.getName()
                + " "
                + Columns._VERSION.getType()
                + ", "
                + Columns.REMOTE_NEEDS_UPDATE.getName()
                + " "
                + Columns.REMOTE_NEEDS_UPDATE.getType()
                + ", "
                + Columns.ACCOUNT_TYPE.getName()
                + " "
                + Columns.ACCOUNT_TYPE.getType()
                + ", "
                + Columns.EMAIL.getName()
                + " "
                + Columns.EMAIL.getType()
                + ", "
                + Columns.FB_ID.getName()
                + " "
                + Columns.FB_ID.getType()
                + ", "
                + Columns.GPLUS_ID.getName()
                + " "
                + Columns.GPLUS_ID.getType()
                + ", "
                + Columns.FRIEND_IDS.getName()
                + " "
                + Columns.FRIEND_IDS.getType()
                + ", "
                + Columns.NEWSLETTERS.getName()
                + " "
                + Columns.NEWSLETTERS.getType()
                + ", "
                + Columns.PROFILE_PICTURE_ID.getName()
                + " "
                + Columns.PROFILE_PICTURE_ID.getType()
                + ", "
                + Columns.LOCAL_PROFILE_PICTURE_ID.getName()
                + " "
                + Columns.LOCAL_PROFILE_PICTURE_ID.getType()
                + ", "
                + Columns.DETAILS.getName()
                + " "
                + Columns.DETAILS.getType()
                + ", "
                + Columns.DEMOGRAPHICS.getName()
                + " "
                + Columns.DEMOGRAPHICS.getType()
                + ", "
                + Columns.TRACKABLE_OBJECTS.getName()
                + " "
                + Columns.TRACKABLE_OBJECTS.getType()
                + ", "
                + Columns.SUBSCRIPTIONS.getName()
                + " "
                + Columns.SUBSCRIPTIONS.getType()
                + ", "
                + Columns.ROLE.getName()
                + " "
                + Columns.ROLE.getType()
                + ", "
                + Columns.CREATED_AT.getName()
                + " "
                + Columns.CREATED_AT.getType()
                + ", "
                + Columns.UPDATED_AT.getName()
                + " "
                + Columns.UPDATED_AT.getType()
                + ", "
                + Columns.LOCKED_AT.getName()
                + " "
                + Columns.LOCKED_AT.getType()
                + ", "
                + Columns.ACTIVATED_AT.getName()
                + " "
                + Columns.ACTIVATED_AT.getType()
                + ", "
                + Columns.PARENTTYPE.getName()
                + " "
                + Columns.PARENTTYPE.getType()
                + ", "
                + Columns.PARENTID.getName()
                + " "
                + Columns.PARENTID.getType()
                + ", "
                + Columns.VETS.getName()
                + " "
                + Columns.VETS.getType()
                + ", "
                + Columns.SETTINGS.getName()
                + " "
                + Columns.SETTINGS.getType()
                + ", "
                + Columns.MEMBERSHIP_TYPE.getName()
                + " "
                + Columns.MEMBERSHIP_TYPE.getType()
                + ", "
                + Columns.TERMS_ACCEPTED_AT.getName()
                + " "
                + Columns.TERMS_ACCEPTED_AT.getType()
                + ", "
                + Columns.PRIVACY_POLICY_ACCEPTED_AT.getName()
                + " "
                + Columns.PRIVACY_POLICY_ACCEPTED_AT.getType()
                + ", "
                + Columns.IS_NEWSLETTER_SUBSCRIBED.getName()
                + " "
                + Columns.IS_NEWSLETTER_SUBSCRIBED.getType() + ");");
        // The three trailing values fill TERMS_ACCEPTED_AT, PRIVACY_POLICY_ACCEPTED_AT and
        // IS_NEWSLETTER_SUBSCRIBED with -1, in that order. Unlike every other step, the defaults
        // here are numbers rather than ''. Three values are needed because the new layout has
        // three more columns than the one it copies from. A different count makes SQLite reject
        // the insert.
        database
            .execSQL("INSERT INTO  user_tmp SELECT "
                + Columns._ID.getName()
                + " "
                + Columns._ID.getType()
                + ", "
                + Columns._REMOTE_ID.getName()
                + " "
                + Columns._REMOTE_ID.getType()
                + ", "
                + Columns._VERSION.getName()
                + " "
                + Columns._VERSION.getType()
                + ", "
                + Columns.REMOTE_NEEDS_UPDATE.getName()
                + " "
                + Columns.REMOTE_NEEDS_UPDATE.getType()
                + ", "
                + Columns.ACCOUNT_TYPE.getName()
                + " "
                + Columns.ACCOUNT_TYPE.getType()
                + ", "
                + Columns.EMAIL.getName()
                + " "
                + Columns.EMAIL.getType()
                + ", "
                + Columns.FB_ID.getName()
                + " "
                + Columns.FB_ID.getType()
                + ", "
                + Columns.GPLUS_ID.getName()
                + " "
                + Columns.GPLUS_ID.getType()
                + ", "
                + Columns.FRIEND_IDS.getName()
                + " "
                + Columns.FRIEND_IDS.getType()
                + ", "
                + Columns.NEWSLETTERS.getName()
                + " "
                + Columns.NEWSLETTERS.getType()
                + ", "
                + Columns.PROFILE_PICTURE_ID.getName()
                + " "
                + Columns.PROFILE_PICTURE_ID.getType()
                + ", "
                + Columns.LOCAL_PROFILE_PICTURE_ID.getName()
                + " "
                + Columns.LOCAL_PROFILE_PICTURE_ID.getType()
                + ", "
                + Columns.DETAILS.getName()
                + " "
                + Columns.DETAILS.getType()
                + ", "
                + Columns.DEMOGRAPHICS.getName()
                + " "
                + Columns.DEMOGRAPHICS.getType()
                + ", "
                + Columns.TRACKABLE_OBJECTS.getName()
                + " "
                + Columns.TRACKABLE_OBJECTS.getType()
                + ", "
                + Columns.SUBSCRIPTIONS.getName()
                + " "
                + Columns.SUBSCRIPTIONS.getType()
                + ", "
                + Columns.ROLE.getName()
                + " "
                + Columns.ROLE.getType()
                + ", "
                + Columns.CREATED_AT.getName()
                + " "
                + Columns.CREATED_AT.getType()
                + ", "
                + Columns.UPDATED_AT.getName()
                + " "
                + Columns.UPDATED_AT.getType()
                + ", "
                + Columns.LOCKED_AT.getName()
                + " "
                + Columns.LOCKED_AT.getType()
                + ", "
                + Columns.ACTIVATED_AT.getName()
                + " "
                + Columns.ACTIVATED_AT.getType()
                + ", "
                + Columns.PARENTTYPE.getName()
                + " "
                + Columns.PARENTTYPE.getType()
                + ", "
                + Columns.PARENTID.getName()
                + " "
                + Columns.PARENTID.getType()
                + ", "
                + Columns.VETS.getName()
                + " "
                + Columns.VETS.getType()
                + ", "
                + Columns.SETTINGS.getName()
                + " "
                + Columns.SETTINGS.getType()
                + ", "
                + Columns.MEMBERSHIP_TYPE.getName()
                + " "
                + Columns.MEMBERSHIP_TYPE.getType()
                + ", -1, -1, -1"
                + " FROM user;");

        // Reached only if the copy succeeded. Drop before rename.
        database.execSQL("DROP TABLE user;");
        database.execSQL("ALTER TABLE user_tmp RENAME TO user;");
        // Marks that the table now has the version 25 layout.
        res = 25;
      }


      // Adds REFERRAL_LINK after IS_NEWSLETTER_SUBSCRIBED.
      if (oldVersion < 26) {
				// Same layout as version 25 plus REFERRAL_LINK at the end.
				database
						.execSQL("CREATE TABLE user_tmp ("
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ " PRIMARY KEY AUTOINCREMENT, "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ", "
								+ Columns.SETTINGS.getName()
								+ " "
								+ Columns.SETTINGS.getType()
								+ ", "
								+ Columns.MEMBERSHIP_TYPE.getName()
								+ " "
								+ Columns.MEMBERSHIP_TYPE.getType()
								+ ", "
								+ Columns.TERMS_ACCEPTED_AT.getName()
								+ " "
								+ Columns.TERMS_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName()
								+ " "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName()
								+ " "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getType()
								+ ", "
								+ Columns.REFERRAL_LINK.getName()
								+ " "
								+ Columns.REFERRAL_LINK.getType()
								+ ");");
				// Copies the version 25 columns in CREATE order, including the three columns the
				// previous step filled, and sets REFERRAL_LINK to '' for every existing row.
				database
						.execSQL("INSERT INTO  user_tmp SELECT "
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ ", "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ", "
								+ Columns.SETTINGS.getName()
								+ " "
								+ Columns.SETTINGS.getType()
								+ ", "
								+ Columns.MEMBERSHIP_TYPE.getName()
								+ " "
								+ Columns.MEMBERSHIP_TYPE.getType()
								+ ", "
								+ Columns.TERMS_ACCEPTED_AT.getName()
								+ " "
								+ Columns.TERMS_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName()
								+ " "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName()
								+ " "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getType()
								+ ", '' FROM user;");

				// Reached only if the copy succeeded. Drop before rename.
				database.execSQL("DROP TABLE user;");
				database.execSQL("ALTER TABLE user_tmp RENAME TO user;");
				// Marks that the table now has the version 26 layout.
				res = 26;
			}
			
			
			// Adds INVOICE_ADDRESS after REFERRAL_LINK.
			if (oldVersion < 34) {
				// Same layout as version 26 plus INVOICE_ADDRESS at the end.
				database
						.execSQL("CREATE TABLE user_tmp ("
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ " PRIMARY KEY AUTOINCREMENT, "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ", "
								+ Columns.SETTINGS.getName()
								+ " "
								+ Columns.SETTINGS.getType()
								+ ", "
								+ Columns.MEMBERSHIP_TYPE.getName()
								+ " "
								+ Columns.MEMBERSHIP_TYPE.getType()
								+ ", "
								+ Columns.TERMS_ACCEPTED_AT.getName()
								+ " "
								+ Columns.TERMS_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName()
								+ " "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName()
								+ " "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getType()
								+ ", "
								+ Columns.REFERRAL_LINK.getName()
								+ " "
								+ Columns.REFERRAL_LINK.getType()
								+ ", "
								+ Columns.INVOICE_ADDRESS.getName()
								+ " "
								+ Columns.INVOICE_ADDRESS.getType() + ");");
				// Copies the version 26 columns in CREATE order and fills INVOICE_ADDRESS with ''
				// for every existing row.
				database
						.execSQL("INSERT INTO  user_tmp SELECT "
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ ", "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ", "
								+ Columns.SETTINGS.getName()
								+ " "
								+ Columns.SETTINGS.getType()
								+ ", "
								+ Columns.MEMBERSHIP_TYPE.getName()
								+ " "
								+ Columns.MEMBERSHIP_TYPE.getType()
								+ ", "
								+ Columns.TERMS_ACCEPTED_AT.getName()
								+ " "
								+ Columns.TERMS_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName()
								+ " "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName()
								+ " "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getType()
								+ ", "
								+ Columns.REFERRAL_LINK.getName()
								+ " "
								+ Columns.REFERRAL_LINK.getType()
								+ ", '' FROM user;");

				// Reached only if the copy succeeded. Drop before rename.
				database.execSQL("DROP TABLE user;");
				database.execSQL("ALTER TABLE user_tmp RENAME TO user;");
				// Marks that the table now has the version 34 layout.
				res = 34;
			}
			
			// Last step. It adds REFERRAL_BONUS_TYPE after INVOICE_ADDRESS, and any oldVersion
			// below 38 passes through it.
			if (oldVersion < 38) {
				// Same layout as version 34 plus REFERRAL_BONUS_TYPE at the end. A later step must
				// copy this full column list.
				database
						.execSQL("CREATE TABLE user_tmp ("
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ " PRIMARY KEY AUTOINCREMENT, "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ", "
								+ Columns.SETTINGS.getName()
								+ " "
								+ Columns.SETTINGS.getType()
								+ ", "
								+ Columns.MEMBERSHIP_TYPE.getName()
								+ " "
								+ Columns.MEMBERSHIP_TYPE.getType()
								+ ", "
								+ Columns.TERMS_ACCEPTED_AT.getName()
								+ " "
								+ Columns.TERMS_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName()
								+ " "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName()
								+ " "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getType()
								+ ", "
								+ Columns.REFERRAL_LINK.getName()
								+ " "
								+ Columns.REFERRAL_LINK.getType()
								+ ", "
								+ Columns.INVOICE_ADDRESS.getName()
								+ " "
								+ Columns.INVOICE_ADDRESS.getType()
								+ ", "
								+ Columns.REFERRAL_BONUS_TYPE.getName()
								+ " "
								+ Columns.REFERRAL_BONUS_TYPE.getType()
								+ ");");
				// Copies the version 34 columns in CREATE order and fills REFERRAL_BONUS_TYPE with
				// '' for every existing row.
				database
						.execSQL("INSERT INTO  user_tmp SELECT "
								+ Columns._ID.getName()
								+ " "
								+ Columns._ID.getType()
								+ ", "
								+ Columns._REMOTE_ID.getName()
								+ " "
								+ Columns._REMOTE_ID.getType()
								+ ", "
								+ Columns._VERSION.getName()
								+ " "
								+ Columns._VERSION.getType()
								+ ", "
								+ Columns.REMOTE_NEEDS_UPDATE.getName()
								+ " "
								+ Columns.REMOTE_NEEDS_UPDATE.getType()
								+ ", "
								+ Columns.ACCOUNT_TYPE.getName()
								+ " "
								+ Columns.ACCOUNT_TYPE.getType()
								+ ", "
								+ Columns.EMAIL.getName()
								+ " "
								+ Columns.EMAIL.getType()
								+ ", "
								+ Columns.FB_ID.getName()
								+ " "
								+ Columns.FB_ID.getType()
								+ ", "
								+ Columns.GPLUS_ID.getName()
								+ " "
								+ Columns.GPLUS_ID.getType()
								+ ", "
								+ Columns.FRIEND_IDS.getName()
								+ " "
								+ Columns.FRIEND_IDS.getType()
								+ ", "
								+ Columns.NEWSLETTERS.getName()
								+ " "
								+ Columns.NEWSLETTERS.getType()
								+ ", "
								+ Columns.PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getName()
								+ " "
								+ Columns.LOCAL_PROFILE_PICTURE_ID.getType()
								+ ", "
								+ Columns.DETAILS.getName()
								+ " "
								+ Columns.DETAILS.getType()
								+ ", "
								+ Columns.DEMOGRAPHICS.getName()
								+ " "
								+ Columns.DEMOGRAPHICS.getType()
								+ ", "
								+ Columns.TRACKABLE_OBJECTS.getName()
								+ " "
								+ Columns.TRACKABLE_OBJECTS.getType()
								+ ", "
								+ Columns.SUBSCRIPTIONS.getName()
								+ " "
								+ Columns.SUBSCRIPTIONS.getType()
								+ ", "
								+ Columns.ROLE.getName()
								+ " "
								+ Columns.ROLE.getType()
								+ ", "
								+ Columns.CREATED_AT.getName()
								+ " "
								+ Columns.CREATED_AT.getType()
								+ ", "
								+ Columns.UPDATED_AT.getName()
								+ " "
								+ Columns.UPDATED_AT.getType()
								+ ", "
								+ Columns.LOCKED_AT.getName()
								+ " "
								+ Columns.LOCKED_AT.getType()
								+ ", "
								+ Columns.ACTIVATED_AT.getName()
								+ " "
								+ Columns.ACTIVATED_AT.getType()
								+ ", "
								+ Columns.PARENTTYPE.getName()
								+ " "
								+ Columns.PARENTTYPE.getType()
								+ ", "
								+ Columns.PARENTID.getName()
								+ " "
								+ Columns.PARENTID.getType()
								+ ", "
								+ Columns.VETS.getName()
								+ " "
								+ Columns.VETS.getType()
								+ ", "
								+ Columns.SETTINGS.getName()
								+ " "
								+ Columns.SETTINGS.getType()
								+ ", "
								+ Columns.MEMBERSHIP_TYPE.getName()
								+ " "
								+ Columns.MEMBERSHIP_TYPE.getType()
								+ ", "
								+ Columns.TERMS_ACCEPTED_AT.getName()
								+ " "
								+ Columns.TERMS_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName()
								+ " "
								+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getType()
								+ ", "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName()
								+ " "
								+ Columns.IS_NEWSLETTER_SUBSCRIBED.getType()
								+ ", "
								+ Columns.REFERRAL_LINK.getName()
								+ " "
								+ Columns.REFERRAL_LINK.getType()
								+ ", "
								+ Columns.INVOICE_ADDRESS.getName()
								+ " "
								+ Columns.INVOICE_ADDRESS.getType()
								+ ", '' FROM user;");

				// Reached only if the copy succeeded. Drop before rename.
				database.execSQL("DROP TABLE user;");
				database.execSQL("ALTER TABLE user_tmp RENAME TO user;");
				// The highest version any step reaches. Any oldVersion from 1 to 37 combined with
				// a newVersion below 38 therefore ends in the exception below.
				res = 38;
			}


			// Fails only when the table ended up on a newer version than requested
			if (Math.max(res, newVersion) != newVersion) {
				// Worked example: with oldVersion 30 and newVersion 33, the steps for versions
				// below 34 and below 38 both run, res ends at 38, and this throws. The rebuilds
				// have already been executed by then, and this method opens no transaction of its
				// own, so whether they persist depends on the caller. With oldVersion 40 and
				// newVersion 39 no step runs, res stays 40, and this throws as well.
				throw new IllegalStateException("Error upgrading the database to version "
						+ newVersion);
			}
		}

	}

}
