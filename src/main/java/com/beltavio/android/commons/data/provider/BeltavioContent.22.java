package com.beltavio.android.commons.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

public abstract class BeltavioContent {
    
    /**
     * El URI base del provider de Beltavio.
     */
    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BeltavioProvider.AUTHORITY);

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


}
