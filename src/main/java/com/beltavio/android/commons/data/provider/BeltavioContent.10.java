package com.beltavio.android.commons.data.provider;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

public abstract class BeltavioContent {

	public static final class activity_day extends BeltavioContent {

		private static final String LOG_TAG = activity_day.class.getSimpleName();

		/**
		 * Column order is part of the contract. getIndex returns the ordinal, so inserting or
		 * moving a constant shifts the index of every column after it. The rebuilds in
		 * upgradeTable also list columns in this order, and their positional copies depend on it.
		 */
		public enum Columns implements ColumnMetadata {

			_ID("_id", "integer"), 
			_REMOTE_ID("_remoteId", "text"), 
			_VERSION("_version", "text"), 
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"), 
			GOAL("goal", "integer"),
			LOCAL_DAY("local_day", "integer"), 
			AVERAGE_TEMPERATURE("averageTemperature", "integer"), 
			MAXIMUM_TEMPERATURE("maximumTemperature", "integer"), 
			MINIMUM_TEMPERATURE("minimumTemperature", "integer"),
			LOCAL_MONTH("local_month", "integer"),
			LOCAL_YEAR("local_year", "integer"),
			MINUTES_UNRECORDED("minutesUnrecorded", "integer"),
			MINUTES_ACTIVE("minutesActive", "integer"),
			MINUTES_DYNAMIC("minutesDynamic", "integer"),
			MINUTES_LAZY("minutesLazy", "integer"),
			MINUTES_OF_DAYLIGHT("minutesOfDaylight", "integer"),
			MINUTES_RESTING("minutesResting", "integer"),
			PET_POINTS("petPoints", "integer"),
			GMT_OFFSET("gmt_offset","integer"),
			REPRESENTATION("representation", "integer"),
			MOTION_HARDWARE_ID("motion_hardware_id", "text"),
			ACCELEROMETER("accelerometer", "blob"),
			TEMPERATURE("temperature", "blob"),
			AMBIENT("ambient", "blob"),
			PARENTID("parentid", "text"),
			PARENTTYPE("parenttype", "text"),
			PET_HEIGHT("pet_height", "real"),
			DISTANCE("distance", "integer"),
			POINTS("points", "integer"),
			ACTIVE_MINUTES("active_minutes", "integer"),
			ACTIVE_MINUTES_GOAL("active_minutes_goal", "integer"),
			DISTANCE_GOAL("distance_goal", "integer"),
			TRACKER_ID("tracker_id","text");

			private final String mName;
			private final String mType;

			private Columns(final String name, final String type) {
				mName = name;
				mType = type;
			}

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
		 * Migrates activity_day in place from oldVersion to newVersion. Rows are kept unless
		 * oldVersion is below 1. Throws IllegalStateException when the version reached by the
		 * steps is above newVersion.
		 */
		public static void upgradeTable(SQLiteDatabase database,
				int oldVersion, int newVersion) {
			// Below version 1, rows are discarded instead of migrated. The early return skips
			// every rebuild step, so createTable alone has to yield the current set of columns.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "
						+ newVersion + ", data will be lost!");
				database.execSQL("DROP TABLE IF EXISTS activity_day;");
				createTable(database);
				return;
			}
			// The steps fall through in order. Each one sets oldVersion to its own version, so a
			// database at 5 gets the 17 rebuild and then the 23 rebuild. Each step's SELECT
			// expects the table to already have every column of the step before it.
			if (oldVersion < 17) {

				// Rebuilds the table with the version 17 schema, which ends at PET_HEIGHT. The
				// copy below matches columns by position, so this list and its SELECT list must
				// keep the same order. In the SELECT, each type word after a name is read by
				// SQLite as a column alias, so only the order counts. The 26 copied columns plus
				// the trailing -1 fill all 27 columns, and PET_HEIGHT gets -1 in every old row.
				// _id is copied explicitly, so existing row ids are kept.
				database.execSQL("CREATE TABLE activity_day_tmp ("
						+ Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
						+ Columns.GOAL.getName() + " " + Columns.GOAL.getType() + ", "
						+ Columns.LOCAL_DAY.getName() + " " + Columns.LOCAL_DAY.getType() + ", "
						+ Columns.AVERAGE_TEMPERATURE.getName() + " " + Columns.AVERAGE_TEMPERATURE.getType() + ", "
						+ Columns.MAXIMUM_TEMPERATURE.getName() + " " + Columns.MAXIMUM_TEMPERATURE.getType() + ", "
						+ Columns.MINIMUM_TEMPERATURE.getName() + " " + Columns.MINIMUM_TEMPERATURE.getType() + ", "
						+ Columns.LOCAL_MONTH.getName() + " " + Columns.LOCAL_MONTH.getType() + ", "
						+ Columns.LOCAL_YEAR.getName() + " " + Columns.LOCAL_YEAR.getType() + ", "
						+ Columns.MINUTES_UNRECORDED.getName() + " " + Columns.MINUTES_UNRECORDED.getType() + ", "
						+ Columns.MINUTES_ACTIVE.getName() + " " + Columns.MINUTES_ACTIVE.getType() + ", "
						+ Columns.MINUTES_DYNAMIC.getName() + " " + Columns.MINUTES_DYNAMIC.getType() + ", "
						+ Columns.MINUTES_LAZY.getName() + " " + Columns.MINUTES_LAZY.getType() + ", "
						+ Columns.MINUTES_OF_DAYLIGHT.getName() + " " + Columns.MINUTES_OF_DAYLIGHT.getType() + ", "
						+ Columns.MINUTES_RESTING.getName() + " " + Columns.MINUTES_RESTING.getType() + ", "
						+ Columns.PET_POINTS.getName() + " " + Columns.PET_POINTS.getType() + ", "
						+ Columns.GMT_OFFSET.getName() + " " + Columns.GMT_OFFSET.getType() + ", "
						+ Columns.REPRESENTATION.getName() + " " + Columns.REPRESENTATION.getType() + ", "
						+ Columns.MOTION_HARDWARE_ID.getName() + " " + Columns.MOTION_HARDWARE_ID.getType() + ", "
						+ Columns.ACCELEROMETER.getName() + " " + Columns.ACCELEROMETER.getType() + ", "
						+ Columns.TEMPERATURE.getName() + " " + Columns.TEMPERATURE.getType() + ", "
						+ Columns.AMBIENT.getName() + " " + Columns.AMBIENT.getType() + ", "
						+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
						+ Columns.PET_HEIGHT.getName() + " " + Columns.PET_HEIGHT.getType() + ");");

				// Populate tmp with the old data (existing columns)
				database.execSQL("INSERT INTO "
						+ " activity_day_tmp SELECT "
						+ Columns._ID.getName() + " " + Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
						+ Columns.GOAL.getName() + " " + Columns.GOAL.getType() + ", "
						+ Columns.LOCAL_DAY.getName() + " " + Columns.LOCAL_DAY.getType() + ", "
						+ Columns.AVERAGE_TEMPERATURE.getName() + " " + Columns.AVERAGE_TEMPERATURE.getType() + ", "
						+ Columns.MAXIMUM_TEMPERATURE.getName() + " " + Columns.MAXIMUM_TEMPERATURE.getType() + ", "
						+ Columns.MINIMUM_TEMPERATURE.getName() + " " + Columns.MINIMUM_TEMPERATURE.getType() + ", "
						+ Columns.LOCAL_MONTH.getName() + " " + Columns.LOCAL_MONTH.getType() + ", "
						+ Columns.LOCAL_YEAR.getName() + " " + Columns.LOCAL_YEAR.getType() + ", "
						+ Columns.MINUTES_UNRECORDED.getName() + " " + Columns.MINUTES_UNRECORDED.getType() + ", "
						+ Columns.MINUTES_ACTIVE.getName() + " " + Columns.MINUTES_ACTIVE.getType() + ", "
						+ Columns.MINUTES_DYNAMIC.getName() + " " + Columns.MINUTES_DYNAMIC.getType() + ", "
						+ Columns.MINUTES_LAZY.getName() + " " + Columns.MINUTES_LAZY.getType() + ", "
						+ Columns.MINUTES_OF_DAYLIGHT.getName() + " " + Columns.MINUTES_OF_DAYLIGHT.getType() + ", "
						+ Columns.MINUTES_RESTING.getName() + " " + Columns.MINUTES_RESTING.getType() + ", "
						+ Columns.PET_POINTS.getName() + " " + Columns.PET_POINTS.getType() + ", "
						+ Columns.GMT_OFFSET.getName() + " " + Columns.GMT_OFFSET.getType() + ", "
						+ Columns.REPRESENTATION.getName() + " " + Columns.REPRESENTATION.getType() + ", "
						+ Columns.MOTION_HARDWARE_ID.getName() + " " + Columns.MOTION_HARDWARE_ID.getType() + ", "
						+ Columns.ACCELEROMETER.getName() + " " + Columns.ACCELEROMETER.getType() + ", "
						+ Columns.TEMPERATURE.getName() + " " + Columns.TEMPERATURE.getType() + ", "
						+ Columns.AMBIENT.getName() + " " + Columns.AMBIENT.getType() + ", "
						+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", -1 FROM activity_day;");

				// Drop old table
				database.execSQL("DROP TABLE activity_day;");
				// Rename tmp table to activity_day
				database.execSQL("ALTER TABLE activity_day_tmp RENAME TO activity_day;");
				
				// Upgrade state becomes version 17
				oldVersion = 17;
			}

			if (oldVersion < 23) {
				// Rebuilds to version 23 by adding six columns after PET_HEIGHT. The copy keeps
				// the 27 existing columns. It fills DISTANCE, POINTS, ACTIVE_MINUTES,
				// ACTIVE_MINUTES_GOAL and DISTANCE_GOAL with -1 and TRACKER_ID with an empty
				// string. The old table is dropped before the rename because the name activity_day
				// must be free. The rename also frees activity_day_tmp, which a later rebuild
				// would create again.
				database.execSQL("CREATE TABLE activity_day_tmp ("
						+ Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
						+ Columns.GOAL.getName() + " " + Columns.GOAL.getType() + ", "
						+ Columns.LOCAL_DAY.getName() + " " + Columns.LOCAL_DAY.getType() + ", "
						+ Columns.AVERAGE_TEMPERATURE.getName() + " " + Columns.AVERAGE_TEMPERATURE.getType() + ", "
						+ Columns.MAXIMUM_TEMPERATURE.getName() + " " + Columns.MAXIMUM_TEMPERATURE.getType() + ", "
						+ Columns.MINIMUM_TEMPERATURE.getName() + " " + Columns.MINIMUM_TEMPERATURE.getType() + ", "
						+ Columns.LOCAL_MONTH.getName() + " " + Columns.LOCAL_MONTH.getType() + ", "
						+ Columns.LOCAL_YEAR.getName() + " " + Columns.LOCAL_YEAR.getType() + ", "
						+ Columns.MINUTES_UNRECORDED.getName() + " " + Columns.MINUTES_UNRECORDED.getType() + ", "
						+ Columns.MINUTES_ACTIVE.getName() + " " + Columns.MINUTES_ACTIVE.getType() + ", "
						+ Columns.MINUTES_DYNAMIC.getName() + " " + Columns.MINUTES_DYNAMIC.getType() + ", "
						+ Columns.MINUTES_LAZY.getName() + " " + Columns.MINUTES_LAZY.getType() + ", "
						+ Columns.MINUTES_OF_DAYLIGHT.getName() + " " + Columns.MINUTES_OF_DAYLIGHT.getType() + ", "
						+ Columns.MINUTES_RESTING.getName() + " " + Columns.MINUTES_RESTING.getType() + ", "
						+ Columns.PET_POINTS.getName() + " " + Columns.PET_POINTS.getType() + ", "
						+ Columns.GMT_OFFSET.getName() + " " + Columns.GMT_OFFSET.getType() + ", "
						+ Columns.REPRESENTATION.getName() + " " + Columns.REPRESENTATION.getType() + ", "
						+ Columns.MOTION_HARDWARE_ID.getName() + " " + Columns.MOTION_HARDWARE_ID.getType() + ", "
						+ Columns.ACCELEROMETER.getName() + " " + Columns.ACCELEROMETER.getType() + ", "
						+ Columns.TEMPERATURE.getName() + " " + Columns.TEMPERATURE.getType() + ", "
						+ Columns.AMBIENT.getName() + " " + Columns.AMBIENT.getType() + ", "
						+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
						+ Columns.PET_HEIGHT.getName() + " " + Columns.PET_HEIGHT.getType() + ", "
						+ Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
						+ Columns.POINTS.getName() + " " + Columns.POINTS.getType() + ", "
						+ Columns.ACTIVE_MINUTES.getName() + " " + Columns.ACTIVE_MINUTES.getType() + ", "
						+ Columns.ACTIVE_MINUTES_GOAL.getName() + " " + Columns.ACTIVE_MINUTES_GOAL.getType() + ", "
						+ Columns.DISTANCE_GOAL.getName() + " " + Columns.DISTANCE_GOAL.getType() + ", "
						+ Columns.TRACKER_ID.getName() + " " + Columns.TRACKER_ID.getType() + ");");

				// Populate tmp with the old data (existing columns)
				database.execSQL("INSERT INTO "
						+ " activity_day_tmp SELECT "
						+ Columns._ID.getName() + " " + Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
						+ Columns.GOAL.getName() + " " + Columns.GOAL.getType() + ", "
						+ Columns.LOCAL_DAY.getName() + " " + Columns.LOCAL_DAY.getType() + ", "
						+ Columns.AVERAGE_TEMPERATURE.getName() + " " + Columns.AVERAGE_TEMPERATURE.getType() + ", "
						+ Columns.MAXIMUM_TEMPERATURE.getName() + " " + Columns.MAXIMUM_TEMPERATURE.getType() + ", "
						+ Columns.MINIMUM_TEMPERATURE.getName() + " " + Columns.MINIMUM_TEMPERATURE.getType() + ", "
						+ Columns.LOCAL_MONTH.getName() + " " + Columns.LOCAL_MONTH.getType() + ", "
						+ Columns.LOCAL_YEAR.getName() + " " + Columns.LOCAL_YEAR.getType() + ", "
						+ Columns.MINUTES_UNRECORDED.getName() + " " + Columns.MINUTES_UNRECORDED.getType() + ", "
						+ Columns.MINUTES_ACTIVE.getName() + " " + Columns.MINUTES_ACTIVE.getType() + ", "
						+ Columns.MINUTES_DYNAMIC.getName() + " " + Columns.MINUTES_DYNAMIC.getType() + ", "
						+ Columns.MINUTES_LAZY.getName() + " " + Columns.MINUTES_LAZY.getType() + ", "
						+ Columns.MINUTES_OF_DAYLIGHT.getName() + " " + Columns.MINUTES_OF_DAYLIGHT.getType() + ", "
						+ Columns.MINUTES_RESTING.getName() + " " + Columns.MINUTES_RESTING.getType() + ", "
						+ Columns.PET_POINTS.getName() + " " + Columns.PET_POINTS.getType() + ", "
						+ Columns.GMT_OFFSET.getName() + " " + Columns.GMT_OFFSET.getType() + ", "
						+ Columns.REPRESENTATION.getName() + " " + Columns.REPRESENTATION.getType() + ", "
						+ Columns.MOTION_HARDWARE_ID.getName() + " " + Columns.MOTION_HARDWARE_ID.getType() + ", "
						+ Columns.ACCELEROMETER.getName() + " " + Columns.ACCELEROMETER.getType() + ", "
						+ Columns.TEMPERATURE.getName() + " " + Columns.TEMPERATURE.getType() + ", "
						+ Columns.AMBIENT.getName() + " " + Columns.AMBIENT.getType() + ", "
						+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
						+ Columns.PET_HEIGHT.getName() + " " + Columns.PET_HEIGHT.getType() + ", "
						+ "-1, -1, -1, -1, -1, '' FROM activity_day;");

				// Drop old table
				database.execSQL("DROP TABLE activity_day;");
				// Rename tmp table to activity_day
				database.execSQL("ALTER TABLE activity_day_tmp RENAME TO activity_day;");

				// Upgrade state becomes version 23
				oldVersion = 23;
			}

			// The check fails only when oldVersion ends above newVersion. For example, an upgrade
			// from 10 to 20 runs both rebuilds, leaves oldVersion at 23 and throws after the
			// rebuilds have already run. A call with oldVersion above newVersion also throws. A
			// lower oldVersion always passes, even when no step matched it.
			final int upgradeState = (oldVersion < newVersion) ? newVersion
					: oldVersion;
			if (upgradeState != newVersion) {
				throw new IllegalStateException(
						"Error upgrading the database to version " + newVersion);
			}
		}
	}

}
