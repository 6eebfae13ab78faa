package com.beltavio.android.commons.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;
import com.beltavio.android.commons.data.provider.util.ColumnMetadata;
import android.content.ContentResolver;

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
/*
 * The public_share table: its name, URIs, projection, column metadata, and the
 * code that creates, bulk-inserts into and upgrades that table.
 */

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
/**
 * Base for the provider's table contracts; each nested class describes one table.
 */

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
/**
 * Only a holder of the provider's table contracts. Each nested class fixes one table's name, MIME
 * types, URI, projection and SQL.
 */

    /**
     * Contract for the geotrace table: its URI, MIME types, projection, create statement and
     * bulk-insert helpers. These must all list the same columns in the same order.
     */
    public static final class geotrace extends BeltavioContent {

        /**
         * Sets up logging
         *
         *
         */
        private static final String LOG_TAG = geotrace.class.getSimpleName();
        /**
         * Table name
         *
         *
         */
        public static final String TABLE_NAME = "geotrace";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a geotrace list
         *
         *
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-geotrace";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single geotrace
         *
         *
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-geotrace";

        /**
         * The content:// style URL for this table
         *
         *
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/geotrace");

        /**
         * Projection to use when querying the provider
         *
         *
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName(),
            Columns._REMOTE_ID.getName(),
            Columns._VERSION.getName(),
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.CAPTION.getName(),
            Columns.CAPTURED_AT.getName(),
            Columns.FORMAT.getName(),
            Columns.REQUEST_URL.getName(),
            Columns.STORED.getName(),
            Columns.LIKES_TOTAL.getName(),
            Columns.LIKES_MONTH.getName(),
            Columns.DURATION.getName(),
            Columns.DISTANCE.getName(),
            Columns.LIKES_WEEK.getName(),
            Columns.LIKES_DAY.getName(),
            Columns.LIKED.getName(),
            Columns.PARENTTYPE.getName(),
            Columns.PARENTID.getName(),
            Columns.STARTED_AT.getName(),
            Columns.LOCATIONS.getName(),
            Columns.LOCAL_PET_IDS.getName(),
            Columns.TRACKABLE_OBJECT_IDS.getName(),
            Columns.LOCAL_IMAGE_IDS.getName(),
            Columns.STATIC_MAP_PATH.getName(),
            Columns.IMAGE_IDS.getName(),
            Columns.LOCATIONS_PATH.getName(),
            Columns.MAP_PREVIEW_IMAGE_URL.getName(),
            Columns.UPLOAD_URL.getName()
        };

        /**
         * Statement for bulk inserts
         */
        static String getBulkInsertString() {
            // _id is left out so AUTOINCREMENT assigns it. The 27 placeholders must match the 27
            // listed columns and the 27 binds in bindValuesInBulkInsert; adding a column means
            // changing all three.
            return "INSERT INTO " + TABLE_NAME + " ( " 
                                               + Columns._REMOTE_ID.getName() + ", " 
                                               + Columns._VERSION.getName() + ", " 
                                               + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " 
                                               + Columns.CAPTION.getName() + ", " 
                                               + Columns.CAPTURED_AT.getName() + ", " 
                                               + Columns.FORMAT.getName() + ", " 
                                               + Columns.REQUEST_URL.getName() + ", " 
                                               + Columns.STORED.getName() + ", " 
                                               + Columns.LIKES_TOTAL.getName() + ", " 
                                               + Columns.LIKES_MONTH.getName() + ", " 
                                               + Columns.DURATION.getName() + ", " 
                                               + Columns.DISTANCE.getName() + ", " 
                                               + Columns.LIKES_WEEK.getName() + ", " 
                                               + Columns.LIKES_DAY.getName() + ", " 
                                               + Columns.LIKED.getName() + ", " 
                                               + Columns.PARENTTYPE.getName() + ", " 
                                               + Columns.PARENTID.getName() + ", " 
                                               + Columns.STARTED_AT.getName() + ", " 
                                               + Columns.LOCATIONS.getName() + ", " 
                                               + Columns.LOCAL_PET_IDS.getName() + ", " 
                                               + Columns.TRACKABLE_OBJECT_IDS.getName() + ", " 
                                               + Columns.LOCAL_IMAGE_IDS.getName() + ", " 
                                               + Columns.STATIC_MAP_PATH.getName() + ", " 
                                               + Columns.IMAGE_IDS.getName() + ", " 
                                               + Columns.LOCATIONS_PATH.getName() + ", " 
                                               + Columns.MAP_PREVIEW_IMAGE_URL.getName() + ", " 
                                               + Columns.UPLOAD_URL.getName()
                                               + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        
        /**
         * Creates the table
         *
         * @param db
         *            The database instance
         *
         *
         */
        public static void createTable(SQLiteDatabase db) {
            // Has no IF NOT EXISTS, so execSQL throws if the table is already there. Columns are
            // created in PROJECTION order, with _id first as the autoincrement key.
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                    + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                    + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                    + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                    + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                    + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                    + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                    + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                    + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                    + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                    + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                    + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                    + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                    + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                    + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                    + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                    + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                    + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                    + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                    + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                    + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType() + ", "
                    + Columns.MAP_PREVIEW_IMAGE_URL.getName() + " " + Columns.MAP_PREVIEW_IMAGE_URL.getType() + ", "
                    + Columns.UPLOAD_URL.getName() + " " + Columns.UPLOAD_URL.getType()
                    + ");");
        }

        /**
         * Inserts the values to the statement, in the column order of {@link #getBulkInsertString()}.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            // Bind positions in SQLite are 1-based, so the counter starts at 0 and every bind
            // pre-increments it. The 27 binds must follow the column order of getBulkInsertString
            // exactly, because a bind placed out of order silently writes a value into its
            // neighbour's column.
            int index = 0;
            String bindingTmp =  values.getAsString(Columns._REMOTE_ID.getName());
            // A null or missing text value is stored as "" rather than SQL NULL, so rows written
            // here never hold NULL in a text column.
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns._VERSION.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            // getAsLong and getAsDouble return boxed values, so every numeric key must be present
            // in values. A missing key unboxes null and throws NullPointerException. Only the text
            // columns get a default.
            statement.bindLong(++index, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            bindingTmp =  values.getAsString(Columns.CAPTION.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindDouble(++index, values.getAsDouble(Columns.CAPTURED_AT.getName()));
            bindingTmp =  values.getAsString(Columns.FORMAT.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.REQUEST_URL.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindLong(++index, values.getAsLong(Columns.STORED.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKES_TOTAL.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKES_MONTH.getName()));
            statement.bindDouble(++index, values.getAsDouble(Columns.DURATION.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.DISTANCE.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKES_WEEK.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKES_DAY.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.LIKED.getName()));
            bindingTmp =  values.getAsString(Columns.PARENTTYPE.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindLong(++index, values.getAsLong(Columns.PARENTID.getName()));
            statement.bindDouble(++index, values.getAsDouble(Columns.STARTED_AT.getName()));
            bindingTmp =  values.getAsString(Columns.LOCATIONS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.LOCAL_PET_IDS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.TRACKABLE_OBJECT_IDS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.LOCAL_IMAGE_IDS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.STATIC_MAP_PATH.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.IMAGE_IDS.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.LOCATIONS_PATH.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.MAP_PREVIEW_IMAGE_URL.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.UPLOAD_URL.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
        }

        /**
         * No instances; the class only carries static members.
         */
        private geotrace() {
        }
    /**
     * This holds the upgrade path for the geotrace table. Columns supplies each column's name and
     * SQL type, which every CREATE and SELECT below builds on.
     */

        /**
         * Steps the geotrace table forward one version range at a time. Each step rebuilds the table
         * under a temporary name, copies the old rows with defaults for the new columns and swaps it in.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // ver holds the schema reached so far. Each block sets it to its own upper bound, so
            // the ranges cascade: a table at version 4 runs the steps for 5, 13, 19 and 20 in that
            // order. A new step must go after the last one and set ver the same way, or the final
            // check will reject the result.
            int ver = oldVersion;

            // Versions below 1 have no migration path, so the table is dropped and rebuilt empty
            // by createTable. The return skips the later steps and the final range check, so
            // newVersion is never compared on this path.
            if (ver < 1) {
                // The message reports the whole requested range. Every row in geotrace is
                // discarded, whatever newVersion is.
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS geotrace;");
                createTable(db);
                return;
            }
            if (ver < 5) {
                // Every rebuild uses the fixed name geotrace_tmp with a plain CREATE TABLE. That
                // name must be free when a step starts, or execSQL throws before any row moves.
                // The column list is the full schema for this version, not just the added columns.
                db.execSQL("CREATE TABLE geotrace_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType()
                        + ");");
                // The copy is positional, so the SELECT list must give exactly one value per
                // geotrace_tmp column, in CREATE order. Here the 18 existing columns plus 7
                // literals fill the 25 columns created above. STARTED_AT gets -1 and the six
                // columns after it get an empty string.
                db.execSQL("INSERT INTO  geotrace_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + "-1, '', '', '', '', '', ''"
                        + " FROM geotrace;");
                // The old table has to go before the rename, because the RENAME fails while a
                // table named geotrace still exists. By this point its rows are already in
                // geotrace_tmp.
                db.execSQL("DROP TABLE geotrace;");
                // After the swap, the rows keep their old _ID values, since the copy writes _ID
                // explicitly rather than letting AUTOINCREMENT assign new ones.
                db.execSQL("ALTER TABLE geotrace_tmp RENAME TO geotrace;");
                ver = 5;
            }
            if (ver < 13) {
                // This adds LOCATIONS_PATH as the last column. All earlier columns keep their
                // order, so the positional copy below lines up.
                db.execSQL("CREATE TABLE geotrace_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType()
                        + ");");
                // The 25 copied columns plus one empty string for LOCATIONS_PATH fill the 26
                // columns of the new table, matched by position.
                db.execSQL("INSERT INTO  geotrace_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + "''"
                        + " FROM geotrace;");
                db.execSQL("DROP TABLE geotrace;");
                db.execSQL("ALTER TABLE geotrace_tmp RENAME TO geotrace;");
                // This runs after the rename. Any access it makes to geotrace therefore hits the
                // rebuilt table, with LOCATIONS_PATH already present and holding an empty string
                // in every copied row. Called before the swap, it would see the old table, which
                // lacks that column.
                BeltavioDbUpgradeHelper.upgradeLocationsJsonToLocationsPath(db);
                ver = 13;
            }
            if (ver < 19) {
                // This adds MAP_PREVIEW_IMAGE_URL as the last column. The 26 columns before it
                // keep the order of the previous step.
                db.execSQL("CREATE TABLE geotrace_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType() + ", "
                        + Columns.MAP_PREVIEW_IMAGE_URL.getName() + " " + Columns.MAP_PREVIEW_IMAGE_URL.getType()
                        + ");");
                // The 26 copied columns plus an empty string for MAP_PREVIEW_IMAGE_URL give the 27
                // columns created above.
                db.execSQL("INSERT INTO  geotrace_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType() + ", "
                        + "''"
                        + " FROM geotrace;");
                db.execSQL("DROP TABLE geotrace;");
                db.execSQL("ALTER TABLE geotrace_tmp RENAME TO geotrace;");
                ver = 19;
            }
            if (ver < 20) {
                // This adds UPLOAD_URL as the last column. The 27 columns before it keep the order
                // of the previous step.
                db.execSQL("CREATE TABLE geotrace_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType() + ", "
                        + Columns.MAP_PREVIEW_IMAGE_URL.getName() + " " + Columns.MAP_PREVIEW_IMAGE_URL.getType() + ", "
                        + Columns.UPLOAD_URL.getName() + " " + Columns.UPLOAD_URL.getType()
                        + ");");
                // The 27 copied columns plus an empty string for UPLOAD_URL give the 28 columns
                // created above.
                db.execSQL("INSERT INTO  geotrace_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                        + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                        + Columns.FORMAT.getName() + " " + Columns.FORMAT.getType() + ", "
                        + Columns.REQUEST_URL.getName() + " " + Columns.REQUEST_URL.getType() + ", "
                        + Columns.STORED.getName() + " " + Columns.STORED.getType() + ", "
                        + Columns.LIKES_TOTAL.getName() + " " + Columns.LIKES_TOTAL.getType() + ", "
                        + Columns.LIKES_MONTH.getName() + " " + Columns.LIKES_MONTH.getType() + ", "
                        + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                        + Columns.DISTANCE.getName() + " " + Columns.DISTANCE.getType() + ", "
                        + Columns.LIKES_WEEK.getName() + " " + Columns.LIKES_WEEK.getType() + ", "
                        + Columns.LIKES_DAY.getName() + " " + Columns.LIKES_DAY.getType() + ", "
                        + Columns.LIKED.getName() + " " + Columns.LIKED.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() + ", "
                        + Columns.LOCATIONS.getName() + " " + Columns.LOCATIONS.getType() + ", "
                        + Columns.LOCAL_PET_IDS.getName() + " " + Columns.LOCAL_PET_IDS.getType() + ", "
                        + Columns.TRACKABLE_OBJECT_IDS.getName() + " " + Columns.TRACKABLE_OBJECT_IDS.getType() + ", "
                        + Columns.LOCAL_IMAGE_IDS.getName() + " " + Columns.LOCAL_IMAGE_IDS.getType() + ", "
                        + Columns.STATIC_MAP_PATH.getName() + " " + Columns.STATIC_MAP_PATH.getType() + ", "
                        + Columns.IMAGE_IDS.getName() + " " + Columns.IMAGE_IDS.getType() + ", "
                        + Columns.LOCATIONS_PATH.getName() + " " + Columns.LOCATIONS_PATH.getType() + ", "
                        + Columns.MAP_PREVIEW_IMAGE_URL.getName() + " " + Columns.MAP_PREVIEW_IMAGE_URL.getType() + ", "
                        + "''"
                        + " FROM geotrace;");
                db.execSQL("DROP TABLE geotrace;");
                db.execSQL("ALTER TABLE geotrace_tmp RENAME TO geotrace;");
                ver = 20;
            }

            // Only an overshoot is rejected. The steps stop at 20, so oldVersion 3 with newVersion
            // 4 runs the first step, leaves ver at 5, and max(4, 5) is 5, which throws. A
            // downgrade such as 21 to 20 runs no step and throws the same way. Ending short is
            // accepted: oldVersion 20 with newVersion 25 runs nothing and passes. The check comes
            // after the rebuilds, so any table already rewritten stays rewritten when it throws.
            if (Math.max(newVersion, ver) != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }
	/**
	 * Holds only the geotrace column metadata.
	 */

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer"),
			_REMOTE_ID("_remoteId", "text"),
			_VERSION("_version", "text"),
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
			CAPTION("caption", "text"),
			CAPTURED_AT("captured_at", "real"),
			FORMAT("format", "text"),
			REQUEST_URL("request_url", "text"),
			STORED("stored", "integer"),
			LIKES_TOTAL("likes_total", "integer"),
			LIKES_MONTH("likes_month", "integer"),
			DURATION("duration", "real"),
			DISTANCE("distance", "integer"),
			LIKES_WEEK("likes_week", "integer"),
			LIKES_DAY("likes_day", "integer"),
			LIKED("liked", "integer"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer"),
			STARTED_AT("started_at", "real"),
			LOCATIONS("locations", "text"),
			LOCAL_PET_IDS("local_pet_ids", "text"),
			TRACKABLE_OBJECT_IDS("trackable_object_ids", "text"),
			LOCAL_IMAGE_IDS("local_image_ids", "text"),
			STATIC_MAP_PATH("static_map_path", "text"),
			IMAGE_IDS("image_ids", "text"),
			LOCATIONS_PATH("locations_path", "text"),
			MAP_PREVIEW_IMAGE_URL("map_preview_image_url", "text"),
			UPLOAD_URL("upload_url", "text");

			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * The index is the enum ordinal, so inserting or reordering a constant changes the
			 * index of every column after it.
			 */
			public int getIndex() {
				return ordinal();
			}

			public String getName() {
				return mName;
			}

			public String getType() {
				return mType;
			}
		}
    }

    /**
     * Contract for the user_picture table. The Columns enum is the single source of column names
     * and types for the projection, the create, upgrade and bulk-insert SQL.
     */
    public static final class user_picture extends BeltavioContent {

        /**
         * Sets up logging
         *
         *
         */
        private static final String LOG_TAG = user_picture.class.getSimpleName();
        /**
         * Table name
         *
         *
         */
        public static final String TABLE_NAME = "user_picture";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a user_picture list
         *
         *
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-user_picture";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single user_picture
         *
         *
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-user_picture";

        /**
         * The content:// style URL for this table
         *
         *
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/user_picture");

        /**
         * The columns of this table
         *
         *
         */
        public enum Columns implements ColumnMetadata {
            /**
             * Unique id of this row, only valid local. primary key, type: integer
             */
            _ID("_id", "integer"),
            /**
             * Unique id of this row, valid on remote server, type: text
             */
            _REMOTE_ID("_remoteId", "text"),
            /**
             * Version of this row from remote server, type: text
             */
            _VERSION("_version", "text"),
            /**
             * if set to true the row needs to be updated in server, type: integer
             */
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            /**
             * type: text
             */
            PLATFORM("platform", "text"),
            /**
             * type: text
             */
            CAPTION("caption", "text"),
            /**
             * type: real
             */
            CAPTURED_AT("captured_at", "real"),
            /**
             * local file path to the picture , type: text
             */
            LOCAL_PATH("local_path", "text"),
            /**
             * foreign key, eg: pet, user, sharedUser, type: text
             */
            PARENTTYPE("parenttype", "text"),
            /**
             * foreign key, type: integer
             */
            PARENTID("parentid", "integer"),
            /**
             * type: integer
             */
            STORED("stored", "integer")
            ;

            /**
             * Column name in the table
             *
             *
             */
            private final String mName;

            /**
             * Data type
             *
             *
             */
            private final String mType;

            /**
             * Constructor with the column name and its type
             *
             *
             */
            Columns(String name, String type) {
                // The name is used verbatim in generated SQL and the type is appended right after
                // it in CREATE TABLE, so both must be valid SQLite tokens.
                mName = name;
                mType = type;
            }

            /**
             * @return A column name
             *
             *
             */
            @Override
            public String getName() {
                return mName;
            }

            /**
             * @return A column (Android SQLite) type
             *
             *
             */
            @Override
            public String getType() {
                return mType;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getIndex() {
                // The ordinal equals the column's position in PROJECTION only while the enum
                // constants and PROJECTION stay in the same order. Inserting or reordering a
                // constant without mirroring it there shifts every later index.
                return ordinal();
            }
        }

        /**
         * Projection to use when querying the provider
         *
         *
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName(),
            Columns._REMOTE_ID.getName(),
            Columns._VERSION.getName(),
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.PLATFORM.getName(),
            Columns.CAPTION.getName(),
            Columns.CAPTURED_AT.getName(),
            Columns.LOCAL_PATH.getName(),
            Columns.PARENTTYPE.getName(),
            Columns.PARENTID.getName(),
            Columns.STORED.getName()
        };

        /**
         * Statement for bulk inserts
         */
        static String getBulkInsertString() {
            // _id is left out so AUTOINCREMENT assigns it. The ten placeholders must match the ten
            // listed columns and the ten binds in bindValuesInBulkInsert.
            return "INSERT INTO " + TABLE_NAME + " ( " 
                                               + Columns._REMOTE_ID.getName() + ", " 
                                               + Columns._VERSION.getName() + ", " 
                                               + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " 
                                               + Columns.PLATFORM.getName() + ", " 
                                               + Columns.CAPTION.getName() + ", " 
                                               + Columns.CAPTURED_AT.getName() + ", " 
                                               + Columns.LOCAL_PATH.getName() + ", " 
                                               + Columns.PARENTTYPE.getName() + ", " 
                                               + Columns.PARENTID.getName() + ", " 
                                               + Columns.STORED.getName()
                                               + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        
        /**
         * Creates the table
         *
         * @param db
         *            The database instance
         *
         *
         */
        public static void createTable(SQLiteDatabase db) {
            // Has no IF NOT EXISTS, so it must only run when the table is absent, for example on
            // first creation or after the drop in upgradeTable. Columns appear in enum order, so
            // PROJECTION positions match table positions.
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                    + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.PLATFORM.getName() + " " + Columns.PLATFORM.getType() + ", "
                    + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                    + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                    + Columns.LOCAL_PATH.getName() + " " + Columns.LOCAL_PATH.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                    + Columns.STORED.getName() + " " + Columns.STORED.getType()
                    + ");");
        }

        /**
         * Upgrades the table
         *
         * @param db
         *            The database instance
         * @param oldVersion
         *            The version this database is upgrading from
         * @param newVersion
         *            The version this database is upgrading to
         *
         *
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // upgradeTo records the schema version reached so far. Each step below runs only when
            // it is still behind, and steps must stay in ascending order so one pass walks an old
            // database through all of them.
            int upgradeTo = oldVersion;

            // Anything below version 1 is not migrated. The table is dropped and recreated empty
            // and the method returns at once, so no later step runs on it.
            if (upgradeTo < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");

                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

                // Create table again
                BeltavioContent.user_picture.createTable(db);

                return;
            }

            // The stored column is added by rebuilding the table instead of altering it in place.
            // The source table must already have every other listed column, because the SELECT
            // fails if one is missing.
            if (upgradeTo < 7) {
                // adds the stored column, existing rows get -1
                {   
                    /** 
                     * Create temporary table
                     */
                    db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" 
                            + " ("
                            + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                            + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                            + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                            + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                            + Columns.PLATFORM.getName() + " " + Columns.PLATFORM.getType() + ", "
                            + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", "
                            + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", "
                            + Columns.LOCAL_PATH.getName() + " " + Columns.LOCAL_PATH.getType() + ", "
                            + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                            + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                            + Columns.STORED.getName() + " " + Columns.STORED.getType()
                            + ");");

                    /** 
                     * Backup old data 
                     */ 
                    db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" 
                            + " SELECT " 
                            + Columns._ID.getName() + " " + Columns._ID.getType() + ", " 
                            + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " 
                            + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " 
                            + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " 
                            + Columns.PLATFORM.getName() + " " + Columns.PLATFORM.getType() + ", " 
                            + Columns.CAPTION.getName() + " " + Columns.CAPTION.getType() + ", " 
                            + Columns.CAPTURED_AT.getName() + " " + Columns.CAPTURED_AT.getType() + ", " 
                            + Columns.LOCAL_PATH.getName() + " " + Columns.LOCAL_PATH.getType() + ", " 
                            + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                            + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                            + "-1"
                            + " FROM " + TABLE_NAME
                            + ";");
                    
                    /**
                     * Drop old table
                     */
                    db.execSQL("DROP TABLE " + TABLE_NAME + ";");

                    /**
                     * Rename temporary table
                     */
                    db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO "+ TABLE_NAME + ";");
                }

                // Marks the step as done so the final check compares the reached version. For
                // example, oldVersion 3 and newVersion 8 end here at 7 and pass.
                upgradeTo = 7;

            }

            // Upgrading to a target older than a step that has already run is rejected. For
            // example, oldVersion 3 and newVersion 5 reach 7 here and throw.
            if (upgradeTo > newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }

        /**
         * Inserts the values to the statement, in the column order of {@link #getBulkInsertString()}.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            // Positions start at 1 via the pre-increment. The ten binds follow the column order of
            // getBulkInsertString, and _id is left out so SQLite assigns it.
            int index = 0;
            String bindingTmp =  values.getAsString(Columns._REMOTE_ID.getName());
            // A null or missing text value becomes "", never NULL, so a bulk-inserted row and a
            // row written with NULL text are not distinguishable by an IS NULL test.
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns._VERSION.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            // REMOTE_NEEDS_UPDATE, CAPTURED_AT, PARENTID and STORED are unboxed directly, so each
            // must be in values. A missing one throws NullPointerException.
            statement.bindLong(++index, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            bindingTmp =  values.getAsString(Columns.PLATFORM.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.CAPTION.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindDouble(++index, values.getAsDouble(Columns.CAPTURED_AT.getName()));
            bindingTmp =  values.getAsString(Columns.LOCAL_PATH.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            bindingTmp =  values.getAsString(Columns.PARENTTYPE.getName());
            statement.bindString(++index, bindingTmp == null ? "" : bindingTmp);
            statement.bindLong(++index, values.getAsLong(Columns.PARENTID.getName()));
            statement.bindLong(++index, values.getAsLong(Columns.STORED.getName()));
        }

        /**
         * No instances; the class only carries static members.
         */
        private user_picture() {
        }
    }

/**
 * Each nested class gathers one table's name, URIs, MIME types, column metadata and SQL helpers.
 * Their CONTENT_URI values extend the root URI declared here by appending "/" and the table name.
 */

	/**
	 * Contract for the pet_badge table. Its URI is the root URI followed by "/pet_badge", and its
	 * MIME types end in "beltavio-pet_badge".
	 */
	public static final class pet_badge extends BeltavioContent {

		private static final String LOG_TAG = pet_badge.class.getSimpleName();

		/*
		 * Constants meant to help when using Cursors, Loaders, and Adapters.
		 * The column names from the pet_badge table
		 */
		public static final String TABLE_NAME = "pet_badge";
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri
				.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * pet_badge.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * pet_badge.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer"),
			_REMOTE_ID("_remoteId", "text"), 
			_VERSION("_version", "text"), 
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
			NAME("name", "text"), 
			LEVEL("level", "integer"),
			AWARDED_AT("awarded_at", "real"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer");
			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * The index is the enum ordinal, so it equals the column's position in PROJECTION and
			 * createTable only while the constants keep that same order. Inserting or reordering a
			 * constant shifts every later index.
			 */
			public int getIndex() {
				return ordinal();
			}

			public String getName() {
				return mName;
			}

			public String getType() {
				return mType;
			}
		}

		/**
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { 
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(), 
			Columns._VERSION.getName(), 
			Columns.REMOTE_NEEDS_UPDATE.getName(), 
			Columns.NAME.getName(), 
			Columns.LEVEL.getName(),
			Columns.AWARDED_AT.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName()
		};

		/**
		 * Private, so the class is used only through its static members.
		 */
		private pet_badge() {
			super();
		}

		/**
		 * SQL statement to create the pet_badge table
		 */
		public static void createTable(SQLiteDatabase db) {
			// _ID's type must stay "integer", because SQLite accepts AUTOINCREMENT only on an
			// INTEGER PRIMARY KEY and rejects the statement otherwise. Column names and types come
			// from Columns, so renaming a constant's name changes the schema.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
					+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + " "
					+ Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
					+ Columns.NAME.getName() + " " 
					+ Columns.NAME.getType() + ", "
					+ Columns.LEVEL.getName() + " " + Columns.LEVEL.getType() + ", "
					+ Columns.AWARDED_AT.getName() + " " + Columns.AWARDED_AT.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ");");
		}

		/**
		 * _ID is left out so AUTOINCREMENT assigns it. The eight placeholders map one-to-one, in
		 * order, onto the eight columns named here, and bindValuesInBulkInsert must bind them in
		 * the same order.
		 */
		static String getBulkInsertString() {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO ");
			sb.append(TABLE_NAME);
			sb.append(" ( ");
			sb.append(Columns._REMOTE_ID.getName()).append(", ");
			sb.append(Columns._VERSION.getName()).append(", ");
			sb.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(", ");
			sb.append(Columns.NAME.getName()).append(", ");
			sb.append(Columns.LEVEL.getName()).append(", ");
			sb.append(Columns.AWARDED_AT.getName()).append(", ");
			sb.append(Columns.PARENTTYPE.getName()).append(", ");
			sb.append(Columns.PARENTID.getName());
			sb.append(" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
			return sb.toString();
		}

		/**
		 * Parameter indices are 1-based and must follow the column order written by
		 * getBulkInsertString, so the two methods change together. Null strings are bound as ""
		 * rather than SQL NULL, so rows inserted here never match "IS NULL" on those columns. The
		 * numeric keys have no fallback: getAsLong and getAsDouble return null for a missing key,
		 * and unboxing that null throws NullPointerException. Callers must therefore supply
		 * REMOTE_NEEDS_UPDATE, LEVEL, AWARDED_AT and PARENTID.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
			final String remoteId = values.getAsString(Columns._REMOTE_ID.getName());
			statement.bindString(1, remoteId == null ? "" : remoteId);
			final String _version = values.getAsString(Columns._VERSION.getName());
			statement.bindString(2, _version == null ? "" : _version);
			statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			final String name = values.getAsString(Columns.NAME.getName());
			statement.bindString(4, name == null ? "" : name);
			statement.bindLong(5, values.getAsLong(Columns.LEVEL.getName()));
			statement.bindDouble(6, values.getAsDouble(Columns.AWARDED_AT.getName()));
			final String parentType = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(7, parentType == null ? "" : parentType);
			statement.bindLong(8, values.getAsLong(Columns.PARENTID.getName()));
		}

		/**
		 * Upgrade code for the pet_badge table. <br/>
		 * Right now it just destroys previously existing data if they exist.
		 * 
		 * @param db
		 * @param oldVersion
		 *            version of the database before the upgrade.
		 * @param newVersion
		 *            version of the database after the upgrade.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any database older than version 1 loses this table's rows, because the table is
			// dropped and rebuilt from the current Columns. The drop must come first, since
			// createTable issues a plain CREATE TABLE, which fails if the table already exists.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

				createTable(db);

				return;
			}

			// If the upgrade get's here, but no code was provided for the
			// version, throw an error.
			int errorCheckVersion = oldVersion < newVersion ? newVersion : oldVersion;
			// errorCheckVersion is the larger of the two versions, so this throws only when
			// oldVersion is above newVersion. Example: 2 to 3 gives 3 and passes, leaving the
			// table as it is; 4 to 3 gives 4 and throws. Equal versions also pass.
			if (errorCheckVersion != newVersion)
				throw new IllegalStateException("Error upgrading the database to version "
						+ newVersion);
		}

	}
	
	/**
	 * Contract for the petpointrecords table, whose rows carry best day, week and month values
	 * together with their petpoints.
	 */
	public static final class petpointrecords extends BeltavioContent {

		private static final String LOG_TAG = petpointrecords.class.getSimpleName();

		/*
		 * Constants meant to help when using Cursors, Loaders, and Adapters.
		 * The column names from the petpointrecords table
		 */
		public static final String TABLE_NAME = "petpointrecords";
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri
				.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * petpointrecords.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * petpointrecords entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer"),
			BEST_DAY("best_day", "integer"), 
			BEST_DAY_PETPOINTS("best_day_petpoints", "integer"), 
			BEST_WEEK("best_week", "integer"),
			BEST_WEEK_PETPOINTS("best_week_petpoints", "integer"),
			BEST_MONTH("best_month", "integer"),
			BEST_MONTH_PETPOINTS("best_month_petpoints", "integer"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer");
			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * Ordinal-based: the index matches the PROJECTION position only while the enum order
			 * and PROJECTION order agree.
			 */
			public int getIndex() {
				return ordinal();
			}

			public String getName() {
				return mName;
			}

			public String getType() {
				return mType;
			}
		}

		/**
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { 
			Columns._ID.getName(), 
			Columns.BEST_DAY.getName(), 
			Columns.BEST_DAY_PETPOINTS.getName(), 
			Columns.BEST_WEEK.getName(),
			Columns.BEST_WEEK_PETPOINTS.getName(),
			Columns.BEST_MONTH.getName(),
			Columns.BEST_MONTH_PETPOINTS.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName()
		};

		private petpointrecords() {
			super();
		}

		/**
		 * SQL statement to create the petpointrecords table
		 */
		public static void createTable(SQLiteDatabase db) {
			// _ID must keep the type "integer" for AUTOINCREMENT to be accepted. Every other
			// column's type comes from its enum constant.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					+ Columns.BEST_DAY.getName() + " " + Columns.BEST_DAY.getType() + ", "
					+ Columns.BEST_DAY_PETPOINTS.getName() + " "
					+ Columns.BEST_DAY_PETPOINTS.getType() + ", " 
					+ Columns.BEST_WEEK.getName() + " " + Columns.BEST_WEEK.getType() + ", "
					+ Columns.BEST_WEEK_PETPOINTS.getName() + " " + Columns.BEST_WEEK_PETPOINTS.getType() + ", "
					+ Columns.BEST_MONTH.getName() + " " + Columns.BEST_MONTH.getType() + ", "
					+ Columns.BEST_MONTH_PETPOINTS.getName() + " " + Columns.BEST_MONTH_PETPOINTS.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ");");
		}

		/**
		 * _ID is left out so AUTOINCREMENT assigns it. The eight placeholders match the eight
		 * columns in order, and bindValuesInBulkInsert binds them in that order.
		 */
		static String getBulkInsertString() {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO ");
			sb.append(TABLE_NAME);
			sb.append(" ( ");
			sb.append(Columns.BEST_DAY.getName()).append(", ");
			sb.append(Columns.BEST_DAY_PETPOINTS.getName()).append(", ");
			sb.append(Columns.BEST_WEEK.getName()).append(", ");
			sb.append(Columns.BEST_WEEK_PETPOINTS.getName()).append(", ");
			sb.append(Columns.BEST_MONTH.getName()).append(", ");
			sb.append(Columns.BEST_MONTH_PETPOINTS.getName()).append(", ");
			sb.append(Columns.PARENTTYPE.getName()).append(", ");
			sb.append(Columns.PARENTID.getName());
			sb.append(" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
			return sb.toString();
		}

		/**
		 * Only PARENTTYPE falls back to "" when absent. All six best-* values and PARENTID must be
		 * present, or unboxing the null from getAsLong throws NullPointerException. Indices follow
		 * the column order in getBulkInsertString.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
			statement.bindLong(1, values.getAsLong(Columns.BEST_DAY.getName()));
			statement.bindLong(2, values.getAsLong(Columns.BEST_DAY_PETPOINTS.getName()));
			statement.bindLong(3, values.getAsLong(Columns.BEST_WEEK.getName()));
			statement.bindLong(4, values.getAsLong(Columns.BEST_WEEK_PETPOINTS.getName()));
			statement.bindLong(5, values.getAsLong(Columns.BEST_MONTH.getName()));
			statement.bindLong(6, values.getAsLong(Columns.BEST_MONTH_PETPOINTS.getName()));
			final String parentType = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(7, parentType == null ? "" : parentType);
			statement.bindLong(8, values.getAsLong(Columns.PARENTID.getName()));
		}

		/**
		 * Upgrade code for the petpointrecords table. <br/>
		 * Right now it just destroys previously existing data if they exist.
		 * 
		 * @param db
		 * @param oldVersion
		 *            version of the database before the upgrade.
		 * @param newVersion
		 *            version of the database after the upgrade.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Same rule as the other tables: a version below 1 drops and rebuilds petpointrecords,
			// losing its rows. The drop must precede createTable, which does not tolerate an
			// existing table.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

				createTable(db);

				return;
			}

			// If the upgrade get's here, but no code was provided for the
			// version, throw an error.
			int errorCheckVersion = oldVersion < newVersion ? newVersion : oldVersion;
			// Throws only for a downgrade, for example 4 to 3; any version at or above 1 otherwise
			// passes with the table unchanged.
			if (errorCheckVersion != newVersion)
				throw new IllegalStateException("Error upgrading the database to version "
						+ newVersion);
		}

	}
	
	

	/**
	 * Contract for the application_data table, which stores sync timing, progress and error count.
	 */
	public static final class application_data extends BeltavioContent{

		private static final String LOG_TAG = application_data.class.getSimpleName();

		/*
		 * Constants meant to help when using Cursors, Loaders, and Adapters.
		 * The column names from the application_data table
		 */
		public static final String TABLE_NAME = "application_data";
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * application_data.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * application_data entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer"), 
			LAST_SYNC_TIME("last_sync_time", "real"),
			LAST_SYNC_ERRORCOUNT("last_sync_errorcount", "integer"),
			SYNC_STARTTIME("sync_starttime", "real"),
			SYNC_PROGRESS("sync_progress", "real");
			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * Ordinal-based: the index matches the PROJECTION position only while the enum order
			 * and PROJECTION order agree.
			 */
			public int getIndex() {
				return ordinal();
			}

			public String getName() {
				return mName;
			}

			public String getType() {
				return mType;
			}
		}

		/**
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { Columns._ID.getName(),
				Columns.LAST_SYNC_TIME.getName(), 
				Columns.LAST_SYNC_ERRORCOUNT.getName(),
				Columns.SYNC_STARTTIME.getName(),
				Columns.SYNC_PROGRESS.getName()
			};

		private application_data() {
			super();
		}

		/**
		 * SQL statement to create the application_data table
		 */
		public static void createTable(SQLiteDatabase db) {
			// _ID must keep the type "integer" for AUTOINCREMENT to be accepted. The three sync
			// columns are "real" and receive doubles from bindValuesInBulkInsert.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " 
					+ Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
					+ Columns.LAST_SYNC_ERRORCOUNT.getName() + " " + Columns.LAST_SYNC_ERRORCOUNT.getType() + ", "
					+ Columns.SYNC_STARTTIME.getName() + " " + Columns.SYNC_STARTTIME.getType() + ", "
					+ Columns.SYNC_PROGRESS.getName() + " " + Columns.SYNC_PROGRESS.getType() + ");");
		}

		/**
		 * _ID is left out so AUTOINCREMENT assigns it. The four placeholders match LAST_SYNC_TIME,
		 * LAST_SYNC_ERRORCOUNT, SYNC_STARTTIME and SYNC_PROGRESS in that order.
		 */
		static String getBulkInsertString() {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO ");
			sb.append(TABLE_NAME);
			sb.append(" ( ");
			sb.append(Columns.LAST_SYNC_TIME.getName()).append(", ");
			sb.append(Columns.LAST_SYNC_ERRORCOUNT.getName()).append(", ");
			sb.append(Columns.SYNC_STARTTIME.getName()).append(", ");
			sb.append(Columns.SYNC_PROGRESS.getName());
			sb.append(" ) VALUES (?, ?, ?, ?)");
			return sb.toString();
		}

		/**
		 * None of the four values has a fallback, so each key must be present in values; a missing
		 * one throws NullPointerException on unboxing. Indices follow the column order in
		 * getBulkInsertString.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
			statement.bindDouble(1, values.getAsDouble(Columns.LAST_SYNC_TIME.getName()));
			statement.bindLong(2, values.getAsLong(Columns.LAST_SYNC_ERRORCOUNT.getName()));
			statement.bindDouble(3, values.getAsDouble(Columns.SYNC_STARTTIME.getName()));
			statement.bindDouble(4, values.getAsDouble(Columns.SYNC_PROGRESS.getName()));
		}

		/**
		 * Upgrade code for the application_data table. <br/>
		 * Right now it just destroys previously existing data if they exist.
		 * 
		 * @param db
		 * @param oldVersion
		 *            version of the database before the upgrade.
		 * @param newVersion
		 *            version of the database after the upgrade.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The threshold here is 3, not 1. Any upgrade from a version below 3, for example 2 to
			// 3, drops and recreates application_data and loses its stored sync state.
			if (oldVersion < 3) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// If the upgrade get's here, but no code was provided for the
			// version, throw an error.
			int errorCheckVersion = oldVersion < newVersion ? newVersion : oldVersion;
			// Throws only for a downgrade; versions at or above 3 otherwise pass with the table
			// unchanged.
			if (errorCheckVersion != newVersion)
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
		}

	}
	
	public static final class subscription extends BeltavioContent {
		
		private static final String LOG_TAG = subscription.class.getSimpleName();
		
		public static final String TABLE_NAME = "subscription";
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
				+ TABLE_NAME);
		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * subscription.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;
		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * subscription.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;
		/**
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { 
			Columns._ID.getName(), 
			Columns._REMOTE_ID.getName(), 
			Columns._VERSION.getName(), 
			Columns.TRACKER.getName(), 
			Columns.REMOTE_NEEDS_UPDATE.getName(), 
			Columns.STATUS.getName(), 
			Columns.VALID_FROM.getName(),
			Columns.VALID_TO.getName(),
			Columns.SUSPENDED_AT.getName(),
			Columns.HOME_COUNTRY.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.BUZZER_ENABLED.getName(),
			Columns.PLAN_TYPE_USED.getName(),
			Columns.LOCAL_TRACKER_ID.getName(),
			Columns.TRACKER_ID.getName(),
			Columns.RECURRING_PAUSED_UNTIL.getName(),
			Columns.BILLING_INTERVAL.getName(),
			Columns.INSURANCE_ACTIVE.getName(),
			Columns.SERVICE_PAUSED_UNTIL.getName(),
			Columns.DUNNING_SINCE.getName()
			};

		private subscription() {
			super();
		}
    /*
     * The subscription table: binding values for a bulk insert, creating the table,
     * and building the bulk insert SQL.
     */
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
	/**
	 * Migrations for the subscription table. Each step rebuilds the table as subscription_tmp,
	 * copies the rows over, then swaps the new table in.
	 */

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
	/**
	 * Groups the column metadata for the subscription table.
	 */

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
	
	
	
	

	public static final class Raw extends BeltavioContent {

		private static final String LOG_TAG = Raw.class.getSimpleName();

		public static final String TABLE_NAME = "raw";

		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
				+ TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * raw.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * raw entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public enum Columns implements com.beltavio.android.commons.data.provider.util.ColumnMetadata {
			_ID("_id", "integer");

			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			public int getIndex() {
				return ordinal();
			}

			public String getName() {
				return mName;
			}

			public String getType() {
				return mType;
			}
		}

		/**
		 * Default columns returned by methods using the Provider (if no
		 * projection is specified)
		 */
		public static final String[] PROJECTION = { Columns._ID.getName() };

		private Raw() {
			super();
		}

		/**
		 * SQL statement to create the raw table
		 */
		public static void createTable(SQLiteDatabase db) {
			// The raw table has only the autoincremented _ID column.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT);");
		}

		static String getBulkInsertString() {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO ");
			sb.append(TABLE_NAME);
			sb.append(" ( ");
			sb.append(" ) VALUES ()");
			return sb.toString();
		}

		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
		}

		/**
		 * Upgrade code for the raw table. <br/>
		 * Right now it just destroys previously existing data if they exist.
		 * 
		 * @param db
		 * @param oldVersion
		 *            version of the database before the upgrade.
		 * @param newVersion
		 *            version of the database after the upgrade.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A version below 1 drops and rebuilds the raw table. Otherwise only a downgrade
			// throws.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

				createTable(db);

				return;
			}

			// If the upgrade get's here, but no code was provided for the
			// version, throw an error.
			int errorCheckVersion = oldVersion < newVersion ? newVersion : oldVersion;
			if (errorCheckVersion != newVersion)
				throw new IllegalStateException("Error upgrading the database to version "+ newVersion);
		}

	}
	

/**
 * Holds the schema migration code for each content table as nested classes.
 */

/**
 * Table definitions of the Beltavio content provider.
 */

    
	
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

    // <editor-fold defaultstate="collapsed" desc="Table \"activity_setting\"">

    public static final class activity_setting extends BeltavioContent {
        /**
         * Only static members are used, and the private constructor keeps the class from being
         * instantiated.
         */
        private activity_setting() {
        }

        public static void createTable(SQLiteDatabase db) {
            // Columns are created in enum order, which PROJECTION and getIndex rely on.
            // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.DAILY_GOAL.getName() + " " + Columns.DAILY_GOAL.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.DAILY_DISTANCE_GOAL.getName() + " " + Columns.DAILY_DISTANCE_GOAL.getType() + ", "
                    + Columns.DAILY_ACTIVE_MINUTES_GOAL.getName() + " " + Columns.DAILY_ACTIVE_MINUTES_GOAL.getType()
                    + ");");
        }

        /**
         * _id is left out so SQLite assigns it. The eight placeholders must match the columns
         * listed here and the bind indices in bindValuesInBulkInsert.
         */
        static String getBulkInsertString() {
            return "INSERT INTO " + TABLE_NAME + " ( "
                    + Columns._REMOTE_ID.getName() + ", "
                    + Columns._VERSION.getName() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
                    + Columns.DAILY_GOAL.getName() + ", "
                    + Columns.PARENTID.getName() + ", "
                    + Columns.PARENTTYPE.getName() + ", "
                    + Columns.DAILY_DISTANCE_GOAL.getName() + ", "
                    + Columns.DAILY_ACTIVE_MINUTES_GOAL.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * This binds one row in the column order of getBulkInsertString, and the indices are
         * 1-based. Missing or null text values are stored as empty strings. The integer values are
         * unboxed from getAsLong, so each must be present and convertible to a number, or a
         * NullPointerException is thrown.
         */
        static void bindValuesInBulkInsert(SQLiteStatement insertStatement, ContentValues values) {
            final String strRemoteId = values.getAsString(Columns._REMOTE_ID.getName());
            insertStatement.bindString(1, strRemoteId != null ? strRemoteId : "");

            final String strVersion = values.getAsString(Columns._VERSION.getName());
            insertStatement.bindString(2, strVersion != null ? strVersion : "");

            insertStatement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));

            insertStatement.bindLong(4, values.getAsLong(Columns.DAILY_GOAL.getName()));

            final String strParentid = values.getAsString(Columns.PARENTID.getName());
            insertStatement.bindString(5, strParentid != null ? strParentid : "");

            final String strParenttype = values.getAsString(Columns.PARENTTYPE.getName());
            insertStatement.bindString(6, strParenttype != null ? strParenttype : "");

            insertStatement.bindLong(7, values.getAsLong(Columns.DAILY_DISTANCE_GOAL.getName()));

            insertStatement.bindLong(8, values.getAsLong(Columns.DAILY_ACTIVE_MINUTES_GOAL.getName()));
        }

        public static void upgradeTable(SQLiteDatabase db, int oldVersion, final int currentVersion) {
            // Version 0 or lower is not migrated. The table is dropped and recreated empty, and
            // the return skips the remaining steps.
            if(oldVersion < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + currentVersion + ", " +
                        "data will be lost!");

                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }

            // Versions 1 to 22 are rebuilt through a temporary table in the order create, copy,
            // drop, rename. The copy must run before the drop, or the rows are lost. Copied rows
            // keep their _id values.
            if(oldVersion < 23){
                db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DAILY_GOAL.getName() + " " + Columns.DAILY_GOAL.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.DAILY_DISTANCE_GOAL.getName() + " " + Columns.DAILY_DISTANCE_GOAL.getType() + ", "
                        + Columns.DAILY_ACTIVE_MINUTES_GOAL.getName() + " " + Columns.DAILY_ACTIVE_MINUTES_GOAL.getType()
                        + ");");

                // SQLite reads each "name type" pair in this select list as a column with an
                // alias, because AS is optional, so the type word only renames the result column.
                // INSERT ... SELECT fills the new table by position. The seven copied columns and
                // the two -1 constants must therefore line up with the nine columns created above.
                // Every copied row gets -1 for both the daily distance goal and the daily active
                // minutes goal.
                db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DAILY_GOAL.getName() + " " + Columns.DAILY_GOAL.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + "-1" + ", "
                        + "-1" + " "
                        + "FROM " + TABLE_NAME + ";");

                // The old table is dropped only after its rows are in the temporary table, which
                // frees the name for the rename below.
                db.execSQL("DROP TABLE " + TABLE_NAME + ";");

                db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");

                // This marks the rebuild as done so the checks below start from version 23.
                oldVersion = 23;
            }

            // Once the steps above have run, any version still below currentVersion is treated as
            // current and nothing more changes. For example, oldVersion 5 with currentVersion 30
            // runs the version 23 copy and then jumps to 30.
            if (oldVersion < currentVersion) {
                //possible failsafe if we get a lower database version
                oldVersion = currentVersion;
            }

            // This is reached only when oldVersion ends above currentVersion. That happens on a
            // downgrade such as 31 to 30, or when currentVersion is below 23 and the copy step has
            // already set oldVersion to 23.
            if (oldVersion != currentVersion) {
                throw new IllegalStateException("Error upgrading the database to version " +
                        currentVersion);
            }
        }

        public static final String TABLE_NAME = "activity_setting";
        private static final String LOG_TAG = TABLE_NAME;

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of activity_setting.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-activity_setting";
        /**
         * The MIME type of {@link #CONTENT_URI} sub-directory of a single attribute (one per row).
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/beltavio-activity_setting";

        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            DAILY_GOAL("daily_goal", "integer"),
            PARENTID("parentid", "text"),
            PARENTTYPE("parenttype", "text"),
            DAILY_DISTANCE_GOAL("daily_distance_goal", "integer"),
            DAILY_ACTIVE_MINUTES_GOAL("daily_active_minutes_goal", "integer");

            private final String mName;

            private final String mType;

                /**
                 * Constructor
                 *
                 * @param name The name of the attribute.
                 * @param type The type of the attribute.
                 */
                Columns(String name, String type) {
                    mName = name;
                    mType = type;
                }

                /**
                 * The index is the constant's position in this enum, which equals its position in
                 * PROJECTION. Reordering the constants changes every index.
                 */
                public int getIndex() {
                    return ordinal();
                }

                public String getName() {
                    return mName;
                }

                public String getType() {
                    return mType;
                }
            }

        /**
         * The names are listed in enum order, so a cursor opened with this projection can be read
         * with Columns.getIndex().
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName(),
            Columns._REMOTE_ID.getName(),
            Columns._VERSION.getName(),
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.DAILY_GOAL.getName(),
            Columns.PARENTID.getName(),
            Columns.PARENTTYPE.getName(),
            Columns.DAILY_DISTANCE_GOAL.getName(),
            Columns.DAILY_ACTIVE_MINUTES_GOAL.getName()
            };
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Table \"device_hw_report\"">

    public static final class device_hw_report extends BeltavioContent {
        private device_hw_report() {
        }

        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.BATTERY_LEVEL.getName() + " " + Columns.BATTERY_LEVEL.getType() + ", "
                    + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                    + Columns.HW_STATUS.getName() + " " + Columns.HW_STATUS.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                    + Columns.TEMPERATURE_STATE.getName() + " " + Columns.TEMPERATURE_STATE.getType() + ", "
                    + Columns.CLIP_MOUNTED_STATE.getName() + " " + Columns.CLIP_MOUNTED_STATE.getType()
                    + ");");
        }

        /**
         * _id is left out so SQLite assigns it. The ten placeholders must match the columns listed
         * here and the bind indices in bindValuesInBulkInsert.
         */
        static String getBulkInsertString() {
            return "INSERT INTO " + TABLE_NAME + " ( "
                    + Columns._REMOTE_ID.getName() + ", "
                    + Columns._VERSION.getName() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
                    + Columns.BATTERY_LEVEL.getName() + ", "
                    + Columns.TIME.getName() + ", "
                    + Columns.HW_STATUS.getName() + ", "
                    + Columns.PARENTTYPE.getName() + ", "
                    + Columns.PARENTID.getName() + ", "
                    + Columns.TEMPERATURE_STATE.getName() + ", "
                    + Columns.CLIP_MOUNTED_STATE.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * This binds one row in the column order of getBulkInsertString, and the indices are
         * 1-based. Missing or null text values become empty strings. time is unboxed from
         * getAsDouble, and the integer columns, including parentid, are unboxed from getAsLong.
         * Each of these must be present or a NullPointerException is thrown.
         */
        static void bindValuesInBulkInsert(SQLiteStatement insertStatement, ContentValues values) {
            final String strRemoteId = values.getAsString(Columns._REMOTE_ID.getName());
            insertStatement.bindString(1, strRemoteId != null ? strRemoteId : "");

            final String strVersion = values.getAsString(Columns._VERSION.getName());
            insertStatement.bindString(2, strVersion != null ? strVersion : "");

            insertStatement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));

            insertStatement.bindLong(4, values.getAsLong(Columns.BATTERY_LEVEL.getName()));

            insertStatement.bindDouble(5, values.getAsDouble(Columns.TIME.getName()));

            final String strHwStatus = values.getAsString(Columns.HW_STATUS.getName());
            insertStatement.bindString(6, strHwStatus != null ? strHwStatus : "");

            final String strParenttype = values.getAsString(Columns.PARENTTYPE.getName());
            insertStatement.bindString(7, strParenttype != null ? strParenttype : "");

            insertStatement.bindLong(8, values.getAsLong(Columns.PARENTID.getName()));

            final String strTemperatureState = values.getAsString(Columns.TEMPERATURE_STATE.getName());
            insertStatement.bindString(9, strTemperatureState != null ? strTemperatureState : "");

            insertStatement.bindLong(10, values.getAsLong(Columns.CLIP_MOUNTED_STATE.getName()));
        }

        public static void upgradeTable(SQLiteDatabase db, int oldVersion, final int currentVersion) {
            if(oldVersion < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + currentVersion + ", " +
                        "data will be lost!");

                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }

            // Versions 1 to 11 are rebuilt through a temporary table in the same create, copy,
            // drop, rename order. Copied rows keep their _id values.
            if(oldVersion < 12){
                db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp ("
                        + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.BATTERY_LEVEL.getName() + " " + Columns.BATTERY_LEVEL.getType() + ", "
                        + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                        + Columns.HW_STATUS.getName() + " " + Columns.HW_STATUS.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.TEMPERATURE_STATE.getName() + " " + Columns.TEMPERATURE_STATE.getType() + ", "
                        + Columns.CLIP_MOUNTED_STATE.getName() + " " + Columns.CLIP_MOUNTED_STATE.getType()
                        + ");");

                // This is the same positional copy as in activity_setting. Nine existing columns
                // are copied as they stand, temperature_state gets an empty string, and
                // clip_mounted_state gets -1 in every row. The select list must give eleven values
                // in the order of the table created above.
                db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.BATTERY_LEVEL.getName() + " " + Columns.BATTERY_LEVEL.getType() + ", "
                        + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                        + Columns.HW_STATUS.getName() + " " + Columns.HW_STATUS.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + "''" + ", "
                        + "-1" + " "
                        + "FROM " + TABLE_NAME + ";");

                db.execSQL("DROP TABLE " + TABLE_NAME + ";");

                db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");

                // This marks the rebuild as done so the checks below start from version 12.
                oldVersion = 12;
            }

            if (oldVersion < currentVersion) {
                //possible failsafe if we get a lower database version
                oldVersion = currentVersion;
            }

            // This is reached only when oldVersion ends above currentVersion. That happens on a
            // downgrade, or when currentVersion is below 12 and the copy step has already set
            // oldVersion to 12.
            if (oldVersion != currentVersion) {
                throw new IllegalStateException("Error upgrading the database to version " +
                        currentVersion);
            }
        }

        public static final String TABLE_NAME = "device_hw_report";
        private static final String LOG_TAG = TABLE_NAME;

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of device_hw_report.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-device_hw_report";
        /**
         * The MIME type of {@link #CONTENT_URI} sub-directory of a single attribute (one per row).
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/beltavio-device_hw_report";

        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            BATTERY_LEVEL("battery_level", "integer"),
            TIME("time", "real"),
            HW_STATUS("hw_status", "text"),
            PARENTTYPE("parenttype", "text"),
            /**
             * This table stores parentid as an integer, while activity_setting stores it as text.
             */
            PARENTID("parentid", "integer"),
            TEMPERATURE_STATE("temperature_state", "text"),
            CLIP_MOUNTED_STATE("clip_mounted_state", "integer");

            private final String mName;

            private final String mType;

                /**
                 * Constructor
                 *
                 * @param name The name of the attribute.
                 * @param type The type of the attribute.
                 */
                Columns(String name, String type) {
                    mName = name;
                    mType = type;
                }

                /**
                 * The index is the constant's position in this enum, which equals its position in
                 * PROJECTION. Reordering the constants changes every index.
                 */
                public int getIndex() {
                    return ordinal();
                }

                public String getName() {
                    return mName;
                }

                public String getType() {
                    return mType;
                }
            }

        /**
         * The names are listed in enum order, so a cursor opened with this projection can be read
         * with Columns.getIndex().
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName(),
            Columns._REMOTE_ID.getName(),
            Columns._VERSION.getName(),
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.BATTERY_LEVEL.getName(),
            Columns.TIME.getName(),
            Columns.HW_STATUS.getName(),
            Columns.PARENTTYPE.getName(),
            Columns.PARENTID.getName(),
            Columns.TEMPERATURE_STATE.getName(),
            Columns.CLIP_MOUNTED_STATE.getName()
            };
    }

    // </editor-fold>

/**
 * This is the root of the provider's contract. Each nested class describes one table: its name,
 * content URI, MIME types and columns, and how to create it, upgrade it and bulk insert into it.
 * The nested classes only hold constants and static methods.
 */

    /**
     * The table URI is the base URI plus "/device_pos_report". Its MIME types are
     * vnd.android.cursor.dir/beltavio-device_pos_report for a set of rows and
     * vnd.android.cursor.item/beltavio-device_pos_report for a single row.
     */
    public static final class device_pos_report extends BeltavioContent {
        private static final String LOG_TAG = "device_pos_report";

        /**
         * This constructor is private, so the class is never instantiated.
         */
        private device_pos_report() {}

        public static final String TABLE_NAME = "device_pos_report";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of device_pos_report.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-device_pos_report";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single device_pos_report.
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/beltavio-device_pos_report";

        /**
         * getIndex returns the ordinal. A constant's index therefore equals its position in
         * PROJECTION and in the CREATE TABLE statement only as long as all three keep the same
         * order. Inserting or reordering constants shifts every later index.
         */
        public enum Columns implements ColumnMetadata {
            /**
             * This is the local key. It is never bound in the bulk insert, because SQLite assigns
             * it.
             */
            _ID("_id", "integer"),
            /**
             * Remote ID of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _REMOTE_ID("_remoteId", "text"),
            /**
             * Version of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _VERSION("_version", "text"),
            /**
             * Whether this entry still has to be synced to the remote side
             * <P>
             * Type: INTEGER
             * </P>
             */
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            /**
             * Timestamp of the position
             * <P>
             * Type: REAL
             * </P>
             */
            TIME("time", "real"),
            /**
             * Timestamp when the position was received
             * <P>
             * Type: REAL
             * </P>
             */
            TIME_RCVD("time_rcvd", "real"),
            /**
             * Indicator of the sensor used to generate this position.
             * <P>
             * Type: TEXT
             * </P>
             */
            SENSOR_USED("sensor_used", "text"),
            /**
             * Position as latitude and longitude
             * <P>
             * Type: TEXT
             * </P>
             */
            LATLONG("latlong", "text"),
            /**
             * The amount of uncertainty of this position.
             * <P>
             * Type: INTEGER
             * </P>
             */
            POS_UNCERTAINTY("pos_uncertainty", "integer"),
            /**
             * Parent type information
             * <P>
             * Type: TEXT
             * </P>
             */
            PARENTTYPE("parenttype", "text"),
            /**
             * Parent ID information
             * <P>
             * Type: INTEGER
             * </P>
             */
            PARENTID("parentid", "integer"),
            /**
             * Speed
             * <P>
             * Type: REAL
             * </P>
             */
            SPEED("speed", "real"),
            /**
             * Course
             * <P>
             * Type: INTEGER
             * </P>
             */
            COURSE("course", "integer"),
            /**
             * Altitude
             * <P>
             * Type: INTEGER
             * </P>
             */
            ALTITUDE("altitude", "integer");

            private final String mName;
            private final String mType;

            private Columns(String name, String type) {
                this.mName = name;
                this.mType = type;
            }

            @Override
            public int getIndex() {
                return this.ordinal();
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
         * All columns of this table
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(), Columns.TIME.getName(), Columns.TIME_RCVD.getName(),
                Columns.SENSOR_USED.getName(), Columns.LATLONG.getName(), Columns.POS_UNCERTAINTY.getName(),
                Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(), Columns.SPEED.getName(),
                Columns.COURSE.getName(), Columns.ALTITUDE.getName()
        };

        /**
         * Creates the table with its columns in enum order. Because _id is an INTEGER PRIMARY KEY,
         * it aliases the SQLite rowid, and AUTOINCREMENT keeps the ids of deleted rows from being
         * reused.
         */
        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
                    + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                    + Columns.TIME_RCVD.getName() + " " + Columns.TIME_RCVD.getType() + ", "
                    + Columns.SENSOR_USED.getName() + " " + Columns.SENSOR_USED.getType() + ", "
                    + Columns.LATLONG.getName() + " " + Columns.LATLONG.getType() + ", "
                    + Columns.POS_UNCERTAINTY.getName() + " " + Columns.POS_UNCERTAINTY.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                    + Columns.SPEED.getName() + " " + Columns.SPEED.getType() + ", "
                    + Columns.COURSE.getName() + " " + Columns.COURSE.getType() + ", "
                    + Columns.ALTITUDE.getName() + " " + Columns.ALTITUDE.getType()
                    + ");");
        }

        /**
         * Migrates this table from oldVersion to newVersion. Below version 1 the table is dropped
         * and recreated. From 1 to 4 the rows are copied into the current layout. From 5 on the
         * table is left as it is.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            int version = oldVersion;

            // A version below 1 has no migration path, so the table and all its rows are discarded
            // and the current schema is created.
            if (version < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }
            // Tables from versions 1 to 4 are rebuilt with the current schema while keeping their
            // rows. The copy below reads _id through parentid from the existing table, so that
            // table must already have those eleven columns. _id is copied explicitly, so existing
            // row ids are kept.
            if (version < 5) {
                // copy the data into a temporary table with the new columns, then replace the old table
                db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
                        + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                        + Columns.TIME_RCVD.getName() + " " + Columns.TIME_RCVD.getType() + ", "
                        + Columns.SENSOR_USED.getName() + " " + Columns.SENSOR_USED.getType() + ", "
                        + Columns.LATLONG.getName() + " " + Columns.LATLONG.getType() + ", "
                        + Columns.POS_UNCERTAINTY.getName() + " " + Columns.POS_UNCERTAINTY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + Columns.SPEED.getName() + " " + Columns.SPEED.getType() + ", "
                        + Columns.COURSE.getName() + " " + Columns.COURSE.getType() + ", "
                        + Columns.ALTITUDE.getName() + " " + Columns.ALTITUDE.getType()
                        + ");");
                // INSERT ... SELECT fills the target table by position, not by name, so this
                // select list must follow the column order of the temporary table exactly. The
                // type word after each column name only acts as a result alias here and has no
                // effect on the copy. The three trailing -1 values fill SPEED, COURSE and
                // ALTITUDE, which rows from before version 5 do not have.
                db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" + " SELECT " + Columns._ID.getName() + " " + Columns._ID.getType() + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.TIME.getName() + " " + Columns.TIME.getType() + ", "
                        + Columns.TIME_RCVD.getName() + " " + Columns.TIME_RCVD.getType() + ", "
                        + Columns.SENSOR_USED.getName() + " " + Columns.SENSOR_USED.getType() + ", "
                        + Columns.LATLONG.getName() + " " + Columns.LATLONG.getType() + ", "
                        + Columns.POS_UNCERTAINTY.getName() + " " + Columns.POS_UNCERTAINTY.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                        + "-1, -1, -1"
                        + " FROM " + TABLE_NAME + ";");
                // The old table has to be dropped before the rename, because the rename fails
                // while a table with the target name still exists.
                db.execSQL("DROP TABLE " + TABLE_NAME + ";");
                db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");

                // Records the version now reached, so the check below compares against the schema
                // actually applied.
                version = 5;
            }

            // Throws only when the reached version is higher than newVersion, that is, on a
            // downgrade. For example, oldVersion 3 and newVersion 6 reach version 5 and pass,
            // while oldVersion 7 and newVersion 6 give max 7, which is not 6, and throw. The early
            // return for versions below 1 skips this check.
            if (Math.max(version, newVersion) != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }

        }

        /**
         * Builds the insert statement for every column except _id, which SQLite assigns. The order
         * of the columns here fixes the bind indices used in bindValuesInBulkInsert.
         */
        static String getBulkInsertString() {
            StringBuffer theBuff = new StringBuffer("INSERT INTO " + TABLE_NAME + " ( ");
            theBuff.append(Columns._REMOTE_ID.getName()).
            append(", ").
            append(Columns._VERSION.getName()).
            append(", ").
            append(Columns.REMOTE_NEEDS_UPDATE.getName()).
            append(", ").
            append(Columns.TIME.getName()).
            append(", ").
            append(Columns.TIME_RCVD.getName()).
            append(", ").
            append(Columns.SENSOR_USED.getName()).
            append(", ").
            append(Columns.LATLONG.getName()).
            append(", ").
            append(Columns.POS_UNCERTAINTY.getName()).
            append(", ").
            append(Columns.PARENTTYPE.getName()).
            append(", ").
            append(Columns.PARENTID.getName()).
            append(", ").
            append(Columns.SPEED.getName()).
            append(", ").
            append(Columns.COURSE.getName()).
            append(", ").
            append(Columns.ALTITUDE.getName()).
            append(" )");

            // There is one placeholder per listed column: 14 columns minus _id gives 13. Adding a
            // column means changing the column list, this count and the bind method together.
            theBuff.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            return theBuff.toString();
        }

        /**
         * Binds one row to a statement built from getBulkInsertString. Indices are 1-based and
         * follow that column list, so index 1 is _remoteId and index 13 is altitude. A missing
         * text value is bound as an empty string, never as SQL NULL. Every numeric column must be
         * present and convertible in values. getAsLong and getAsDouble return null otherwise, and
         * unboxing that null throws NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            String tmpString = values.getAsString(Columns._REMOTE_ID.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(1, tmpString);
            tmpString = values.getAsString(Columns._VERSION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(2, tmpString);
            statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            statement.bindDouble(4, values.getAsDouble(Columns.TIME.getName()));

            statement.bindDouble(5, values.getAsDouble(Columns.TIME_RCVD.getName()));
            tmpString = values.getAsString(Columns.SENSOR_USED.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(6, tmpString);
            tmpString = values.getAsString(Columns.LATLONG.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(7, tmpString);
            statement.bindLong(8, values.getAsLong(Columns.POS_UNCERTAINTY.getName()));
            tmpString = values.getAsString(Columns.PARENTTYPE.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(9, tmpString);
            statement.bindLong(10, values.getAsLong(Columns.PARENTID.getName()));
            statement.bindDouble(11, values.getAsDouble(Columns.SPEED.getName()));
            statement.bindLong(12, values.getAsLong(Columns.COURSE.getName()));
            statement.bindLong(13, values.getAsLong(Columns.ALTITUDE.getName()));
        }
    }

    /**
     * The table URI is the base URI plus "/motion". Its MIME types end in /beltavio-motion.
     */
    public static final class motion extends BeltavioContent {
        private static final String LOG_TAG = "motion";

        /**
         * This constructor is private, so the class is never instantiated.
         */
        private motion() {}

        public static final String TABLE_NAME = "motion";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of motion.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-motion";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single motion.
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/beltavio-motion";

        /**
         * getIndex returns the ordinal, so the order of these constants must match PROJECTION and
         * createTable.
         */
        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            /**
             * Remote ID of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _REMOTE_ID("_remoteId", "text"),
            /**
             * Version of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _VERSION("_version", "text"),
            /**
             * Whether this entry still has to be synced to the remote side
             * <P>
             * Type: INTEGER
             * </P>
             */
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            /**
             * hardware ID
             * <P>
             * Type: TEXT
             * </P>
             */
            HW_ID("hw_id", "text"),
            /**
             * hardware type
             * <P>
             * Type: TEXT
             * </P>
             */
            HW_TYPE("hw_type", "text"),
            /**
             * hardware revision
             * <P>
             * Type: TEXT
             * </P>
             */
            HARDWARE_REVISION("hardware_revision", "text"),
            /**
             * firmware revision
             * <P>
             * Type: TEXT
             * </P>
             */
            FIRMWARE_REVISION("firmware_revision", "text"),
            /**
             * Last sync time.
             * <P>
             * Type: REAL
             * </P>
             */
            LAST_SYNC_TIME("lastSyncTime", "real"),
            /**
             * Last battery level.
             * <P>
             * Type: INTEGER
             * </P>
             */
            LAST_BATTERY_LEVEL("lastBatteryLevel", "integer"),
            /**
             * model number
             * <P>
             * Type: TEXT
             * </P>
             */
            MODEL_NUMBER("model_number", "text"),
            /**
             * Parent type information
             * <P>
             * Type: TEXT
             * </P>
             */
            PARENTTYPE("parenttype", "text"),
            /**
             * Parent ID information
             * <P>
             * Type: INTEGER
             * </P>
             */
            PARENTID("parentid", "integer");
        
        private final String mName;
        private final String mType;

        private Columns(String name, String type) {
            this.mName = name;
            this.mType = type;
        }

        @Override
        public int getIndex() {
            return this.ordinal();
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
         * All columns of this table
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(), Columns.HW_ID.getName(), Columns.HW_TYPE.getName(),
                Columns.HARDWARE_REVISION.getName(), Columns.FIRMWARE_REVISION.getName(),
                Columns.LAST_SYNC_TIME.getName(), Columns.LAST_BATTERY_LEVEL.getName(),
                Columns.MODEL_NUMBER.getName(), Columns.PARENTTYPE.getName(),
                Columns.PARENTID.getName()
        };

        /**
         * Creates the table with its columns in enum order. _id aliases the rowid and is assigned
         * by AUTOINCREMENT.
         */
        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
                    + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.HW_ID.getName() + " " + Columns.HW_ID.getType() + ", "
                    + Columns.HW_TYPE.getName() + " " + Columns.HW_TYPE.getType() + ", "
                    + Columns.HARDWARE_REVISION.getName() + " " + Columns.HARDWARE_REVISION.getType() + ", "
                    + Columns.FIRMWARE_REVISION.getName() + " " + Columns.FIRMWARE_REVISION.getType() + ", "
                    + Columns.LAST_SYNC_TIME.getName() + " " + Columns.LAST_SYNC_TIME.getType() + ", "
                    + Columns.LAST_BATTERY_LEVEL.getName() + " " + Columns.LAST_BATTERY_LEVEL.getType() + ", "
                    + Columns.MODEL_NUMBER.getName() + " " + Columns.MODEL_NUMBER.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
                    + ");");
        }

        /**
         * Only versions below 1 change this table. Every version from 1 up to newVersion keeps it
         * as it is.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            int version = oldVersion;

            if (version < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }

            // This throws only when oldVersion is greater than newVersion. For example, 2 to 2
            // passes, while 3 to 2 throws.
            if (Math.max(version, newVersion) != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }

        /**
         * _id is left out so SQLite assigns it. The column order here is the bind order used in
         * bindValuesInBulkInsert.
         */
        static String getBulkInsertString() {
            StringBuffer theBuff = new StringBuffer("INSERT INTO " + TABLE_NAME + " ( ");
            theBuff.append(Columns._REMOTE_ID.getName()).
            append(", ").
            append(Columns._VERSION.getName()).
            append(", ").
            append(Columns.REMOTE_NEEDS_UPDATE.getName()).
            append(", ").
            append(Columns.HW_ID.getName()).
            append(", ").
            append(Columns.HW_TYPE.getName()).
            append(", ").
            append(Columns.HARDWARE_REVISION.getName()).
            append(", ").
            append(Columns.FIRMWARE_REVISION.getName()).
            append(", ").
            append(Columns.LAST_SYNC_TIME.getName()).
            append(", ").
            append(Columns.LAST_BATTERY_LEVEL.getName()).
            append(", ").
            append(Columns.MODEL_NUMBER.getName()).
            append(", ").
            append(Columns.PARENTTYPE.getName()).
            append(", ").
            append(Columns.PARENTID.getName()).
            append(" )");

            // The 13 columns minus _id give 12 placeholders, matching the 12 bind calls in
            // bindValuesInBulkInsert.
            theBuff.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            return theBuff.toString();
        }

        /**
         * Indices 1 to 12 follow the column list of getBulkInsertString. Text columns fall back to
         * an empty string when missing. REMOTE_NEEDS_UPDATE, LAST_SYNC_TIME, LAST_BATTERY_LEVEL
         * and PARENTID must be present, because unboxing a missing value throws
         * NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            String tmpString = values.getAsString(Columns._REMOTE_ID.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(1, tmpString);
            tmpString = values.getAsString(Columns._VERSION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(2, tmpString);
            statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            tmpString = values.getAsString(Columns.HW_ID.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(4, tmpString);
            tmpString = values.getAsString(Columns.HW_TYPE.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(5, tmpString);
            tmpString = values.getAsString(Columns.HARDWARE_REVISION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(6, tmpString);
            tmpString = values.getAsString(Columns.FIRMWARE_REVISION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(7, tmpString);
            statement.bindDouble(8, values.getAsDouble(Columns.LAST_SYNC_TIME.getName()));
            statement.bindLong(9, values.getAsLong(Columns.LAST_BATTERY_LEVEL.getName()));
            tmpString = values.getAsString(Columns.MODEL_NUMBER.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(10, tmpString);
            tmpString = values.getAsString(Columns.PARENTTYPE.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(11, tmpString);
            statement.bindLong(12, values.getAsLong(Columns.PARENTID.getName()));
        }
    }
    
    /**
     * The table URI is the base URI plus "/tracker_command_state_positionrequest". Its MIME types
     * end in the same name prefixed with beltavio-.
     */
    public static final class tracker_command_state_positionrequest extends BeltavioContent {
        private static final String LOG_TAG = "tracker_command_state_positionrequest";

        /**
         * This constructor is private, so the class is never instantiated.
         */
        private tracker_command_state_positionrequest() {}

        public static final String TABLE_NAME = "tracker_command_state_positionrequest";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of tracker_command_state_positionrequest.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/beltavio-tracker_command_state_positionrequest";

        /**
         * The MIME type of {@link #CONTENT_URI} providing a single tracker_command_state_positionrequest.
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/beltavio-tracker_command_state_positionrequest";

        /**
         * getIndex returns the ordinal, so the order of these constants must match PROJECTION and
         * createTable.
         */
        public enum Columns implements ColumnMetadata {
            _ID("_id", "integer"),
            /**
             * Remote ID of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _REMOTE_ID("_remoteId", "text"),
            /**
             * Version of this entry
             * <P>
             * Type: TEXT
             * </P>
             */
            _VERSION("_version", "text"),
            /**
             * Whether this entry still has to be synced to the remote side
             * <P>
             * Type: INTEGER
             * </P>
             */
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            /**
             * Pending command
             * <P>
             * Type: INTEGER
             * </P>
             */
            PENDING("pending", "integer"),
            /**
             * Timeout of the position request.
             * <P>
             * Type: REAL
             * </P>
             */
            TIMEOUT("timeout", "real"),
            /**
             * Parent type information
             * <P>
             * Type: TEXT
             * </P>
             */
            PARENTTYPE("parenttype", "text"),
            /**
             * Parent ID information
             * <P>
             * Type: INTEGER
             * </P>
             */
            PARENTID("parentid", "integer");
        
        private final String mName;
        private final String mType;

        private Columns(String name, String type) {
            this.mName = name;
            this.mType = type;
        }

        @Override
        public int getIndex() {
            return this.ordinal();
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
         * All columns of this table
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(), Columns._REMOTE_ID.getName(),
                Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(),
                Columns.PENDING.getName(), Columns.TIMEOUT.getName(),
                Columns.PARENTTYPE.getName(), Columns.PARENTID.getName()
        };

        /**
         * Creates the table with its columns in enum order. _id aliases the rowid and is assigned
         * by AUTOINCREMENT.
         */
        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
                    + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", "
                    + Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
                    + ");");
        }

        /**
         * Every version below 17 drops and recreates this table, so any rows stored under an older
         * schema are lost on upgrade. Versions from 17 up to newVersion keep the table unchanged.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            int version = oldVersion;

            if (version < 17) {
                Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }

            // This is the same downgrade check as for the other tables. For example, oldVersion 20
            // and newVersion 18 throw, while 17 to 18 passes.
            if (Math.max(version, newVersion) != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }

        /**
         * _id is left out so SQLite assigns it. The column order here fixes the bind indices.
         */
        static String getBulkInsertString() {
            StringBuffer theBuff = new StringBuffer("INSERT INTO " + TABLE_NAME + " ( ");
            theBuff.append(Columns._REMOTE_ID.getName())
            .append(", ")
            .append(Columns._VERSION.getName())
            .append(", ")
            .append(Columns.REMOTE_NEEDS_UPDATE.getName())
            .append(", ")
            .append(Columns.PENDING.getName())
            .append(", ")
            .append(Columns.TIMEOUT.getName())
            .append(", ")
            .append(Columns.PARENTTYPE.getName())
            .append(", ")
            .append(Columns.PARENTID.getName())
            .append(" )");

            // The 8 columns minus _id give 7 placeholders, one per bind call.
            theBuff.append(" VALUES (?, ?, ?, ?, ?, ?, ?)");
            return theBuff.toString();
        }

        /**
         * Indices 1 to 7 follow the column list of getBulkInsertString. PENDING is bound as a long
         * and TIMEOUT as a double. Text columns fall back to an empty string. REMOTE_NEEDS_UPDATE,
         * PENDING, TIMEOUT and PARENTID must be present, or unboxing throws NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
            String tmpString = values.getAsString(Columns._REMOTE_ID.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(1, tmpString);
            tmpString = values.getAsString(Columns._VERSION.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(2, tmpString);
            statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
            // Any integer value is accepted for PENDING, because the code places no range on it.
            statement.bindLong(4, values.getAsLong(Columns.PENDING.getName()));
            statement.bindDouble(5, values.getAsDouble(Columns.TIMEOUT.getName()));
            tmpString = values.getAsString(Columns.PARENTTYPE.getName());
            if (tmpString == null) {
                tmpString = "";
            }
            statement.bindString(6, tmpString);
            statement.bindLong(7, values.getAsLong(Columns.PARENTID.getName()));
        }
    }
    
/**
 * Base for the per-table descriptors below. Each nested class holds one table's column list, URIs,
 * MIME types, create and upgrade SQL and bulk-insert statement, and has a private constructor, so
 * nothing is ever instantiated.
 */

	/**
	 * The state of a tracker command
	 */
	public static final class tracker_command_state_buzzer extends BeltavioContent {
		private static final String	LOG_TAG		= tracker_command_state_buzzer.class.getSimpleName();

		/**
		 * The order of the constants is the column order of the table, PROJECTION and getIndex();
		 * reordering them moves cursor indices and the table column order apart.
		 */
		public enum Columns implements ColumnMetadata {
			/**
			 * {@link BaseColumns#_ID}.
			 */
			_ID ("_id", "integer"),

			_REMOTE_ID ("_remoteId", "text"),

			_VERSION ("_version", "text"),

			REMOTE_NEEDS_UPDATE ("remote_needs_update", "integer"),

			ACTIVE ("active", "integer"),

			PENDING ("pending", "integer"),

			TIMEOUT ("timeout", "real"),

			REMAINING ("remaining", "real"),

			PARENTTYPE ("parenttype", "text"),

			PARENTID ("parentid", "integer"),

			STARTED_AT ("started_at", "real");

			private final String mName;
			private final String mType;

			private Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * Equals the column's position in PROJECTION, so it is only a valid cursor index for
			 * cursors queried with PROJECTION.
			 */
			public int getIndex() {
				return ordinal();
			}

			public String getName() {
				return mName;
			}

			public String getType() {
				return mType;
			}
		};

		/**
		 * Table name.
		 */
		public static final String TABLE_NAME = "tracker_command_state_buzzer";

		/**
		 * CONTENT_URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} for directory.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		/**
		 * The MIME type of {@link #CONTENT_URI} for single entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		/**
		 * A projection of all coloms in this table.
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.ACTIVE.getName(),
			Columns.PENDING.getName(),
			Columns.TIMEOUT.getName(),
			Columns.REMAINING.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.STARTED_AT.getName()
		};

		// ===========================================================================
		// Constructors
		// ===========================================================================
		private tracker_command_state_buzzer() {
		}

		/**
		 * Binds one row for the statement from getBulkInsertString(). Indices 1 to 10 follow that
		 * statement's column order, and _id is left out so AUTOINCREMENT assigns it.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement stmt, ContentValues values) {
			{
				String s = values.getAsString(Columns._REMOTE_ID.getName());
				// A missing or null string is stored as empty text, not NULL, because bindString
				// does not accept null.
				stmt.bindString(1, (s == null) ? "" : s);
			}

			{
				String s = values.getAsString(Columns._VERSION.getName());
				stmt.bindString(2, (s == null) ? "" : s);
			}

			{
				// Every numeric column must be present in values: getAsLong and getAsDouble return
				// null for a missing key, and unboxing that throws a NullPointerException.
				stmt.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			}

			{
				stmt.bindLong(4, values.getAsLong(Columns.ACTIVE.getName()));
			}

			{
				stmt.bindLong(5, values.getAsLong(Columns.PENDING.getName()));
			}

			{
				stmt.bindDouble(6, values.getAsDouble(Columns.TIMEOUT.getName()));
			}

			{
				stmt.bindDouble(7, values.getAsDouble(Columns.REMAINING.getName()));
			}

			{
				String s = values.getAsString(Columns.PARENTTYPE.getName());
				stmt.bindString(8, (s == null) ? "" : s);
			}

			{
				stmt.bindLong(9, values.getAsLong(Columns.PARENTID.getName()));
			}

			{
				stmt.bindDouble(10, values.getAsDouble(Columns.STARTED_AT.getName()));
			}

		}

		/**
		 * _id as "integer PRIMARY KEY" aliases the SQLite rowid, and AUTOINCREMENT keeps ids of
		 * deleted rows from being reused.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
				Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
				Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
				Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
				Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
				Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
				Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
				Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
				Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
				Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
				Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
				Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
			");");
		}

		/**
		 * Ten placeholders, one per column except _id; keep them in step with the bind indices in
		 * bindValuesInBulkInsert.
		 */
		static String getBulkInsertString() {
			return  "INSERT INTO " + TABLE_NAME + " ( " + 
				Columns._REMOTE_ID.getName() + ", " + 
				Columns._VERSION.getName() + ", " + 
				Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + 
				Columns.ACTIVE.getName() + ", " + 
				Columns.PENDING.getName() + ", " + 
				Columns.TIMEOUT.getName() + ", " + 
				Columns.REMAINING.getName() + ", " + 
				Columns.PARENTTYPE.getName() + ", " + 
				Columns.PARENTID.getName() + ", " + 
				Columns.STARTED_AT.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Migrates the table step by step from oldVersion. Each step advances "from" to the
		 * version it reaches, and the final check rejects a result above newVersion.
		 */
		public static void upgradeTable(final SQLiteDatabase db, int oldVersion, int newVersion) {
			int from = oldVersion;
			// Versions below 3 have no migration path and go to the else branch; 37 and above need
			// no change.
			if ( !(from < 3) ) {
				if ( !(from < 37) ) {
				}
				else {
					// rebuild the table with the started_at column, filled with -1 for existing rows
					db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
						Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
						Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
						Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
						Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
						Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
						Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
						Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
						Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
						Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
						Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
						Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
					");");
					// Each "name type" pair is read by SQLite as a column with an alias named
					// after the type. INSERT ... SELECT matches columns by position only, so this
					// list must keep the _tmp table's order, with -1 in the last place for the new
					// column.
					String insertValues = Columns._ID.getName() + " " + Columns._ID.getType() + ", " +
							Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
							Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
							Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
							Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
							Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
							Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
							Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
							Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
							Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
							"-1";
					// The rebuild copies the rows into _tmp, drops the old table and renames _tmp,
					// so _id values survive and the _tmp name is free again for a later step.
					db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" + " SELECT " + insertValues + " FROM " + TABLE_NAME + ";");
					db.execSQL("DROP TABLE " + TABLE_NAME + ";");
					db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");
					from = 37;
				}
			}
			else {
				// The table is dropped and created empty. The early return skips the version
				// check, so this path never throws.
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "	+ newVersion + ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS "	+ TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// Throws when the upgrade ends above newVersion, e.g. oldVersion 40 to newVersion 38
			// leaves from at 40, and max(38, 40) is 40, not 38. From 5 to 36 the rebuild has
			// already run and set from to 37 before this throws.
			if ((	newVersion > from ? newVersion : from) != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
			}
		}

	};

	/**
	 * The state of a tracker command
	 */
	public static final class tracker_command_state_led extends BeltavioContent {
		/**
		 * Tag for the data-loss message in upgradeTable.
		 */
		private static final String	LOG_TAG		= tracker_command_state_led.class.getSimpleName();

		/**
		 * Same ordering rule as the buzzer table: END_TIME comes before STARTED_AT here, in the
		 * table, in PROJECTION and in the upgrade rebuilds.
		 */
		public enum Columns implements ColumnMetadata {
			/**
			 * {@link BaseColumns#_ID}.
			 */
			_ID ("_id", "integer"),

			_REMOTE_ID ("_remoteId", "text"),

			_VERSION ("_version", "text"),

			REMOTE_NEEDS_UPDATE ("remote_needs_update", "integer"),

			ACTIVE ("active", "integer"),

			PENDING ("pending", "integer"),

			TIMEOUT ("timeout", "real"),

			REMAINING ("remaining", "real"),

			PARENTTYPE ("parenttype", "text"),

			PARENTID ("parentid", "integer"),

			END_TIME ("end_time", "real"),

			STARTED_AT ("started_at", "real");

			private final String mName;
			private final String mType;

			private Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			public int getIndex() {
				return ordinal();
			}

			public String getName() {
				return mName;
			}

			public String getType() {
				return mType;
			}
		};

		/**
		 * Table name.
		 */
		public static final String TABLE_NAME = "tracker_command_state_led";

		/**
		 * CONTENT_URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} for directory.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		/**
		 * The MIME type of {@link #CONTENT_URI} for single entry.
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		/**
		 * A projection of all coloms in this table.
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.ACTIVE.getName(),
			Columns.PENDING.getName(),
			Columns.TIMEOUT.getName(),
			Columns.REMAINING.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.END_TIME.getName(),
			Columns.STARTED_AT.getName()
		};

		// ===========================================================================
		// Constructors
		// ===========================================================================
		private tracker_command_state_led() {
		}

		/**
		 * Indices 1 to 11 follow getBulkInsertString(). Missing strings become empty text, and a
		 * missing numeric value throws on unboxing.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement stmt, ContentValues values) {
			{
				String s = values.getAsString(Columns._REMOTE_ID.getName());
				stmt.bindString(1, (s == null) ? "" : s);
			}

			{
				String s = values.getAsString(Columns._VERSION.getName());
				stmt.bindString(2, (s == null) ? "" : s);
			}

			{
				stmt.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			}

			{
				stmt.bindLong(4, values.getAsLong(Columns.ACTIVE.getName()));
			}

			{
				stmt.bindLong(5, values.getAsLong(Columns.PENDING.getName()));
			}

			{
				stmt.bindDouble(6, values.getAsDouble(Columns.TIMEOUT.getName()));
			}

			{
				stmt.bindDouble(7, values.getAsDouble(Columns.REMAINING.getName()));
			}

			{
				String s = values.getAsString(Columns.PARENTTYPE.getName());
				stmt.bindString(8, (s == null) ? "" : s);
			}

			{
				stmt.bindLong(9, values.getAsLong(Columns.PARENTID.getName()));
			}

			{
				stmt.bindDouble(10, values.getAsDouble(Columns.END_TIME.getName()));
			}

			{
				stmt.bindDouble(11, values.getAsDouble(Columns.STARTED_AT.getName()));
			}

		}

		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
				Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
				Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
				Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
				Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
				Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
				Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
				Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
				Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
				Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
				Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
				Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " +
				Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
			");");
		}

		/**
		 * Eleven placeholders, one per column except _id.
		 */
		static String getBulkInsertString() {
			return  "INSERT INTO " + TABLE_NAME + " ( " + 
				Columns._REMOTE_ID.getName() + ", " + 
				Columns._VERSION.getName() + ", " + 
				Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + 
				Columns.ACTIVE.getName() + ", " + 
				Columns.PENDING.getName() + ", " + 
				Columns.TIMEOUT.getName() + ", " + 
				Columns.REMAINING.getName() + ", " + 
				Columns.PARENTTYPE.getName() + ", " + 
				Columns.PARENTID.getName() + ", " + 
				Columns.END_TIME.getName() + ", " + 
				Columns.STARTED_AT.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Steps run in sequence: 3 or 4 adds end_time and moves on to the started_at step; 5 to 36
		 * adds only started_at; 37 and above need no change.
		 */
		public static void upgradeTable(final SQLiteDatabase db, int oldVersion, int newVersion) {
			int from = oldVersion;
			if ( !(from < 3) ) {
				// This rebuild leaves out started_at, because the next step adds it.
				if ( from < 5 ) {
					// rebuild the table with the end_time column, filled with -1 for existing rows
					db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
						Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
						Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
						Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
						Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
						Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
						Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
						Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
						Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
						Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
						Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
						Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() +
					");");
					// Positional copy; the "-1" fills end_time, the last column of this _tmp
					// table.
					String insertValues = Columns._ID.getName() + " " + Columns._ID.getType() + ", " +
							Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
							Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
							Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
							Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
							Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
							Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
							Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
							Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
							Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
							"-1";
					db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" + " SELECT " + insertValues + " FROM " + TABLE_NAME + ";");
					db.execSQL("DROP TABLE " + TABLE_NAME + ";");
					db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");
					// Setting from to 5 lets the started_at step below run in the same call.
					from = 5;
				}
				if ( from < 37 ) {
					// rebuild the table with the started_at column, filled with -1 for existing rows
					db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
						Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
						Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
						Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
						Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
						Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
						Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
						Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
						Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
						Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
						Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
						Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " +
						Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
					");");
					// Copies end_time as it is, and -1 fills started_at for existing rows.
					String insertValues = Columns._ID.getName() + " " + Columns._ID.getType() + ", " +
							Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " +
							Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " +
							Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " +
							Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " +
							Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " +
							Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " +
							Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " +
							Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " +
							Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
							Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " +
							"-1";
					db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp" + " SELECT " + insertValues + " FROM " + TABLE_NAME + ";");
					db.execSQL("DROP TABLE " + TABLE_NAME + ";");
					db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");
					from = 37;
				}
			}
			else {
				// Below version 3 the data is discarded and the table recreated; the return skips
				// the version check.
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "	+ newVersion + ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS "	+ TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// Throws when migration ends above newVersion, e.g. oldVersion 4 with newVersion 20
			// runs both rebuilds, reaches 37 and then throws.
			if ((	newVersion > from ? newVersion : from) != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
			}
		}

	};

/**
 * Each nested class describes one table served under BeltavioProvider.AUTHORITY.
 */

    public static final class weight_activity_history extends BeltavioContent {
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/weight_activity_history");

        public static final String TABLE_NAME = "weight_activity_history";

        /**
         * MIME type for a URI that addresses the whole table. The one below is for a single row.
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-weight_activity_history";

        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-weight_activity_history";

        private static final String LOG_TAG = weight_activity_history.class.getSimpleName();

        /**
         * The order must match the Columns declaration so that getIndex can be used as a cursor
         * column index for queries made with this projection.
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(),
                Columns._REMOTE_ID.getName (),
                Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(),
                Columns.VALUE.getName(),
                Columns.INTERVAL_START.getName(),
                Columns.INTERVAL_END.getName(),
                Columns.DATA.getName(),
                Columns.PARENTTYPE.getName(),
                Columns.PARENTID.getName() };

        /**
         * Never instantiated; the class only groups constants and static helpers for one table.
         */
        private weight_activity_history() {
            super();
        }

        // NOTE: order must be the same as in createTable and upgradeTable method
        public static enum Columns implements ColumnMetadata {
            _ID ("_id", "integer"),
            _REMOTE_ID ("_remoteId", "text"),
            _VERSION ("_version", "text"),
            REMOTE_NEEDS_UPDATE ("remote_needs_update", "integer"),
            VALUE ("value", "integer"),
            INTERVAL_START ("interval_start", "real"),
            INTERVAL_END ("interval_end", "real"),
            DATA ("data", "text"),
            PARENTTYPE ("parenttype", "text"),
            PARENTID ("parentid", "integer");

            private final String mName;
            private final String mType;

            Columns(String name, String type) {
                mName = name;
                mType = type;
            }

            /**
             * Because getIndex returns the ordinal, it equals the column's position in PROJECTION
             * only while PROJECTION lists the constants in declaration order.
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
         * Lists every column except _id, in the same order as the parameter numbers used in
         * bindValuesInBulkInsert. Adding a column here means adding a placeholder and a bind call
         * as well.
         */
        static String getBulkInsertString() {
            return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + 
                    ", " + Columns._VERSION.getName() + 
                    ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + 
                    ", " + Columns.VALUE.getName() + 
                    ", " + Columns.INTERVAL_START.getName() + 
                    ", " + Columns.INTERVAL_END.getName() + 
                    ", " + Columns.DATA.getName() + 
                    ", " + Columns.PARENTTYPE.getName() + 
                    ", " + Columns.PARENTID.getName() + 
                    " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * Statement parameters are 1-based, and _id is not bound so AUTOINCREMENT assigns it. A
         * null or missing text value is stored as an empty string, not NULL. Every numeric key
         * must be present, because a missing one unboxes null and throws NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement pStatement, ContentValues pValues) {
            String _RemoteId = pValues.getAsString(Columns._REMOTE_ID.getName());
            pStatement.bindString(1, _RemoteId!=null?_RemoteId:"");
            String _Version = pValues.getAsString(Columns._VERSION.getName());
            pStatement.bindString(2, _Version!=null?_Version:"");
            pStatement.bindLong(3, pValues.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));       
            pStatement.bindLong(4, pValues.getAsLong(Columns.VALUE.getName()));       
            pStatement.bindDouble(5, pValues.getAsDouble(Columns.INTERVAL_START.getName()));       
            pStatement.bindDouble(6, pValues.getAsDouble(Columns.INTERVAL_END.getName()));       
            String data = pValues.getAsString(Columns.DATA.getName());
            pStatement.bindString(7, data!=null?data:"");
            String parenttype = pValues.getAsString(Columns.PARENTTYPE.getName());
            pStatement.bindString(8, parenttype!=null?parenttype:"");
            pStatement.bindLong(9, pValues.getAsLong(Columns.PARENTID.getName()));
        }

        /**
         * AUTOINCREMENT is only accepted on an INTEGER PRIMARY KEY column. It keeps SQLite from
         * reusing ids of deleted rows.
         */
        public static void createTable(SQLiteDatabase pDatabase) {

            pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
                    Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                    Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                    Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                    Columns.VALUE.getName() + " " + Columns.VALUE.getType() + ", " + 
                    Columns.INTERVAL_START.getName() + " " + Columns.INTERVAL_START.getType() + ", " + 
                    Columns.INTERVAL_END.getName() + " " + Columns.INTERVAL_END.getType() + ", " + 
                    Columns.DATA.getName() + " " + Columns.DATA.getType() + ", " + 
                    Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                    Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + 
                    ");");
        }

        public static void upgradeTable(SQLiteDatabase pDatabase, int pOldVersion, int pNewVersion) {

            // Every version below 4 has no migration path. The table is dropped and recreated
            // empty.
            if (pOldVersion < 4) {
                Log.i(LOG_TAG, "Upgrading from version " + pOldVersion + " to " +
                        pNewVersion + ", data will be lost!");

                pDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(pDatabase);
                return;
            }

            // Same rule as the other table: an upgrade to any newer version passes, and only a
            // downgrade reaches the exception.
            if(pOldVersion < pNewVersion)
            {
                pOldVersion = pNewVersion;
            }

            if (pOldVersion != pNewVersion){
                throw new IllegalStateException("Error upgrading the database to version " + pNewVersion);
            }
        }

    }

    public static final class tracker_command_state_live extends BeltavioContent {
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/tracker_command_state_live");

        public static final String TABLE_NAME = "tracker_command_state_live";

        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-tracker_command_state_live";

        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-tracker_command_state_live";

        private static final String LOG_TAG = tracker_command_state_live.class.getSimpleName();

        /**
         * Kept in Columns declaration order, since getIndex relies on it.
         */
        public static final String[] PROJECTION = new String[] {
                Columns._ID.getName(),
                Columns._REMOTE_ID.getName (),
                Columns._VERSION.getName(),
                Columns.REMOTE_NEEDS_UPDATE.getName(),
                Columns.ACTIVE.getName(),
                Columns.PENDING.getName(),
                Columns.TIMEOUT.getName(),
                Columns.END_TIME.getName(),
                Columns.REMAINING.getName(),
                Columns.PARENTTYPE.getName(),
                Columns.PARENTID.getName(),
                Columns.RECONNECTING.getName(),
                Columns.STARTED_AT.getName() };

        private tracker_command_state_live() {
            super();
        }

        // NOTE: order must be the same as in createTable and upgradeTable method
        public static enum Columns implements ColumnMetadata {
            _ID ("_id", "integer"),
            _REMOTE_ID ("_remoteId", "text"),
            _VERSION ("_version", "text"),
            REMOTE_NEEDS_UPDATE ("remote_needs_update", "integer"),
            ACTIVE ("active", "integer"),
            PENDING ("pending", "integer"),
            TIMEOUT ("timeout", "real"),
            END_TIME ("end_time", "real"),
            REMAINING ("remaining", "real"),
            PARENTTYPE ("parenttype", "text"),
            PARENTID ("parentid", "integer"),
            RECONNECTING ("reconnecting", "integer"),
            STARTED_AT ("started_at", "real");

            private final String mName;
            private final String mType;

            Columns(String name, String type) {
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
         * Twelve columns and twelve placeholders. _id is left out so the database assigns it.
         */
        static String getBulkInsertString() {
            return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + 
                    ", " + Columns._VERSION.getName() + 
                    ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + 
                    ", " + Columns.ACTIVE.getName() + 
                    ", " + Columns.PENDING.getName() + 
                    ", " + Columns.TIMEOUT.getName() + 
                    ", " + Columns.END_TIME.getName() + 
                    ", " + Columns.REMAINING.getName() + 
                    ", " + Columns.PARENTTYPE.getName() + 
                    ", " + Columns.PARENTID.getName() + 
                    ", " + Columns.RECONNECTING.getName() + 
                    ", " + Columns.STARTED_AT.getName() + 
                    " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * Parameter numbers must match the column order in getBulkInsertString. Text values fall
         * back to an empty string. All integer and real keys must be present in pValues, or
         * unboxing throws NullPointerException.
         */
        static void bindValuesInBulkInsert(SQLiteStatement pStatement, ContentValues pValues) {
            String _RemoteId = pValues.getAsString(Columns._REMOTE_ID.getName());
            pStatement.bindString(1, _RemoteId!=null?_RemoteId:"");
            String _Version = pValues.getAsString(Columns._VERSION.getName());
            pStatement.bindString(2, _Version!=null?_Version:"");
            pStatement.bindLong(3, pValues.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));       
            pStatement.bindLong(4, pValues.getAsLong(Columns.ACTIVE.getName()));       
            pStatement.bindLong(5, pValues.getAsLong(Columns.PENDING.getName()));       
            pStatement.bindDouble(6, pValues.getAsDouble(Columns.TIMEOUT.getName()));       
            pStatement.bindDouble(7, pValues.getAsDouble(Columns.END_TIME.getName()));       
            pStatement.bindDouble(8, pValues.getAsDouble(Columns.REMAINING.getName()));       
            String parenttype = pValues.getAsString(Columns.PARENTTYPE.getName());
            pStatement.bindString(9, parenttype!=null?parenttype:"");
            pStatement.bindLong(10, pValues.getAsLong(Columns.PARENTID.getName()));
            pStatement.bindLong(11, pValues.getAsLong(Columns.RECONNECTING.getName()));
            pStatement.bindDouble(12, pValues.getAsDouble(Columns.STARTED_AT.getName()));
        }

        /**
         * Creates the full current layout, including reconnecting and started_at, so a fresh
         * install needs none of the upgrade steps.
         */
        public static void createTable(SQLiteDatabase pDatabase) {

            pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
                    Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                    Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                    Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                    Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                    Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                    Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                    Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                    Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                    Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                    Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
                    Columns.RECONNECTING.getName() + " " + Columns.RECONNECTING.getType() + ", " +
                    Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
                    ");");
        }

        public static void upgradeTable(SQLiteDatabase pDatabase, int pOldVersion, int pNewVersion) {
            
            // Every version below 3 is dropped and recreated empty instead of migrated.
            if (pOldVersion < 3) {
                Log.i(LOG_TAG, "Upgrading from version " + pOldVersion + " to " +
                        pNewVersion + ", data will be lost!");

                pDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(pDatabase);
                return;
            }

            // Adds the reconnecting column, filled with -1 for existing rows
            if (pOldVersion < 27)
            {
                // Rebuilds the table as create temp, copy, drop original, rename, and these four
                // statements must run in that order. Copying _id explicitly keeps the existing row
                // ids.
                pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
                Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
                Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
                Columns.RECONNECTING.getName() + " " + Columns.RECONNECTING.getType() + 
                ");");
                
                // Values go into the new table by position, not by name, so this select list must
                // follow the Columns order exactly. The word after each column name only becomes a
                // result alias and is ignored. The trailing -1 fills reconnecting for every copied
                // row.
                pDatabase.execSQL("INSERT INTO  "+TABLE_NAME + "_tmp" +" SELECT " + 
                Columns._ID.getName() + " " + Columns._ID.getType() + ", " + 
                Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", -1" +
                " FROM " + TABLE_NAME + ";");
                
                pDatabase.execSQL("DROP TABLE " + TABLE_NAME + ";");
        
                pDatabase.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
                // Records that the table now has the version-27 layout, so the later steps compare
                // against it.
                pOldVersion = 27;
            }
            
            
            // Adds the started_at column, filled with -1 for existing rows
            if (pOldVersion < 37)
            {
                pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" +
                Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
                Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " +
                Columns.RECONNECTING.getName() + " " + Columns.RECONNECTING.getType() + ", " +
                Columns.STARTED_AT.getName() + " " + Columns.STARTED_AT.getType() +
                ");");
                
                // Copies by position, like the step above. A row coming from the version-27 layout
                // gets -1 as its started_at, and reconnecting keeps whatever the earlier step or
                // the old table held.
                pDatabase.execSQL("INSERT INTO  "+TABLE_NAME + "_tmp" +" SELECT " + 
                Columns._ID.getName() + " " + Columns._ID.getType() + ", " + 
                Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
                Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
                Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
                Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", " + 
                Columns.PENDING.getName() + " " + Columns.PENDING.getType() + ", " + 
                Columns.TIMEOUT.getName() + " " + Columns.TIMEOUT.getType() + ", " + 
                Columns.END_TIME.getName() + " " + Columns.END_TIME.getType() + ", " + 
                Columns.REMAINING.getName() + " " + Columns.REMAINING.getType() + ", " + 
                Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
                Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + 
                Columns.RECONNECTING.getName() + " " + Columns.RECONNECTING.getType() + ", -1" +
                " FROM " + TABLE_NAME + ";");
                
                pDatabase.execSQL("DROP TABLE " + TABLE_NAME + ";");
        
                pDatabase.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
                // Marks the table as being at the version-37 layout, which is the same column set
                // as createTable.
                pOldVersion = 37;
            }
            
            
            
            // Any version not handled above needs no change to this table. Forcing them equal
            // means the exception below only fires when pOldVersion is greater than pNewVersion.
            // For example, 37 to 40 passes, and 40 to 37 throws.
            if(pOldVersion < pNewVersion)
            {
                pOldVersion = pNewVersion;
            }

            if (pOldVersion != pNewVersion){
                throw new IllegalStateException("Error upgrading the database to version " + pNewVersion);
            }
        }

    }

/**
 * Groups one nested class per table. Each nested CONTENT_URI is this base URI plus "/" and the
 * table name.
 */

	/**
	 * Namespace for the geofence table: its URI, MIME types, schema, bulk-insert helpers, upgrade
	 * steps and column list.
	 */
	public static final class geofence extends BeltavioContent {
		/**
		 * The table name.
		 */
		public static final String TABLE_NAME = "geofence";
	
		/**
		 * The table URI.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);
	
		/**
		 * The mime type for a collection of geofence items.
		 */
		public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
				+ "/beltavio-geofence";
	
		/**
		 * The mime type for a single geofence item.
		 */
		public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
				+ "/beltavio-geofence";
	
		/**
		 * A logging identifier.
		 */
		private static final String LOG_TAG = geofence.class.getSimpleName();
		
		/**
		 * This class is only used as a namespace for the columns and accompanying helper functions. 
		 * We disallow instantiation.
		 */
		private geofence() {}
		

		/**
		 * Binds one row for the statement built by getBulkInsertString. Parameter numbers are
		 * 1-based and follow that column list, which leaves out _id, so each number equals the
		 * column's ordinal in Columns. A null or absent text value is stored as an empty string.
		 * REMOTE_NEEDS_UPDATE, RADIUS, ACTIVE and PARENTID are unboxed, so values must hold
		 * numbers under those keys, or a NullPointerException is thrown.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement stmt, ContentValues values) {
			{
				final String value = (values.getAsString(Columns._REMOTE_ID.getName()));
				
				stmt.bindString(1, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns._VERSION.getName()));
				
				stmt.bindString(2, value != null ? value : "");
			}
			{
				stmt.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			}
			{
				final String value = (values.getAsString(Columns.SHAPE.getName()));
				
				stmt.bindString(4, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.COORDS.getName()));
				
				stmt.bindString(5, value != null ? value : "");
			}
			{
				stmt.bindDouble(6, values.getAsDouble(Columns.RADIUS.getName()));
			}
			{
				final String value = (values.getAsString(Columns.TRIGGER.getName()));
				
				stmt.bindString(7, value != null ? value : "");
			}
			{
				stmt.bindLong(8, values.getAsLong(Columns.ACTIVE.getName()));
			}
			{
				final String value = (values.getAsString(Columns.PARENTTYPE.getName()));
				
				stmt.bindString(9, value != null ? value : "");
			}
			{
				stmt.bindLong(10, values.getAsLong(Columns.PARENTID.getName()));
			}
			{
				final String value = (values.getAsString(Columns.NAME.getName()));
				
				stmt.bindString(11, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.ICON.getName()));
				
				stmt.bindString(12, value != null ? value : "");
			}
		}

		/**
		 * Creates the appropriate table in the database.
		 */
		public static void createTable(SQLiteDatabase db) {
			// Columns appear in enum order, and each type comes from Columns. _id alone gets
			// PRIMARY KEY AUTOINCREMENT.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
					+ Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
					+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
					+ Columns.SHAPE.getName() + " " + Columns.SHAPE.getType() + ", "
					+ Columns.COORDS.getName() + " " + Columns.COORDS.getType() + ", "
					+ Columns.RADIUS.getName() + " " + Columns.RADIUS.getType() + ", "
					+ Columns.TRIGGER.getName() + " " + Columns.TRIGGER.getType() + ", "
					+ Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
					+ Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
					+ Columns.ICON.getName() + " " + Columns.ICON.getType()
					+ ");");
		}

		/**
		 * _id is left out so AUTOINCREMENT assigns it, which leaves 12 placeholders for the 12
		 * other columns. A column change must be made here, in bindValuesInBulkInsert, in
		 * createTable and in upgradeTable together.
		 */
		static String getBulkInsertString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO " + TABLE_NAME + " ("
					+ " " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
					+ Columns.SHAPE.getName() + ", "
					+ Columns.COORDS.getName() + ", "
					+ Columns.RADIUS.getName() + ", "
					+ Columns.TRIGGER.getName() + ", "
					+ Columns.ACTIVE.getName() + ", "
					+ Columns.PARENTTYPE.getName() + ", "
					+ Columns.PARENTID.getName() + ", "
					+ Columns.NAME.getName() + ", "
					+ Columns.ICON.getName()
					+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" );
			return sb.toString();
		}

		/**
		 * Upgrade the geofence table from an old version to a newer one.
		 */
		public static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
			int version = oldV;
			// Versions below 3 are not migrated. The table is dropped and recreated empty, and the
			// method returns before the version check.
			if (version < 3) {
				Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newV + ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}
			// Versions 3 to 13 keep their rows. They are copied into a temporary table that has
			// the full current layout, and that table then replaces the original.
			if (version < 14) {
				db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp"  + " ("
						+ Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
						+ Columns.SHAPE.getName() + " " + Columns.SHAPE.getType() + ", "
						+ Columns.COORDS.getName() + " " + Columns.COORDS.getType() + ", "
						+ Columns.RADIUS.getName() + " " + Columns.RADIUS.getType() + ", "
						+ Columns.TRIGGER.getName() + " " + Columns.TRIGGER.getType() + ", "
						+ Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
						+ Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
						+ Columns.ICON.getName() + " " + Columns.ICON.getType()
	                    + ");");
				
				// Old rows have no name and icon yet; fill them with empty strings
				final StringBuilder sb = new StringBuilder();
				// INSERT ... SELECT fills the temporary table by position, so the selected columns
				// must stay in the same order as the CREATE above. The two empty-string literals
				// land in name and icon.
				sb.append("INSERT INTO  " + TABLE_NAME + "_tmp"  + " SELECT "
						+ Columns._ID.getName() + " " + Columns._ID.getType() + ", "
						+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
						+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
						+ Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
						+ Columns.SHAPE.getName() + " " + Columns.SHAPE.getType() + ", "
						+ Columns.COORDS.getName() + " " + Columns.COORDS.getType() + ", "
						+ Columns.RADIUS.getName() + " " + Columns.RADIUS.getType() + ", "
						+ Columns.TRIGGER.getName() + " " + Columns.TRIGGER.getType() + ", "
						+ Columns.ACTIVE.getName() + " " + Columns.ACTIVE.getType() + ", "
						+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
						+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
						+ "'', ''"
	                    + " FROM " + TABLE_NAME + ";");

				db.execSQL(sb.toString());
				
				// The old table has to be gone before the rename, or the target name would still
				// be taken.
				db.execSQL("DROP TABLE " + TABLE_NAME + ";");
				
				db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
				
				// Records that the copy step ran, so the final check below starts from at least
				// 14.
				version = 14;
			}
			// Ends at the larger of the reached version and newV, so this throws only when the
			// stored version is already above newV. For example, oldV 15 and newV 14 give 15,
			// which is not 14. Versions from 14 up to newV pass without any change.
			final int newVersion = version < newV? newV : version;
			if (newVersion != newV) {
				throw new IllegalStateException("Error upgrading the database to version " + newV);
			}
		}

		public enum Columns implements ColumnMetadata {
			_ID("_id","integer" ),
			_REMOTE_ID("_remoteId","text" ),
			_VERSION("_version","text" ),
			REMOTE_NEEDS_UPDATE("remote_needs_update","integer" ),
			SHAPE("shape","text" ),
			COORDS("coords","text" ),
			RADIUS("radius","real" ),
			TRIGGER("trigger","text" ),
			ACTIVE("active","integer" ),
			PARENTTYPE("parenttype","text" ),
			PARENTID("parentid","integer" ),
			NAME("name","text" ),
			ICON("icon","text" );

			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				this.mName = name;
				this.mType = type;
			}

			/**
			 * A column's index is its declaration position, which matches createTable and
			 * PROJECTION. A cursor queried with PROJECTION can therefore be read with this index.
			 * Reordering or inserting constants shifts every later index.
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
		 * Lists every column, _id included, in Columns order, so cursor position i holds the
		 * column whose ordinal is i.
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.SHAPE.getName(),
			Columns.COORDS.getName(),
			Columns.RADIUS.getName(),
			Columns.TRIGGER.getName(),
			Columns.ACTIVE.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.NAME.getName(),
			Columns.ICON.getName(),
		};
	}

	/**
	 * Namespace for the tracker table, built the same way as geofence but with its own columns.
	 */
	public static final class tracker extends BeltavioContent {
		/**
		 * The table name.
		 */
		public static final String TABLE_NAME = "tracker";
	
		/**
		 * The table URI.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);
	
		/**
		 * The mime type for a collection of tracker items.
		 */
		public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
				+ "/beltavio-tracker";
	
		/**
		 * The mime type for a single tracker item.
		 */
		public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
				+ "/beltavio-tracker";
	
		/**
		 * A logging identifier.
		 */
		private static final String LOG_TAG = tracker.class.getSimpleName();
		
		/**
		 * This class is only used as a namespace for the columns and accompanying helper functions. 
		 * We disallow instantiation.
		 */
		private tracker() {}
		

		/**
		 * Same contract as the geofence binder, with 22 parameters in the order of
		 * getBulkInsertString. A null or absent text value becomes an empty string.
		 * REMOTE_NEEDS_UPDATE, READ_ONLY, PARENTID, LAST_SYNC_TIME, LED_ENABLED and
		 * SELF_TEST_AVAILABLE are unboxed, so they must be present and numeric, or a
		 * NullPointerException is thrown.
		 */
		static void bindValuesInBulkInsert(SQLiteStatement stmt, ContentValues values) {
			{
				final String value = (values.getAsString(Columns._REMOTE_ID.getName()));
				
				stmt.bindString(1, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns._VERSION.getName()));
				
				stmt.bindString(2, value != null ? value : "");
			}
			{
				stmt.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			}
			{
				final String value = (values.getAsString(Columns.HW_ID.getName()));
				
				stmt.bindString(4, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.HW_TYPE.getName()));
				
				stmt.bindString(5, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.DEVICE_POS_REPORT.getName()));
				
				stmt.bindString(6, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.DEVICE_HW_REPORT.getName()));
				
				stmt.bindString(7, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.MODEL_NUMBER.getName()));
				
				stmt.bindString(8, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.STATE.getName()));
				
				stmt.bindString(9, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.LIVE_TRACKING_STATE.getName()));
				
				stmt.bindString(10, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.LED_CONTROL_STATE.getName()));
				
				stmt.bindString(11, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.BUZZER_CONTROL_STATE.getName()));
				
				stmt.bindString(12, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.HW_EDITION.getName()));
				
				stmt.bindString(13, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.BLUETOOTH_MAC.getName()));
				
				stmt.bindString(14, value != null ? value : "");
			}
			{
				stmt.bindLong(15, values.getAsLong(Columns.READ_ONLY.getName()));
			}
			{
				final String value = (values.getAsString(Columns.PARENTTYPE.getName()));
				
				stmt.bindString(16, value != null ? value : "");
			}
			{
				stmt.bindLong(17, values.getAsLong(Columns.PARENTID.getName()));
			}
			{
				// LAST_SYNC_TIME is read as a Double and bound as a real value, unlike the other
				// numeric columns, which are bound as longs.
				stmt.bindDouble(18, values.getAsDouble(Columns.LAST_SYNC_TIME.getName()));
			}
			{
				stmt.bindLong(19, values.getAsLong(Columns.LED_ENABLED.getName()));
			}
			{
				final String value = (values.getAsString(Columns.STATE_REASON.getName()));
				
				stmt.bindString(20, value != null ? value : "");
			}
			{
				final String value = (values.getAsString(Columns.CAPABILITIES.getName()));
				
				stmt.bindString(21, value != null ? value : "");
			}
			{
				stmt.bindLong(22, values.getAsLong(Columns.SELF_TEST_AVAILABLE.getName()));
			}
		}

		/**
		 * Creates the appropriate table in the database.
		 */
		public static void createTable(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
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
					+ Columns.SELF_TEST_AVAILABLE.getName() + " " + Columns.SELF_TEST_AVAILABLE.getType()
					+ ");");
		}

		/**
		 * _id is left out, leaving 22 placeholders. Their order must match the parameter numbers
		 * used in bindValuesInBulkInsert.
		 */
		static String getBulkInsertString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO " + TABLE_NAME + " ("
					+ " " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
					+ Columns.HW_ID.getName() + ", "
					+ Columns.HW_TYPE.getName() + ", "
					+ Columns.DEVICE_POS_REPORT.getName() + ", "
					+ Columns.DEVICE_HW_REPORT.getName() + ", "
					+ Columns.MODEL_NUMBER.getName() + ", "
					+ Columns.STATE.getName() + ", "
					+ Columns.LIVE_TRACKING_STATE.getName() + ", "
					+ Columns.LED_CONTROL_STATE.getName() + ", "
					+ Columns.BUZZER_CONTROL_STATE.getName() + ", "
					+ Columns.HW_EDITION.getName() + ", "
					+ Columns.BLUETOOTH_MAC.getName() + ", "
					+ Columns.READ_ONLY.getName() + ", "
					+ Columns.PARENTTYPE.getName() + ", "
					+ Columns.PARENTID.getName() + ", "
					+ Columns.LAST_SYNC_TIME.getName() + ", "
					+ Columns.LED_ENABLED.getName() + ", "
					+ Columns.STATE_REASON.getName() + ", "
					+ Columns.CAPABILITIES.getName() + ", "
					+ Columns.SELF_TEST_AVAILABLE.getName()
					+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" );
			return sb.toString();
		}
	
		/**
		 * Every tracker column, _id included, in the same order as createTable.
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.HW_ID.getName(),
			Columns.HW_TYPE.getName(),
			Columns.DEVICE_POS_REPORT.getName(),
			Columns.DEVICE_HW_REPORT.getName(),
			Columns.MODEL_NUMBER.getName(),
			Columns.STATE.getName(),
			Columns.LIVE_TRACKING_STATE.getName(),
			Columns.LED_CONTROL_STATE.getName(),
			Columns.BUZZER_CONTROL_STATE.getName(),
			Columns.HW_EDITION.getName(),
			Columns.BLUETOOTH_MAC.getName(),
			Columns.READ_ONLY.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName(),
			Columns.LAST_SYNC_TIME.getName(),
			Columns.LED_ENABLED.getName(),
			Columns.STATE_REASON.getName(),
			Columns.CAPABILITIES.getName(),
			Columns.SELF_TEST_AVAILABLE.getName(),
		};
    /**
     * Holds no state. Everything goes through the SQLiteDatabase passed in, so the caller decides
     * whether the upgrade runs inside a transaction.
     */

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

   /**
    * Column definitions of tracker.
    */
   public static enum Columns implements ColumnMetadata {
      _ID("_id", "integer"),
      _REMOTE_ID("_remoteId", "text"),
      _VERSION("_version", "text"),
      REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
      HW_ID("hw_id", "text"),
      HW_TYPE("hw_type", "text"),
      DEVICE_POS_REPORT("device_pos_report", "text"),
      DEVICE_HW_REPORT("device_hw_report", "text"),
      MODEL_NUMBER("model_number", "text"),
      STATE("state", "text"),
      LIVE_TRACKING_STATE("live_tracking_state", "text"),
      LED_CONTROL_STATE("led_control_state", "text"),
      BUZZER_CONTROL_STATE("buzzer_control_state", "text"),
      HW_EDITION("hw_edition", "text"),
      BLUETOOTH_MAC("bluetooth_mac", "text"),
      READ_ONLY("read_only", "integer"),
      PARENTTYPE("parenttype", "text"),
      PARENTID("parentid", "integer"),
      /**
       * Stored as "real", unlike the integer and text columns around it.
       */
      LAST_SYNC_TIME("lastSyncTime", "real"),
      LED_ENABLED("led_enabled", "integer"),
      STATE_REASON("state_reason", "text"),
      CAPABILITIES("capabilities", "text"),
      SELF_TEST_AVAILABLE("self_test_available", "integer");

      private final String mName;
      private final String mType;

      private Columns(String name, String type) {
         mName = name;
         mType = type;
      }

      @Override
      public int getIndex() {
         // The index is the declaration position, so reordering constants changes every index.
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
 * Base class for the per-table helpers. The nested tracker class holds the upgrade steps for the
 * tracker table.
 */

   public static final class pee_poo extends BeltavioContent {

      /**
       * Tag used for logging.
       */
      private static final String LOG_TAG = "pee_poo";

      public static final String TABLE_NAME = "pee_poo";
      
      /**
       * Gives "vnd.android.cursor.dir/beltavio-pee_poo", the MIME type for a set of rows;
       * TYPE_ELEM_TYPE is the single-row form.
       */
      public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;
      
      public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;
      
      public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);
      
      public static final String[] PROJECTION = {
         Columns._ID.getName(),
         Columns._REMOTE_ID.getName(),
         Columns._VERSION.getName(),
         Columns.GEOTRACE_ID.getName(),
         Columns.LOCAL_GEOTRACE_ID.getName(),
         Columns.REMOTE_NEEDS_UPDATE.getName(),
         Columns.TYPE.getName(),
         Columns.LOCATION.getName(),
         Columns.DONE_AT.getName(),
         Columns.PARENTTYPE.getName(),
         Columns.PARENTID.getName(),
      };

      /**
       * Column definitions of pee_poo.
       */
      public static enum Columns implements ColumnMetadata {
         _ID("_id", "integer"),
         _REMOTE_ID("_remoteId", "text"),
         _VERSION("_version", "text"),
         GEOTRACE_ID("geotrace_id", "text"),
         LOCAL_GEOTRACE_ID("local_geotrace_id", "text"),
         REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
         TYPE("type", "text"),
         LOCATION("location", "text"),
         DONE_AT("done_at", "real"),
         PARENTTYPE("parenttype", "text"),
         PARENTID("parentid", "integer");

         private Columns(String name, String type) {
            mName = name;
            mType = type;
         }

         @Override
         public int getIndex() {
            // Matches the column position in PROJECTION only while PROJECTION lists columns in
            // this same order; both start with _ID at 0.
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

         private final String mName;
         private final String mType;
      }

   /**
    * Constructor is private to prevent instantiation of this class.
    */
   private pee_poo() {}

   /**
    * Binds one row for the statement from getBulkInsertString(). The bind order must match that
    * column list exactly, and _ID is never bound, so SQLite assigns it through AUTOINCREMENT.
    */
   static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
      String s;
      
      // SQLite bind parameters are numbered from 1, not 0.
      int index = 1;

      s = values.getAsString(Columns._REMOTE_ID.getName()); 
      // A missing or null string is stored as "" rather than NULL, for every text column here.
      statement.bindString(index++, (s != null) ? s : "");

      s = values.getAsString(Columns._VERSION.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      s = values.getAsString(Columns.GEOTRACE_ID.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      s = values.getAsString(Columns.LOCAL_GEOTRACE_ID.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      // The value must be present: getAsLong returns a Long, and unboxing a null throws
      // NullPointerException. The same applies to DONE_AT and PARENTID.
      statement.bindLong(index++, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName())); // Integer

      s = values.getAsString(Columns.TYPE.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      s = values.getAsString(Columns.LOCATION.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      statement.bindDouble(index++, values.getAsDouble(Columns.DONE_AT.getName())); // Real

      s = values.getAsString(Columns.PARENTTYPE.getName()); 
      statement.bindString(index++, (s != null) ? s : "");

      statement.bindLong(index++, values.getAsLong(Columns.PARENTID.getName())); // Integer
   }

   /**
    * Creates a pee_poo table in the given database.
    *
    * @param db The SQLiteDatabase to create the table in.
    */
   public static void createTable(SQLiteDatabase db) {
      // _ID uses the "integer" type so that PRIMARY KEY AUTOINCREMENT is accepted by SQLite.
      db.execSQL(
               "CREATE TABLE " + TABLE_NAME + " (" + 
      Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + 
      Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + 
      Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + 
      Columns.GEOTRACE_ID.getName() + " " + Columns.GEOTRACE_ID.getType() + ", " + 
      Columns.LOCAL_GEOTRACE_ID.getName() + " " + Columns.LOCAL_GEOTRACE_ID.getType() + ", " + 
      Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + 
      Columns.TYPE.getName() + " " + Columns.TYPE.getType() + ", " + 
      Columns.LOCATION.getName() + " " + Columns.LOCATION.getType() + ", " + 
      Columns.DONE_AT.getName() + " " + Columns.DONE_AT.getType() + ", " + 
      Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + 
      Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() +
               ");");
   }

   static String getBulkInsertString() {
      // Ten columns and ten placeholders; adding a column means changing this list, the
      // placeholder count and bindValuesInBulkInsert together.
      return "INSERT INTO " + TABLE_NAME + " ( " + 
      Columns._REMOTE_ID.getName() + ", " + 
      Columns._VERSION.getName() + ", " + 
      Columns.GEOTRACE_ID.getName() + ", " + 
      Columns.LOCAL_GEOTRACE_ID.getName() + ", " + 
      Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + 
      Columns.TYPE.getName() + ", " + 
      Columns.LOCATION.getName() + ", " + 
      Columns.DONE_AT.getName() + ", " + 
      Columns.PARENTTYPE.getName() + ", " + 
      Columns.PARENTID.getName() +
            " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
   }

   /**
    * Upgrades a pee_poo table in the given database from an old version to a specific newer version.
    *
    * @param db The SQLiteDatabase to update the table in.
    * @param fromVersion               The version from which onwards the table will be updated.
    * @param toVersion                 The version to which the table will be updated.
    */
   public static void upgradeTable(SQLiteDatabase db, int fromVersion, int toVersion) {
      // Starting at 5 or above, no schema change is applied; version just jumps to toVersion.
      int version = fromVersion;

      /**
       * Upgrade from any version lower than 5 -> will result in loss of data!!!
       */
      if (version < 5) {
         // Below version 5 the table is dropped and rebuilt empty, so every stored row is lost.
         Log.i(LOG_TAG, "Upgrading from version " + fromVersion + " to " + toVersion + ", data will be lost!");

         // drop the table if it exists otherwise we get errors
         db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

         createTable(db);

         // Returns before the version check, so this path never throws.
         return;
      }
      else if (version < toVersion) {
         version = toVersion;
      }

      // Only reached when fromVersion is 5 or more; a fromVersion above toVersion leaves version
      // unchanged and throws here.
      if (version != toVersion) {
         throw new IllegalStateException("Error upgrading the database to version " + toVersion);
      }
   }
   }

/**
 * Base for per-table contract classes exposed by BeltavioProvider.
 */

	/**
	 * Contract and schema helpers for the pet table: its URI, MIME types, columns, creation, bulk
	 * insert and upgrades.
	 */
	public static final class pet extends BeltavioContent {

        private static final String LOG_TAG = pet.class.getSimpleName();

		/**
		 * Evaluates to the root URI followed by "/pet".
		 */
		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI
                + "/pet");

		public static final String TABLE_NAME = "pet";
        
        /**
         * MIME type for a set of pet rows: "vnd.android.cursor.dir/beltavio-pet".
         */
        public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
            + TABLE_NAME;

        /**
         * MIME type for a single pet row: "vnd.android.cursor.item/beltavio-pet".
         */
        public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
	            + TABLE_NAME;
	    
	    /**
	     * Each constant pairs a SQL column name with its SQLite type. The type string is spliced
	     * directly into CREATE TABLE statements.
	     */
	    public enum Columns implements ColumnMetadata {

            _ID("_id", "integer"), 
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            DETAILS("details", "text"),
            MOTION("motion", "text"), 
            ACTIVITY_DAYS("activity_days", "text"),
            BADGES("badges", "text"),
            PARENTTYPE("parenttype", "text"),
            PARENTID("parentid", "integer"),
            DEVICE_ID("device_id", "text"),
            WEIGHT_HISTORY("weight_history", "text"),
            PEES_POOS("pees_poos", "text"),
            TRACKER("tracker", "text"),
            READ_ONLY ("read_only", "integer");
            
            private final String mName;
            private final String mType;

            private Columns(final String name, final String type) {
                mName = name;
                mType = type;
            }

            @Override
            public int getIndex() {
                // Cursor code can use this as a column index only while the enum order, PROJECTION
                // and the table's column order all match. For example, READ_ONLY is ordinal 14 and
                // is the fifteenth entry in each. Adding or reordering a constant means changing
                // all three, plus every migration below.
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
         * Entry i names the column whose ordinal is i. Queries that use this projection can read
         * columns by getIndex().
         */
        public static final String[] PROJECTION = new String[] {
            Columns._ID.getName(), 
            Columns._REMOTE_ID.getName(), 
            Columns._VERSION.getName(), 
            Columns.REMOTE_NEEDS_UPDATE.getName(),
            Columns.DETAILS.getName(), 
            Columns.MOTION.getName(),
            Columns.ACTIVITY_DAYS.getName(),
            Columns.BADGES.getName(),
            Columns.PARENTTYPE.getName(), 
            Columns.PARENTID.getName(), 
            Columns.DEVICE_ID.getName(),
            Columns.WEIGHT_HISTORY.getName(),
            Columns.PEES_POOS.getName(), 
            Columns.TRACKER.getName(), 
            Columns.READ_ONLY.getName() 
        };

        /**
         * Only static members are used, so no instances are created.
         */
        private pet() {
            super();
        }

		/**
		 * Builds the current schema directly, without going through the upgrade steps.
		 */
		public static void createTable(final SQLiteDatabase db) {
		    // Columns are created in enum order, which keeps cursor positions equal to getIndex().
		    // _id is an autoincrementing integer primary key.
		    db.execSQL("CREATE TABLE " + TABLE_NAME + " (" 
                    + Columns._ID.getName() + " " + Columns._ID.getType()
                    + " PRIMARY KEY AUTOINCREMENT, " 
                    + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                    + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                    + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                    + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                    + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                    + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                    + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                    + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                    + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                    + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType() + ", " 
                    + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType() + ", "
                    + Columns.TRACKER.getName() + " " + Columns.TRACKER.getType() + ", "
                    + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType()  
                    + ");");
        }
        
        static String getBulkInsertString(){
            // _id is left out, so SQLite assigns it. There are 14 placeholders, one for each
            // remaining column in enum order.
            String sql= "INSERT INTO " + TABLE_NAME + " ( "                       
                    + Columns._REMOTE_ID.getName() + ", " 
                    + Columns._VERSION.getName() + ", "
                    + Columns.REMOTE_NEEDS_UPDATE.getName() + ", "                 
                    + Columns.DETAILS.getName() + ", "
                    + Columns.MOTION.getName() + ", "
                    + Columns.ACTIVITY_DAYS.getName() + ", "
                    + Columns.BADGES.getName() + ", "
                    + Columns.PARENTTYPE.getName() + ", " 
                    + Columns.PARENTID.getName() + ", " 
                    + Columns.DEVICE_ID.getName() + ", "
                    + Columns.WEIGHT_HISTORY.getName() + ", " 
                    + Columns.PEES_POOS.getName() + ", "
                    + Columns.TRACKER.getName() + ", "
                    + Columns.READ_ONLY.getName() + " "
                    + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"; 
            return sql;           
        }
        
        /**
         * Each bind position equals the column's enum ordinal, because _id (ordinal 0) is left
         * out. For example, _REMOTE_ID binds at 1 and READ_ONLY at 14. A missing text key is
         * stored as an empty string, never as SQL NULL.
         */
        static void bindValuesInBulkInsert(SQLiteStatement bulkInsertStmt , ContentValues values){

            String value = values.getAsString(Columns._REMOTE_ID.getName());
            // The first text value. null becomes "" here and at every other text position.
            bulkInsertStmt.bindString(1, value == null ? "" : value);
 
            value = values.getAsString(Columns._VERSION.getName());
            bulkInsertStmt.bindString(2, value == null ? "" : value);
            
            // REMOTE_NEEDS_UPDATE, PARENTID and READ_ONLY must be present in values and readable
            // as numbers. bindLong takes a primitive, so a null Long throws NullPointerException
            // when it is unboxed.
            Long longVal = values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName());
            bulkInsertStmt.bindLong(3, longVal);
            
            value = values.getAsString(Columns.DETAILS.getName());
            bulkInsertStmt.bindString(4, value == null ? "" : value);
            
            value = values.getAsString(Columns.MOTION.getName());
            bulkInsertStmt.bindString(5, value == null ? "" : value);
            
            value = values.getAsString(Columns.ACTIVITY_DAYS.getName());
            bulkInsertStmt.bindString(6, value == null ? "" : value);
            
            value = values.getAsString(Columns.BADGES.getName());
            bulkInsertStmt.bindString(7, value == null ? "" : value);
            
            value = values.getAsString(Columns.PARENTTYPE.getName());
            bulkInsertStmt.bindString(8, value == null ? "" : value);
            
            // PARENTID must be present for the same reason as REMOTE_NEEDS_UPDATE.
            longVal = values.getAsLong(Columns.PARENTID.getName());
            bulkInsertStmt.bindLong(9, longVal);
            
            value = values.getAsString(Columns.DEVICE_ID.getName());
            bulkInsertStmt.bindString(10, value== null ? "" : value);
            
            value = values.getAsString(Columns.WEIGHT_HISTORY.getName());
            bulkInsertStmt.bindString(11, value== null ? "" : value);
            
            value = values.getAsString(Columns.PEES_POOS.getName());
            bulkInsertStmt.bindString(12, value== null ? "" : value);
            
            value = values.getAsString(Columns.TRACKER.getName());
            bulkInsertStmt.bindString(13, value== null ? "" : value);
           
            // READ_ONLY must be present for the same reason as REMOTE_NEEDS_UPDATE.
            longVal = values.getAsLong(Columns.READ_ONLY.getName());
            bulkInsertStmt.bindLong(14, longVal);
        }
        
		/**
		 * Steps run in ascending order, and each one starts from the schema the previous step
		 * left. A database can therefore be upgraded from any old version in one call. Each step
		 * rebuilds the table through a _tmp copy that adds exactly one column.
		 */
		public static void upgradeTable(final SQLiteDatabase db, final int oldVersion,
                final int newVersion) {
	        // version is moved forward as each step completes.
	        int version = oldVersion;
	        // Anything older than version 1 cannot be migrated. The table is dropped and recreated
	        // with the current schema, and the early return skips the remaining steps.
	        if (version < 1) {
	        	Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion + ", data will be lost!");
	
	        	// IF EXISTS lets this run on a database that has no pet table yet.
	        	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
	            pet.createTable(db);
	            return;
	        }
	
	        if (version < 3) {
	            // The _tmp table must not exist yet, or CREATE TABLE fails. The rename at the end
	            // of each step frees the name for the next step.
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()                         
                        + ");");	            
	            // INSERT ... SELECT fills the target columns by position, not by name. The select
	            // list must follow the _tmp column order exactly. The type word after each name
	            // only acts as an alias, and the trailing '' fills the new device_id column for
	            // existing rows.
	            db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
	                    + " SELECT "
	                    + Columns._ID.getName() + " " + Columns._ID.getType()
	                    + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
	                    + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
	                    + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
	                    + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
	                    + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
	                    + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
	                    + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
	                    + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
	                    + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
	                    + ", " + "''"
	                    + " FROM " + TABLE_NAME + ";");
	            // The old table is dropped only after its rows are copied, and the rename gives
	            // the copy the real name. Reversing these steps would leave no table to copy from.
	            db.execSQL("DROP TABLE " + TABLE_NAME + ";");
	            db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
	                    " RENAME TO " + TABLE_NAME + ";");
	            // Each step sets version itself, so the following checks apply to the schema this
	            // step produced.
	            version = 3;
	        }
	        // Adds weight_history. Existing rows get '' in it.
	        if (version < 4) {
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                        + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType()                        
                        + ");");             
	            db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
	                    + " SELECT "
	                    + Columns._ID.getName() + " " + Columns._ID.getType()
	                    + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
	                    + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
	                    + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
	                    + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
	                    + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
	                    + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
	                    + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
	                    + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
	                    + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
	                    + ", " + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()
	                    + ", " + "''"
	                    + " FROM " + TABLE_NAME + ";");
	            db.execSQL("DROP TABLE " + TABLE_NAME + ";");
	            db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
	                    " RENAME TO " + TABLE_NAME + ";");
	            version = 4;
	        }
	        // Adds pees_poos. Existing rows get '' in it.
	        if (version < 5) {
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                        + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType() + ", " 
                        + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType()                    
                        + ");");             
	            db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
	                    + " SELECT "
	                    + Columns._ID.getName() + " " + Columns._ID.getType()
	                    + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
	                    + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
	                    + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
	                    + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
	                    + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
	                    + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
	                    + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
	                    + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
	                    + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
	                    + ", " + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()
	                    + ", " + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType()
	                    + ", " + "''"
	                    + " FROM " + TABLE_NAME + ";");
	            db.execSQL("DROP TABLE " + TABLE_NAME + ";");
	            db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
	                    " RENAME TO " + TABLE_NAME + ";");
	            version = 5;
	        }
	        // Adds tracker. Existing rows get '' in it.
	        if (version < 6) {
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                        + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType() + ", " 
                        + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType() + ", "
                        + Columns.TRACKER.getName() + " " + Columns.TRACKER.getType()                  
                        + ");");             
	            db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
	                    + " SELECT "
	                    + Columns._ID.getName() + " " + Columns._ID.getType()
	                    + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
	                    + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
	                    + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
	                    + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
	                    + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
	                    + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
	                    + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
	                    + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
	                    + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
	                    + ", " + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()
	                    + ", " + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType()
	                    + ", " + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType()
	                    + ", " + "''"
	                    + " FROM " + TABLE_NAME + ";");
	            db.execSQL("DROP TABLE " + TABLE_NAME + ";");
	            db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
	                    " RENAME TO " + TABLE_NAME + ";");
	            version = 6;
	        }
	        	        
	        // Adds read_only. Versions 6 through 10 made no change to this table, so this single
	        // step covers all of them.
	        if (version < 11) {
	            db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp" + " (" 
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + " PRIMARY KEY AUTOINCREMENT, " 
                        + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                        + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                        + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                        + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
                        + Columns.MOTION.getName() + " " + Columns.MOTION.getType() + ", "
                        + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType() + ", "
                        + Columns.BADGES.getName() + " " + Columns.BADGES.getType() + ", "
                        + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " 
                        + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " 
                        + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType() + ", "
                        + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType() + ", " 
                        + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType() + ", "
                        + Columns.TRACKER.getName() + " " + Columns.TRACKER.getType() + ", "
                        + Columns.READ_ONLY.getName() + " " + Columns.READ_ONLY.getType()        
                        + ");");             
                // The trailing -1 becomes read_only for every row carried over from before version
                // 11. Rows inserted later get whatever value is bound for READ_ONLY.
                db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp" 
                        + " SELECT "
                        + Columns._ID.getName() + " " + Columns._ID.getType()
                        + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() 
                        + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType()
                        + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType()
                        + ", " + Columns.DETAILS.getName() + " " + Columns.DETAILS.getType()
                        + ", " + Columns.MOTION.getName() + " " + Columns.MOTION.getType()
                        + ", " + Columns.ACTIVITY_DAYS.getName() + " " + Columns.ACTIVITY_DAYS.getType()
                        + ", " + Columns.BADGES.getName() + " " + Columns.BADGES.getType()
                        + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType()
                        + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType()
                        + ", " + Columns.DEVICE_ID.getName() + " " + Columns.DEVICE_ID.getType()
                        + ", " + Columns.WEIGHT_HISTORY.getName() + " " + Columns.WEIGHT_HISTORY.getType()
                        + ", " + Columns.PEES_POOS.getName() + " " + Columns.PEES_POOS.getType()
                        + ", " + Columns.TRACKER.getName() + " " + Columns.TRACKER.getType()
                        + ", " + "-1"
                        + " FROM " + TABLE_NAME + ";");                     
                db.execSQL("DROP TABLE " + TABLE_NAME + ";");
                db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + 
                        " RENAME TO " + TABLE_NAME + ";");
                version = 11;
            }
	        	        	        	        
	        // Versions above 11 have no pet step, so they are accepted as they stand.
	        if (version < newVersion) {
	        	version = newVersion;
	        }

	        // This throws only when version ended up above newVersion. For example, oldVersion 2
	        // with newVersion 5 runs every step up to 11, and 11 != 5 fails here.
	        if (version != newVersion) {
	            throw new IllegalStateException("Error upgrading the database to version " + newVersion);
	        }
		}

	}

	/**
	 * Schema, URIs and bulk-insert helpers for the notification_mail_setting table.
	 */
	public static final class notification_mail_setting extends BeltavioContent {

		/**
		 * Column enum suitable for much of utility reuse.
		 */
		public enum Columns implements ColumnMetadata {

			_ID("_id", "integer"),

			_REMOTE_ID("_remoteId", "text"),

			_VERSION("_version", "text"),

			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),

			IMAGE_OWNED_COMMENTED("image_owned_commented", "integer"),

			USER_REGISTERED("user_registered", "integer"),

			BATTLE_WON("battle_won", "integer"),

			IMAGE_OTHER_COMMENTED("image_other_commented", "integer"),

			IMAGE_OWNED_LIKED("image_owned_liked", "integer"),

			GEOFENCE_OUT("geofence_out", "integer"),

			BATTERY_CRITICAL("battery_critical", "integer"),

			BATTERY_FULL("battery_full", "integer"),

			NEW_FOLLOWER("new_follower", "integer"),

			GEOFENCE_IN("geofence_in", "integer"),

			IMAGE_UPLOADED("image_uploaded", "integer"),

			BATTERY_LOW("battery_low", "integer"),

			PARENTTYPE("parenttype", "text"),

			PARENTID("parentid", "integer"),

			;

			private final String mName;
			private final String mType;

			private Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			@Override
			public int getIndex() {
				// The index is the enum position, so the constants must stay in the same order as
				// PROJECTION and createTable. A cursor built from PROJECTION then has _ID at 0 and
				// PARENTID at 17.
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

		private static final String LOG_TAG = notification_mail_setting.class
				.getSimpleName();

		public static final String TABLE_NAME = "notification_mail_setting";

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI
				+ "/" + TABLE_NAME);

		/**
		 * The dir type is for URIs that address the whole table; the item type below is for a
		 * single row.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		/**
		 * Columns are listed in enum order, so a column's position in this array equals its
		 * getIndex().
		 */
		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.IMAGE_OWNED_COMMENTED.getName(),
			Columns.USER_REGISTERED.getName(),
			Columns.BATTLE_WON.getName(),
			Columns.IMAGE_OTHER_COMMENTED.getName(),
			Columns.IMAGE_OWNED_LIKED.getName(),
			Columns.GEOFENCE_OUT.getName(),
			Columns.BATTERY_CRITICAL.getName(),
			Columns.BATTERY_FULL.getName(),
			Columns.NEW_FOLLOWER.getName(),
			Columns.GEOFENCE_IN.getName(),
			Columns.IMAGE_UPLOADED.getName(),
			Columns.BATTERY_LOW.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName()
		};

		/**
		 * Holds only static members and is never instantiated.
		 */
		private notification_mail_setting() {
			super();
		}

		/**
		 * A plain CREATE TABLE fails if the table already exists, so this only runs on a fresh
		 * database or after the drop in upgradeTable. Column order follows the Columns enum.
		 */
		public static void createTable(final SQLiteDatabase db) {
			final StringBuilder sb = new StringBuilder().append("CREATE TABLE ")
				.append(TABLE_NAME).append(" (")
				.append(Columns._ID.getName()).append(" ").append(Columns._ID.getType()).append(" PRIMARY KEY AUTOINCREMENT, ")
				.append(Columns._REMOTE_ID.getName()).append(" ").append(Columns._REMOTE_ID.getType()).append(", ")
				.append(Columns._VERSION.getName()).append(" ").append(Columns._VERSION.getType()).append(", ")
				.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(" ").append(Columns.REMOTE_NEEDS_UPDATE.getType()).append(", ")
				.append(Columns.IMAGE_OWNED_COMMENTED.getName()).append(" ").append(Columns.IMAGE_OWNED_COMMENTED.getType()).append(", ")
				.append(Columns.USER_REGISTERED.getName()).append(" ").append(Columns.USER_REGISTERED.getType()).append(", ")
				.append(Columns.BATTLE_WON.getName()).append(" ").append(Columns.BATTLE_WON.getType()).append(", ")
				.append(Columns.IMAGE_OTHER_COMMENTED.getName()).append(" ").append(Columns.IMAGE_OTHER_COMMENTED.getType()).append(", ")
				.append(Columns.IMAGE_OWNED_LIKED.getName()).append(" ").append(Columns.IMAGE_OWNED_LIKED.getType()).append(", ")
				.append(Columns.GEOFENCE_OUT.getName()).append(" ").append(Columns.GEOFENCE_OUT.getType()).append(", ")
				.append(Columns.BATTERY_CRITICAL.getName()).append(" ").append(Columns.BATTERY_CRITICAL.getType()).append(", ")
				.append(Columns.BATTERY_FULL.getName()).append(" ").append(Columns.BATTERY_FULL.getType()).append(", ")
				.append(Columns.NEW_FOLLOWER.getName()).append(" ").append(Columns.NEW_FOLLOWER.getType()).append(", ")
				.append(Columns.GEOFENCE_IN.getName()).append(" ").append(Columns.GEOFENCE_IN.getType()).append(", ")
				.append(Columns.IMAGE_UPLOADED.getName()).append(" ").append(Columns.IMAGE_UPLOADED.getType()).append(", ")
				.append(Columns.BATTERY_LOW.getName()).append(" ").append(Columns.BATTERY_LOW.getType()).append(", ")
				.append(Columns.PARENTTYPE.getName()).append(" ").append(Columns.PARENTTYPE.getType()).append(", ")
				.append(Columns.PARENTID.getName()).append(" ").append(Columns.PARENTID.getType())
				.append(");");
			db.execSQL(sb.toString());
		}

		/**
		 * Any stored version below 3 drops the table, so all of its rows are lost. For versions
		 * from 3 up to newVersion nothing is changed, so a new column needs its own step here.
		 */
		public static void upgradeTable(final SQLiteDatabase db,
				final int oldVersion, final int newVersion) {
			int i = oldVersion;

			if (i < 3) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "
					+ newVersion + ", data will be lost!");

				// just re-create the table.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// A downgrade, where the stored version is above the target, is refused with an
			// exception.
			if (i > newVersion)
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
		}

		/**
		 * _ID is left out so SQLite assigns it through AUTOINCREMENT. The 17 placeholders must
		 * match the 17 listed columns and the bind positions in bindValuesInBulkInsert.
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME
				+ " ( "
				+ Columns._REMOTE_ID.getName() + ", "
				+ Columns._VERSION.getName() + ", "
				+ Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
				+ Columns.IMAGE_OWNED_COMMENTED.getName() + ", "
				+ Columns.USER_REGISTERED.getName() + ", "
				+ Columns.BATTLE_WON.getName() + ", "
				+ Columns.IMAGE_OTHER_COMMENTED.getName() + ", "
				+ Columns.IMAGE_OWNED_LIKED.getName() + ", "
				+ Columns.GEOFENCE_OUT.getName() + ", "
				+ Columns.BATTERY_CRITICAL.getName() + ", "
				+ Columns.BATTERY_FULL.getName() + ", "
				+ Columns.NEW_FOLLOWER.getName() + ", "
				+ Columns.GEOFENCE_IN.getName() + ", "
				+ Columns.IMAGE_UPLOADED.getName() + ", "
				+ Columns.BATTERY_LOW.getName() + ", "
				+ Columns.PARENTTYPE.getName() + ", "
				+ Columns.PARENTID.getName()
				+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Binds one row for the statement built by getBulkInsertString. Bind positions are 1-based
		 * and skip _ID, so each position equals the column's ordinal: _REMOTE_ID (ordinal 1) goes
		 * to 1 and PARENTID (ordinal 17) goes to 17.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement sqLiteStatement,
				final ContentValues value) {
			// not very elegant.
			String tmpValue = value.getAsString(Columns._REMOTE_ID.getName());
			// A missing or null text value is stored as an empty string, not SQL NULL. The same
			// applies to _VERSION and PARENTTYPE below.
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(1, tmpValue);
			tmpValue = value.getAsString(Columns._VERSION.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(2, tmpValue);
			// bindLong takes a primitive long, so a missing or null integer value unboxes to a
			// NullPointerException. Every integer column from REMOTE_NEEDS_UPDATE to BATTERY_LOW,
			// and PARENTID, must be present in the ContentValues.
			sqLiteStatement.bindLong(3,
				value.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			sqLiteStatement.bindLong(4,
				value.getAsLong(Columns.IMAGE_OWNED_COMMENTED.getName()));
			sqLiteStatement.bindLong(5,
				value.getAsLong(Columns.USER_REGISTERED.getName()));
			sqLiteStatement.bindLong(6,
				value.getAsLong(Columns.BATTLE_WON.getName()));
			sqLiteStatement.bindLong(7,
				value.getAsLong(Columns.IMAGE_OTHER_COMMENTED.getName()));
			sqLiteStatement.bindLong(8,
				value.getAsLong(Columns.IMAGE_OWNED_LIKED.getName()));
			sqLiteStatement.bindLong(9,
				value.getAsLong(Columns.GEOFENCE_OUT.getName()));
			sqLiteStatement.bindLong(10,
				value.getAsLong(Columns.BATTERY_CRITICAL.getName()));
			sqLiteStatement.bindLong(11,
				value.getAsLong(Columns.BATTERY_FULL.getName()));
			sqLiteStatement.bindLong(12,
				value.getAsLong(Columns.NEW_FOLLOWER.getName()));
			sqLiteStatement.bindLong(13,
				value.getAsLong(Columns.GEOFENCE_IN.getName()));
			sqLiteStatement.bindLong(14,
				value.getAsLong(Columns.IMAGE_UPLOADED.getName()));
			sqLiteStatement.bindLong(15,
				value.getAsLong(Columns.BATTERY_LOW.getName()));
			tmpValue = value.getAsString(Columns.PARENTTYPE.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(16, tmpValue);
			sqLiteStatement.bindLong(17,
				value.getAsLong(Columns.PARENTID.getName()));
		}

	}

	/**
	 * Same columns, order and upgrade rules as notification_mail_setting. A change to one table's
	 * layout is not carried over to the other.
	 */
	public static final class notification_push_setting extends BeltavioContent {

		/**
		 * Column enum suitable for much of utility reuse.
		 */
		public enum Columns implements ColumnMetadata {

			_ID("_id", "integer"),

			_REMOTE_ID("_remoteId", "text"),

			_VERSION("_version", "text"),

			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),

			IMAGE_OWNED_COMMENTED("image_owned_commented", "integer"),

			USER_REGISTERED("user_registered", "integer"),

			BATTLE_WON("battle_won", "integer"),

			IMAGE_OTHER_COMMENTED("image_other_commented", "integer"),

			IMAGE_OWNED_LIKED("image_owned_liked", "integer"),

			GEOFENCE_OUT("geofence_out", "integer"),

			BATTERY_CRITICAL("battery_critical", "integer"),

			BATTERY_FULL("battery_full", "integer"),

			NEW_FOLLOWER("new_follower", "integer"),

			GEOFENCE_IN("geofence_in", "integer"),

			IMAGE_UPLOADED("image_uploaded", "integer"),

			BATTERY_LOW("battery_low", "integer"),

			PARENTTYPE("parenttype", "text"),

			PARENTID("parentid", "integer"),

			;

			private final String mName;
			private final String mType;

			private Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			@Override
			public int getIndex() {
				// Ordinal-based index, so this enum's order must match PROJECTION and createTable
				// here too.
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

		private static final String LOG_TAG = notification_push_setting.class
				.getSimpleName();

		public static final String TABLE_NAME = "notification_push_setting";

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI
				+ "/" + TABLE_NAME);

		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-"
				+ TABLE_NAME;

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-"
				+ TABLE_NAME;

		public static final String[] PROJECTION = {
			Columns._ID.getName(),
			Columns._REMOTE_ID.getName(),
			Columns._VERSION.getName(),
			Columns.REMOTE_NEEDS_UPDATE.getName(),
			Columns.IMAGE_OWNED_COMMENTED.getName(),
			Columns.USER_REGISTERED.getName(),
			Columns.BATTLE_WON.getName(),
			Columns.IMAGE_OTHER_COMMENTED.getName(),
			Columns.IMAGE_OWNED_LIKED.getName(),
			Columns.GEOFENCE_OUT.getName(),
			Columns.BATTERY_CRITICAL.getName(),
			Columns.BATTERY_FULL.getName(),
			Columns.NEW_FOLLOWER.getName(),
			Columns.GEOFENCE_IN.getName(),
			Columns.IMAGE_UPLOADED.getName(),
			Columns.BATTERY_LOW.getName(),
			Columns.PARENTTYPE.getName(),
			Columns.PARENTID.getName()
		};

		private notification_push_setting() {
			super();
		}

		public static void createTable(final SQLiteDatabase db) {
			final StringBuilder sb = new StringBuilder().append("CREATE TABLE ")
				.append(TABLE_NAME).append(" (")
				.append(Columns._ID.getName()).append(" ").append(Columns._ID.getType()).append(" PRIMARY KEY AUTOINCREMENT, ")
				.append(Columns._REMOTE_ID.getName()).append(" ").append(Columns._REMOTE_ID.getType()).append(", ")
				.append(Columns._VERSION.getName()).append(" ").append(Columns._VERSION.getType()).append(", ")
				.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(" ").append(Columns.REMOTE_NEEDS_UPDATE.getType()).append(", ")
				.append(Columns.IMAGE_OWNED_COMMENTED.getName()).append(" ").append(Columns.IMAGE_OWNED_COMMENTED.getType()).append(", ")
				.append(Columns.USER_REGISTERED.getName()).append(" ").append(Columns.USER_REGISTERED.getType()).append(", ")
				.append(Columns.BATTLE_WON.getName()).append(" ").append(Columns.BATTLE_WON.getType()).append(", ")
				.append(Columns.IMAGE_OTHER_COMMENTED.getName()).append(" ").append(Columns.IMAGE_OTHER_COMMENTED.getType()).append(", ")
				.append(Columns.IMAGE_OWNED_LIKED.getName()).append(" ").append(Columns.IMAGE_OWNED_LIKED.getType()).append(", ")
				.append(Columns.GEOFENCE_OUT.getName()).append(" ").append(Columns.GEOFENCE_OUT.getType()).append(", ")
				.append(Columns.BATTERY_CRITICAL.getName()).append(" ").append(Columns.BATTERY_CRITICAL.getType()).append(", ")
				.append(Columns.BATTERY_FULL.getName()).append(" ").append(Columns.BATTERY_FULL.getType()).append(", ")
				.append(Columns.NEW_FOLLOWER.getName()).append(" ").append(Columns.NEW_FOLLOWER.getType()).append(", ")
				.append(Columns.GEOFENCE_IN.getName()).append(" ").append(Columns.GEOFENCE_IN.getType()).append(", ")
				.append(Columns.IMAGE_UPLOADED.getName()).append(" ").append(Columns.IMAGE_UPLOADED.getType()).append(", ")
				.append(Columns.BATTERY_LOW.getName()).append(" ").append(Columns.BATTERY_LOW.getType()).append(", ")
				.append(Columns.PARENTTYPE.getName()).append(" ").append(Columns.PARENTTYPE.getType()).append(", ")
				.append(Columns.PARENTID.getName()).append(" ").append(Columns.PARENTID.getType())
				.append(");");
			db.execSQL(sb.toString());
		}

		public static void upgradeTable(final SQLiteDatabase db,
				final int oldVersion, final int newVersion) {
			int i = oldVersion;

			// Same rule as notification_mail_setting: below 3 the table is dropped and recreated
			// empty, and from 3 up nothing changes.
			if (i < 3) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to "
					+ newVersion + ", data will be lost!");

				// just re-create the table.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}

			if (i > newVersion)
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
		}

		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME
				+ " ( "
				+ Columns._REMOTE_ID.getName() + ", "
				+ Columns._VERSION.getName() + ", "
				+ Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
				+ Columns.IMAGE_OWNED_COMMENTED.getName() + ", "
				+ Columns.USER_REGISTERED.getName() + ", "
				+ Columns.BATTLE_WON.getName() + ", "
				+ Columns.IMAGE_OTHER_COMMENTED.getName() + ", "
				+ Columns.IMAGE_OWNED_LIKED.getName() + ", "
				+ Columns.GEOFENCE_OUT.getName() + ", "
				+ Columns.BATTERY_CRITICAL.getName() + ", "
				+ Columns.BATTERY_FULL.getName() + ", "
				+ Columns.NEW_FOLLOWER.getName() + ", "
				+ Columns.GEOFENCE_IN.getName() + ", "
				+ Columns.IMAGE_UPLOADED.getName() + ", "
				+ Columns.BATTERY_LOW.getName() + ", "
				+ Columns.PARENTTYPE.getName() + ", "
				+ Columns.PARENTID.getName()
				+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Same binding rule as notification_mail_setting: the bind position equals the column's
		 * ordinal, and _ID is left out.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement sqLiteStatement,
				final ContentValues value) {
			// not very elegant.
			String tmpValue = value.getAsString(Columns._REMOTE_ID.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(1, tmpValue);
			tmpValue = value.getAsString(Columns._VERSION.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(2, tmpValue);
			// As in notification_mail_setting, each integer column must be present and non-null,
			// or unboxing throws a NullPointerException.
			sqLiteStatement.bindLong(3,
				value.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			sqLiteStatement.bindLong(4,
				value.getAsLong(Columns.IMAGE_OWNED_COMMENTED.getName()));
			sqLiteStatement.bindLong(5,
				value.getAsLong(Columns.USER_REGISTERED.getName()));
			sqLiteStatement.bindLong(6,
				value.getAsLong(Columns.BATTLE_WON.getName()));
			sqLiteStatement.bindLong(7,
				value.getAsLong(Columns.IMAGE_OTHER_COMMENTED.getName()));
			sqLiteStatement.bindLong(8,
				value.getAsLong(Columns.IMAGE_OWNED_LIKED.getName()));
			sqLiteStatement.bindLong(9,
				value.getAsLong(Columns.GEOFENCE_OUT.getName()));
			sqLiteStatement.bindLong(10,
				value.getAsLong(Columns.BATTERY_CRITICAL.getName()));
			sqLiteStatement.bindLong(11,
				value.getAsLong(Columns.BATTERY_FULL.getName()));
			sqLiteStatement.bindLong(12,
				value.getAsLong(Columns.NEW_FOLLOWER.getName()));
			sqLiteStatement.bindLong(13,
				value.getAsLong(Columns.GEOFENCE_IN.getName()));
			sqLiteStatement.bindLong(14,
				value.getAsLong(Columns.IMAGE_UPLOADED.getName()));
			sqLiteStatement.bindLong(15,
				value.getAsLong(Columns.BATTERY_LOW.getName()));
			tmpValue = value.getAsString(Columns.PARENTTYPE.getName());
			if (tmpValue == null) {
				tmpValue = "";
			}
			sqLiteStatement.bindString(16, tmpValue);
			sqLiteStatement.bindLong(17,
				value.getAsLong(Columns.PARENTID.getName()));
		}

	}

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

  public static final class user_setting extends BeltavioContent {
    /**
     * getIndex() returns the ordinal, so the declaration order here must stay the same as in
     * PROJECTION and createTable. Reordering or inserting a constant in the middle shifts the
     * cursor index used for every later column.
     */
    public enum Columns implements ColumnMetadata {
      _ID("_id", "integer"),
      _REMOTE_ID("_remoteId", "text"),
      _VERSION("_version", "text"),
      REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
      PUSH_SETTINGS("push_settings", "text"),
      MAIL_SETTINGS("mail_settings", "text"),
      EMAIL("email", "text"),
      USER_FLAGGED("user_flagged", "integer"),
      METRIC_SYSTEM("metric_system", "integer"),
      PARENTTYPE("parenttype", "text"),
      PARENTID("parentid", "integer"),
      DISTANCE_UNIT("distance_unit", "text"),
      WEIGHT_UNIT("weight_unit", "text");

      private final String mName;
      private final String mType;

      private Columns(final String pName, final String pType) {
        mName = pName;
        mType = pType;
      }

      public int getIndex() {
        return ordinal();
      }

      public String getName() {
        return mName;
      }

      public String getType() {
        return mType;
      }
    }

    private static final String LOG_TAG = user_setting.class.getSimpleName();

    public static final String TABLE_NAME = "user_setting";

    public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

    /**
     * MIME types a provider reports for one row (item) and for a set of rows (dir) of this table.
     */
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

    public static final String[] PROJECTION = new String[] { Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(), Columns.PUSH_SETTINGS.getName(), Columns.MAIL_SETTINGS.getName(), Columns.EMAIL.getName(), Columns.USER_FLAGGED.getName(), Columns.METRIC_SYSTEM.getName(), Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(), Columns.DISTANCE_UNIT.getName(), Columns.WEIGHT_UNIT.getName()};

    /**
     * Only static members, so no instances are created.
     */
    private user_setting() {
      super();
    }

    static void bindValuesInBulkInsert(final SQLiteStatement pSqLiteStatement, final ContentValues pContentValues) {
      final String remoteIdValue = pContentValues.getAsString(Columns._REMOTE_ID.getName());
      pSqLiteStatement.bindString(1, remoteIdValue != null ? remoteIdValue : "");
      final String versionValue = pContentValues.getAsString(Columns._VERSION.getName());
      pSqLiteStatement.bindString(2, versionValue != null ? versionValue : "");
      pSqLiteStatement.bindLong(3, pContentValues.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
      final String pushSettingsValue = pContentValues.getAsString(Columns.PUSH_SETTINGS.getName());
      pSqLiteStatement.bindString(4, pushSettingsValue != null ? pushSettingsValue : "");
      final String mailSettingsValue = pContentValues.getAsString(Columns.MAIL_SETTINGS.getName());
      pSqLiteStatement.bindString(5, mailSettingsValue != null ? mailSettingsValue : "");
      final String emailValue = pContentValues.getAsString(Columns.EMAIL.getName());
      pSqLiteStatement.bindString(6, emailValue != null ? emailValue : "");
      pSqLiteStatement.bindLong(7, pContentValues.getAsLong(Columns.USER_FLAGGED.getName()));
      pSqLiteStatement.bindLong(8, pContentValues.getAsLong(Columns.METRIC_SYSTEM.getName()));
      final String parenttypeValue = pContentValues.getAsString(Columns.PARENTTYPE.getName());
      pSqLiteStatement.bindString(9, parenttypeValue != null ? parenttypeValue : "");
      pSqLiteStatement.bindLong(10, pContentValues.getAsLong(Columns.PARENTID.getName()));
      final String distanceUnit = pContentValues.getAsString(Columns.DISTANCE_UNIT.getName());
      pSqLiteStatement.bindString(11, distanceUnit != null ? distanceUnit : "");
      final String weightUnit = pContentValues.getAsString(Columns.WEIGHT_UNIT.getName());
      pSqLiteStatement.bindString(12, weightUnit != null ? weightUnit : "");
    }

    public static void createTable(final SQLiteDatabase db) {
      db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.PUSH_SETTINGS.getName() + " " + Columns.PUSH_SETTINGS.getType() + ", " + Columns.MAIL_SETTINGS.getName() + " " + Columns.MAIL_SETTINGS.getType() + ", " + Columns.EMAIL.getName() + " " + Columns.EMAIL.getType() + ", " + Columns.USER_FLAGGED.getName() + " " + Columns.USER_FLAGGED.getType() + ", " + Columns.METRIC_SYSTEM.getName() + " " + Columns.METRIC_SYSTEM.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + Columns.DISTANCE_UNIT.getName() + " " + Columns.DISTANCE_UNIT.getType() + ", " + Columns.WEIGHT_UNIT.getName() + " " + Columns.WEIGHT_UNIT.getType() + ");");
    }

    static String getBulkInsertString() {
      return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", " + Columns._VERSION.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + Columns.PUSH_SETTINGS.getName() + ", " + Columns.MAIL_SETTINGS.getName() + ", " + Columns.EMAIL.getName() + ", " + Columns.USER_FLAGGED.getName() + ", " + Columns.METRIC_SYSTEM.getName() + ", " + Columns.PARENTTYPE.getName() + ", " + Columns.PARENTID.getName() + ", " + Columns.DISTANCE_UNIT.getName() + ", " + Columns.WEIGHT_UNIT.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public static void upgradeTable(final SQLiteDatabase db, int oldVersion, final int newVersion) {
      // Tables older than 3 are not migrated; they are dropped and rebuilt empty. The early return
      // also skips the final version check.
      if (oldVersion < 3) {
        Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
        createTable(db);

        return;
      }

      // Schema 39 added distance_unit and weight_unit. The table is rebuilt through a _tmp copy,
      // and existing rows get '' in both new columns.
      if (oldVersion < 39) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.PUSH_SETTINGS.getName() + " " + Columns.PUSH_SETTINGS.getType() + ", " + Columns.MAIL_SETTINGS.getName() + " " + Columns.MAIL_SETTINGS.getType() + ", " + Columns.EMAIL.getName() + " " + Columns.EMAIL.getType() + ", " + Columns.USER_FLAGGED.getName() + " " + Columns.USER_FLAGGED.getType() + ", " + Columns.METRIC_SYSTEM.getName() + " " + Columns.METRIC_SYSTEM.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + Columns.DISTANCE_UNIT.getName() + " " + Columns.DISTANCE_UNIT.getType() + ", " + Columns.WEIGHT_UNIT.getName() + " " + Columns.WEIGHT_UNIT.getType() + ");");
        // INSERT ... SELECT maps columns by position, so the eleven selected columns plus the two
        // '' literals must match the 13 columns of _tmp in order. The type word after each name
        // only acts as a result alias.
        db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp SELECT " + Columns._ID.getName() + " " + Columns._ID.getType() + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.PUSH_SETTINGS.getName() + " " + Columns.PUSH_SETTINGS.getType() + ", " + Columns.MAIL_SETTINGS.getName() + " " + Columns.MAIL_SETTINGS.getType() + ", " + Columns.EMAIL.getName() + " " + Columns.EMAIL.getType() + ", " + Columns.USER_FLAGGED.getName() + " " + Columns.USER_FLAGGED.getType() + ", " + Columns.METRIC_SYSTEM.getName() + " " + Columns.METRIC_SYSTEM.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", '', '' " + "FROM " + TABLE_NAME + ";");
        // The original table must be dropped before the rename, because _tmp cannot take a name
        // that is still in use.
        db.execSQL("DROP TABLE " + TABLE_NAME + ";");
        db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
        oldVersion = 39;
      }

      // Any target version other than 39 fails here, so a schema change beyond 39 needs its own
      // step above this check.
      if (oldVersion != newVersion) {
        throw new IllegalStateException("Error upgrading the database to version " + newVersion);
      }
    }
  }

  public static final class share extends BeltavioContent {
    /**
     * Declaration order must match PROJECTION and createTable, because getIndex() returns the
     * ordinal.
     */
    public enum Columns implements ColumnMetadata {
      _ID("_id", "integer"),
      _REMOTE_ID("_remoteId", "text"),
      _VERSION("_version", "text"),
      REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
      OWNER_NAME("owner_name", "text"),
      INVITEE_EMAIL("invitee_email", "text"),
      STATUS("status", "text"),
      EXPIRES_AT("expires_at", "real"),
      LOCAL_TRACKER_ID("local_tracker_id", "text"),
      TRACKER_ID("tracker_id", "text"),
      OWNER_ID("owner_id", "text"),
      INVITEE_ID("invitee_id", "text"),
      PARENTTYPE("parenttype", "text"),
      PARENTID("parentid", "integer"),
      DEMO("demo", "integer");

      private final String mName;
      private final String mType;

      private Columns(final String pName, final String pType) {
        mName = pName;
        mType = pType;
      }

      public int getIndex() {
        return ordinal();
      }

      public String getName() {
        return mName;
      }

      public String getType() {
        return mType;
      }
    }

    private static final String LOG_TAG = share.class.getSimpleName();

    public static final String TABLE_NAME = "share";

    public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

    public static final String[] PROJECTION = new String[] { Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(), Columns.OWNER_NAME.getName(), Columns.INVITEE_EMAIL.getName(), Columns.STATUS.getName(), Columns.EXPIRES_AT.getName(), Columns.LOCAL_TRACKER_ID.getName(), Columns.TRACKER_ID.getName(), Columns.OWNER_ID.getName(), Columns.INVITEE_ID.getName(), Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(), Columns.DEMO.getName()};

    private share() {
      super();
    }

    static void bindValuesInBulkInsert(final SQLiteStatement pSqLiteStatement, final ContentValues pContentValues) {
      final String remoteIdValue = pContentValues.getAsString(Columns._REMOTE_ID.getName());
      pSqLiteStatement.bindString(1, remoteIdValue != null ? remoteIdValue : "");
      final String versionValue = pContentValues.getAsString(Columns._VERSION.getName());
      pSqLiteStatement.bindString(2, versionValue != null ? versionValue : "");
      pSqLiteStatement.bindLong(3, pContentValues.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
      final String ownerNameValue = pContentValues.getAsString(Columns.OWNER_NAME.getName());
      pSqLiteStatement.bindString(4, ownerNameValue != null ? ownerNameValue : "");
      final String inviteeEmailValue = pContentValues.getAsString(Columns.INVITEE_EMAIL.getName());
      pSqLiteStatement.bindString(5, inviteeEmailValue != null ? inviteeEmailValue : "");
      final String statusValue = pContentValues.getAsString(Columns.STATUS.getName());
      pSqLiteStatement.bindString(6, statusValue != null ? statusValue : "");
      // expires_at is declared "real", so it is bound as a double and not as text.
      pSqLiteStatement.bindDouble(7, pContentValues.getAsDouble(Columns.EXPIRES_AT.getName()));
      final String localTrackerIdValue = pContentValues.getAsString(Columns.LOCAL_TRACKER_ID.getName());
      pSqLiteStatement.bindString(8, localTrackerIdValue != null ? localTrackerIdValue : "");
      final String trackerIdValue = pContentValues.getAsString(Columns.TRACKER_ID.getName());
      pSqLiteStatement.bindString(9, trackerIdValue != null ? trackerIdValue : "");
      final String ownerIdValue = pContentValues.getAsString(Columns.OWNER_ID.getName());
      pSqLiteStatement.bindString(10, ownerIdValue != null ? ownerIdValue : "");
      final String inviteeIdValue = pContentValues.getAsString(Columns.INVITEE_ID.getName());
      pSqLiteStatement.bindString(11, inviteeIdValue != null ? inviteeIdValue : "");
      final String parenttypeValue = pContentValues.getAsString(Columns.PARENTTYPE.getName());
      pSqLiteStatement.bindString(12, parenttypeValue != null ? parenttypeValue : "");
      pSqLiteStatement.bindLong(13, pContentValues.getAsLong(Columns.PARENTID.getName()));
      pSqLiteStatement.bindLong(14, pContentValues.getAsLong(Columns.DEMO.getName()));
    }

    public static void createTable(final SQLiteDatabase db) {
      db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.OWNER_NAME.getName() + " " + Columns.OWNER_NAME.getType() + ", " + Columns.INVITEE_EMAIL.getName() + " " + Columns.INVITEE_EMAIL.getType() + ", " + Columns.STATUS.getName() + " " + Columns.STATUS.getType() + ", " + Columns.EXPIRES_AT.getName() + " " + Columns.EXPIRES_AT.getType() + ", " + Columns.LOCAL_TRACKER_ID.getName() + " " + Columns.LOCAL_TRACKER_ID.getType() + ", " + Columns.TRACKER_ID.getName() + " " + Columns.TRACKER_ID.getType() + ", " + Columns.OWNER_ID.getName() + " " + Columns.OWNER_ID.getType() + ", " + Columns.INVITEE_ID.getName() + " " + Columns.INVITEE_ID.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + Columns.DEMO.getName() + " " + Columns.DEMO.getType() + ");");
    }

    /**
     * Has fourteen placeholders for fourteen columns. Keep the list, the count and the bind
     * indexes in step.
     */
    static String getBulkInsertString() {
      return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", " + Columns._VERSION.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + ", " + Columns.OWNER_NAME.getName() + ", " + Columns.INVITEE_EMAIL.getName() + ", " + Columns.STATUS.getName() + ", " + Columns.EXPIRES_AT.getName() + ", " + Columns.LOCAL_TRACKER_ID.getName() + ", " + Columns.TRACKER_ID.getName() + ", " + Columns.OWNER_ID.getName() + ", " + Columns.INVITEE_ID.getName() + ", " + Columns.PARENTTYPE.getName() + ", " + Columns.PARENTID.getName() + ", " + Columns.DEMO.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public static void upgradeTable(final SQLiteDatabase db, int oldVersion, final int newVersion) {
      // Tables older than 11 are dropped and recreated empty, losing their rows. The return skips
      // the final check.
      if (oldVersion < 11) {
        Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
        createTable(db);

        return;
      }

      // Schema 31 added the demo column. Rows copied through _tmp get -1 for it.
      if (oldVersion < 31) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.OWNER_NAME.getName() + " " + Columns.OWNER_NAME.getType() + ", " + Columns.INVITEE_EMAIL.getName() + " " + Columns.INVITEE_EMAIL.getType() + ", " + Columns.STATUS.getName() + " " + Columns.STATUS.getType() + ", " + Columns.EXPIRES_AT.getName() + " " + Columns.EXPIRES_AT.getType() + ", " + Columns.LOCAL_TRACKER_ID.getName() + " " + Columns.LOCAL_TRACKER_ID.getType() + ", " + Columns.TRACKER_ID.getName() + " " + Columns.TRACKER_ID.getType() + ", " + Columns.OWNER_ID.getName() + " " + Columns.OWNER_ID.getType() + ", " + Columns.INVITEE_ID.getName() + " " + Columns.INVITEE_ID.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + Columns.DEMO.getName() + " " + Columns.DEMO.getType() + ");");
        // The fourteen selected columns plus the -1 literal must line up by position with the
        // fifteen columns of _tmp, because INSERT ... SELECT does not match by name.
        db.execSQL("INSERT INTO " + " " + TABLE_NAME + "_tmp SELECT " + Columns._ID.getName() + " " + Columns._ID.getType() + ", " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.OWNER_NAME.getName() + " " + Columns.OWNER_NAME.getType() + ", " + Columns.INVITEE_EMAIL.getName() + " " + Columns.INVITEE_EMAIL.getType() + ", " + Columns.STATUS.getName() + " " + Columns.STATUS.getType() + ", " + Columns.EXPIRES_AT.getName() + " " + Columns.EXPIRES_AT.getType() + ", " + Columns.LOCAL_TRACKER_ID.getName() + " " + Columns.LOCAL_TRACKER_ID.getType() + ", " + Columns.TRACKER_ID.getName() + " " + Columns.TRACKER_ID.getType() + ", " + Columns.OWNER_ID.getName() + " " + Columns.OWNER_ID.getType() + ", " + Columns.INVITEE_ID.getName() + " " + Columns.INVITEE_ID.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", -1 " + "FROM " + TABLE_NAME + ";");
        // The drop has to come before the rename so the _tmp table can take over the original
        // name.
        db.execSQL("DROP TABLE " + TABLE_NAME + ";");
        db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp" + " RENAME TO " + TABLE_NAME + ";");
        oldVersion = 31;
      }

      // Versions from 31 up to the target need no further migration
      if (oldVersion > newVersion) {
        throw new IllegalStateException("Error upgrading the database to version " + newVersion);
      }
    }
  }
    

    /**
     * Contract class para user_demographic.
     */
    public static final class user_demographic extends BeltavioContent {

        /**
         * Nombre de la tabla user_demographic.
         */
        public static final String TABLE_NAME = "user_demographic";

        /**
         * Nombre de las columnas de la tabla user_demographic.
         */
        public static enum Columns implements ColumnMetadata {
            /**
             * getIndex() returns ordinal(), so this order must match PROJECTION and the CREATE
             * column order. A cursor built from PROJECTION then puts each column at getIndex(),
             * e.g. PARENTID at 8.
             */
            _ID("_id", "integer"),
            _REMOTE_ID("_remoteId", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            _VERSION("_version", "text"),
            COUNTRY("country", "text"),
            LANGUAGE("language", "text"),
            LOCALE("locale", "text"),
            PARENTTYPE("parenttype", "text"),
            PARENTID("parentid", "integer");
            private final String mName;
            private final String mType;
            private Columns(String name, String type) { mName = name; mType = type; }
            /**
             * This is valid only for cursors that use PROJECTION in full. A different projection
             * shifts the positions.
             */
            public int getIndex() { return ordinal(); }
            public String getName() { return mName; }
            public String getType() { return mType; }
        }

        /**
         * Uri para todas las entrada de user_demographic.
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        /**
         * MIME type para el contenido correspondiente a la lista de todas las entradas en user_demographic.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + "beltavio-" + TABLE_NAME;

        /**
         * MIME type para el contenido correspondiente a una única entrada de user_demographic.
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + "beltavio-" + TABLE_NAME;

        /**
         * Column projection utilizada como default en las sentencias SELECT sobre esta tabla.
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName()
            ,Columns._REMOTE_ID.getName()
            ,Columns.REMOTE_NEEDS_UPDATE.getName()
            ,Columns._VERSION.getName()
            ,Columns.COUNTRY.getName()
            ,Columns.LANGUAGE.getName()
            ,Columns.LOCALE.getName()
            ,Columns.PARENTTYPE.getName()
            ,Columns.PARENTID.getName()
        };
        
        private static final String LOG_TAG = "user_demographic";
        
        /**
         * The class is never instantiated and only holds static members.
         */
        private user_demographic() {}
        
        /**
         * Only a version below 1 changes the table, and that change drops all rows. Versions from
         * 1 up to newVersion leave the table unchanged.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            int version = oldVersion;
            if (version < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }
            // Only a version beyond the target is an error
            if (version > newVersion) {
            	throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }
        
        /**
         * AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows. The column order
         * here must follow the Columns enum.
         */
        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.COUNTRY.getName() + " " + Columns.COUNTRY.getType() + ", " + Columns.LANGUAGE.getName() + " " + Columns.LANGUAGE.getType() + ", " + Columns.LOCALE.getName() + " " + Columns.LOCALE.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ");");
        }
        /**
         * Parameter indices are 1-based and follow the column order in getBulkInsertString(),
         * which leaves out _id. For example, index 1 is _remoteId and index 8 is parentid.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values)
        {			
            String strValue;

            strValue = values.getAsString(Columns._REMOTE_ID.getName());
            // A null or missing text value is stored as "", not NULL. Readers cannot tell an empty
            // string from an absent value.
            statement.bindString(1, strValue == null ? "" : strValue);

            // getAsLong returns null when the key is missing, and unboxing that null throws.
            // REMOTE_NEEDS_UPDATE and PARENTID must always be set.
            statement.bindLong(2, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));

            strValue = values.getAsString(Columns._VERSION.getName());
            statement.bindString(3, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.COUNTRY.getName());
            statement.bindString(4, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.LANGUAGE.getName());
            statement.bindString(5, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.LOCALE.getName());
            statement.bindString(6, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.PARENTTYPE.getName());
            statement.bindString(7, strValue == null ? "" : strValue);

            statement.bindLong(8, values.getAsLong(Columns.PARENTID.getName()));
        }
        /**
         * _id is left out so that AUTOINCREMENT assigns it. The 8 names and 8 placeholders must
         * stay equal in count and order with the binds in bindValuesInBulkInsert.
         */
        static String getBulkInsertString()
        {
        	StringBuilder sb = new StringBuilder();
    		
    		sb.append("INSERT INTO ");
    		sb.append(TABLE_NAME);
    		sb.append(" ( ");
    		sb.append(Columns._REMOTE_ID.getName()).append(", ");
    		sb.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(", ");
    		sb.append(Columns._VERSION.getName()).append(", ");
    		sb.append(Columns.COUNTRY.getName()).append(", ");
    		sb.append(Columns.LANGUAGE.getName()).append(", ");
    		sb.append(Columns.LOCALE.getName()).append(", ");
    		sb.append(Columns.PARENTTYPE.getName()).append(", ");
    		sb.append(Columns.PARENTID.getName());

    		sb.append(" ) ");
    		// There is one placeholder per column listed above, 8 in all. Adding a column means
    		// adding a name here, a "?" here and a bind.
    		sb.append("VALUES (");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?"); sb.append(")");
    		
    		return sb.toString();
        }
    }

    /**
     * Contract class para user_detail.
     */
    public static final class user_detail extends BeltavioContent {

        /**
         * Nombre de la tabla user_detail.
         */
        public static final String TABLE_NAME = "user_detail";

        /**
         * Nombre de las columnas de la tabla user_detail.
         */
        public static enum Columns implements ColumnMetadata {
            /**
             * The enum order must match PROJECTION and the CREATE column order, because getIndex()
             * returns ordinal(). Example: PHONE_NUMBER is ordinal 18, which is its cursor index
             * under PROJECTION.
             */
            _ID("_id", "integer"),
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            PARENT("parent", "text"),
            FIRST_NAME("first_name", "text"),
            LAST_NAME("last_name", "text"),
            GENDER("gender", "text"),
            PROFILE_PICTURE("profile_picture", "text"),
            UNIT_WEIGHT("unit_weight", "text"),
            UNIT_DISTANCE("unit_distance", "text"),
            UNIT_TEMPERATURE("unit_temperature", "text"),
            PICTURE_PRIVACY("picture_privacy", "text"),
            GEOTRACE_PRIVACY("geotrace_privacy", "text"),
            BIRTHDAY("birthday", "real"),
            FLAGGED("flagged", "integer"),
            PARENTTYPE("parenttype", "text"),
            PARENTID("parentid", "integer"),
            /**
             * phone_number was added by the version 34 rebuild in upgradeTable. It must stay last
             * here and in every column list, so that the copy and the binds line up.
             */
            PHONE_NUMBER("phone_number", "text");
            private final String mName;
            private final String mType;
            private Columns(String name, String type) { mName = name; mType = type; }
            public int getIndex() { return ordinal(); }
            public String getName() { return mName; }
            public String getType() { return mType; }
        }

        /**
         * Uri para todas las entrada de user_detail.
         */
        public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

        /**
         * MIME type para el contenido correspondiente a la lista de todas las entradas en user_detail.
         */
        public static final String TYPE_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + "beltavio-" + TABLE_NAME;

        /**
         * MIME type para el contenido correspondiente a una única entrada de user_detail.
         */
        public static final String TYPE_ELEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + "beltavio-" + TABLE_NAME;

        /**
         * Column projection utilizada como default en las sentencias SELECT sobre esta tabla.
         */
        public static final String[] PROJECTION = {
            Columns._ID.getName()
            ,Columns._REMOTE_ID.getName()
            ,Columns._VERSION.getName()
            ,Columns.REMOTE_NEEDS_UPDATE.getName()
            ,Columns.PARENT.getName()
            ,Columns.FIRST_NAME.getName()
            ,Columns.LAST_NAME.getName()
            ,Columns.GENDER.getName()
            ,Columns.PROFILE_PICTURE.getName()
            ,Columns.UNIT_WEIGHT.getName()
            ,Columns.UNIT_DISTANCE.getName()
            ,Columns.UNIT_TEMPERATURE.getName()
            ,Columns.PICTURE_PRIVACY.getName()
            ,Columns.GEOTRACE_PRIVACY.getName()
            ,Columns.BIRTHDAY.getName()
            ,Columns.FLAGGED.getName()
            ,Columns.PARENTTYPE.getName()
            ,Columns.PARENTID.getName()
            ,Columns.PHONE_NUMBER.getName()
        };
        
        private static final String LOG_TAG = "user_detail";
        
        private user_detail() {}
        
        /**
         * Steps run in version order, and each later step starts from the version the previous
         * step left. A version below 1 throws away all rows and recreates the table from scratch.
         */
        public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            int version = oldVersion;
            if (version < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + version + " to " + newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                createTable(db);
                return;
            }
            // Rows from any version from 1 through 33 are kept by rebuilding the table, because
            // this path adds phone_number. Version 34 and later skip this block, so the table is
            // left as is.
            if (version < 34) {
            	// Rebuild the table with the phone_number column, copying the existing rows
            	StringBuilder sb = new StringBuilder();
            
            	// SQLite's ALTER TABLE could not add the column in a chosen position, so a new
            	// table is built and the rows are copied into it. The column list must match
            	// createTable().
            	sb.append("CREATE TABLE ").append(TABLE_NAME).append("_tmp").append(" ("); 
            		sb.append(Columns._ID.getName()).append(" ").append(Columns._ID.getType()).append(" PRIMARY KEY AUTOINCREMENT, ");
            		sb.append(Columns._REMOTE_ID.getName()).append(" ").append(Columns._REMOTE_ID.getType()).append(", ");
            		sb.append(Columns._VERSION.getName()).append(" ").append(Columns._VERSION.getType()).append(", ");
            		sb.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(" ").append(Columns.REMOTE_NEEDS_UPDATE.getType()).append(", ");
            		sb.append(Columns.PARENT.getName()).append(" ").append(Columns.PARENT.getType()).append(", ");
            		sb.append(Columns.FIRST_NAME.getName()).append(" ").append(Columns.FIRST_NAME.getType()).append(", ");
            		sb.append(Columns.LAST_NAME.getName()).append(" ").append(Columns.LAST_NAME.getType()).append(", ");
            		sb.append(Columns.GENDER.getName()).append(" ").append(Columns.GENDER.getType()).append(", ");
            		sb.append(Columns.PROFILE_PICTURE.getName()).append(" ").append(Columns.PROFILE_PICTURE.getType()).append(", ");
            		sb.append(Columns.UNIT_WEIGHT.getName()).append(" ").append(Columns.UNIT_WEIGHT.getType()).append(", ");
            		sb.append(Columns.UNIT_DISTANCE.getName()).append(" ").append(Columns.UNIT_DISTANCE.getType()).append(", ");
            		sb.append(Columns.UNIT_TEMPERATURE.getName()).append(" ").append(Columns.UNIT_TEMPERATURE.getType()).append(", ");
            		sb.append(Columns.PICTURE_PRIVACY.getName()).append(" ").append(Columns.PICTURE_PRIVACY.getType()).append(", ");
            		sb.append(Columns.GEOTRACE_PRIVACY.getName()).append(" ").append(Columns.GEOTRACE_PRIVACY.getType()).append(", ");
            		sb.append(Columns.BIRTHDAY.getName()).append(" ").append(Columns.BIRTHDAY.getType()).append(", ");
            		sb.append(Columns.FLAGGED.getName()).append(" ").append(Columns.FLAGGED.getType()).append(", ");
            		sb.append(Columns.PARENTTYPE.getName()).append(" ").append(Columns.PARENTTYPE.getType()).append(", ");
            		sb.append(Columns.PARENTID.getName()).append(" ").append(Columns.PARENTID.getType()).append(", ");
            		sb.append(Columns.PHONE_NUMBER.getName()).append(" ").append(Columns.PHONE_NUMBER.getType());
                    sb.append(");");
            	db.execSQL(sb.toString());
            	
            	sb.setLength(0);
            	sb.append("INSERT INTO ");
            	sb.append(" ").append(TABLE_NAME).append("_tmp").append(" ");
            	sb.append("SELECT ");
            		// INSERT ... SELECT matches columns by position. The SELECT list must
            		// therefore follow the same order as the _tmp CREATE list. The word after each
            		// name only acts as a column alias.
            		sb.append(Columns._ID.getName()).append(" ").append(Columns._ID.getType()).append(", ");
            		sb.append(Columns._REMOTE_ID.getName()).append(" ").append(Columns._REMOTE_ID.getType()).append(", ");
            		sb.append(Columns._VERSION.getName()).append(" ").append(Columns._VERSION.getType()).append(", ");
            		sb.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(" ").append(Columns.REMOTE_NEEDS_UPDATE.getType()).append(", ");
            		sb.append(Columns.PARENT.getName()).append(" ").append(Columns.PARENT.getType()).append(", ");
            		sb.append(Columns.FIRST_NAME.getName()).append(" ").append(Columns.FIRST_NAME.getType()).append(", ");
            		sb.append(Columns.LAST_NAME.getName()).append(" ").append(Columns.LAST_NAME.getType()).append(", ");
            		sb.append(Columns.GENDER.getName()).append(" ").append(Columns.GENDER.getType()).append(", ");
            		sb.append(Columns.PROFILE_PICTURE.getName()).append(" ").append(Columns.PROFILE_PICTURE.getType()).append(", ");
            		sb.append(Columns.UNIT_WEIGHT.getName()).append(" ").append(Columns.UNIT_WEIGHT.getType()).append(", ");
            		sb.append(Columns.UNIT_DISTANCE.getName()).append(" ").append(Columns.UNIT_DISTANCE.getType()).append(", ");
            		sb.append(Columns.UNIT_TEMPERATURE.getName()).append(" ").append(Columns.UNIT_TEMPERATURE.getType()).append(", ");
            		sb.append(Columns.PICTURE_PRIVACY.getName()).append(" ").append(Columns.PICTURE_PRIVACY.getType()).append(", ");
            		sb.append(Columns.GEOTRACE_PRIVACY.getName()).append(" ").append(Columns.GEOTRACE_PRIVACY.getType()).append(", ");
            		sb.append(Columns.BIRTHDAY.getName()).append(" ").append(Columns.BIRTHDAY.getType()).append(", ");
            		sb.append(Columns.FLAGGED.getName()).append(" ").append(Columns.FLAGGED.getType()).append(", ");
            		sb.append(Columns.PARENTTYPE.getName()).append(" ").append(Columns.PARENTTYPE.getType()).append(", ");
            		sb.append(Columns.PARENTID.getName()).append(" ").append(Columns.PARENTID.getType()).append(", ");
            		// The literal '' fills phone_number for every copied row, so old rows get an
            		// empty string, not NULL. This matches what bulk insert stores for a missing
            		// value.
            		sb.append("'' FROM ").append(TABLE_NAME);
                    sb.append(";");
            	db.execSQL(sb.toString());
            	
            	// The old table is dropped only after its rows are in _tmp. Dropping earlier would
            	// lose the data.
            	sb.setLength(0);
            	sb.append("DROP TABLE ").append(TABLE_NAME).append(";");
            	db.execSQL(sb.toString());
            	
            	sb.setLength(0);
            	// The rename is needed because every other statement uses TABLE_NAME. The _tmp
            	// name is free again after this, so the same rebuild can run on another upgrade.
            	sb.append("ALTER TABLE ").append(TABLE_NAME).append("_tmp RENAME TO ").append(TABLE_NAME).append(";");
            	db.execSQL(sb.toString());
            	
            	// If newVersion is below 34, this step still raises version to 34, and the check
            	// below then throws. For example, 20 to 33 rebuilds the table and then fails.
            	version = 34;
            }
            // Only a version beyond the target is an error
            if (version > newVersion) {
            	throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }
        
        public static void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", " + Columns.FIRST_NAME.getName() + " " + Columns.FIRST_NAME.getType() + ", " + Columns.LAST_NAME.getName() + " " + Columns.LAST_NAME.getType() + ", " + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", " + Columns.PROFILE_PICTURE.getName() + " " + Columns.PROFILE_PICTURE.getType() + ", " + Columns.UNIT_WEIGHT.getName() + " " + Columns.UNIT_WEIGHT.getType() + ", " + Columns.UNIT_DISTANCE.getName() + " " + Columns.UNIT_DISTANCE.getType() + ", " + Columns.UNIT_TEMPERATURE.getName() + " " + Columns.UNIT_TEMPERATURE.getType() + ", " + Columns.PICTURE_PRIVACY.getName() + " " + Columns.PICTURE_PRIVACY.getType() + ", " + Columns.GEOTRACE_PRIVACY.getName() + " " + Columns.GEOTRACE_PRIVACY.getType() + ", " + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", " + Columns.FLAGGED.getName() + " " + Columns.FLAGGED.getType() + ", " + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", " + Columns.PHONE_NUMBER.getName() + " " + Columns.PHONE_NUMBER.getType() + ");");
        }
        /**
         * Index i binds the i-th column named in getBulkInsertString(). The two methods must
         * change together. A missing string binds as "", never NULL.
         */
        static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values)
        {			
            String strValue;

            strValue = values.getAsString(Columns._REMOTE_ID.getName());
            statement.bindString(1, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns._VERSION.getName());
            statement.bindString(2, strValue == null ? "" : strValue);

            // getAsLong returns null for a missing key, and unboxing that null throws.
            // REMOTE_NEEDS_UPDATE, FLAGGED and PARENTID must therefore always be present.
            statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));

            strValue = values.getAsString(Columns.PARENT.getName());
            statement.bindString(4, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.FIRST_NAME.getName());
            statement.bindString(5, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.LAST_NAME.getName());
            statement.bindString(6, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.GENDER.getName());
            statement.bindString(7, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.PROFILE_PICTURE.getName());
            statement.bindString(8, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.UNIT_WEIGHT.getName());
            statement.bindString(9, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.UNIT_DISTANCE.getName());
            statement.bindString(10, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.UNIT_TEMPERATURE.getName());
            statement.bindString(11, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.PICTURE_PRIVACY.getName());
            statement.bindString(12, strValue == null ? "" : strValue);

            strValue = values.getAsString(Columns.GEOTRACE_PRIVACY.getName());
            statement.bindString(13, strValue == null ? "" : strValue);

            // BIRTHDAY is a real column, so it is bound as a double. A missing value throws when
            // it is unboxed, just like the long columns.
            statement.bindDouble(14, values.getAsDouble(Columns.BIRTHDAY.getName()));

            statement.bindLong(15, values.getAsLong(Columns.FLAGGED.getName()));

            strValue = values.getAsString(Columns.PARENTTYPE.getName());
            statement.bindString(16, strValue == null ? "" : strValue);

            statement.bindLong(17, values.getAsLong(Columns.PARENTID.getName()));

            strValue = values.getAsString(Columns.PHONE_NUMBER.getName());
            statement.bindString(18, strValue == null ? "" : strValue);
        }
        /**
         * _id is left out so that AUTOINCREMENT assigns it. The 18 placeholders match the 18 binds
         * in bindValuesInBulkInsert.
         */
        static String getBulkInsertString()
        {
        	StringBuilder sb = new StringBuilder();
    		
    		sb.append("INSERT INTO ");
    		sb.append(TABLE_NAME);
    		sb.append(" ( ");
    		sb.append(Columns._REMOTE_ID.getName()).append(", ");
    		sb.append(Columns._VERSION.getName()).append(", ");
    		sb.append(Columns.REMOTE_NEEDS_UPDATE.getName()).append(", ");
    		sb.append(Columns.PARENT.getName()).append(", ");
    		sb.append(Columns.FIRST_NAME.getName()).append(", ");
    		sb.append(Columns.LAST_NAME.getName()).append(", ");
    		sb.append(Columns.GENDER.getName()).append(", ");
    		sb.append(Columns.PROFILE_PICTURE.getName()).append(", ");
    		sb.append(Columns.UNIT_WEIGHT.getName()).append(", ");
    		sb.append(Columns.UNIT_DISTANCE.getName()).append(", ");
    		sb.append(Columns.UNIT_TEMPERATURE.getName()).append(", ");
    		sb.append(Columns.PICTURE_PRIVACY.getName()).append(", ");
    		sb.append(Columns.GEOTRACE_PRIVACY.getName()).append(", ");
    		sb.append(Columns.BIRTHDAY.getName()).append(", ");
    		sb.append(Columns.FLAGGED.getName()).append(", ");
    		sb.append(Columns.PARENTTYPE.getName()).append(", ");
    		sb.append(Columns.PARENTID.getName()).append(", ");
    		sb.append(Columns.PHONE_NUMBER.getName());

    		sb.append(" ) ");
    		// This gives 18 placeholders, one per listed column. Adding a column needs a name
    		// here, a "?" here and a bind at the next index.
    		sb.append("VALUES (");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?, ");
    		sb.append("?"); sb.append(")");
    		
    		return sb.toString();
        }
    }

/**
 * Base of the per-table contract classes. Each nested class holds a table's name, URIs, MIME
 * types, schema and bulk-insert SQL as static members.
 */

	public static final class user extends BeltavioContent {

		public static final String TABLE_NAME = "user";
		private static final String LOG_TAG = user.class.getSimpleName();

		/**
		 * MIME type for a single row, following the Android "vnd.android.cursor.item/" convention,
		 * e.g. "vnd.android.cursor.item/beltavio-user".
		 */
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		/**
		 * MIME type for a set of rows ("vnd.android.cursor.dir/"); it differs from TYPE_ELEM_TYPE
		 * only in that prefix.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
				+ TABLE_NAME);

		/**
		 * The private constructor means no instances exist; the class is used only through its
		 * static members.
		 */
		private user() {
			super();
		}

		/**
		 * The column order here, in PROJECTION and in getBulkInsertString must stay in step. _id
		 * is the only key and is assigned by AUTOINCREMENT.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					
					+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
					+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + " "
					+ Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
					+ Columns.ACCOUNT_TYPE.getName() + " " + Columns.ACCOUNT_TYPE.getType() + ", "
					+ Columns.EMAIL.getName() + " " + Columns.EMAIL.getType() + ", "
					+ Columns.FB_ID.getName() + " " + Columns.FB_ID.getType() + ", "
					+ Columns.GPLUS_ID.getName() + " " + Columns.GPLUS_ID.getType() + ", "
					+ Columns.FRIEND_IDS.getName() + " " + Columns.FRIEND_IDS.getType() + ", "
					+ Columns.NEWSLETTERS.getName() + " " + Columns.NEWSLETTERS.getType() + ", "
					+ Columns.PROFILE_PICTURE_ID.getName() + " "
					+ Columns.PROFILE_PICTURE_ID.getType() + ", "
					+ Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " "
					+ Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
					+ Columns.DETAILS.getName() + " " + Columns.DETAILS.getType() + ", "
					+ Columns.DEMOGRAPHICS.getName() + " " + Columns.DEMOGRAPHICS.getType() + ", "
					+ Columns.TRACKABLE_OBJECTS.getName() + " "
					+ Columns.TRACKABLE_OBJECTS.getType() + ", "
					+ Columns.SUBSCRIPTIONS.getName() + " " + Columns.SUBSCRIPTIONS.getType() + ", "
					+ Columns.ROLE.getName() + " " + Columns.ROLE.getType() + ", "
					+ Columns.CREATED_AT.getName() + " " + Columns.CREATED_AT.getType() + ", "
					+ Columns.UPDATED_AT.getName() + " " + Columns.UPDATED_AT.getType() + ", "
					+ Columns.LOCKED_AT.getName() + " " + Columns.LOCKED_AT.getType() + ", "
					+ Columns.ACTIVATED_AT.getName() + " " + Columns.ACTIVATED_AT.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
					+ Columns.VETS.getName() + " " + Columns.VETS.getType() + ", "
					+ Columns.SETTINGS.getName() + " " + Columns.SETTINGS.getType() + ", "
					+ Columns.MEMBERSHIP_TYPE.getName() + " " + Columns.MEMBERSHIP_TYPE.getType() + ", "
					+ Columns.TERMS_ACCEPTED_AT.getName() + " " + Columns.TERMS_ACCEPTED_AT.getType() + ", "
					+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName() + " " + Columns.PRIVACY_POLICY_ACCEPTED_AT.getType() + ", "
					+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName() + " " + Columns.IS_NEWSLETTER_SUBSCRIBED.getType() + ", "
					+ Columns.REFERRAL_LINK.getName() + " " + Columns.REFERRAL_LINK.getType() + ", "
					+ Columns.INVOICE_ADDRESS.getName() + " " + Columns.INVOICE_ADDRESS.getType() + ", "
					+ Columns.REFERRAL_BONUS_TYPE.getName() + " " + Columns.REFERRAL_BONUS_TYPE.getType() + ");");

		}

		public static final String[] PROJECTION = { Columns._ID.getName(), Columns._REMOTE_ID.getName(),
				Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(),
				Columns.ACCOUNT_TYPE.getName(), Columns.EMAIL.getName(), Columns.FB_ID.getName(),
				Columns.GPLUS_ID.getName(), Columns.FRIEND_IDS.getName(),
				Columns.NEWSLETTERS.getName(), Columns.PROFILE_PICTURE_ID.getName(),
				Columns.LOCAL_PROFILE_PICTURE_ID.getName(), Columns.DETAILS.getName(),
				Columns.DEMOGRAPHICS.getName(), Columns.TRACKABLE_OBJECTS.getName(),
				Columns.SUBSCRIPTIONS.getName(), Columns.ROLE.getName(),
				Columns.CREATED_AT.getName(), Columns.UPDATED_AT.getName(),
				Columns.LOCKED_AT.getName(), Columns.ACTIVATED_AT.getName(),
				Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(), Columns.VETS.getName(),
				Columns.SETTINGS.getName(), Columns.MEMBERSHIP_TYPE.getName(),
				Columns.TERMS_ACCEPTED_AT.getName(),
				Columns.PRIVACY_POLICY_ACCEPTED_AT.getName(),
				Columns.IS_NEWSLETTER_SUBSCRIBED.getName(), Columns.REFERRAL_LINK.getName(),
				Columns.INVOICE_ADDRESS.getName(), Columns.REFERRAL_BONUS_TYPE.getName() };

		/**
		 * Bind indices are 1-based and follow the column list of getBulkInsertString, which starts
		 * at _remoteId because _id is left to the database. Inserting or moving a column means
		 * renumbering every later index here.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement statement,
				final ContentValues values) {

			String s;

			s = values.getAsString(Columns._REMOTE_ID.getName());
			// A missing or null text value is stored as an empty string, never as SQL NULL.
			statement.bindString(1, s == null ? "" : s);
			s = values.getAsString(Columns._VERSION.getName());
			statement.bindString(2, s == null ? "" : s);
			// Numeric values are unboxed with no null check, so every long and double key bound in
			// this method must be present in values. getAsLong and getAsDouble return null for a
			// missing or unconvertible value, and unboxing that null throws.
			statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			s = values.getAsString(Columns.ACCOUNT_TYPE.getName());
			statement.bindString(4, s == null ? "" : s);
			s = values.getAsString(Columns.EMAIL.getName());
			statement.bindString(5, s == null ? "" : s);
			s = values.getAsString(Columns.FB_ID.getName());
			statement.bindString(6, s == null ? "" : s);
			s = values.getAsString(Columns.GPLUS_ID.getName());
			statement.bindString(7, s == null ? "" : s);
			s = values.getAsString(Columns.FRIEND_IDS.getName());
			statement.bindString(8, s == null ? "" : s);
			s = values.getAsString(Columns.NEWSLETTERS.getName());
			statement.bindString(9, s == null ? "" : s);
			s = values.getAsString(Columns.PROFILE_PICTURE_ID.getName());
			statement.bindString(10, s == null ? "" : s);
			statement.bindLong(11, values.getAsLong(Columns.LOCAL_PROFILE_PICTURE_ID.getName()));
			s = values.getAsString(Columns.DETAILS.getName());
			statement.bindString(12, s == null ? "" : s);
			s = values.getAsString(Columns.DEMOGRAPHICS.getName());
			statement.bindString(13, s == null ? "" : s);
			s = values.getAsString(Columns.TRACKABLE_OBJECTS.getName());
			statement.bindString(14, s == null ? "" : s);
			s = values.getAsString(Columns.SUBSCRIPTIONS.getName());
			statement.bindString(15, s == null ? "" : s);
			s = values.getAsString(Columns.ROLE.getName());
			statement.bindString(16, s == null ? "" : s);
			statement.bindDouble(17, values.getAsDouble(Columns.CREATED_AT.getName()));
			statement.bindDouble(18, values.getAsDouble(Columns.UPDATED_AT.getName()));
			statement.bindDouble(19, values.getAsDouble(Columns.LOCKED_AT.getName()));
			statement.bindDouble(20, values.getAsDouble(Columns.ACTIVATED_AT.getName()));		
			s = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(21, s == null ? "" : s);
			statement.bindLong(22, values.getAsLong(Columns.PARENTID.getName()));
			s = values.getAsString(Columns.VETS.getName());
			statement.bindString(23, s == null ? "" : s);
			s = values.getAsString(Columns.SETTINGS.getName());
			statement.bindString(24, s == null ? "" : s);
			s = values.getAsString(Columns.MEMBERSHIP_TYPE.getName());
			statement.bindString(25, s == null ? "" : s);
			statement.bindDouble(26, values.getAsDouble(Columns.TERMS_ACCEPTED_AT.getName()));
			statement.bindDouble(27, values.getAsDouble(Columns.PRIVACY_POLICY_ACCEPTED_AT.getName()));
			statement.bindLong(28, values.getAsLong(Columns.IS_NEWSLETTER_SUBSCRIBED.getName()));
			s = values.getAsString(Columns.REFERRAL_LINK.getName());
			statement.bindString(29, s == null ? "" : s);
			s = values.getAsString(Columns.INVOICE_ADDRESS.getName());
			statement.bindString(30, s == null ? "" : s);
			s = values.getAsString(Columns.REFERRAL_BONUS_TYPE.getName());
			statement.bindString(31, s == null ? "" : s);
		}

		/**
		 * Lists every column but _id, followed by one placeholder per column.
		 * bindValuesInBulkInsert binds indices 1 through 31, so the count of names and
		 * placeholders must stay at 31.
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName()
					+ ", " + Columns.ACCOUNT_TYPE.getName() + ", " + Columns.EMAIL.getName() + ", "
					+ Columns.FB_ID.getName() + ", " + Columns.GPLUS_ID.getName() + ", "
					+ Columns.FRIEND_IDS.getName() + ", " + Columns.NEWSLETTERS.getName() + ", "
					+ Columns.PROFILE_PICTURE_ID.getName() + ", "
					+ Columns.LOCAL_PROFILE_PICTURE_ID.getName() + ", "
					+ Columns.DETAILS.getName() + ", " + Columns.DEMOGRAPHICS.getName() + ", "
					+ Columns.TRACKABLE_OBJECTS.getName() + ", " + Columns.SUBSCRIPTIONS.getName()
					+ ", " + Columns.ROLE.getName() + ", " + Columns.CREATED_AT.getName() + ", "
					+ Columns.UPDATED_AT.getName() + ", " + Columns.LOCKED_AT.getName() + ", "
					+ Columns.ACTIVATED_AT.getName() + ", " + Columns.PARENTTYPE.getName() + ", "
					+ Columns.PARENTID.getName() + ", " + Columns.VETS.getName() + ", "
					+ Columns.SETTINGS.getName() + ", " + Columns.MEMBERSHIP_TYPE.getName() + ", "
					+ Columns.TERMS_ACCEPTED_AT.getName() + ", "
					+ Columns.PRIVACY_POLICY_ACCEPTED_AT.getName() + ", "
					+ Columns.IS_NEWSLETTER_SUBSCRIBED.getName() + ", "
					+ Columns.REFERRAL_LINK.getName() + ", " + Columns.INVOICE_ADDRESS.getName()
					+ ", " + Columns.REFERRAL_BONUS_TYPE.getName()
					+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}
	/**
	 * Schema upgrade for the user table. Every step copies all rows into a freshly created
	 * user_tmp and swaps it in, instead of altering the table in place.
	 */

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

		public static enum Columns implements ColumnMetadata {
			_ID("_id", "integer"),
			_REMOTE_ID("_remoteId", "text"),
			_VERSION("_version", "text"),
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
			ACCOUNT_TYPE("account_type", "text"),
			EMAIL("email", "text"),
			FB_ID("fb_id", "text"),
			GPLUS_ID("gplus_id", "text"),
			FRIEND_IDS("friend_ids", "text"),
			NEWSLETTERS("newsletters", "text"),
			PROFILE_PICTURE_ID("profile_picture_id", "text"),
			LOCAL_PROFILE_PICTURE_ID("local_profile_picture_id", "integer"),
			DETAILS("details", "text"),
			DEMOGRAPHICS("demographics", "text"),
			TRACKABLE_OBJECTS("trackable_objects", "text"),
			SUBSCRIPTIONS("subscriptions", "text"),
			ROLE("role", "text"),
			CREATED_AT("created_at", "real"),
			UPDATED_AT("updated_at", "real"),
			LOCKED_AT("locked_at", "real"),
			ACTIVATED_AT("activated_at", "real"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer"),
			VETS("vets", "text"),
			SETTINGS("settings", "text"),
			MEMBERSHIP_TYPE("membership_type", "text"),
			TERMS_ACCEPTED_AT("terms_accepted_at", "real"),
			PRIVACY_POLICY_ACCEPTED_AT("privacy_policy_accepted_at", "real"),
			IS_NEWSLETTER_SUBSCRIBED("is_newsletter_subscribed", "integer"),
			REFERRAL_LINK("referral_link", "text"),
			INVOICE_ADDRESS("invoice_address", "text"),
			REFERRAL_BONUS_TYPE("referral_bonus_type", "text");

			private final String mName;

			private final String mType;

			private Columns(final String name, final String type) {
				mName = name;
				mType = type;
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
			 * The index is the declaration position, so inserting or reordering constants shifts
			 * the index of every constant after it. New columns belong at the end.
			 */
			@Override
			public int getIndex() {
				return ordinal();
			}
		}
	}

	/**
	 * Contract for the invoice_address table. It is laid out the same way as user.
	 */
	public static final class invoice_address extends BeltavioContent {

		public static final String TABLE_NAME = "invoice_address";
		private static final String LOG_TAG = invoice_address.class.getSimpleName();

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/"
				+ TABLE_NAME);

		private invoice_address() {
			super();
		}

		/**
		 * The constant order is the column order of createTable and PROJECTION. getIndex relies on
		 * this.
		 */
		public enum Columns implements ColumnMetadata {

			_ID("_id", "integer"),
			_REMOTE_ID("_remoteId", "text"),
			_VERSION("_version", "text"),
			REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
			FIRST_NAME("first_name", "text"),
			LAST_NAME("last_name", "text"),
			STREET_NAME("street_name", "text"),
			STREET_NUMBER("street_number", "text"),
			CITY("city", "text"),
			ZIP_CODE("zip_code", "text"),
			STATE("state", "text"),
			COUNTRY("country", "text"),
			PARENTTYPE("parenttype", "text"),
			PARENTID("parentid", "integer");

			private final String mName;

			private final String mType;

			private Columns(final String name, final String colType) {
				mName = name;
				mType = colType;
			}

			/**
			 * Equals the cursor column index only for cursors queried with PROJECTION, because
			 * PROJECTION lists the columns in ordinal order. Reordering the constants shifts every
			 * index.
			 */
			public int getIndex() {
				return ordinal();
			}

			public String getName() {
				return mName;
			}

			public String getType() {
				return mType;
			}

		};

		/**
		 * Column order matches Columns and PROJECTION. _id gets its value from AUTOINCREMENT and
		 * is never bound on insert.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
					
					+ Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
					+ Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
					+ Columns.REMOTE_NEEDS_UPDATE.getName() + " "
					+ Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
					+ Columns.FIRST_NAME.getName() + " " + Columns.FIRST_NAME.getType() + ", "
					+ Columns.LAST_NAME.getName() + " " + Columns.LAST_NAME.getType() + ", "
					+ Columns.STREET_NAME.getName() + " " + Columns.STREET_NAME.getType() + ", "
					+ Columns.STREET_NUMBER.getName() + " " + Columns.STREET_NUMBER.getType() + ", "
					+ Columns.CITY.getName() + " " + Columns.CITY.getType() + ", "
					+ Columns.ZIP_CODE.getName() + " " + Columns.ZIP_CODE.getType() + ", "
					+ Columns.STATE.getName() + " " + Columns.STATE.getType() + ", "
					+ Columns.COUNTRY.getName() + " " + Columns.COUNTRY.getType() + ", "
					+ Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
					+ Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ");");

		}

		/**
		 * Same order as the Columns constants, so Columns.X.getIndex() selects column X in a
		 * cursor built from this projection.
		 */
		public static final String[] PROJECTION = { Columns._ID.getName(), Columns._REMOTE_ID.getName(),
				Columns._VERSION.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(),
				Columns.FIRST_NAME.getName(), Columns.LAST_NAME.getName(),
				Columns.STREET_NAME.getName(), Columns.STREET_NUMBER.getName(),
				Columns.CITY.getName(), Columns.ZIP_CODE.getName(), Columns.STATE.getName(),
				Columns.COUNTRY.getName(), Columns.PARENTTYPE.getName(), Columns.PARENTID.getName() };

		/**
		 * Method for updating existing table to necessary new schema.
		 * 
		 * @param db
		 * @param oldVersion
		 * @param newVersion
		 * @throws IllegalStateException if the database version is invalid
		 */
		public static void upgradeTable(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			// Works on a copy so that oldVersion is still available for the log message.
			int version = oldVersion;

			// Any schema older than 34 is not migrated. The table is dropped and recreated empty,
			// and the method returns without the checks below.
			if (version < 34) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}

			// a downgrade leaves version above newVersion
			if (version < newVersion) {
				version = newVersion;
			}

			// Reached only when oldVersion is above newVersion, since any lower version was raised
			// to newVersion above.
			if (version != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version "
						+ newVersion);
			}

		}

		/**
		 * Indices 1 to 13 follow the column list of getBulkInsertString, from _remoteId to
		 * parentid. Null text values are stored as empty strings.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement statement,
				final ContentValues values) {

			String s;

			s = values.getAsString(Columns._REMOTE_ID.getName());
			statement.bindString(1, s == null ? "" : s);
			s = values.getAsString(Columns._VERSION.getName());
			statement.bindString(2, s == null ? "" : s);
			// remote_needs_update must be present in values, because the unboxing here throws if
			// getAsLong returns null.
			statement.bindLong(3, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			s = values.getAsString(Columns.FIRST_NAME.getName());
			statement.bindString(4, s == null ? "" : s);
			s = values.getAsString(Columns.LAST_NAME.getName());
			statement.bindString(5, s == null ? "" : s);
			s = values.getAsString(Columns.STREET_NAME.getName());
			statement.bindString(6, s == null ? "" : s);
			s = values.getAsString(Columns.STREET_NUMBER.getName());
			statement.bindString(7, s == null ? "" : s);
			s = values.getAsString(Columns.CITY.getName());
			statement.bindString(8, s == null ? "" : s);
			s = values.getAsString(Columns.ZIP_CODE.getName());
			statement.bindString(9, s == null ? "" : s);
			s = values.getAsString(Columns.STATE.getName());
			statement.bindString(10, s == null ? "" : s);
			s = values.getAsString(Columns.COUNTRY.getName());
			statement.bindString(11, s == null ? "" : s);
			s = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(12, s == null ? "" : s);
			// parentid must be present in values for the same reason.
			statement.bindLong(13, values.getAsLong(Columns.PARENTID.getName()));
		}

		/**
		 * Thirteen columns and thirteen placeholders. _id is left out so the database assigns it.
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName()
					+ ", " + Columns.FIRST_NAME.getName() + ", " + Columns.LAST_NAME.getName()
					+ ", " + Columns.STREET_NAME.getName() + ", "
					+ Columns.STREET_NUMBER.getName() + ", " + Columns.CITY.getName() + ", "
					+ Columns.ZIP_CODE.getName() + ", " + Columns.STATE.getName() + ", "
					+ Columns.COUNTRY.getName() + ", " + Columns.PARENTTYPE.getName() + ", "
					+ Columns.PARENTID.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}
	}

	public static final class pet_detail extends BeltavioContent {

		public static final String TABLE_NAME = "pet_detail";

		/**
		 * MIME types for a whole table (dir) and a single row (item), both derived from the table
		 * name.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * Listed in the same order as the columns in createTable, so cursor positions from this
		 * projection match the table layout.
		 */
		public static final String[] PROJECTION = { Columns._ID.getName(), Columns._REMOTE_ID.getName(), Columns._VERSION.getName(),
		Columns.PARENT.getName(), Columns.NAME.getName(), Columns.WORLDRANK.getName(), Columns.PET_TYPE.getName(), Columns.BREED.getName(),
		Columns.GENDER.getName(), Columns.BIRTHDAY.getName(), Columns.WEIGHT.getName(), Columns.REMOTE_NEEDS_UPDATE.getName(),
		Columns.PROFILE_PICTURE_ID.getName(), Columns.LOCAL_FILENAME.getName(), Columns.PARENTTYPE.getName(), Columns.PARENTID.getName(),
		Columns.BREED_MIXED.getName(), Columns.ACTIVITY_SETTINGS.getName(), Columns.BREED_ID.getName(), Columns.LOCAL_PROFILE_PICTURE_ID.getName(),
		Columns.NEUTERED.getName(), Columns.LOCAL_VET_ID.getName(), Columns.VET_ID.getName(), Columns.MEDICATIONS.getName(), Columns.HEIGHT.getName(),
		Columns.CHIP_ID.getName(), Columns.BREED_IDS.getName() };

		/**
		 * The log tag is the table name.
		 */
		private static final String LOG_TAG = TABLE_NAME;

		/**
		 * Holds only static members and is not meant to be instantiated.
		 */
		private pet_detail() {
		}

		/**
		 * The column list here must stay in step with PROJECTION, getBulkInsertString and
		 * bindValuesInBulkInsert whenever a column is added.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns._REMOTE_ID.getName() + " "
					+ Columns._REMOTE_ID.getType() + ", " + Columns._VERSION.getName() + " "
					+ Columns._VERSION.getType() + ", " + Columns.PARENT.getName() + " "
					+ Columns.PARENT.getType() + ", " + Columns.NAME.getName() + " "
					+ Columns.NAME.getType() + ", " + Columns.WORLDRANK.getName() + " "
					+ Columns.WORLDRANK.getType() + ", " + Columns.PET_TYPE.getName() + " "
					+ Columns.PET_TYPE.getType() + ", " + Columns.BREED.getName() + " "
					+ Columns.BREED.getType() + ", " + Columns.GENDER.getName() + " "
					+ Columns.GENDER.getType() + ", " + Columns.BIRTHDAY.getName() + " "
					+ Columns.BIRTHDAY.getType() + ", " + Columns.WEIGHT.getName() + " "
					+ Columns.WEIGHT.getType() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + " "
					+ Columns.REMOTE_NEEDS_UPDATE.getType() + ", " + Columns.PROFILE_PICTURE_ID.getName() + " "
					+ Columns.PROFILE_PICTURE_ID.getType() + ", " + Columns.LOCAL_FILENAME.getName() + " "
					+ Columns.LOCAL_FILENAME.getType() + ", " + Columns.PARENTTYPE.getName() + " "
					+ Columns.PARENTTYPE.getType() + ", " + Columns.PARENTID.getName() + " "
					+ Columns.PARENTID.getType() + ", " + Columns.BREED_MIXED.getName() + " "
					+ Columns.BREED_MIXED.getType() + ", " + Columns.ACTIVITY_SETTINGS.getName() + " "
					+ Columns.ACTIVITY_SETTINGS.getType() + ", " + Columns.BREED_ID.getName() + " "
					+ Columns.BREED_ID.getType() + ", " + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " "
					+ Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", " + Columns.NEUTERED.getName() + " "
					+ Columns.NEUTERED.getType() + ", " + Columns.LOCAL_VET_ID.getName() + " "
					+ Columns.LOCAL_VET_ID.getType() + ", " + Columns.VET_ID.getName() + " "
					+ Columns.VET_ID.getType() + ", " + Columns.MEDICATIONS.getName() + " "
					+ Columns.MEDICATIONS.getType() + ", " + Columns.HEIGHT.getName() + " "
					+ Columns.HEIGHT.getType() + ", " + Columns.CHIP_ID.getName() + " "
					+ Columns.CHIP_ID.getType() + ", " + Columns.BREED_IDS.getName() + " "
					+ Columns.BREED_IDS.getType() + ");");
		}

		/**
		 * _ID is left out so AUTOINCREMENT assigns it; the 26 placeholders must equal the 26
		 * listed columns.
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME + " ( " + Columns._REMOTE_ID.getName() + ", "
					+ Columns._VERSION.getName() + ", " + Columns.PARENT.getName() + ", "
					+ Columns.NAME.getName() + ", " + Columns.WORLDRANK.getName() + ", "
					+ Columns.PET_TYPE.getName() + ", " + Columns.BREED.getName() + ", "
					+ Columns.GENDER.getName() + ", " + Columns.BIRTHDAY.getName() + ", "
					+ Columns.WEIGHT.getName() + ", " + Columns.REMOTE_NEEDS_UPDATE.getName() + ", "
					+ Columns.PROFILE_PICTURE_ID.getName() + ", " + Columns.LOCAL_FILENAME.getName() + ", "
					+ Columns.PARENTTYPE.getName() + ", " + Columns.PARENTID.getName() + ", "
					+ Columns.BREED_MIXED.getName() + ", " + Columns.ACTIVITY_SETTINGS.getName() + ", "
					+ Columns.BREED_ID.getName() + ", " + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + ", "
					+ Columns.NEUTERED.getName() + ", "  + Columns.LOCAL_VET_ID.getName() + ", "
					+ Columns.VET_ID.getName() + ", "  + Columns.MEDICATIONS.getName() + ", "
					+ Columns.HEIGHT.getName() + ", "  + Columns.CHIP_ID.getName() + ", "
					+ Columns.BREED_IDS.getName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		}

		/**
		 * Binds one row for getBulkInsertString; the indexes 1 to 26 must follow that column list
		 * exactly, so adding or moving a column means renumbering every later bind. Null strings
		 * are stored as "" rather than SQL NULL. The numeric keys (WORLDRANK, BIRTHDAY, WEIGHT,
		 * REMOTE_NEEDS_UPDATE, PARENTID, BREED_MIXED, LOCAL_PROFILE_PICTURE_ID, NEUTERED,
		 * LOCAL_VET_ID) must be present, because a missing one returns null and unboxing it throws
		 * a NullPointerException.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement statement, final ContentValues values) {
			String temp;
			temp = values.getAsString(Columns._REMOTE_ID.getName());
			statement.bindString(1, temp == null ? "" : temp);
			temp = values.getAsString(Columns._VERSION.getName());
			statement.bindString(2, temp == null ? "" : temp);
			temp = values.getAsString(Columns.PARENT.getName());
			statement.bindString(3, temp == null ? "" : temp);
			temp = values.getAsString(Columns.NAME.getName());
			statement.bindString(4, temp == null ? "" : temp);
			statement.bindLong(5, values.getAsLong(Columns.WORLDRANK.getName()));
			temp = values.getAsString(Columns.PET_TYPE.getName());
			statement.bindString(6, temp == null ? "" : temp);
			temp = values.getAsString(Columns.BREED.getName());
			statement.bindString(7, temp == null ? "" : temp);
			temp = values.getAsString(Columns.GENDER.getName());
			statement.bindString(8, temp == null ? "" : temp);
			statement.bindDouble(9, values.getAsDouble(Columns.BIRTHDAY.getName()));
			statement.bindLong(10, values.getAsLong(Columns.WEIGHT.getName()));
			statement.bindLong(11, values.getAsLong(Columns.REMOTE_NEEDS_UPDATE.getName()));
			temp = values.getAsString(Columns.PROFILE_PICTURE_ID.getName());
			statement.bindString(12, temp == null ? "" : temp);
			temp = values.getAsString(Columns.LOCAL_FILENAME.getName());
			statement.bindString(13, temp == null ? "" : temp);
			temp = values.getAsString(Columns.PARENTTYPE.getName());
			statement.bindString(14, temp == null ? "" : temp);
			statement.bindLong(15, values.getAsLong(Columns.PARENTID.getName()));
			statement.bindLong(16, values.getAsLong(Columns.BREED_MIXED.getName()));
			temp = values.getAsString(Columns.ACTIVITY_SETTINGS.getName());
			statement.bindString(17, temp == null ? "" : temp);
			temp = values.getAsString(Columns.BREED_ID.getName());
			statement.bindString(18, temp == null ? "" : temp);
			statement.bindLong(19, values.getAsLong(Columns.LOCAL_PROFILE_PICTURE_ID.getName()));
			statement.bindLong(20, values.getAsLong(Columns.NEUTERED.getName()));
			statement.bindLong(21, values.getAsLong(Columns.LOCAL_VET_ID.getName()));
			temp = values.getAsString(Columns.VET_ID.getName());
			statement.bindString(22, temp == null ? "" : temp);
			temp = values.getAsString(Columns.MEDICATIONS.getName());
			statement.bindString(23, temp == null ? "" : temp);
			temp = values.getAsString(Columns.HEIGHT.getName());
			statement.bindString(24, temp == null ? "" : temp);
			temp = values.getAsString(Columns.CHIP_ID.getName());
			statement.bindString(25, temp == null ? "" : temp);
			temp = values.getAsString(Columns.BREED_IDS.getName());
			statement.bindString(26, temp == null ? "" : temp);
		}
    /**
     * The class name matches the table name that is written literally into the SQL below. Renaming
     * one does not rename the other.
     */

        /**
         * Declaration order is the physical column order of pet_detail and the order every CREATE
         * and copy statement below lists. A new column belongs at the end, together with a new
         * upgrade step. That step copies all existing columns by position and supplies a default
         * for the new one.
         */
        public enum Columns implements ColumnMetadata {
            /**
             * The type must stay "integer". Each rebuild adds PRIMARY KEY AUTOINCREMENT to this
             * column, which SQLite allows only on an INTEGER PRIMARY KEY. The copy steps carry old
             * _id values over, so existing row ids stay the same across a migration.
             */
            _ID("_id", "integer"),
            _REMOTE_ID("_remoteId", "text"),
            _VERSION("_version", "text"),

            PARENT("parent", "text"),
            NAME("name", "text"),
            WORLDRANK("worldrank", "integer"),
            PET_TYPE("pet_type", "text"),
            BREED("breed", "text"),
            GENDER("gender", "text"),
            BIRTHDAY("birthday", "real"),
            WEIGHT("weight", "integer"),
            REMOTE_NEEDS_UPDATE("remote_needs_update", "integer"),
            PROFILE_PICTURE_ID("profile_picture_id", "text"),
            LOCAL_FILENAME("local_filename", "text"),
            PARENTTYPE("parenttype", "text"),
            PARENTID("parentid","integer"),
            BREED_MIXED("breed_mixed", "integer"),
            ACTIVITY_SETTINGS("activity_settings","text"),
            BREED_ID("breed_id","text"),
            LOCAL_PROFILE_PICTURE_ID("local_profile_picture_id", "integer"),
            NEUTERED("neutered", "integer"),
            LOCAL_VET_ID("local_vet_id", "integer"),
            VET_ID("vet_id", "text"),
            MEDICATIONS("medications", "text"),
            HEIGHT("height", "text"),
            CHIP_ID("chip_id", "text"),
            BREED_IDS("breed_ids","text"),
            ;

            private final String mName;
            private final String mType;

            Columns(String name, String type) {
                this.mName = name;
                this.mType = type;
            }

            @Override
            public int getIndex() {
                // The ordinal also serves as the column position. This holds because every rebuild
                // below creates the columns in enum declaration order. For example, _ID is 0 and
                // BREED_IDS is 26 in the 27-column table the version 29 step produces. Inserting
                // or reordering constants anywhere but the end shifts every later index away from
                // the real column.
                return this.ordinal();
            }

            @Override
            public String getName() {
                return this.mName;
            }

            @Override
            public String getType() {
                return this.mType;
            }
        }

        /*
         * Migrates the pet_detail table step by step: each step rebuilds the table with the
         * columns of the next schema version and copies the old rows, filling new columns
         * with default values.
         */
        public static void upgradeTable(SQLiteDatabase database, int fromVersion, int toVersion) {
            // Versions below 1 have no copy path. The table and all its rows are dropped and built
            // again by createTable. The early return skips every step and also the final version
            // check.
            if (fromVersion < 1) {
                Log.i(LOG_TAG, "Upgrading from version " + fromVersion + " to " + toVersion + ", data will be lost!");
                database.execSQL("DROP TABLE IF EXISTS pet_detail;");
                createTable(database);
                return;
            }
            // Each step runs when the stored version is below the version that step produces, and
            // then moves fromVersion up to it, so the steps chain. A start at 10 skips the version
            // 2 and 4 steps and runs 16, 17 and 29. Versions with no step of their own, such as 3
            // or 20, are treated as having the schema the step before them produced. A start at 29
            // or above runs no step.
            if (fromVersion < 2) {
                // Upgrade to version 2
                database.execSQL(
                        "CREATE TABLE pet_detail_tmp ("
                                + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " " + Columns.LOCAL_PROFILE_PICTURE_ID.getType()
                                + ");"
                );

                // Without a column list, INSERT ... SELECT fills pet_detail_tmp by position, so
                // the selected expressions must match the new table's columns in number and order.
                // SQLite reads the type word after each column name as a column alias, which has
                // no effect on the copy. This step reads 19 columns from the old table and appends
                // -1 as the 20th value, local_profile_picture_id.
                database.execSQL(
                        "INSERT INTO  pet_detail_tmp SELECT "
                                + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + "-1"
                                + " FROM pet_detail;"
                );

                // The old table must be dropped before the rename, since pet_detail_tmp cannot
                // take a name that is still in use. Every step reuses the name pet_detail_tmp, and
                // only this rename frees it for the next step. Its CREATE TABLE has no IF NOT
                // EXISTS, so a leftover pet_detail_tmp makes the step fail.
                database.execSQL("DROP TABLE pet_detail;");
                database.execSQL("ALTER TABLE pet_detail_tmp RENAME TO pet_detail;");
                // Moving the marker lets the later steps and the final check see the schema the
                // table now has, instead of the version it was opened with.
                fromVersion = 2;
            }
            if (fromVersion < 4) {
                // Upgrade to version 4
                database.execSQL(
                        "CREATE TABLE pet_detail_tmp ("
                                + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " " + Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.NEUTERED.getName() + " " + Columns.NEUTERED.getType() + ", "
                                + Columns.LOCAL_VET_ID.getName() + " " + Columns.LOCAL_VET_ID.getType() + ", "
                                + Columns.VET_ID.getName() + " " + Columns.VET_ID.getType() + ", "
                                + Columns.MEDICATIONS.getName() + " " + Columns.MEDICATIONS.getType()
                                + ");"
                );

                // Copies the 20 columns of the version 2 schema and appends four literals in the
                // order the new columns are declared: neutered and local_vet_id get -1, and vet_id
                // and medications get the empty string. The literals are matched by position only.
                // Swapping them would put each default into the wrong column without any error,
                // because SQLite does not reject a value for not fitting a declared type.
                database.execSQL(
                        "INSERT INTO  pet_detail_tmp SELECT "
                                + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " " + Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
                                + "-1" + ", "
                                + "-1" + ", "
                                + "''" + ", "
                                + "''"
                                + " FROM pet_detail;"
                );

                database.execSQL("DROP TABLE pet_detail;");
                database.execSQL("ALTER TABLE pet_detail_tmp RENAME TO pet_detail;");
                fromVersion = 4;
            }
            if (fromVersion < 16) {
                // Upgrade to version 16
                database.execSQL(
                        "CREATE TABLE pet_detail_tmp ("
                                + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " " + Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.NEUTERED.getName() + " " + Columns.NEUTERED.getType() + ", "
                                + Columns.LOCAL_VET_ID.getName() + " " + Columns.LOCAL_VET_ID.getType() + ", "
                                + Columns.VET_ID.getName() + " " + Columns.VET_ID.getType() + ", "
                                + Columns.MEDICATIONS.getName() + " " + Columns.MEDICATIONS.getType() + ", "
                                + Columns.HEIGHT.getName() + " " + Columns.HEIGHT.getType()
                                + ");"
                );

                // Copies all 24 columns of the version 4 schema. Height, the 25th column, starts
                // as the empty string.
                database.execSQL(
                        "INSERT INTO  pet_detail_tmp SELECT "
                                + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " " + Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.NEUTERED.getName() + " " + Columns.NEUTERED.getType() + ", "
                                + Columns.LOCAL_VET_ID.getName() + " " + Columns.LOCAL_VET_ID.getType() + ", "
                                + Columns.VET_ID.getName() + " " + Columns.VET_ID.getType() + ", "
                                + Columns.MEDICATIONS.getName() + " " + Columns.MEDICATIONS.getType() + ", "
                                + "''"
                                + " FROM pet_detail;"
                );

                database.execSQL("DROP TABLE pet_detail;");
                database.execSQL("ALTER TABLE pet_detail_tmp RENAME TO pet_detail;");
                fromVersion = 16;
            }
            if (fromVersion < 17) {
                // Upgrade to version 17
                database.execSQL(
                        "CREATE TABLE pet_detail_tmp ("
                                + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " " + Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.NEUTERED.getName() + " " + Columns.NEUTERED.getType() + ", "
                                + Columns.LOCAL_VET_ID.getName() + " " + Columns.LOCAL_VET_ID.getType() + ", "
                                + Columns.VET_ID.getName() + " " + Columns.VET_ID.getType() + ", "
                                + Columns.MEDICATIONS.getName() + " " + Columns.MEDICATIONS.getType() + ", "
                                + Columns.HEIGHT.getName() + " " + Columns.HEIGHT.getType() + ", "
                                + Columns.CHIP_ID.getName() + " " + Columns.CHIP_ID.getType()
                                + ");"
                );

                // Copies the 25 columns of the version 16 schema. Chip_id, the 26th column, starts
                // as the empty string.
                database.execSQL(
                        "INSERT INTO  pet_detail_tmp SELECT "
                                + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " " + Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.NEUTERED.getName() + " " + Columns.NEUTERED.getType() + ", "
                                + Columns.LOCAL_VET_ID.getName() + " " + Columns.LOCAL_VET_ID.getType() + ", "
                                + Columns.VET_ID.getName() + " " + Columns.VET_ID.getType() + ", "
                                + Columns.MEDICATIONS.getName() + " " + Columns.MEDICATIONS.getType() + ", "
                                + Columns.HEIGHT.getName() + " " + Columns.HEIGHT.getType() + ", "
                                + "''"
                                + " FROM pet_detail;"
                );

                database.execSQL("DROP TABLE pet_detail;");
                database.execSQL("ALTER TABLE pet_detail_tmp RENAME TO pet_detail;");
                fromVersion = 17;
            }
            if (fromVersion < 29) {
                // Upgrade to version 29
                database.execSQL(
                        "CREATE TABLE pet_detail_tmp ("
                                + Columns._ID.getName() + " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " " + Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.NEUTERED.getName() + " " + Columns.NEUTERED.getType() + ", "
                                + Columns.LOCAL_VET_ID.getName() + " " + Columns.LOCAL_VET_ID.getType() + ", "
                                + Columns.VET_ID.getName() + " " + Columns.VET_ID.getType() + ", "
                                + Columns.MEDICATIONS.getName() + " " + Columns.MEDICATIONS.getType() + ", "
                                + Columns.HEIGHT.getName() + " " + Columns.HEIGHT.getType() + ", "
                                + Columns.CHIP_ID.getName() + " " + Columns.CHIP_ID.getType() + ", "
                                + Columns.BREED_IDS.getName() + " " + Columns.BREED_IDS.getType()
                                + ");"
                );

                // Copies the 26 columns of the version 17 schema. Breed_ids, the 27th column and
                // the last enum constant, starts as the empty string. After this step the table
                // has exactly one column per Columns constant.
                database.execSQL(
                        "INSERT INTO  pet_detail_tmp SELECT "
                                + Columns._ID.getName() + " " + Columns._ID.getType() + ", "
                                + Columns._REMOTE_ID.getName() + " " + Columns._REMOTE_ID.getType() + ", "
                                + Columns._VERSION.getName() + " " + Columns._VERSION.getType() + ", "
                                + Columns.PARENT.getName() + " " + Columns.PARENT.getType() + ", "
                                + Columns.NAME.getName() + " " + Columns.NAME.getType() + ", "
                                + Columns.WORLDRANK.getName() + " " + Columns.WORLDRANK.getType() + ", "
                                + Columns.PET_TYPE.getName() + " " + Columns.PET_TYPE.getType() + ", "
                                + Columns.BREED.getName() + " " + Columns.BREED.getType() + ", "
                                + Columns.GENDER.getName() + " " + Columns.GENDER.getType() + ", "
                                + Columns.BIRTHDAY.getName() + " " + Columns.BIRTHDAY.getType() + ", "
                                + Columns.WEIGHT.getName() + " " + Columns.WEIGHT.getType() + ", "
                                + Columns.REMOTE_NEEDS_UPDATE.getName() + " " + Columns.REMOTE_NEEDS_UPDATE.getType() + ", "
                                + Columns.PROFILE_PICTURE_ID.getName() + " " + Columns.PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.LOCAL_FILENAME.getName() + " " + Columns.LOCAL_FILENAME.getType() + ", "
                                + Columns.PARENTTYPE.getName() + " " + Columns.PARENTTYPE.getType() + ", "
                                + Columns.PARENTID.getName() + " " + Columns.PARENTID.getType() + ", "
                                + Columns.BREED_MIXED.getName() + " " + Columns.BREED_MIXED.getType() + ", "
                                + Columns.ACTIVITY_SETTINGS.getName() + " " + Columns.ACTIVITY_SETTINGS.getType() + ", "
                                + Columns.BREED_ID.getName() + " " + Columns.BREED_ID.getType() + ", "
                                + Columns.LOCAL_PROFILE_PICTURE_ID.getName() + " " + Columns.LOCAL_PROFILE_PICTURE_ID.getType() + ", "
                                + Columns.NEUTERED.getName() + " " + Columns.NEUTERED.getType() + ", "
                                + Columns.LOCAL_VET_ID.getName() + " " + Columns.LOCAL_VET_ID.getType() + ", "
                                + Columns.VET_ID.getName() + " " + Columns.VET_ID.getType() + ", "
                                + Columns.MEDICATIONS.getName() + " " + Columns.MEDICATIONS.getType() + ", "
                                + Columns.HEIGHT.getName() + " " + Columns.HEIGHT.getType() + ", "
                                + Columns.CHIP_ID.getName() + " " + Columns.CHIP_ID.getType() + ", "
                                + "''"
                                + " FROM pet_detail;"
                );

                database.execSQL("DROP TABLE pet_detail;");
                database.execSQL("ALTER TABLE pet_detail_tmp RENAME TO pet_detail;");
                // Any start from version 1 through 28 ends here at 29. The check below therefore
                // throws whenever toVersion is below 29. For example, upgrading 10 to 20 leaves
                // fromVersion at 29, and max(29, 20) is not 20. The throw comes after the table
                // has already been rebuilt. A toVersion above 29 passes without any further
                // change.
                fromVersion = 29;
            }

            // Fails only when the table ended up at a version above the requested one
            if ((fromVersion < toVersion ? toVersion : fromVersion) != toVersion) throw new IllegalStateException("Error upgrading the database to version " + toVersion);
        }
	}

	public static final class deletedobjects extends BeltavioContent {

		public static final String TABLE_NAME = "deletedobjects";

		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/beltavio-" + TABLE_NAME;

		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/beltavio-" + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(BeltavioContent.CONTENT_URI + "/" + TABLE_NAME);

		/**
		 * The order matches createTable: _id, type, id, remote_id.
		 */
		public static final String[] PROJECTION = { Columns._ID.getName(), Columns.TYPE.getName(), Columns.ID.getName(),
		Columns.REMOTE_ID.getName() };

		private static final String LOG_TAG = TABLE_NAME;

		private deletedobjects() {
		}

		/**
		 * The table must keep the same columns, in the same order, as the _tmp table built in
		 * upgradeTable, so both schemas stay identical.
		 */
		public static void createTable(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Columns._ID.getName() + " "
					+ Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, " + Columns.TYPE.getName() + " "
					+ Columns.TYPE.getType() + ", " + Columns.ID.getName() + " " + Columns.ID.getType()
					+ ", " + Columns.REMOTE_ID.getName() + " " + Columns.REMOTE_ID.getType() + ");");
		}

		/**
		 * Steps run in ascending version order, and each step raises realOldVersion so the later
		 * checks see the migrated state.
		 */
		public static void upgradeTable(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
			int realOldVersion = oldVersion;
			// Versions below 1 have no migration path, so the table is recreated empty.
			if (realOldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + realOldVersion + " to " + newVersion
						+ ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
				createTable(db);
				return;
			}
			// For example, version 19 is rebuilt here, then advances to 20 and on to newVersion.
			if (realOldVersion < 20) {
				// Rebuild the table with the remote id column added, filled with empty strings
				db.execSQL("CREATE TABLE " + TABLE_NAME + "_tmp (" + Columns._ID.getName()
						+ " " + Columns._ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
						+ Columns.TYPE.getName() + " " + Columns.TYPE.getType() + ", "
						+ Columns.ID.getName() + " " + Columns.ID.getType() + ", "
						+ Columns.REMOTE_ID.getName() + " " + Columns.REMOTE_ID.getType() + ");");

				// SQLite reads the type word after each column as an alias for that result column.
				// INSERT ... SELECT matches columns by position, so this select list must keep the
				// _tmp column order.
				db.execSQL("INSERT INTO  " + TABLE_NAME + "_tmp SELECT " + Columns._ID.getName()
						+ " " + Columns._ID.getType() + ", " + Columns.TYPE.getName() + " "
						+ Columns.TYPE.getType() + ", " + Columns.ID.getName() + " "
						+ Columns.ID.getType() + ", "
						+ "'' FROM " + TABLE_NAME + ";");
				// The old table is dropped only after its rows are copied, and the rename must
				// come after the drop, because the name is still taken until then.
				db.execSQL("DROP TABLE " + TABLE_NAME + ";");
				db.execSQL("ALTER TABLE " + TABLE_NAME + "_tmp RENAME TO " + TABLE_NAME + ";");
				realOldVersion = 20;
			}
			// Every older version that reaches here is treated as fully upgraded, so the exception
			// below fires only when oldVersion is greater than newVersion.
			if (realOldVersion < newVersion) {
				realOldVersion = newVersion;
			}
			if (realOldVersion != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
			}
		}

		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME + " ( " + Columns.TYPE.getName() + ", "
					+ Columns.ID.getName() + ", " + Columns.REMOTE_ID.getName() + " ) VALUES (?, ?, ?)";
		}

		/**
		 * Binds in the order type, id, remote_id. Missing values become "" rather than NULL.
		 */
		static void bindValuesInBulkInsert(final SQLiteStatement statement, final ContentValues values) {
			String temp;
			temp = values.getAsString(Columns.TYPE.getName());
			statement.bindString(1, temp == null ? "" : temp);
			temp = values.getAsString(Columns.ID.getName());
			statement.bindString(2, temp == null ? "" : temp);
			temp = values.getAsString(Columns.REMOTE_ID.getName());
			statement.bindString(3, temp == null ? "" : temp);
		}

		public static enum Columns implements ColumnMetadata {
			_ID("_id", "integer"),
			TYPE("type", "text"),
			ID("id", "text"),
			REMOTE_ID("remote_id", "text");

			private final String mName;

			private final String mType;

			private Columns(final String name, final String type) {
				mName = name;
				mType = type;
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
			 * Same rule as in user.Columns: the index comes from declaration order.
			 */
			@Override
			public int getIndex() {
				return ordinal();
			}
		}
	}

/**
 * Each nested class describes one table: its columns and how its stored schema is migrated.
 */

}
