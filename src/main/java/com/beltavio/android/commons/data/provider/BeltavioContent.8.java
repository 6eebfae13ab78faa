package com.beltavio.android.commons.data.provider;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Holds the schema migration code for each content table as nested classes.
 */
public abstract class BeltavioContent {

	/**
	 * Migrations for the subscription table. Each step rebuilds the table as subscription_tmp,
	 * copies the rows over, then swaps the new table in.
	 */
	public static final class subscription extends BeltavioContent {
		private static final String LOG_TAG = subscription.class.getSimpleName();

		/**
		 * Brings the subscription table from oldVersion up to the version the last step below
		 * produces. The steps are checked in ascending order and each one advances oldVersion, so
		 * they chain: oldVersion 12 runs the steps to 15, 24, 28 and 30 and ends at 30. For
		 * oldVersion 1 or above, a table named subscription must exist with the columns of that
		 * version, because the copy reads it and the drop has no IF EXISTS. A table named
		 * subscription_tmp must not exist, since each step creates it without IF NOT EXISTS.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Versions below 1 are rebuilt and the method returns at once. No later step and no
			// final version check run for them, so createTable has to produce the newest layout by
			// itself.
			if (oldVersion < 1) {
				// No migration path from the first schema, the table is rebuilt
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "
						+ newVersion + ", data will be lost!");

				// IF EXISTS lets this branch run even when no subscription table was ever created.
				db.execSQL("DROP TABLE IF EXISTS subscription;");
				createTable(db);

				return;
			}
			// Runs for oldVersion 1 to 7. At those versions the old table ends at PARENTID, and
			// BUZZER_ENABLED is the only column added here.
			if (oldVersion < 8) {
				// To version 8

				db.execSQL("CREATE TABLE subscription_tmp ("
						+ subscription.Columns._ID.getName() + " "
						+ subscription.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ subscription.Columns._REMOTE_ID.getName() + " "
						+ subscription.Columns._REMOTE_ID.getType() + ", "
						+ subscription.Columns._VERSION.getName() + " "
						+ subscription.Columns._VERSION.getType() + ", "
						+ subscription.Columns.TRACKER.getName() + " "
						+ subscription.Columns.TRACKER.getType() + ", "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getType()
						+ ", " + subscription.Columns.STATUS.getName() + " "
						+ subscription.Columns.STATUS.getType() + ", "
						+ subscription.Columns.VALID_FROM.getName() + " "
						+ subscription.Columns.VALID_FROM.getType() + ", "
						+ subscription.Columns.VALID_TO.getName() + " "
						+ subscription.Columns.VALID_TO.getType() + ", "
						+ subscription.Columns.SUSPENDED_AT.getName() + " "
						+ subscription.Columns.SUSPENDED_AT.getType() + ", "
						+ subscription.Columns.HOME_COUNTRY.getName() + " "
						+ subscription.Columns.HOME_COUNTRY.getType() + ", "
						+ subscription.Columns.PARENTTYPE.getName() + " "
						+ subscription.Columns.PARENTTYPE.getType() + ", "
						+ subscription.Columns.PARENTID.getName() + " "
						+ subscription.Columns.PARENTID.getType() + ", "
						+ subscription.Columns.BUZZER_ENABLED.getName() + " "
						+ subscription.Columns.BUZZER_ENABLED.getType() + ");");

				// INSERT ... SELECT fills the target columns by position, not by name. The select
				// list must follow the CREATE order above exactly and yield the same number of
				// values, or SQLite rejects the statement. The old table is read through the names
				// getName() returns today, so renaming any of these columns breaks every step that
				// reads it. Copying _ID keeps each row's local id.
				db.execSQL("INSERT INTO  subscription_tmp SELECT "
						+ Columns._ID.getName() + " " + Columns._ID.getType()
						+ ", "
						+ Columns._REMOTE_ID.getName() + " "
						+ Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " "
						+ Columns._VERSION.getType() + ", "
						+ Columns.TRACKER.getName() + " "
						+ Columns.TRACKER.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ Columns.REMOTE_NEEDS_UPDATE
								.getType() + ", " + Columns.STATUS.getName()
						+ " " + Columns.STATUS.getType() + ", "
						+ Columns.VALID_FROM.getName() + " "
						+ Columns.VALID_FROM.getType() + ", "
						+ Columns.VALID_TO.getName() + " "
						+ Columns.VALID_TO.getType() + ", "
						+ Columns.SUSPENDED_AT.getName() + " "
						+ Columns.SUSPENDED_AT.getType() + ", "
						+ Columns.HOME_COUNTRY.getName() + " "
						+ Columns.HOME_COUNTRY.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " "
						+ Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " "
						+ Columns.PARENTID.getType()
						// New Columns
						+ ", -1 "

						+ "FROM subscription;");

				// The old table has to go before the rename, because the rename fails while a
				// table named subscription still exists.
				db.execSQL("DROP TABLE subscription;");
				db.execSQL("ALTER TABLE subscription_tmp RENAME TO subscription;");

				// Recording the reached version makes each later check run its step only if the
				// table is still older than that step's target.
				oldVersion = 8;
			}
			// Runs for oldVersion 8 only and adds PLAN_TYPE_USED.
			if (oldVersion < 9) {
				// To version 9

				db.execSQL("CREATE TABLE subscription_tmp ("
						+ subscription.Columns._ID.getName() + " "
						+ subscription.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ subscription.Columns._REMOTE_ID.getName() + " "
						+ subscription.Columns._REMOTE_ID.getType() + ", "
						+ subscription.Columns._VERSION.getName() + " "
						+ subscription.Columns._VERSION.getType() + ", "
						+ subscription.Columns.TRACKER.getName() + " "
						+ subscription.Columns.TRACKER.getType() + ", "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getType()
						+ ", " + subscription.Columns.STATUS.getName() + " "
						+ subscription.Columns.STATUS.getType() + ", "
						+ subscription.Columns.VALID_FROM.getName() + " "
						+ subscription.Columns.VALID_FROM.getType() + ", "
						+ subscription.Columns.VALID_TO.getName() + " "
						+ subscription.Columns.VALID_TO.getType() + ", "
						+ subscription.Columns.SUSPENDED_AT.getName() + " "
						+ subscription.Columns.SUSPENDED_AT.getType() + ", "
						+ subscription.Columns.HOME_COUNTRY.getName() + " "
						+ subscription.Columns.HOME_COUNTRY.getType() + ", "
						+ subscription.Columns.PARENTTYPE.getName() + " "
						+ subscription.Columns.PARENTTYPE.getType() + ", "
						+ subscription.Columns.PARENTID.getName() + " "
						+ subscription.Columns.PARENTID.getType() + ", "
						+ subscription.Columns.BUZZER_ENABLED.getName() + " "
						+ subscription.Columns.BUZZER_ENABLED.getType() + ", "
						+ subscription.Columns.PLAN_TYPE_USED.getName() + " "
						+ subscription.Columns.PLAN_TYPE_USED.getType() + ");");

				// Same positional copy as the previous step. The trailing '' seeds PLAN_TYPE_USED
				// with an empty string in existing rows.
				db.execSQL("INSERT INTO  subscription_tmp SELECT "
						+ Columns._ID.getName() + " "
						+ Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " "
						+ Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " "
						+ Columns._VERSION.getType() + ", "
						+ Columns.TRACKER.getName() + " "
						+ Columns.TRACKER.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ Columns.REMOTE_NEEDS_UPDATE
								.getType() + ", " + Columns.STATUS.getName()
						+ " " + Columns.STATUS.getType() + ", "
						+ Columns.VALID_FROM.getName() + " "
						+ Columns.VALID_FROM.getType() + ", "
						+ Columns.VALID_TO.getName() + " "
						+ Columns.VALID_TO.getType() + ", "
						+ Columns.SUSPENDED_AT.getName() + " "
						+ Columns.SUSPENDED_AT.getType() + ", "
						+ Columns.HOME_COUNTRY.getName() + " "
						+ Columns.HOME_COUNTRY.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " "
						+ Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " "
						+ Columns.PARENTID.getType()
						+ ", "
						+ Columns.BUZZER_ENABLED.getName() + " "
						+ Columns.BUZZER_ENABLED.getType() + ", '' "

						+ "FROM subscription;");

				db.execSQL("DROP TABLE subscription;");
				db.execSQL("ALTER TABLE subscription_tmp RENAME TO subscription;");

				oldVersion = 9;
			}
			// Versions 9 and 10 both take this step, so the copy below assumes the same old column
			// set for both. Adds LOCAL_TRACKER_ID and TRACKER_ID.
			if (oldVersion < 11) {
				// To version 11

				db.execSQL("CREATE TABLE subscription_tmp ("
						+ subscription.Columns._ID.getName() + " "
						+ subscription.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ subscription.Columns._REMOTE_ID.getName() + " "
						+ subscription.Columns._REMOTE_ID.getType() + ", "
						+ subscription.Columns._VERSION.getName() + " "
						+ subscription.Columns._VERSION.getType() + ", "
						+ subscription.Columns.TRACKER.getName() + " "
						+ subscription.Columns.TRACKER.getType() + ", "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getType()
						+ ", " + subscription.Columns.STATUS.getName() + " "
						+ subscription.Columns.STATUS.getType() + ", "
						+ subscription.Columns.VALID_FROM.getName() + " "
						+ subscription.Columns.VALID_FROM.getType() + ", "
						+ subscription.Columns.VALID_TO.getName() + " "
						+ subscription.Columns.VALID_TO.getType() + ", "
						+ subscription.Columns.SUSPENDED_AT.getName() + " "
						+ subscription.Columns.SUSPENDED_AT.getType() + ", "
						+ subscription.Columns.HOME_COUNTRY.getName() + " "
						+ subscription.Columns.HOME_COUNTRY.getType() + ", "
						+ subscription.Columns.PARENTTYPE.getName() + " "
						+ subscription.Columns.PARENTTYPE.getType() + ", "
						+ subscription.Columns.PARENTID.getName() + " "
						+ subscription.Columns.PARENTID.getType() + ", "
						+ subscription.Columns.BUZZER_ENABLED.getName() + " "
						+ subscription.Columns.BUZZER_ENABLED.getType() + ", "
						+ subscription.Columns.PLAN_TYPE_USED.getName() + " "
						+ subscription.Columns.PLAN_TYPE_USED.getType() + ", "
						+ subscription.Columns.LOCAL_TRACKER_ID.getName() + " "
						+ subscription.Columns.LOCAL_TRACKER_ID.getType() + ", "
						+ subscription.Columns.TRACKER_ID.getName() + " "
						+ subscription.Columns.TRACKER_ID.getType() + ");");

				// The two trailing '' values fill LOCAL_TRACKER_ID and TRACKER_ID, in the order
				// they were declared above.
				db.execSQL("INSERT INTO  subscription_tmp SELECT "
						+ Columns._ID.getName() + " "
						+ Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " "
						+ Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " "
						+ Columns._VERSION.getType() + ", "
						+ Columns.TRACKER.getName() + " "
						+ Columns.TRACKER.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ Columns.REMOTE_NEEDS_UPDATE
								.getType() + ", " + Columns.STATUS.getName()
						+ " " + Columns.STATUS.getType() + ", "
						+ Columns.VALID_FROM.getName() + " "
						+ Columns.VALID_FROM.getType() + ", "
						+ Columns.VALID_TO.getName() + " "
						+ Columns.VALID_TO.getType() + ", "
						+ Columns.SUSPENDED_AT.getName() + " "
						+ Columns.SUSPENDED_AT.getType() + ", "
						+ Columns.HOME_COUNTRY.getName() + " "
						+ Columns.HOME_COUNTRY.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " "
						+ Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " "
						+ Columns.PARENTID.getType()
						+ ", "
						+ Columns.BUZZER_ENABLED.getName() + " "
						+ Columns.BUZZER_ENABLED.getType() + ", "
						+ Columns.PLAN_TYPE_USED.getName() + " "
						+ Columns.PLAN_TYPE_USED.getType()
						+ ", '', '' "

						+ "FROM subscription;");

				db.execSQL("DROP TABLE subscription;");
				db.execSQL("ALTER TABLE subscription_tmp RENAME TO subscription;");

				oldVersion = 11;
			}
			// Runs for oldVersion 11 to 14 and adds RECURRING_PAUSED_UNTIL.
			if (oldVersion < 15) {
				// To version 15

				db.execSQL("CREATE TABLE subscription_tmp ("
						+ subscription.Columns._ID.getName() + " "
						+ subscription.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ subscription.Columns._REMOTE_ID.getName() + " "
						+ subscription.Columns._REMOTE_ID.getType() + ", "
						+ subscription.Columns._VERSION.getName() + " "
						+ subscription.Columns._VERSION.getType() + ", "
						+ subscription.Columns.TRACKER.getName() + " "
						+ subscription.Columns.TRACKER.getType() + ", "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getType()
						+ ", " + subscription.Columns.STATUS.getName() + " "
						+ subscription.Columns.STATUS.getType() + ", "
						+ subscription.Columns.VALID_FROM.getName() + " "
						+ subscription.Columns.VALID_FROM.getType() + ", "
						+ subscription.Columns.VALID_TO.getName() + " "
						+ subscription.Columns.VALID_TO.getType() + ", "
						+ subscription.Columns.SUSPENDED_AT.getName() + " "
						+ subscription.Columns.SUSPENDED_AT.getType() + ", "
						+ subscription.Columns.HOME_COUNTRY.getName() + " "
						+ subscription.Columns.HOME_COUNTRY.getType() + ", "
						+ subscription.Columns.PARENTTYPE.getName() + " "
						+ subscription.Columns.PARENTTYPE.getType() + ", "
						+ subscription.Columns.PARENTID.getName() + " "
						+ subscription.Columns.PARENTID.getType() + ", "
						+ subscription.Columns.BUZZER_ENABLED.getName() + " "
						+ subscription.Columns.BUZZER_ENABLED.getType() + ", "
						+ subscription.Columns.PLAN_TYPE_USED.getName() + " "
						+ subscription.Columns.PLAN_TYPE_USED.getType() + ", "
						+ subscription.Columns.LOCAL_TRACKER_ID.getName() + " "
						+ subscription.Columns.LOCAL_TRACKER_ID.getType() + ", "
						+ subscription.Columns.TRACKER_ID.getName() + " "
						+ subscription.Columns.TRACKER_ID.getType() + ", "
						+ subscription.Columns.RECURRING_PAUSED_UNTIL.getName() + " "
						+ subscription.Columns.RECURRING_PAUSED_UNTIL.getType() + ");");

				// The trailing -1 fills RECURRING_PAUSED_UNTIL for every copied row.
				db.execSQL("INSERT INTO  subscription_tmp SELECT "
						+ Columns._ID.getName() + " "
						+ Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " "
						+ Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " "
						+ Columns._VERSION.getType() + ", "
						+ Columns.TRACKER.getName() + " "
						+ Columns.TRACKER.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ Columns.REMOTE_NEEDS_UPDATE
								.getType() + ", " + Columns.STATUS.getName()
						+ " " + Columns.STATUS.getType() + ", "
						+ Columns.VALID_FROM.getName() + " "
						+ Columns.VALID_FROM.getType() + ", "
						+ Columns.VALID_TO.getName() + " "
						+ Columns.VALID_TO.getType() + ", "
						+ Columns.SUSPENDED_AT.getName() + " "
						+ Columns.SUSPENDED_AT.getType() + ", "
						+ Columns.HOME_COUNTRY.getName() + " "
						+ Columns.HOME_COUNTRY.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " "
						+ Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " "
						+ Columns.PARENTID.getType()
						+ ", "
						+ Columns.BUZZER_ENABLED.getName() + " "
						+ Columns.BUZZER_ENABLED.getType() + ", "
						+ Columns.PLAN_TYPE_USED.getName() + " "
						+ Columns.PLAN_TYPE_USED.getType() + ", "
						+ Columns.LOCAL_TRACKER_ID.getName() + " "
						+ Columns.LOCAL_TRACKER_ID.getType() + ", "
						+ Columns.TRACKER_ID.getName() + " "
						+ Columns.TRACKER_ID.getType() + ", "
						+ "-1 "

						+ "FROM subscription;");

				db.execSQL("DROP TABLE subscription;");
				db.execSQL("ALTER TABLE subscription_tmp RENAME TO subscription;");

				oldVersion = 15;
			}
			// Runs for oldVersion 15 to 23 and adds two columns at once, BILLING_INTERVAL and then
			// INSURANCE_ACTIVE.
			if (oldVersion < 24) {
				// To version 24

				db.execSQL("CREATE TABLE subscription_tmp ("
						+ subscription.Columns._ID.getName() + " "
						+ subscription.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ subscription.Columns._REMOTE_ID.getName() + " "
						+ subscription.Columns._REMOTE_ID.getType() + ", "
						+ subscription.Columns._VERSION.getName() + " "
						+ subscription.Columns._VERSION.getType() + ", "
						+ subscription.Columns.TRACKER.getName() + " "
						+ subscription.Columns.TRACKER.getType() + ", "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getType()
						+ ", " + subscription.Columns.STATUS.getName() + " "
						+ subscription.Columns.STATUS.getType() + ", "
						+ subscription.Columns.VALID_FROM.getName() + " "
						+ subscription.Columns.VALID_FROM.getType() + ", "
						+ subscription.Columns.VALID_TO.getName() + " "
						+ subscription.Columns.VALID_TO.getType() + ", "
						+ subscription.Columns.SUSPENDED_AT.getName() + " "
						+ subscription.Columns.SUSPENDED_AT.getType() + ", "
						+ subscription.Columns.HOME_COUNTRY.getName() + " "
						+ subscription.Columns.HOME_COUNTRY.getType() + ", "
						+ subscription.Columns.PARENTTYPE.getName() + " "
						+ subscription.Columns.PARENTTYPE.getType() + ", "
						+ subscription.Columns.PARENTID.getName() + " "
						+ subscription.Columns.PARENTID.getType() + ", "
						+ subscription.Columns.BUZZER_ENABLED.getName() + " "
						+ subscription.Columns.BUZZER_ENABLED.getType() + ", "
						+ subscription.Columns.PLAN_TYPE_USED.getName() + " "
						+ subscription.Columns.PLAN_TYPE_USED.getType() + ", "
						+ subscription.Columns.LOCAL_TRACKER_ID.getName() + " "
						+ subscription.Columns.LOCAL_TRACKER_ID.getType() + ", "
						+ subscription.Columns.TRACKER_ID.getName() + " "
						+ subscription.Columns.TRACKER_ID.getType() + ", "
						+ subscription.Columns.RECURRING_PAUSED_UNTIL.getName() + " "
						+ subscription.Columns.RECURRING_PAUSED_UNTIL.getType() + ", "
						+ subscription.Columns.BILLING_INTERVAL.getName() + " "
						+ subscription.Columns.BILLING_INTERVAL.getType() + ", "
						+ subscription.Columns.INSURANCE_ACTIVE.getName() + " "
						+ subscription.Columns.INSURANCE_ACTIVE.getType() + ");");

				// The literals follow the CREATE order: '' goes to BILLING_INTERVAL and -1 goes to
				// INSURANCE_ACTIVE. Swapping them would put each value into the other column
				// without any error.
				db.execSQL("INSERT INTO  subscription_tmp SELECT "
						+ Columns._ID.getName() + " "
						+ Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " "
						+ Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " "
						+ Columns._VERSION.getType() + ", "
						+ Columns.TRACKER.getName() + " "
						+ Columns.TRACKER.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ Columns.REMOTE_NEEDS_UPDATE
								.getType() + ", " + Columns.STATUS.getName()
						+ " " + Columns.STATUS.getType() + ", "
						+ Columns.VALID_FROM.getName() + " "
						+ Columns.VALID_FROM.getType() + ", "
						+ Columns.VALID_TO.getName() + " "
						+ Columns.VALID_TO.getType() + ", "
						+ Columns.SUSPENDED_AT.getName() + " "
						+ Columns.SUSPENDED_AT.getType() + ", "
						+ Columns.HOME_COUNTRY.getName() + " "
						+ Columns.HOME_COUNTRY.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " "
						+ Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " "
						+ Columns.PARENTID.getType()
						+ ", "
						+ Columns.BUZZER_ENABLED.getName() + " "
						+ Columns.BUZZER_ENABLED.getType() + ", "
						+ Columns.PLAN_TYPE_USED.getName() + " "
						+ Columns.PLAN_TYPE_USED.getType() + ", "
						+ Columns.LOCAL_TRACKER_ID.getName() + " "
						+ Columns.LOCAL_TRACKER_ID.getType() + ", "
						+ Columns.TRACKER_ID.getName() + " "
						+ Columns.TRACKER_ID.getType() + ", "
						+ Columns.RECURRING_PAUSED_UNTIL.getName() + " "
						+ Columns.RECURRING_PAUSED_UNTIL.getType()
						+ ", "
						+ "'', "
						+ "-1 "
						+ "FROM subscription;");

				db.execSQL("DROP TABLE subscription;");
				db.execSQL("ALTER TABLE subscription_tmp RENAME TO subscription;");

				oldVersion = 24;
			}
			// Runs for oldVersion 24 to 27 and adds SERVICE_PAUSED_UNTIL.
			if (oldVersion < 28) {
				// To version 28

				db.execSQL("CREATE TABLE subscription_tmp ("
						+ subscription.Columns._ID.getName() + " "
						+ subscription.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ subscription.Columns._REMOTE_ID.getName() + " "
						+ subscription.Columns._REMOTE_ID.getType() + ", "
						+ subscription.Columns._VERSION.getName() + " "
						+ subscription.Columns._VERSION.getType() + ", "
						+ subscription.Columns.TRACKER.getName() + " "
						+ subscription.Columns.TRACKER.getType() + ", "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getType()
						+ ", " + subscription.Columns.STATUS.getName() + " "
						+ subscription.Columns.STATUS.getType() + ", "
						+ subscription.Columns.VALID_FROM.getName() + " "
						+ subscription.Columns.VALID_FROM.getType() + ", "
						+ subscription.Columns.VALID_TO.getName() + " "
						+ subscription.Columns.VALID_TO.getType() + ", "
						+ subscription.Columns.SUSPENDED_AT.getName() + " "
						+ subscription.Columns.SUSPENDED_AT.getType() + ", "
						+ subscription.Columns.HOME_COUNTRY.getName() + " "
						+ subscription.Columns.HOME_COUNTRY.getType() + ", "
						+ subscription.Columns.PARENTTYPE.getName() + " "
						+ subscription.Columns.PARENTTYPE.getType() + ", "
						+ subscription.Columns.PARENTID.getName() + " "
						+ subscription.Columns.PARENTID.getType() + ", "
						+ subscription.Columns.BUZZER_ENABLED.getName() + " "
						+ subscription.Columns.BUZZER_ENABLED.getType() + ", "
						+ subscription.Columns.PLAN_TYPE_USED.getName() + " "
						+ subscription.Columns.PLAN_TYPE_USED.getType() + ", "
						+ subscription.Columns.LOCAL_TRACKER_ID.getName() + " "
						+ subscription.Columns.LOCAL_TRACKER_ID.getType() + ", "
						+ subscription.Columns.TRACKER_ID.getName() + " "
						+ subscription.Columns.TRACKER_ID.getType() + ", "
						+ subscription.Columns.RECURRING_PAUSED_UNTIL.getName() + " "
						+ subscription.Columns.RECURRING_PAUSED_UNTIL.getType() + ", "
						+ subscription.Columns.BILLING_INTERVAL.getName() + " "
						+ subscription.Columns.BILLING_INTERVAL.getType() + ", "
						+ subscription.Columns.INSURANCE_ACTIVE.getName() + " "
						+ subscription.Columns.INSURANCE_ACTIVE.getType() + ", "
						+ subscription.Columns.SERVICE_PAUSED_UNTIL.getName() + " "
						+ subscription.Columns.SERVICE_PAUSED_UNTIL.getType() + ");");

				// The trailing -1 fills SERVICE_PAUSED_UNTIL.
				db.execSQL("INSERT INTO  subscription_tmp SELECT "
						+ Columns._ID.getName() + " "
						+ Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " "
						+ Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " "
						+ Columns._VERSION.getType() + ", "
						+ Columns.TRACKER.getName() + " "
						+ Columns.TRACKER.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ Columns.REMOTE_NEEDS_UPDATE
								.getType() + ", " + Columns.STATUS.getName()
						+ " " + Columns.STATUS.getType() + ", "
						+ Columns.VALID_FROM.getName() + " "
						+ Columns.VALID_FROM.getType() + ", "
						+ Columns.VALID_TO.getName() + " "
						+ Columns.VALID_TO.getType() + ", "
						+ Columns.SUSPENDED_AT.getName() + " "
						+ Columns.SUSPENDED_AT.getType() + ", "
						+ Columns.HOME_COUNTRY.getName() + " "
						+ Columns.HOME_COUNTRY.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " "
						+ Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " "
						+ Columns.PARENTID.getType()
						+ ", "
						+ Columns.BUZZER_ENABLED.getName() + " "
						+ Columns.BUZZER_ENABLED.getType() + ", "
						+ Columns.PLAN_TYPE_USED.getName() + " "
						+ Columns.PLAN_TYPE_USED.getType() + ", "
						+ Columns.LOCAL_TRACKER_ID.getName() + " "
						+ Columns.LOCAL_TRACKER_ID.getType() + ", "
						+ Columns.TRACKER_ID.getName() + " "
						+ Columns.TRACKER_ID.getType() + ", "
						+ Columns.RECURRING_PAUSED_UNTIL.getName() + " "
						+ Columns.RECURRING_PAUSED_UNTIL.getType() + ", "
						+ Columns.BILLING_INTERVAL.getName() + " "
						+ Columns.BILLING_INTERVAL.getType()
						+ ", "
						+ Columns.INSURANCE_ACTIVE.getName() + " "
						+ Columns.INSURANCE_ACTIVE.getType() + ", "
						+ "-1 "
						+ "FROM subscription;");

				db.execSQL("DROP TABLE subscription;");
				db.execSQL("ALTER TABLE subscription_tmp RENAME TO subscription;");

				oldVersion = 28;
			}
			// Runs for oldVersion 28 and 29 and adds DUNNING_SINCE. A further step belongs after
			// this one, listing every column here plus its own.
			if (oldVersion < 30) {
				// To version 30

				db.execSQL("CREATE TABLE subscription_tmp ("
						+ subscription.Columns._ID.getName() + " "
						+ subscription.Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ subscription.Columns._REMOTE_ID.getName() + " "
						+ subscription.Columns._REMOTE_ID.getType() + ", "
						+ subscription.Columns._VERSION.getName() + " "
						+ subscription.Columns._VERSION.getType() + ", "
						+ subscription.Columns.TRACKER.getName() + " "
						+ subscription.Columns.TRACKER.getType() + ", "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ subscription.Columns.REMOTE_NEEDS_UPDATE.getType()
						+ ", " + subscription.Columns.STATUS.getName() + " "
						+ subscription.Columns.STATUS.getType() + ", "
						+ subscription.Columns.VALID_FROM.getName() + " "
						+ subscription.Columns.VALID_FROM.getType() + ", "
						+ subscription.Columns.VALID_TO.getName() + " "
						+ subscription.Columns.VALID_TO.getType() + ", "
						+ subscription.Columns.SUSPENDED_AT.getName() + " "
						+ subscription.Columns.SUSPENDED_AT.getType() + ", "
						+ subscription.Columns.HOME_COUNTRY.getName() + " "
						+ subscription.Columns.HOME_COUNTRY.getType() + ", "
						+ subscription.Columns.PARENTTYPE.getName() + " "
						+ subscription.Columns.PARENTTYPE.getType() + ", "
						+ subscription.Columns.PARENTID.getName() + " "
						+ subscription.Columns.PARENTID.getType() + ", "
						+ subscription.Columns.BUZZER_ENABLED.getName() + " "
						+ subscription.Columns.BUZZER_ENABLED.getType() + ", "
						+ subscription.Columns.PLAN_TYPE_USED.getName() + " "
						+ subscription.Columns.PLAN_TYPE_USED.getType() + ", "
						+ subscription.Columns.LOCAL_TRACKER_ID.getName() + " "
						+ subscription.Columns.LOCAL_TRACKER_ID.getType() + ", "
						+ subscription.Columns.TRACKER_ID.getName() + " "
						+ subscription.Columns.TRACKER_ID.getType() + ", "
						+ subscription.Columns.RECURRING_PAUSED_UNTIL.getName() + " "
						+ subscription.Columns.RECURRING_PAUSED_UNTIL.getType() + ", "
						+ subscription.Columns.BILLING_INTERVAL.getName() + " "
						+ subscription.Columns.BILLING_INTERVAL.getType() + ", "
						+ subscription.Columns.INSURANCE_ACTIVE.getName() + " "
						+ subscription.Columns.INSURANCE_ACTIVE.getType() + ", "
						+ subscription.Columns.SERVICE_PAUSED_UNTIL.getName() + " "
						+ subscription.Columns.SERVICE_PAUSED_UNTIL.getType()+ ", "
						+ subscription.Columns.DUNNING_SINCE.getName() + " "
						+ subscription.Columns.DUNNING_SINCE.getType()+ ");");

				// The trailing -1 fills DUNNING_SINCE.
				db.execSQL("INSERT INTO  subscription_tmp SELECT "
						+ Columns._ID.getName() + " "
						+ Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " "
						+ Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " "
						+ Columns._VERSION.getType() + ", "
						+ Columns.TRACKER.getName() + " "
						+ Columns.TRACKER.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName()
						+ " "
						+ Columns.REMOTE_NEEDS_UPDATE
								.getType() + ", " + Columns.STATUS.getName()
						+ " " + Columns.STATUS.getType() + ", "
						+ Columns.VALID_FROM.getName() + " "
						+ Columns.VALID_FROM.getType() + ", "
						+ Columns.VALID_TO.getName() + " "
						+ Columns.VALID_TO.getType() + ", "
						+ Columns.SUSPENDED_AT.getName() + " "
						+ Columns.SUSPENDED_AT.getType() + ", "
						+ Columns.HOME_COUNTRY.getName() + " "
						+ Columns.HOME_COUNTRY.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " "
						+ Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " "
						+ Columns.PARENTID.getType()
						+ ", "
						+ Columns.BUZZER_ENABLED.getName() + " "
						+ Columns.BUZZER_ENABLED.getType() + ", "
						+ Columns.PLAN_TYPE_USED.getName() + " "
						+ Columns.PLAN_TYPE_USED.getType() + ", "
						+ Columns.LOCAL_TRACKER_ID.getName() + " "
						+ Columns.LOCAL_TRACKER_ID.getType() + ", "
						+ Columns.TRACKER_ID.getName() + " "
						+ Columns.TRACKER_ID.getType() + ", "
						+ Columns.RECURRING_PAUSED_UNTIL.getName() + " "
						+ Columns.RECURRING_PAUSED_UNTIL.getType() + ", "
						+ Columns.BILLING_INTERVAL.getName() + " "
						+ Columns.BILLING_INTERVAL.getType()
						+ ", "
						+ Columns.INSURANCE_ACTIVE.getName() + " "
						+ Columns.INSURANCE_ACTIVE.getType() + ", "
						+ Columns.SERVICE_PAUSED_UNTIL.getName() + " "
						+ Columns.SERVICE_PAUSED_UNTIL.getType() + ", "
						+ "-1 "
						+ "FROM subscription;");

				db.execSQL("DROP TABLE subscription;");
				db.execSQL("ALTER TABLE subscription_tmp RENAME TO subscription;");

				// Every path through the steps ends with the table at 30.
				oldVersion = 30;
			}

			// This throws only when oldVersion has ended above newVersion. With newVersion 29 and
			// oldVersion 25, the step to 28 runs, then the step to 30, leaving oldVersion at 30,
			// so it throws; the tables have already been rebuilt by then. When oldVersion ends
			// below newVersion, for example 30 against 31, nothing is thrown and the method
			// returns with the table at 30.
			if ((oldVersion < newVersion ? newVersion : oldVersion) != newVersion) {
				throw new IllegalStateException(
						"Error upgrading the database to version " + newVersion);
			}
		}
	}
}
