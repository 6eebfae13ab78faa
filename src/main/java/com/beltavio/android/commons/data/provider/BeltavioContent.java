package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Contract classes for the provider's tables. Each table class gives the content URI, the
 * projection, the bulk-insert binding and SQL string, schema creation and upgrade, and an enum of
 * the table's columns.
 */
public abstract class BeltavioContent {
    /**
     * Only the nested table classes can call this constructor, so neither the contract nor any
     * table class can be instantiated from outside this file.
     */
    private BeltavioContent() {
        super();
    }

    /**
     * The content URI for the provider's authority.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + BeltavioProvider.AUTHORITY);

    /**
     * This class holds the information for the data entries of the 'link_referral' table.
     */
    public final static class link_referral extends BeltavioContent {
        /**
         * Private so the class only holds static constants and helpers for the link_referral
         * table.
         */
        private link_referral() {
            super();
        }

        /**
         * This table's name.
         */
        public static final String TABLE_NAME = "link_referral";

        /** TAG for log messages. */
        private static final String LOG_TAG = TABLE_NAME;

        /** Access URI for this table. */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        /**
         * This is the MIME type of a list of link_referral entries.
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-link_referral";

        /**
         * This is the MIME type of a single link_referral entry.
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-link_referral";

        /**
         * This table's columns, as an enumeration.
         */
        public enum Columns implements ColumnMetadata {
            /** Type for numeric field _ID. */
            _ID("_id", "integer"),

            /** Type for character field _REMOTE_ID. */
            _REMOTE_ID("_remoteId", "text"),

            /** Type for character field _VERSION. */
            _VERSION("_version", "text"),

            /** Type for numeric field REMOTE_NEEDS_UPDATE. */
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),

            /** Type for character field STATUS. */
            STATUS("status", "text"),

            /** Type for character field INVITEE_NAME. */
            INVITEE_NAME("invitee_name", "text"),

            /** Type for decimal field ACCEPTED_AT. */
            ACCEPTED_AT("accepted_at", "real"),

            /** Type for character field PARENTTYPE. */
            PARENTTYPE("parenttype", "text"),

            /** Type for numeric field PARENTID. */
            PARENTID("parentid", "integer"),

            /**
             * Add new columns above this line, and in the same place in PROJECTION, createTable,
             * the insert string and the binder.
             */
            ;

            private final String mName;
            private final String mType;

            private Columns(final String name, final String type) {
                mName = name;
                mType = type;
            }

            @Override
            public int getIndex() {
                // The declaration position is used as the column index, and it matches the
                // position in PROJECTION and createTable. For example, STATUS is fifth, so its
                // index is 4. Reordering the constants shifts every index read from a cursor
                // opened with PROJECTION.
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
         * A projection of all columns in the link_referral table.
         */
        public static final String[] PROJECTION = new String[] { Columns._ID.getName(),
                Columns._REMOTE_ID.getName(), Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(), Columns.STATUS.getName(),
                Columns.INVITEE_NAME.getName(), Columns.ACCEPTED_AT.getName(),
                Columns.PARENTTYPE.getName(), Columns.PARENTID.getName() };

        /** Creates the link_referral table. */
        public static void createTable(final SQLiteDatabase database) {
            // Declaring _id as "integer PRIMARY KEY AUTOINCREMENT" makes it the SQLite rowid
            // alias, and ids are never reused after deletes. The other columns get only the type
            // from getType, with no NOT NULL and no default.
            database.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
                    + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " "
                    + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.STATUS.getName() + " "
                    + Columns.STATUS.getType() + ", " + Columns.INVITEE_NAME.getName() + " "
                    + Columns.INVITEE_NAME.getType() + ", " + Columns.ACCEPTED_AT.getName() + " "
                    + Columns.ACCEPTED_AT.getType() + ", " + Columns.PARENTTYPE.getName() + " "
                    + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " "
                    + Columns.PARENTID.getType() + ");");
        }

        /** Upgrades the link_referral table; older versions are dropped and recreated. */
        public static void upgradeTable(final SQLiteDatabase database, final int oldVersion,
                final int newVersion) {
            // This is a working copy that is only compared. Nothing is written to the database
            // from it.
            int    version = oldVersion;
            String str_tmp = "Upgrading from version ";
            // Stored versions below 26 have no migration for this table and are rebuilt.
            final int MIN_ALLOWED_VALUE = 26;

            // Any oldVersion under the minimum drops the table and recreates it empty, whatever
            // newVersion is. For example, from 20 to 30 every row is lost, and the log reads
            // "Upgrading from version 20 to 30, data will be lost!".
            if (version < MIN_ALLOWED_VALUE) {
                StringBuilder sb = new StringBuilder();

                sb.append(str_tmp);
                sb.append(oldVersion);
                sb.append(" to ");
                sb.append(newVersion);
                sb.append(", data will be lost!");
                str_tmp = sb.toString();

                Log.i(LOG_TAG, str_tmp);

                // IF EXISTS keeps the drop from failing when the old schema never had this table.
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                // The table is recreated with the current columns, and the return skips the
                // version check below.
                createTable(database);
                return;
            }

            // At or above the minimum, no SQL runs and the existing table and rows are kept
            // unchanged. Raising version to newVersion lets any forward upgrade pass the check
            // below.
            if (version < newVersion) {
                version = newVersion;
            }

            // This is reached only when oldVersion is greater than newVersion, because every lower
            // value was raised above. A downgrade such as 31 to 30 therefore throws instead of
            // touching the table.
            if (version != newVersion) {
                str_tmp = "Error upgrading the database to version " + newVersion;

                throw new IllegalStateException(str_tmp);
            }
        }

        /** SQL statement for bulk inserts. */
        static String getBulkInsertString() {
            // _id is left out so SQLite assigns it. The order of names here is the order of the ?
            // placeholders, and bindValuesInBulkInsert binds by that position, starting at 1.
            final String str = "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName()
                    + ", " + Columns._VERSION.getName() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + Columns.STATUS.getName() + ", "
                    + Columns.INVITEE_NAME.getName() + ", " + Columns.ACCEPTED_AT.getName() + ", "
                    + Columns.PARENTTYPE.getName() + ", " + Columns.PARENTID.getName()
                    + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

            return str;
        }

        /** Binder of bulk insert values. */
        static void bindValuesInBulkInsert(final SQLiteStatement statement,
                final ContentValues value) {

            // A missing or null text value is bound as "" rather than SQL NULL, so rows inserted
            // this way never hold NULL in text columns.
            String str_tmp = value.getAsString(Columns._REMOTE_ID.getName());
            statement.bindString(1, str_tmp != null ? str_tmp : "");
            str_tmp = value.getAsString(Columns._VERSION.getName());
            statement.bindString(2, str_tmp != null ? str_tmp : "");

            // getAsLong returns a boxed Long, which is null when the key is missing or the value
            // cannot be converted. Unboxing that null throws NullPointerException, so every row
            // must carry remote_needs_update and parentid.
            statement.bindLong(3, value.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            str_tmp = value.getAsString(Columns.STATUS.getName());
            statement.bindString(4, str_tmp != null ? str_tmp : "");

            str_tmp = value.getAsString(Columns.INVITEE_NAME.getName());
            statement.bindString(5, str_tmp != null ? str_tmp : "");

            // The same unboxing rule applies here, so accepted_at must be present and convertible
            // to a number.
            statement.bindDouble(6, value.getAsDouble(Columns.ACCEPTED_AT.getName()));

            str_tmp = value.getAsString(Columns.PARENTTYPE.getName());
            statement.bindString(7, str_tmp != null ? str_tmp : "");

            // Index 8 is the last placeholder. Binding past the count in getBulkInsertString fails
            // at run time.
            statement.bindLong(8, value.getAsLong(Columns.PARENTID.getName()));
        }
    }

    /**
     * This class holds the information for the data entries of the 'upload' table.
     */
    public final static class upload extends BeltavioContent {
        /**
         * Private so the class only holds static constants and helpers for the upload table.
         */
        private upload() {
            super();
        }

        /**
         * This table's name.
         */
        public static final String TABLE_NAME = "upload";

        /** TAG for log messages. */
        private static final String LOG_TAG = TABLE_NAME;

        /** Access URI for this table. */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
                + TABLE_NAME);

        /**
         * This is the MIME type of a list of upload entries.
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-upload";

        /**
         * This is the MIME type of a single upload entry.
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-upload";

        /**
         * This table's columns, as an enumeration.
         */
        public enum Columns implements ColumnMetadata {
            /** Type for numeric field _ID. */
            _ID("_id", "integer"),

            /** Type for character field TYPE. */
            TYPE("type", "text"),

            /** Type for character field URL. */
            URL("url", "text"),

            /** Type for character field DATA. */
            DATA("data", "text"),

            /**
             * New columns go above this line and must also be added to PROJECTION, createTable,
             * the insert string and the binder.
             */
            ;

            private final String mName;
            private final String mType;

            private Columns(final String name, final String type) {
                mName = name;
                mType = type;
            }

            @Override
            public int getIndex() {
                // The index equals the position in PROJECTION. For example, URL is index 2, so
                // reordering the constants breaks cursor reads by index.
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
         * A projection of all columns in the upload table.
         */
        public static final String[] PROJECTION = new String[] { Columns._ID.getName(),
                Columns.TYPE.getName(), Columns.URL.getName(), Columns.DATA.getName() };

        /** Creates the upload table. */
        public static void createTable(final SQLiteDatabase database) {
            // Apart from the autoincrement _id, all columns are plain text with no constraints.
            database.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
                    + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns.TYPE.getName()
                    + " " + Columns.TYPE.getType() + ", " + Columns.URL.getName() + " "
                    + Columns.URL.getType() + ", " + Columns.DATA.getName() + " "
                    + Columns.DATA.getType() + ");");
        }

        /** Upgrades the upload table; older versions are dropped and recreated. */
        public static void upgradeTable(final SQLiteDatabase database, final int oldVersion,
                final int newVersion) {
            int    version = oldVersion;
            String str_tmp = "Upgrading from version ";
            // Stored versions below 23 have no migration for this table and are rebuilt.
            final int MIN_ALLOWED_VALUE = 23;

            // Below the minimum, all upload rows are discarded and the table is recreated empty.
            if (version < MIN_ALLOWED_VALUE) {
                StringBuilder sb = new StringBuilder();

                sb.append(str_tmp);
                sb.append(oldVersion);
                sb.append(" to ");
                sb.append(newVersion);
                sb.append(", data will be lost!");
                str_tmp = sb.toString();

                Log.i(LOG_TAG, str_tmp);

                // IF EXISTS lets the drop succeed when the table is absent at the old version.
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(database);
                return;
            }

            // From version 23 onward the table is kept as is. This only makes the check below pass
            // for forward upgrades.
            if (version < newVersion) {
                version = newVersion;
            }

            // This throws only when oldVersion is greater than newVersion.
            if (version != newVersion) {
                str_tmp = "Error upgrading the database to version " + newVersion;

                throw new IllegalStateException(str_tmp);
            }
        }

        /** SQL statement for bulk inserts. */
        static String getBulkInsertString() {
            // The three names line up with the three placeholders. _id is omitted so SQLite
            // assigns it.
            final String str = "INSERT INTO " + TABLE_NAME + " ( " + Columns.TYPE.getName() + ", "
                    + Columns.URL.getName() + ", " + Columns.DATA.getName()
                    + " ) VALUES (?, ?, ?)";

            return str;
        }

        /** Binder of bulk insert values. */
        static void bindValuesInBulkInsert(final SQLiteStatement statement,
                final ContentValues value) {

            // All three columns are text, so a missing value becomes "" and this binder cannot
            // throw on absent keys.
            String str_tmp = value.getAsString(Columns.TYPE.getName());
            statement.bindString(1, str_tmp != null ? str_tmp : "");
            str_tmp = value.getAsString(Columns.URL.getName());
            statement.bindString(2, str_tmp != null ? str_tmp : "");

            str_tmp = value.getAsString(Columns.DATA.getName());
            statement.bindString(3, str_tmp != null ? str_tmp : "");
        }
    }

    /**
     * This class holds the information for the data entries of the 'tmpWalkImages' table.
     */
    public final static class tmpWalkImages extends BeltavioContent {
        /**
         * Private so the class only holds static constants and helpers for the tmpWalkImages
         * table.
         */
        private tmpWalkImages() {
            super();
        }

        /**
         * This table's name.
         */
        public static final String TABLE_NAME = "tmpWalkImages";

        /** TAG for log messages. */
        private static final String LOG_TAG = TABLE_NAME;

        /** Access URI for this table. */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
                + TABLE_NAME);

        /**
         * This is the MIME type of a list of tmpWalkImages entries.
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-tmpwalkimages";

        /**
         * This is the MIME type of a single tmpWalkImages entry.
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-tmpwalkimages";

        /**
         * This table's columns, as an enumeration.
         */
        public enum Columns implements ColumnMetadata {
            /** Type for numeric field _ID. */
            _ID("_id", "integer"),

            /** Type for character field PATH. */
            PATH("path", "text"),

            /** Type for decimal field CAPTURED_AT. */
            CAPTURED_AT("captured_at", "real"),

            /** Type for character field LOCATION. */
            LOCATION("location", "text"),

            /** Type for character field PETS. */
            PETS("pets", "text"),

            /**
             * New columns go above this line and must also be added to PROJECTION, createTable,
             * the insert string and the binder.
             */
            ;

            private final String mName;
            private final String mType;

            private Columns(final String name, final String type) {
                mName = name;
                mType = type;
            }

            @Override
            public int getIndex() {
                // The index equals the position in PROJECTION. For example, CAPTURED_AT is index
                // 2.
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
         * A projection of all columns in the tmpWalkImages table.
         */
        public static final String[] PROJECTION = new String[] { Columns._ID.getName(),
                Columns.PATH.getName(), Columns.CAPTURED_AT.getName(), Columns.LOCATION.getName(),
                Columns.PETS.getName() };

        /** Creates the tmpWalkImages table. */
        public static void createTable(final SQLiteDatabase database) {
            database.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
                    + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns.PATH.getName()
                    + " " + Columns.PATH.getType() + ", " + Columns.CAPTURED_AT.getName() + " "
                    + Columns.CAPTURED_AT.getType() + ", " + Columns.LOCATION.getName() + " "
                    + Columns.LOCATION.getType() + ", " + Columns.PETS.getName() + " "
                    + Columns.PETS.getType() + ");");
        }

        /** Upgrades the tmpWalkImages table; older versions are dropped and recreated. */
        public static void upgradeTable(final SQLiteDatabase database, final int oldVersion,
                final int newVersion) {
            int    version = oldVersion;
            String str_tmp = "Upgrading from version ";
            // The tmpWalk tables share a minimum of 5. Anything older is dropped and recreated.
            final int MIN_ALLOWED_VALUE = 5;

            // Below the minimum, stored image rows are lost and the table is recreated empty.
            if (version < MIN_ALLOWED_VALUE) {
                StringBuilder sb = new StringBuilder();

                sb.append(str_tmp);
                sb.append(oldVersion);
                sb.append(" to ");
                sb.append(newVersion);
                sb.append(", data will be lost!");
                str_tmp = sb.toString();

                Log.i(LOG_TAG, str_tmp);

                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(database);
                return;
            }

            // From version 5 onward the table is kept unchanged.
            if (version < newVersion) {
                version = newVersion;
            }

            // This throws only when oldVersion is greater than newVersion.
            if (version != newVersion) {
                str_tmp = "Error upgrading the database to version " + newVersion;

                throw new IllegalStateException(str_tmp);
            }
        }

        /** SQL statement for bulk inserts. */
        static String getBulkInsertString() {
            // The placeholder order is path, captured_at, location, pets. The binder must follow
            // it.
            final String str = "INSERT INTO " + TABLE_NAME + " ( " + Columns.PATH.getName() + ", "
                    + Columns.CAPTURED_AT.getName() + ", " + Columns.LOCATION.getName() + ", "
                    + Columns.PETS.getName() + " ) VALUES (?, ?, ?, ?)";

            return str;
        }

        /** Binder of bulk insert values. */
        static void bindValuesInBulkInsert(final SQLiteStatement statement,
                final ContentValues value) {

            // Missing text values in path, location and pets are stored as "".
            String str_tmp = value.getAsString(Columns.PATH.getName());
            statement.bindString(1, str_tmp != null ? str_tmp : "");

            // getAsDouble returns a boxed Double, so a missing or non-numeric captured_at throws
            // NullPointerException when it is unboxed.
            statement.bindDouble(2, value.getAsDouble(Columns.CAPTURED_AT.getName()));

            str_tmp = value.getAsString(Columns.LOCATION.getName());
            statement.bindString(3, str_tmp != null ? str_tmp : "");

            str_tmp = value.getAsString(Columns.PETS.getName());
            statement.bindString(4, str_tmp != null ? str_tmp : "");
        }
    }

    /**
     * This class holds the information for the data entries of the 'tmpWalkData' table.
     */
    public final static class tmpWalkData extends BeltavioContent {
        /**
         * Private so the class only holds static constants and helpers for the tmpWalkData table.
         */
        private tmpWalkData() {
            super();
        }

        /**
         * This table's name.
         */
        public static final String TABLE_NAME = "tmpWalkData";

        /** TAG for log messages. */
        private static final String LOG_TAG = TABLE_NAME;

        /** Access URI for this table. */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
                + TABLE_NAME);

        /**
         * This is the MIME type of a list of tmpWalkData entries.
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-tmpwalkdata";

        /**
         * This is the MIME type of a single tmpWalkData entry.
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-tmpwalkdata";

        /**
         * This table's columns, as an enumeration.
         */
        public enum Columns implements ColumnMetadata {
            /** Type for numeric field _ID. */
            _ID("_id", "integer"),

            /** Type for character field KEY. */
            KEY("key", "text"),

            /** Type for character field VALUE. */
            VALUE("value", "text"),

            /**
             * New columns go above this line and must also be added to PROJECTION, createTable,
             * the insert string and the binder.
             */
            ;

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
         * A projection of all columns in the tmpWalkData table.
         */
        public static final String[] PROJECTION = new String[] { Columns._ID.getName(),
                Columns.KEY.getName(), Columns.VALUE.getName() };

        /** Creates the tmpWalkData table. */
        public static void createTable(final SQLiteDatabase database) {
            // Both key and value are text with no uniqueness constraint, so the same key can be
            // inserted more than once.
            database.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
                    + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns.KEY.getName()
                    + " " + Columns.KEY.getType() + ", " + Columns.VALUE.getName() + " "
                    + Columns.VALUE.getType() + ");");
        }

        /** Upgrades the tmpWalkData table; older versions are dropped and recreated. */
        public static void upgradeTable(final SQLiteDatabase database, final int oldVersion,
                final int newVersion) {
            int    version = oldVersion;
            String str_tmp = "Upgrading from version ";
            // Shares the tmpWalk minimum of 5. Older stored versions are dropped and recreated.
            final int MIN_ALLOWED_VALUE = 5;

            if (version < MIN_ALLOWED_VALUE) {
                StringBuilder sb = new StringBuilder();

                sb.append(str_tmp);
                sb.append(oldVersion);
                sb.append(" to ");
                sb.append(newVersion);
                sb.append(", data will be lost!");
                str_tmp = sb.toString();

                Log.i(LOG_TAG, str_tmp);

                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(database);
                return;
            }

            // From version 5 onward the table is kept unchanged.
            if (version < newVersion) {
                version = newVersion;
            }

            // This throws only when oldVersion is greater than newVersion.
            if (version != newVersion) {
                str_tmp = "Error upgrading the database to version " + newVersion;

                throw new IllegalStateException(str_tmp);
            }
        }

        /** SQL statement for bulk inserts. */
        static String getBulkInsertString() {
            // Placeholder 1 is key and placeholder 2 is value, matching the binder.
            final String str = "INSERT INTO " + TABLE_NAME + " ( " + Columns.KEY.getName() + ", "
                    + Columns.VALUE.getName() + " ) VALUES (?, ?)";

            return str;
        }

        /** Binder of bulk insert values. */
        static void bindValuesInBulkInsert(final SQLiteStatement statement,
                final ContentValues value) {

            // A missing key or value is stored as "", so a row with neither still inserts.
            String str_tmp = value.getAsString(Columns.KEY.getName());
            statement.bindString(1, str_tmp != null ? str_tmp : "");

            str_tmp = value.getAsString(Columns.VALUE.getName());
            statement.bindString(2, str_tmp != null ? str_tmp : "");
        }
    }

    /**
     * This class holds the information for the data entries of the 'tmpWalkPetDetails' table.
     */
    public final static class tmpWalkPetDetails extends BeltavioContent {
        /**
         * Private so the class only holds static constants and helpers for the tmpWalkPetDetails
         * table.
         */
        private tmpWalkPetDetails() {
            super();
        }

        /**
         * This table's name.
         */
        public static final String TABLE_NAME = "tmpWalkPetDetails";

        /** TAG for log messages. */
        private static final String LOG_TAG = TABLE_NAME;

        /** Access URI for this table. */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
                + TABLE_NAME);

        /**
         * This is the MIME type of a list of tmpWalkPetDetails entries.
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-tmpwalkpetdetails";

        /**
         * This is the MIME type of a single tmpWalkPetDetails entry.
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-tmpwalkpetdetails";

        /**
         * This table's columns, as an enumeration.
         */
        public enum Columns implements ColumnMetadata {
            /** Type for numeric field _ID. */
            _ID("_id", "integer"),

            /** Type for numeric field PET. */
            PET("pet", "integer"),

            /** Type for character field PEES. */
            PEES("pees", "text"),

            /** Type for character field POOS. */
            POOS("poos", "text"),

            /**
             * New columns go above this line and must also be added to PROJECTION, createTable,
             * the insert string and the binder.
             */
            ;

            private final String mName;
            private final String mType;

            private Columns(final String name, final String type) {
                mName = name;
                mType = type;
            }

            @Override
            public int getIndex() {
                // The index equals the position in PROJECTION. For example, PET is index 1.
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
         * A projection of all columns in the tmpWalkPetDetails table.
         */
        public static final String[] PROJECTION = new String[] { Columns._ID.getName(),
                Columns.PET.getName(), Columns.PEES.getName(), Columns.POOS.getName() };

        /** Creates the tmpWalkPetDetails table. */
        public static void createTable(final SQLiteDatabase database) {
            database.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
                    + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns.PET.getName()
                    + " " + Columns.PET.getType() + ", " + Columns.PEES.getName() + " "
                    + Columns.PEES.getType() + ", " + Columns.POOS.getName() + " "
                    + Columns.POOS.getType() + ");");
        }

        /** Upgrades the tmpWalkPetDetails table; older versions are dropped and recreated. */
        public static void upgradeTable(final SQLiteDatabase database, final int oldVersion,
                final int newVersion) {
            int    version = oldVersion;
            String str_tmp = "Upgrading from version ";
            // Shares the tmpWalk minimum of 5. Older stored versions are dropped and recreated.
            final int MIN_ALLOWED_VALUE = 5;

            if (version < MIN_ALLOWED_VALUE) {
                StringBuilder sb = new StringBuilder();

                sb.append(str_tmp);
                sb.append(oldVersion);
                sb.append(" to ");
                sb.append(newVersion);
                sb.append(", data will be lost!");
                str_tmp = sb.toString();

                Log.i(LOG_TAG, str_tmp);

                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(database);
                return;
            }

            // From version 5 onward the table is kept unchanged.
            if (version < newVersion) {
                version = newVersion;
            }

            // This throws only when oldVersion is greater than newVersion.
            if (version != newVersion) {
                str_tmp = "Error upgrading the database to version " + newVersion;

                throw new IllegalStateException(str_tmp);
            }
        }

        /** SQL statement for bulk inserts. */
        static String getBulkInsertString() {
            // The placeholder order is pet, pees, poos, matching the binder.
            final String str = "INSERT INTO " + TABLE_NAME + " ( " + Columns.PET.getName() + ", "
                    + Columns.PEES.getName() + ", " + Columns.POOS.getName()
                    + " ) VALUES (?, ?, ?)";

            return str;
        }

        /** Binder of bulk insert values. */
        static void bindValuesInBulkInsert(final SQLiteStatement statement,
                final ContentValues value) {

            // pet is unboxed from a Long, so a missing or non-numeric pet throws
            // NullPointerException. Missing pees and poos become "".
            statement.bindLong(1, value.getAsLong(Columns.PET.getName()));
            String str_tmp = value.getAsString(Columns.PEES.getName());
            statement.bindString(2, str_tmp != null ? str_tmp : "");

            str_tmp = value.getAsString(Columns.POOS.getName());
            statement.bindString(3, str_tmp != null ? str_tmp : "");
        }
    }

    /**
     * This class holds the information for the data entries of the 'tmpWalkLocations' table.
     */
    public final static class tmpWalkLocations extends BeltavioContent {
        /**
         * Private so the class only holds static constants and helpers for the tmpWalkLocations
         * table.
         */
        private tmpWalkLocations() {
            super();
        }

        /**
         * This table's name.
         */
        public static final String TABLE_NAME = "tmpWalkLocations";

        /** TAG for log messages. */
        private static final String LOG_TAG = TABLE_NAME;

        /** Access URI for this table. */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
                + TABLE_NAME);

        /**
         * This is the MIME type of a list of tmpWalkLocations entries.
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-tmpwalklocations";

        /**
         * This is the MIME type of a single tmpWalkLocations entry.
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-tmpwalklocations";

        /**
         * This table's columns, as an enumeration.
         */
        public enum Columns implements ColumnMetadata {
            /** Type for numeric field _ID. */
            _ID("_id", "integer"),

            /** Type for decimal field TIMESTAMP. */
            TIMESTAMP("timestamp", "real"),

            /** Type for decimal field LATITUDE. */
            LATITUDE("latitude", "real"),

            /** Type for decimal field LONGITUDE. */
            LONGITUDE("longitude", "real"),

            /** Type for decimal field ALTITUDE. */
            ALTITUDE("altitude", "real"),

            /** Type for decimal field ACCURACY. */
            ACCURACY("accuracy", "real"),

            /**
             * New columns go above this line and must also be added to PROJECTION, createTable,
             * the insert string and the binder.
             */
            ;

            private final String mName;
            private final String mType;

            private Columns(final String name, final String type) {
                mName = name;
                mType = type;
            }

            @Override
            public int getIndex() {
                // The index equals the position in PROJECTION. For example, LATITUDE is index 2
                // and ACCURACY is index 5.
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
         * A projection of all columns in the tmpWalkLocations table.
         */
        public static final String[] PROJECTION = new String[] { Columns._ID.getName(),
                Columns.TIMESTAMP.getName(), Columns.LATITUDE.getName(),
                Columns.LONGITUDE.getName(), Columns.ALTITUDE.getName(), Columns.ACCURACY.getName() };

        /** Creates the tmpWalkLocations table. */
        public static void createTable(final SQLiteDatabase database) {
            // Every column except _id is real, so the table has no text column that could default
            // to "".
            database.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
                    + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                    + Columns.TIMESTAMP.getName() + " " + Columns.TIMESTAMP.getType() + ", "
                    + Columns.LATITUDE.getName() + " " + Columns.LATITUDE.getType() + ", "
                    + Columns.LONGITUDE.getName() + " " + Columns.LONGITUDE.getType() + ", "
                    + Columns.ALTITUDE.getName() + " " + Columns.ALTITUDE.getType() + ", "
                    + Columns.ACCURACY.getName() + " " + Columns.ACCURACY.getType() + ");");
        }

        /** Upgrades the tmpWalkLocations table; older versions are dropped and recreated. */
        public static void upgradeTable(final SQLiteDatabase database, final int oldVersion,
                final int newVersion) {
            int    version = oldVersion;
            String str_tmp = "Upgrading from version ";
            // Shares the tmpWalk minimum of 5. Older stored versions are dropped and recreated.
            final int MIN_ALLOWED_VALUE = 5;

            if (version < MIN_ALLOWED_VALUE) {
                StringBuilder sb = new StringBuilder();

                sb.append(str_tmp);
                sb.append(oldVersion);
                sb.append(" to ");
                sb.append(newVersion);
                sb.append(", data will be lost!");
                str_tmp = sb.toString();

                Log.i(LOG_TAG, str_tmp);

                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(database);
                return;
            }

            // From version 5 onward the table is kept unchanged.
            if (version < newVersion) {
                version = newVersion;
            }

            // This throws only when oldVersion is greater than newVersion.
            if (version != newVersion) {
                str_tmp = "Error upgrading the database to version " + newVersion;

                throw new IllegalStateException(str_tmp);
            }
        }

        /** SQL statement for bulk inserts. */
        static String getBulkInsertString() {
            // The five placeholders follow the enum order after _id, and the binder uses the same
            // order.
            final String str = "INSERT INTO " + TABLE_NAME + " ( " + Columns.TIMESTAMP.getName()
                    + ", " + Columns.LATITUDE.getName() + ", " + Columns.LONGITUDE.getName() + ", "
                    + Columns.ALTITUDE.getName() + ", " + Columns.ACCURACY.getName()
                    + " ) VALUES (?, ?, ?, ?, ?)";

            return str;
        }

        /** Binder of bulk insert values. */
        static void bindValuesInBulkInsert(final SQLiteStatement statement,
                final ContentValues value) {

            // Each value is unboxed from a Double, so all five keys must be present and numeric. A
            // row missing any one of them throws NullPointerException, with no default applied.
            statement.bindDouble(1, value.getAsDouble(Columns.TIMESTAMP.getName()));

            statement.bindDouble(2, value.getAsDouble(Columns.LATITUDE.getName()));

            statement.bindDouble(3, value.getAsDouble(Columns.LONGITUDE.getName()));

            statement.bindDouble(4, value.getAsDouble(Columns.ALTITUDE.getName()));

            statement.bindDouble(5, value.getAsDouble(Columns.ACCURACY.getName()));
        }
    }
}
