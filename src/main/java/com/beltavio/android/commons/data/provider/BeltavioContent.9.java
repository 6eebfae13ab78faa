package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Table definitions of the Beltavio content provider.
 */
public abstract class BeltavioContent
{

	/** The base content URI of the provider. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);
    
	/**
	 * Groups the column metadata for the subscription table.
	 */
	public static final class subscription extends BeltavioContent {

        /**
         * Each constant pairs a SQL column name with its declared SQLite type, which is used when
         * building DDL.
         */
        public enum Columns implements ColumnMetadata {
        	
        	/**
        	 * _ID is the only integer key; remote identifiers and versions are kept as text.
        	 */
        	_ID("_id", "integer"),
        	_REMOTE_ID("_remoteId", "text"),
        	_VERSION("_version", "text"),
        	TRACKER("tracker", "text"),
        	REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
        	STATUS("status", "text"),
        	/**
        	 * Timestamp-like columns are declared real, so they can hold fractional values.
        	 */
        	VALID_FROM("valid_from", "real"),
        	VALID_TO("valid_to", "real"),
        	SUSPENDED_AT("suspended_at", "real"),
        	HOME_COUNTRY("home_country", "text"),
        	PARENTTYPE("parenttype", "text"),
        	PARENTID("parentid", "integer"),
        	BUZZER_ENABLED("buzzer_enabled", "integer"),
        	PLAN_TYPE_USED("plan_type_used", "text"),
        	LOCAL_TRACKER_ID("local_tracker_id", "text"),
        	TRACKER_ID("tracker_id", "text"),
        	RECURRING_PAUSED_UNTIL("recurring_paused_until", "real"),
        	BILLING_INTERVAL("billing_interval", "text"),
        	INSURANCE_ACTIVE("insurance_active", "integer"),
        	SERVICE_PAUSED_UNTIL("service_paused_until", "real"),
        	DUNNING_SINCE("dunning_since", "real"),
        	;
        	

			private final String mName;
            private final String mType;

			private Columns(final String name, final String type) {
				mName = name;
				mType = type;
			}

            /**
             * The index is the declaration position, so inserting or reordering constants shifts
             * every later index.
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
	}
	
	/**
	 * Definitions and SQL helpers for the activity_day table. Its content URI is the provider base
	 * URI followed by "/activity_day".
	 */
	public static final class activity_day extends BeltavioContent {

		public static final String TABLE_NAME = "activity_day";

		private static final String LOG_TAG = "activity_day";
        
        /**
         * MIME type for a cursor over many activity_day rows; TYPE_ELEM_TYPE is the single-row
         * counterpart.
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-activity_day";
        
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-activity_day";

		/**
		 * Private so the class acts only as a holder of constants and static helpers.
		 */
		private activity_day() {
			super();
		}
		
		/** The content URI for this table. */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

	    /**
	     * Lists every column in creation order, including the _ID and the three sensor columns
	     * that bulk inserts leave NULL.
	     */
	    public static final String[] PROJECTION = {
	    	Columns._ID.getName(),
	    	Columns._REMOTE_ID.getName(),
        	Columns._VERSION.getName(),
	    	Columns.REMOTE_NEEDS_UPDATE.getName(),

	    	Columns.GOAL.getName(),
	    	Columns.LOCAL_DAY.getName(),
	    	Columns.AVERAGE_TEMPERATURE.getName(),
	    	Columns.MAXIMUM_TEMPERATURE.getName(),
	    	Columns.MINIMUM_TEMPERATURE.getName(),
	    	Columns.LOCAL_MONTH.getName(),
	    	Columns.LOCAL_YEAR.getName(),
	    	Columns.MINUTES_UNRECORDED.getName(),
	    	Columns.MINUTES_ACTIVE.getName(),
	    	Columns.MINUTES_DYNAMIC.getName(),
	    	Columns.MINUTES_LAZY.getName(),
	    	Columns.MINUTES_OF_DAYLIGHT.getName(),
	    	Columns.MINUTES_RESTING.getName(),
	    	Columns.PET_POINTS.getName(),
	    	Columns.GMT_OFFSET.getName(),
	    	Columns.REPRESENTATION.getName(),
	    	Columns.MOTION_HARDWARE_ID.getName(),
	    	Columns.ACCELEROMETER.getName(),
	    	Columns.TEMPERATURE.getName(),
	    	Columns.AMBIENT.getName(),
	    	Columns.PARENTID.getName(),
	    	Columns.PARENTTYPE.getName(),
	    	Columns.PET_HEIGHT.getName(),
	    	Columns.DISTANCE.getName(),
	    	Columns.POINTS.getName(),
	    	Columns.ACTIVE_MINUTES.getName(),
	    	Columns.ACTIVE_MINUTES_GOAL.getName(),
	    	Columns.DISTANCE_GOAL.getName(),
	    	Columns.TRACKER_ID.getName(),
	    };

		/**
		 * Binds one row for the statement from getBulkInsertString. Parameter indexes are 1-based
		 * and advance in the same order as that column list, so the two must be edited together.
		 * The last bind uses index 32, matching the 32 placeholders. Every numeric key must be
		 * present in values, or unboxing the null from getAsLong or getAsDouble throws.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement dayPointsStatement, final ContentValues values) {
		    int index = 1;
		    
		    String value = values.getAsString(Columns._REMOTE_ID.getName());
		    // Missing text values are stored as an empty string rather than SQL NULL, because
		    // bindString rejects null.
		    dayPointsStatement.bindString(index++, value != null? value : "");
		    
		    value = values.getAsString(Columns._VERSION.getName());
		    dayPointsStatement.bindString(index++, value != null? value : "");
		    
		    // Binds index 3. From here the numeric columns are bound as integers, so fractional
		    // values are truncated by getAsLong.
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));

		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.GOAL.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.LOCAL_DAY.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.AVERAGE_TEMPERATURE.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.MAXIMUM_TEMPERATURE.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.MINIMUM_TEMPERATURE.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.LOCAL_MONTH.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.LOCAL_YEAR.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.MINUTES_UNRECORDED.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.MINUTES_ACTIVE.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.MINUTES_DYNAMIC.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.MINUTES_LAZY.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.MINUTES_OF_DAYLIGHT.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.MINUTES_RESTING.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.PET_POINTS.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.GMT_OFFSET.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.REPRESENTATION.getName()));
		    
		    // MOTION_HARDWARE_ID is bound at index 20, just before the three NULL columns at 21 to
		    // 23.
		    value = values.getAsString(Columns.MOTION_HARDWARE_ID.getName());
		    dayPointsStatement.bindString(index++, value != null? value : "");

		    // accelerometer, temperature and ambient are not filled by bulk inserts
		    dayPointsStatement.bindNull(index++);
		    dayPointsStatement.bindNull(index++);
		    dayPointsStatement.bindNull(index++);
		    
		    // PARENTID is read and bound as text, so a missing id becomes an empty string, not
		    // NULL.
		    value = values.getAsString(Columns.PARENTID.getName());
		    dayPointsStatement.bindString(index++, value != null? value : "");
		    
		    value = values.getAsString(Columns.PARENTTYPE.getName());
		    dayPointsStatement.bindString(index++, value != null? value : "");
		    
		    // PET_HEIGHT is the only column bound as a floating-point value.
		    dayPointsStatement.bindDouble(index++, values.getAsDouble(Columns.PET_HEIGHT.getName()));

		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.DISTANCE.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.POINTS.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.ACTIVE_MINUTES.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.ACTIVE_MINUTES_GOAL.getName()));
		    dayPointsStatement.bindLong(index++, values.getAsLong(Columns.DISTANCE_GOAL.getName()));

		    value = values.getAsString(Columns.TRACKER_ID.getName());
		    // Index 32, the final placeholder. Adding a column here requires another "?" in
		    // getBulkInsertString.
		    dayPointsStatement.bindString(index++, value != null? value : "");
		}

		/**
		 * Column order matches PROJECTION, so _ID is cursor column 0 for queries using that
		 * projection. Adding a column means updating PROJECTION, getBulkInsertString and
		 * bindValuesInBulkInsert in step.
		 */
		public static void createTable(final SQLiteDatabase sqLiteDb) {
			final String sql = "CREATE TABLE "
				+ TABLE_NAME
				+ " ("
				
				+ Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT" + ", "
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
				+ Columns.TRACKER_ID.getName() + " " + Columns.TRACKER_ID.getType()
				
				+ ");";

			// execSQL fails if the table already exists, so this belongs only where the table is
			// known to be absent.
			sqLiteDb.execSQL(sql);
		}

		/**
		 * _ID is left out so AUTOINCREMENT assigns it. The column order here defines the bind
		 * order that bindValuesInBulkInsert relies on, and there is one "?" per listed column.
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME
					+ " ( "
					
					+ Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + ", "

					+ Columns.GOAL.getName() + ", "
					+ Columns.LOCAL_DAY.getName() + ", "
					+ Columns.AVERAGE_TEMPERATURE.getName() + ", "
					+ Columns.MAXIMUM_TEMPERATURE.getName() + ", "
					+ Columns.MINIMUM_TEMPERATURE.getName() + ", "
					+ Columns.LOCAL_MONTH.getName() + ", "
					+ Columns.LOCAL_YEAR.getName() + ", "
					+ Columns.MINUTES_UNRECORDED.getName() + ", "
					+ Columns.MINUTES_ACTIVE.getName() + ", "
					+ Columns.MINUTES_DYNAMIC.getName() + ", "
					+ Columns.MINUTES_LAZY.getName() + ", "
					+ Columns.MINUTES_OF_DAYLIGHT.getName() + ", "
					+ Columns.MINUTES_RESTING.getName() + ", "
					+ Columns.PET_POINTS.getName() + ", "
					+ Columns.GMT_OFFSET.getName() + ", "
					+ Columns.REPRESENTATION.getName() + ", "
					+ Columns.MOTION_HARDWARE_ID.getName() + ", "
					+ Columns.ACCELEROMETER.getName() + ", "
					+ Columns.TEMPERATURE.getName() + ", "
					+ Columns.AMBIENT.getName() + ", "
					+ Columns.PARENTID.getName() + ", "
					+ Columns.PARENTTYPE.getName() + ", "
					+ Columns.PET_HEIGHT.getName() + ", "
					+ Columns.DISTANCE.getName() + ", "
					+ Columns.POINTS.getName() + ", "
					+ Columns.ACTIVE_MINUTES.getName() + ", "
					+ Columns.ACTIVE_MINUTES_GOAL.getName() + ", "
					+ Columns.DISTANCE_GOAL.getName() + ", "
					+ Columns.TRACKER_ID.getName()
					
					+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}
	}
}
