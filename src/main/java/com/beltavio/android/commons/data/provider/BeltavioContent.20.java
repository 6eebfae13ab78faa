package com.beltavio.android.commons.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

public abstract class BeltavioContent {
    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT
            + "://"
            + BeltavioProvider.AUTHORITY);

    public static final class pet_medical_medication extends BeltavioContent {
        private static final String LOG_TAG = pet_medical_medication.class.getSimpleName();
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI
                + "/"
                + pet_medical_medication.TABLE_NAME);
        /**
         * TABLE_NAME is a compile-time constant, which lets CONTENT_URI above use it although it
         * is declared later. If it stopped being a constant, CONTENT_URI would be built with
         * "null" as its last segment.
         */
        public static final String TABLE_NAME = "pet_medical_medication";
        /**
         * Directory type for a set of rows, e.g.
         * vnd.android.cursor.dir/beltavio-pet_medical_medication. The item type below uses
         * vnd.android.cursor.item for a single row.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/beltavio-"
                + pet_medical_medication.TABLE_NAME;
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/beltavio-"
                + pet_medical_medication.TABLE_NAME;

        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            NAME("name", "text"),
            STRENGTH("strength", "text"),
            DOSE("dose", "text"),
            NOTE("note", "text"),
            ADDED_AT("added_at", "real"),
            REMOVED_AT("removed_at", "real"),
            PARENTTYPE("parenttype", "text"),
            PARENTID("parentid", "integer");

            private final String mName;
            private final String mType;

            Columns(String columnName, String columnType) {
                this.mName = columnName;
                this.mType = columnType;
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
             * The index is the declaration order of the constants. It matches the position in
             * PROJECTION only while both lists keep the same order, so reordering or inserting a
             * constant shifts every later index.
             */
            @Override
            public int getIndex() {
                return this.ordinal();
            }
        };

        /**
         * Holds only constants and static helpers, so it is never instantiated.
         */
        private pet_medical_medication() {
        }

        /**
         * Kept in the same order as the Columns constants so that getIndex gives a column's
         * position in this array.
         */
        public static final String[] PROJECTION = {
                Columns._ID.getName(),
                Columns._REMOTE_ID.getName(),
                Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(),
                Columns.NAME.getName(),
                Columns.STRENGTH.getName(),
                Columns.DOSE.getName(),
                Columns.NOTE.getName(),
                Columns.ADDED_AT.getName(),
                Columns.REMOVED_AT.getName(),
                Columns.PARENTTYPE.getName(),
                Columns.PARENTID.getName()
        };

        public static void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder("CREATE TABLE ");
            builder.append(TABLE_NAME).append(" (");
            // With AUTOINCREMENT, SQLite never hands out the id of a deleted row again.
            builder.append(Columns._ID.getName()).append(" ").append(Columns._ID.getType())
                    .append(" PRIMARY KEY AUTOINCREMENT, ");
            builder.append(Columns._REMOTE_ID.getName()).append(" ")
                    .append(Columns._REMOTE_ID.getType()).append(", ");
            builder.append(Columns._VERSION.getName()).append(" ")
                    .append(Columns._VERSION.getType()).append(", ");
            builder.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(" ")
                    .append(Columns.REMOTE_NEEDS_UPDATE.getType()).append(", ");
            builder.append(Columns.NAME.getName()).append(" ").append(Columns.NAME.getType())
                    .append(", ");
            builder.append(Columns.STRENGTH.getName()).append(" ")
                    .append(Columns.STRENGTH.getType()).append(", ");
            builder.append(Columns.DOSE.getName()).append(" ").append(Columns.DOSE.getType())
                    .append(", ");
            builder.append(Columns.NOTE.getName()).append(" ").append(Columns.NOTE.getType())
                    .append(", ");
            builder.append(Columns.ADDED_AT.getName()).append(" ")
                    .append(Columns.ADDED_AT.getType()).append(", ");
            builder.append(Columns.REMOVED_AT.getName()).append(" ")
                    .append(Columns.REMOVED_AT.getType()).append(", ");
            builder.append(Columns.PARENTTYPE.getName()).append(" ")
                    .append(Columns.PARENTTYPE.getType()).append(", ");
            builder.append(Columns.PARENTID.getName()).append(" ")
                    .append(Columns.PARENTID.getType());
            // No column carries NOT NULL or a default, and the types come only from the Columns
            // enum.
            builder.append(");");
            db.execSQL(builder.toString());
        }

        /**
         * Tables from a schema older than 4 are dropped and rebuilt, so their rows are lost. From
         * 4 on, the table is left unchanged and only the version pair is checked.
         */
        public static void upgradeTable(SQLiteDatabase db, int version, int newVersion) {
            int targetVersion;
            if (version < 4) {
                // Nothing to migrate at first, so we just drop the table as
                // we're going to create it from scratch.
                Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion
                        + ", data will be lost!");
                StringBuilder dropString = new StringBuilder();
                // The drop has to come first because createTable uses a plain CREATE TABLE, which
                // fails while the table still exists.
                dropString.append("DROP TABLE IF EXISTS ").append(TABLE_NAME).append(";");
                db.execSQL(dropString.toString());
                createTable(db);
            } else {
                // targetVersion is the larger of the two versions, so only a downgrade throws. For
                // example, 4 to 6 gives 6, which passes; 5 to 4 gives 5, and 5 != 4, so it throws.
                // Equal versions pass.
                targetVersion = version < newVersion ? newVersion : version;
                if (targetVersion != newVersion) {
                    throw new IllegalStateException("Error upgrading the database to version "
                            + newVersion);
                }
            }
        }

        /**
         * Binds parameters 1 to 11 in the same order as the column list in getBulkInsertString.
         * _id is left out so SQLite assigns it. A missing or null text value is stored as an empty
         * string, never as NULL.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            String emptyString = "";
            String stringTempValue = 	values.getAsString(Columns._REMOTE_ID.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(1, stringTempValue);
            stringTempValue = 	values.getAsString(Columns._VERSION.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(2, stringTempValue);
            // REMOTE_NEEDS_UPDATE must be present in values. getAsLong returns null for a missing
            // key, and unboxing that null for bindLong throws a NullPointerException. The same
            // holds for ADDED_AT and REMOVED_AT (getAsDouble) and PARENTID below.
            statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            stringTempValue = 	values.getAsString(Columns.NAME.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(4, stringTempValue);
            stringTempValue = 	values.getAsString(Columns.STRENGTH.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(5, stringTempValue);
            stringTempValue = 	values.getAsString(Columns.DOSE.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(6, stringTempValue);
            stringTempValue = 	values.getAsString(Columns.NOTE.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(7, stringTempValue);
            statement.bindDouble(8, values.getAsDouble(Columns.ADDED_AT.getName()));
            statement.bindDouble(9, values.getAsDouble(Columns.REMOVED_AT.getName()));
            stringTempValue = 	values.getAsString(Columns.PARENTTYPE.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(10, stringTempValue);
            statement.bindLong(11, values.getAsLong(Columns.PARENTID.getName()));
        }

        /**
         * The placeholder count (11) and the column order must stay in step with
         * bindValuesInBulkInsert. Adding a column means changing both, as well as createTable,
         * PROJECTION and Columns.
         */
        static String getBulkInsertString() {
            StringBuilder builder = new StringBuilder("INSERT INTO ");
            builder.append(TABLE_NAME).append(" ( ");
            builder.append(Columns._REMOTE_ID.getName()).append(", ")
                    .append(Columns._VERSION.getName()).append(", ")
                    .append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(", ")
                    .append(Columns.NAME.getName()).append(", ")
                    .append(Columns.STRENGTH.getName()).append(", ")
                    .append(Columns.DOSE.getName()).append(", ")
                    .append(Columns.NOTE.getName()).append(", ")
                    .append(Columns.ADDED_AT.getName()).append(", ")
                    .append(Columns.REMOVED_AT.getName()).append(", ")
                    .append(Columns.PARENTTYPE.getName()).append(", ")
                    .append(Columns.PARENTID.getName())
                    .append(" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            return builder.toString();
        }
    }

    /**
     * Same layout and rules as pet_medical_medication; only the columns differ.
     */
    public static final class user_vet extends BeltavioContent {
        private static final String LOG_TAG = user_vet.class.getSimpleName();
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI
                + "/"
                + user_vet.TABLE_NAME);
        /**
         * Must stay a compile-time constant for the same reason as in pet_medical_medication:
         * CONTENT_URI above reads it before this declaration.
         */
        public static final String TABLE_NAME = "user_vet";
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/beltavio-"
                + user_vet.TABLE_NAME;
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/beltavio-"
                + user_vet.TABLE_NAME;

        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            NAME("name", "text"),
            CLINIC("clinic", "text"),
            ADDRESS("address", "text"),
            PHONE("phone", "text"),
            EMAIL("email", "text"),
            NOTE("note", "text"),
            PARENTTYPE("parenttype", "text"),
            PARENTID("parentid", "integer");

            private final String mName;
            private final String mType;

            Columns(String columnName, String columnType) {
                this.mName = columnName;
                this.mType = columnType;
            }

            @Override
            public String getName() {
                return mName;
            }

            @Override
            public String getType() {
                return mType;
            }

            @Override
            public int getIndex() {
                return this.ordinal();
            }
        };

        private user_vet() {
        }

        /**
         * Same order as the Columns constants, so that getIndex matches the position here.
         */
        public static final String[] PROJECTION = {
                Columns._ID.getName(),
                Columns._REMOTE_ID.getName(),
                Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(),
                Columns.NAME.getName(),
                Columns.CLINIC.getName(),
                Columns.ADDRESS.getName(),
                Columns.PHONE.getName(),
                Columns.EMAIL.getName(),
                Columns.NOTE.getName(),
                Columns.PARENTTYPE.getName(),
                Columns.PARENTID.getName()
        };

        public static void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder("CREATE TABLE ");
            builder.append(TABLE_NAME).append(" (");
            builder.append(Columns._ID.getName()).append(" ").append(Columns._ID.getType())
                    .append(" PRIMARY KEY AUTOINCREMENT, ");
            builder.append(Columns._REMOTE_ID.getName()).append(" ")
                    .append(Columns._REMOTE_ID.getType()).append(", ");
            builder.append(Columns._VERSION.getName()).append(" ")
                    .append(Columns._VERSION.getType()).append(", ");
            builder.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(" ")
                    .append(Columns.REMOTE_NEEDS_UPDATE.getType()).append(", ");
            builder.append(Columns.NAME.getName()).append(" ").append(Columns.NAME.getType())
                    .append(", ");
            builder.append(Columns.CLINIC.getName()).append(" ").append(Columns.CLINIC.getType())
                    .append(", ");
            builder.append(Columns.ADDRESS.getName()).append(" ")
                    .append(Columns.ADDRESS.getType()).append(", ");
            builder.append(Columns.PHONE.getName()).append(" ").append(Columns.PHONE.getType())
                    .append(", ");
            builder.append(Columns.EMAIL.getName()).append(" ").append(Columns.EMAIL.getType())
                    .append(", ");
            builder.append(Columns.NOTE.getName()).append(" ").append(Columns.NOTE.getType())
                    .append(", ");
            builder.append(Columns.PARENTTYPE.getName()).append(" ")
                    .append(Columns.PARENTTYPE.getType()).append(", ");
            builder.append(Columns.PARENTID.getName()).append(" ")
                    .append(Columns.PARENTID.getType());
            builder.append(");");
            db.execSQL(builder.toString());
        }

        public static void upgradeTable(SQLiteDatabase db, int version, int newVersion) {
            int targetVersion;
            if (version < 4) {
                // Nothing to migrate at first, so we just drop the table as
                // we're going to create it from scratch.
                Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion
                        + ", data will be lost!");
                StringBuilder dropString = new StringBuilder();
                dropString.append("DROP TABLE IF EXISTS ").append(TABLE_NAME).append(";");
                db.execSQL(dropString.toString());
                createTable(db);
            } else {
                // Same check as pet_medical_medication: only version > newVersion throws, and no
                // columns are changed from version 4 on.
                targetVersion = version < newVersion ? newVersion : version;
                if (targetVersion != newVersion) {
                    throw new IllegalStateException("Error upgrading the database to version "
                            + newVersion);
                }
            }
        }

        /**
         * Same binding rules as pet_medical_medication: positions 1 to 11 follow
         * getBulkInsertString, and null text becomes an empty string.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            String emptyString = "";
            String stringTempValue = 	values.getAsString(Columns._REMOTE_ID.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(1, stringTempValue);
            stringTempValue = 	values.getAsString(Columns._VERSION.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(2, stringTempValue);
            // REMOTE_NEEDS_UPDATE and PARENTID must be present in values, or unboxing the null
            // from getAsLong throws a NullPointerException.
            statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            stringTempValue = 	values.getAsString(Columns.NAME.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(4, stringTempValue);
            stringTempValue = 	values.getAsString(Columns.CLINIC.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(5, stringTempValue);
            stringTempValue = 	values.getAsString(Columns.ADDRESS.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(6, stringTempValue);
            stringTempValue = 	values.getAsString(Columns.PHONE.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(7, stringTempValue);
            stringTempValue = 	values.getAsString(Columns.EMAIL.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(8, stringTempValue);
            stringTempValue = 	values.getAsString(Columns.NOTE.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(9, stringTempValue);
            stringTempValue = 	values.getAsString(Columns.PARENTTYPE.getName());
            if (stringTempValue == null) { stringTempValue = emptyString; }
            statement.bindString(10, stringTempValue);
            statement.bindLong(11, values.getAsLong(Columns.PARENTID.getName()));
        }

        static String getBulkInsertString() {
            StringBuilder builder = new StringBuilder("INSERT INTO ");
            builder.append(TABLE_NAME).append(" ( ");
            builder.append(Columns._REMOTE_ID.getName()).append(", ")
                    .append(Columns._VERSION.getName()).append(", ")
                    .append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(", ")
                    .append(Columns.NAME.getName()).append(", ")
                    .append(Columns.CLINIC.getName()).append(", ")
                    .append(Columns.ADDRESS.getName()).append(", ")
                    .append(Columns.PHONE.getName()).append(", ")
                    .append(Columns.EMAIL.getName()).append(", ")
                    .append(Columns.NOTE.getName()).append(", ")
                    .append(Columns.PARENTTYPE.getName()).append(", ")
                    .append(Columns.PARENTID.getName())
                    .append(" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            return builder.toString();
        }
    }
}
