package com.beltavio.android.commons.data.provider;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Base class for the per-table helpers. The nested tracker class holds the upgrade steps for the
 * tracker table.
 */
public abstract class BeltavioContent {

    /**
     * Holds no state. Everything goes through the SQLiteDatabase passed in, so the caller decides
     * whether the upgrade runs inside a transaction.
     */
    public static final class tracker extends BeltavioContent {

        private final static String LOG_TAG = tracker.class.getSimpleName();

        /**
         * Upgrades the tracker table in place from oldVersion. Each step produces the layout of
         * the version in its bound: 3, 6, 11, 12, 32, 33, 35 and 38. A table already at 38 or
         * above is left untouched. Columns are read from the old table by their current getName()
         * values, so renaming a column in Columns breaks the upgrade from every older version that
         * had that column.
         */
        public static void upgradeTable(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // usedVersion follows the layout the table has after each step. oldVersion stays
            // unchanged and is only used in the log line.
            int usedVersion = oldVersion;

            // Only a version below 1 takes this path. It skips every copy step and also skips the
            // version check at the end.
            if (usedVersion < 1) {
                // This is the first schema, we drop the table and
                // recreate - it assures that previous schemas can be handled as well ;)
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
                // IF EXISTS lets this also run on a database that never had the table.
                db.execSQL("DROP TABLE IF EXISTS tracker;");
                // No step runs after this, so whatever createTable builds is the final layout on
                // this path.
                createTable(db);
            } else {
                // From here on every step copies the rows forward, so existing data is kept. Only
                // the branch above discards it.
                if (usedVersion < 3) {
                    // Every step follows the same order: create tracker_tmp with the full target
                    // layout, copy the rows, drop tracker, then rename the copy. This CREATE has
                    // no IF NOT EXISTS, so a tracker_tmp left over from an interrupted run makes
                    // it fail. SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so
                    // _ID's type must stay INTEGER.
                    db.execSQL("CREATE TABLE tracker_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType()
                        + ");");

                    // INSERT ... SELECT fills tracker_tmp by position, not by name, so this list
                    // must keep the same order as the CREATE above. A one-word type after a column
                    // name only acts as an alias for the result column, and the positional insert
                    // ignores it. The 8 copied columns plus five literals make the 13 columns of
                    // the new layout. MODEL_NUMBER through BUZZER_CONTROL_STATE each get '' in
                    // existing rows. Copied rows keep their _id values, so anything that refers to
                    // a row by _id still finds it after the rebuild.
                    db.execSQL("INSERT INTO  tracker_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ","
                        + " '', '', '', '', '' FROM tracker;");

                    // The old table must be dropped before the rename, because SQLite will not
                    // rename a table onto a name that is still in use. There is no IF EXISTS here:
                    // this branch expects tracker to exist, and the INSERT above has already
                    // failed if it did not.
                    db.execSQL("DROP TABLE tracker;");
                    // After the rename the rebuilt table carries the usual name, and the next step
                    // reads it as tracker.
                    db.execSQL("ALTER TABLE tracker_tmp RENAME TO tracker;");

                    // The steps are chained through usedVersion. Setting it to this step's bound
                    // lets every later step with a higher bound run as well, so a table at version
                    // 2 passes through all eight steps and ends at 38.
                    usedVersion = 3;
                }

                // A start of 3, 4 or 5 enters here. This step appends only HW_EDITION after the
                // columns of the layout built by the step above.
                if (usedVersion < 6) {
                    db.execSQL("CREATE TABLE tracker_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType()
                        + ");");

                    // 13 copied columns plus '' for HW_EDITION make the 14 columns of the CREATE
                    // above.
                    db.execSQL("INSERT INTO  tracker_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ","
                        + " '' FROM tracker;");

                    db.execSQL("DROP TABLE tracker;");
                    db.execSQL("ALTER TABLE tracker_tmp RENAME TO tracker;");

                    usedVersion = 6;
                }

                // Versions 7 to 10 add nothing to this table, so this one step covers any start
                // from 6 to 10 and adds four columns at once.
                if (usedVersion < 11) {
                    db.execSQL("CREATE TABLE tracker_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
                        + ");");

                    // 14 copied columns plus four literals make 18. In order, existing rows get ''
                    // for BLUETOOTH_MAC, -1 for READ_ONLY, '' for PARENTTYPE and -1 for PARENTID.
                    // Swapping a literal would put a text value into a numeric-looking column, or
                    // the reverse.
                    db.execSQL("INSERT INTO  tracker_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType()
                        + ", '', -1, '', -1 FROM tracker;");

                    db.execSQL("DROP TABLE tracker;");
                    db.execSQL("ALTER TABLE tracker_tmp RENAME TO tracker;");

                    usedVersion = 11;
                }

                // Only LAST_SYNC_TIME is new; the other 18 columns keep their positions from the
                // 11 layout.
                if (usedVersion < 12) {
                    db.execSQL("CREATE TABLE tracker_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ""
                        + ");");

                    // 18 copied columns plus -1 for LAST_SYNC_TIME make 19.
                    db.execSQL("INSERT INTO  tracker_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
                        + ", -1 FROM tracker;");

                    db.execSQL("DROP TABLE tracker;");
                    db.execSQL("ALTER TABLE tracker_tmp RENAME TO tracker;");

                    usedVersion = 12;
                }

                // Versions 13 to 31 add nothing to this table. This step appends only LED_ENABLED.
                if (usedVersion < 32) {
                    db.execSQL("CREATE TABLE tracker_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
                        + Columns.LED_ENABLED.getName() + " " + Columns.LED_ENABLED.getType() + ""
                        + ");");

                    // 19 copied columns plus -1 for LED_ENABLED make 20.
                    db.execSQL("INSERT INTO  tracker_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType()
                        + ", -1 FROM tracker;");

                    db.execSQL("DROP TABLE tracker;");
                    db.execSQL("ALTER TABLE tracker_tmp RENAME TO tracker;");

                    usedVersion = 32;
                }

                // STATE_REASON goes after LED_ENABLED, so it becomes the 21st column.
                if (usedVersion < 33) {
                    db.execSQL("CREATE TABLE tracker_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
                        + Columns.LED_ENABLED.getName() + " " + Columns.LED_ENABLED.getType() + ", "
                        + Columns.STATE_REASON.getName() + " " + Columns.STATE_REASON.getType() + ""
                        + ");");

                    // 20 copied columns plus '' for STATE_REASON make 21.
                    db.execSQL("INSERT INTO  tracker_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
                        + Columns.LED_ENABLED.getName() + " " + Columns.LED_ENABLED.getType()
                        + ", '' FROM tracker;");

                    db.execSQL("DROP TABLE tracker;");
                    db.execSQL("ALTER TABLE tracker_tmp RENAME TO tracker;");

                    usedVersion = 33;
                }

                // CAPABILITIES is appended as the 22nd column. Versions 34 and 33 share one
                // layout.
                if (usedVersion < 35) {
                    db.execSQL("CREATE TABLE tracker_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
                        + Columns.LED_ENABLED.getName() + " " + Columns.LED_ENABLED.getType() + ", "
                        + Columns.STATE_REASON.getName() + " " + Columns.STATE_REASON.getType() + ", "
                        + Columns.CAPABILITIES.getName() + " " + Columns.CAPABILITIES.getType() + ""
                        + ");");

                    // 21 copied columns plus '' for CAPABILITIES make 22.
                    db.execSQL("INSERT INTO  tracker_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
                        + Columns.LED_ENABLED.getName() + " " + Columns.LED_ENABLED.getType() + ", "
                        + Columns.STATE_REASON.getName() + " " + Columns.STATE_REASON.getType()
                        + ", '' FROM tracker;");

                    db.execSQL("DROP TABLE tracker;");
                    db.execSQL("ALTER TABLE tracker_tmp RENAME TO tracker;");

                    usedVersion = 35;
                }

                // SELF_TEST_AVAILABLE is appended as the 23rd column. Versions 36 and 37 need no
                // step of their own.
                if (usedVersion < 38) {
                    db.execSQL("CREATE TABLE tracker_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
                        + Columns.LED_ENABLED.getName() + " " + Columns.LED_ENABLED.getType() + ", "
                        + Columns.STATE_REASON.getName() + " " + Columns.STATE_REASON.getType() + ", "
                        + Columns.CAPABILITIES.getName() + " " + Columns.CAPABILITIES.getType() + ", "
                        + Columns.SELF_TEST_AVAILABLE.getName() + " " + Columns.SELF_TEST_AVAILABLE.getType() + ""
                        + ");");

                    // 22 copied columns plus -1 for SELF_TEST_AVAILABLE make 23.
                    db.execSQL("INSERT INTO  tracker_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                        + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                        + Columns.DEVICE_POS_REPORT.getName() + " " + Columns.DEVICE_POS_REPORT.getType() + ", "
                        + Columns.DEVICE_HW_REPORT.getName() + " " + Columns.DEVICE_HW_REPORT.getType() + ", "
                        + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                        + Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
                        + Columns.LIVE_TRACKING_STATE.getName() + " " + Columns.LIVE_TRACKING_STATE.getType() + ", "
                        + Columns.LED_CONTROL_STATE.getName() + " " + Columns.LED_CONTROL_STATE.getType() + ", "
                        + Columns.BUZZER_CONTROL_STATE.getName() + " " + Columns.BUZZER_CONTROL_STATE.getType() + ", "
                        + Columns.HW_EDITION.getName() + " " + Columns.HW_EDITION.getType() + ", "
                        + Columns.BLUETOOTH_MAC.getName() + " " + Columns.BLUETOOTH_MAC.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
                        + Columns.LED_ENABLED.getName() + " " + Columns.LED_ENABLED.getType() + ", "
                        + Columns.STATE_REASON.getName() + " " + Columns.STATE_REASON.getType() + ", "
                        + Columns.CAPABILITIES.getName() + " " + Columns.CAPABILITIES.getType()
                        + ", -1 FROM tracker;");

                    db.execSQL("DROP TABLE tracker;");
                    db.execSQL("ALTER TABLE tracker_tmp RENAME TO tracker;");

                    // 38 is the newest layout built here. A later step goes after this one and
                    // must repeat the full CREATE list, copy every existing column in order with
                    // its default last, and set usedVersion to its own bound.
                    usedVersion = 38;
                }

                // fails only when the steps above went past the requested version
                int endVersion = usedVersion < newVersion ? newVersion : usedVersion;

                // endVersion is the larger of usedVersion and newVersion, so this throws only when
                // usedVersion ended above newVersion. The steps never look at newVersion and
                // always run on to 38. From 5 to 10, for example, they reach 38 and this throws
                // after the table has already been rebuilt. From 38 to 40 no step runs, endVersion
                // is 40, and the check passes. A downgrade from 40 to 39 throws without any step
                // running.
                if (endVersion != newVersion) {
                    throw new IllegalStateException("Error upgrading the database to version " + newVersion);
                }
            }
        }
    }
}
