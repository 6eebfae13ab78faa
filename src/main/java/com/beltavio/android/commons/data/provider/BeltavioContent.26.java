package com.beltavio.android.commons.data.provider;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.beltavio.android.commons.data.provider.util.ColumnMetadata;

/**
 * Each nested class describes one table: its columns and how its stored schema is migrated.
 */
public abstract class BeltavioContent {

    /**
     * The class name matches the table name that is written literally into the SQL below. Renaming
     * one does not rename the other.
     */
    public static final class pet_detail extends BeltavioContent {
        private static final String LOG_TAG = pet_detail.class.getSimpleName();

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
}
