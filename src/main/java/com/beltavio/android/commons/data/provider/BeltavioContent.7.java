package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public abstract class BeltavioContent {

    /*
     * The subscription table: binding values for a bulk insert, creating the table,
     * and building the bulk insert SQL.
     */
    public static final class subscription extends BeltavioContent
    {
        // Missing text values are bound as empty strings; numeric values are expected to be present.
        static void bindValuesInBulkInsert (
                final SQLiteStatement statement,
                final ContentValues values)
        {
            // One variable is reused for every text column. It is reassigned before each bind, so
            // no value carries over between columns.
            String str;

            str = values.getAsString(Columns._REMOTE_ID.getName());
            // An absent text value is stored as '' rather than SQL NULL, so reads of these columns
            // have to test for empty strings, not IS NULL.
            statement.bindString(1, str == null ? "" : str);

            str = values.getAsString(Columns._VERSION.getName());
            statement.bindString(2, str == null ? "" : str);

            str = values.getAsString(Columns.TRACKER.getName());
            statement.bindString(3, str == null ? "" : str);

            // getAsLong returns a boxed Long, so a missing or unconvertible key unboxes null and
            // throws NullPointerException. The same holds for every getAsLong and getAsDouble bind
            // below.
            statement.bindLong(4, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));

            str = values.getAsString(Columns.STATUS.getName());
            statement.bindString(5, str == null ? "" : str);

            statement.bindDouble(6, values.getAsDouble(Columns.VALID_FROM.getName()));

            statement.bindDouble(7, values.getAsDouble(Columns.VALID_TO.getName()));

            statement.bindDouble(8, values.getAsDouble(Columns.SUSPENDED_AT.getName()));

            str = values.getAsString(Columns.HOME_COUNTRY.getName());
            statement.bindString(9, str == null ? "" : str);

            str = values.getAsString(Columns.PARENTTYPE.getName());
            statement.bindString(10, str == null ? "" : str);

            statement.bindLong(11, values.getAsLong(Columns.PARENTID.getName()));

            statement.bindLong(12, values.getAsLong(Columns.BUZZER_ENABLED.getName()));

            str = values.getAsString(Columns.PLAN_TYPE_USED.getName());
            statement.bindString(13, str == null ? "" : str);

            str = values.getAsString(Columns.LOCAL_TRACKER_ID.getName());
            statement.bindString(14, str == null ? "" : str);

            str = values.getAsString(Columns.TRACKER_ID.getName());
            statement.bindString(15, str == null ? "" : str);

            statement.bindDouble(16, values.getAsDouble(Columns.RECURRING_PAUSED_UNTIL.getName()));

            str = values.getAsString(Columns.BILLING_INTERVAL.getName());
            statement.bindString(17, str == null ? "" : str);

            statement.bindLong(18, values.getAsLong(Columns.INSURANCE_ACTIVE.getName()));

            statement.bindDouble(19, values.getAsDouble(Columns.SERVICE_PAUSED_UNTIL.getName()));

            statement.bindDouble(20, values.getAsDouble(Columns.DUNNING_SINCE.getName()));
        }

        /**
         * There is no IF NOT EXISTS, so calling this on a database that already has the table
         * throws SQLException.
         */
        public static void createTable(final SQLiteDatabase db) {
            // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so _ID's type must be
            // INTEGER or this statement fails. The bulk insert names its columns, so the column
            // order here need not match the bind order.
            db.execSQL("CREATE TABLE subscription (" +
                    Columns._ID.getName() + ' ' + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
                    Columns._REMOTE_ID.getName() + ' ' + Columns._REMOTE_ID.getType() + ", " +
                    Columns._VERSION.getName() + ' ' + Columns._VERSION.getType() + ", " +
                    Columns.TRACKER.getName() + ' ' + Columns.TRACKER.getType() + ", " +
                    Columns.REMOTE_NEEDS_UPDATE.getName() + ' ' + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
                    Columns.STATUS.getName() + ' ' + Columns.STATUS.getType() + ", " +
                    Columns.VALID_FROM.getName() + ' ' + Columns.VALID_FROM.getType() + ", " +
                    Columns.VALID_TO.getName() + ' ' + Columns.VALID_TO.getType() + ", " +
                    Columns.SUSPENDED_AT.getName() + ' ' + Columns.SUSPENDED_AT.getType() + ", " +
                    Columns.HOME_COUNTRY.getName() + ' ' + Columns.HOME_COUNTRY.getType() + ", " +
                    Columns.PARENTTYPE.getName() + ' ' + Columns.PARENTTYPE.getType() + ", " +
                    Columns.PARENTID.getName() + ' ' + Columns.PARENTID.getType() + ", " +
                    Columns.BUZZER_ENABLED.getName() + ' ' + Columns.BUZZER_ENABLED.getType() + ", " +
                    Columns.PLAN_TYPE_USED.getName() + ' ' + Columns.PLAN_TYPE_USED.getType() + ", " +
                    Columns.LOCAL_TRACKER_ID.getName() + ' ' + Columns.LOCAL_TRACKER_ID.getType() + ", " +
                    Columns.TRACKER_ID.getName() + ' ' + Columns.TRACKER_ID.getType() + ", " +
                    Columns.RECURRING_PAUSED_UNTIL.getName() + ' ' + Columns.RECURRING_PAUSED_UNTIL.getType() + ", " +
                    Columns.BILLING_INTERVAL.getName() + ' ' + Columns.BILLING_INTERVAL.getType() + ", " +
                    Columns.INSURANCE_ACTIVE.getName() + ' ' + Columns.INSURANCE_ACTIVE.getType() + ", " +
                    Columns.SERVICE_PAUSED_UNTIL.getName() + ' ' + Columns.SERVICE_PAUSED_UNTIL.getType() + ", " +
                    Columns.DUNNING_SINCE.getName() + ' ' + Columns.DUNNING_SINCE.getType() +
                    ");");
        }

        static String getBulkInsertString () {
            // The 20 "?" placeholders are filled by position in bindValuesInBulkInsert, so this
            // column list, the placeholder count and the bind indices 1 to 20 must change
            // together. _ID is left out so SQLite assigns it on each insert.
            return "INSERT INTO subscription ( " + Columns._REMOTE_ID.getName() + ", " + Columns._VERSION.getName() + ", " + Columns.TRACKER.getName() +
                    ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + Columns.STATUS.getName() + ", " + Columns.VALID_FROM.getName() + ", " +
                    Columns.VALID_TO.getName() + ", " + Columns.SUSPENDED_AT.getName() + ", " + Columns.HOME_COUNTRY.getName() + ", " + Columns.PARENTTYPE.getName() +
                    ", " + Columns.PARENTID.getName() + ", " + Columns.BUZZER_ENABLED.getName() + ", " + Columns.PLAN_TYPE_USED.getName() + ", " + Columns.LOCAL_TRACKER_ID.getName() +
                    ", " + Columns.TRACKER_ID.getName() + ", " + Columns.RECURRING_PAUSED_UNTIL.getName() + ", " + Columns.BILLING_INTERVAL.getName() +
                    ", " + Columns.INSURANCE_ACTIVE.getName() + ", " + Columns.SERVICE_PAUSED_UNTIL.getName() + ", " + Columns.DUNNING_SINCE.getName() +
                    " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }
    }

}
