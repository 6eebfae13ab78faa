/*
 * Exposes the app's SQLite tables to other components through the ContentProvider API and defines
 * how the database file is created and migrated. Every query, insert, update and delete goes
 * unchanged to the shared SqlBriteDatabase instance, with the Uri naming the table, so the
 * provider keeps no state of its own. DatabaseHelper is the SQLiteOpenHelper behind that database.
 * On a fresh install it creates all tables, and when DATABASE_VERSION is above the stored version
 * it lets each table run its own upgrade steps.
 */
package com.beltavio.android.commons.data.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;

/**
 * The app's provider of the tables in BeltavioContent, addressed as content://AUTHORITY/table.
 * The app itself reaches the database through SqlBriteDatabase, which opens it with DatabaseHelper.
 */
public class BeltavioProvider extends ContentProvider {

    /**
     * Must equal the authority the provider is registered under in the manifest, or content Uris
     * built from it will not resolve.
     */
    public static final String AUTHORITY = "com.beltavio.android.commons.provider.BeltavioProvider";

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; nothing is opened here, and each call below
        // goes to SqlBriteDatabase.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/beltavio-" + uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection, selection and sort order reach SqlBriteDatabase unchanged; this class
        // adds no filtering or checks of its own.
        return SqlBriteDatabase.INSTANCE.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(SqlBriteDatabase.INSTANCE.insert(uri, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return SqlBriteDatabase.INSTANCE.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return SqlBriteDatabase.INSTANCE.update(uri, values, selection, selectionArgs);
    }

    /**
     * Creates every table of BeltavioContent and steps each through its upgradeTable.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, with the
         * stored number as oldVersion. A stored number above it makes the open fail, because
         * onDowngrade is not overridden.
         */
        static final int DATABASE_VERSION = 39;

        public DatabaseHelper(Context context, String name) {
            // The null factory gives standard cursors. name is the database file, so helpers built
            // with different names open separate databases.
            super(context, name, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the file has no stored version, and never together with onUpgrade, so
         * each createTable must build the current schema directly. A new table needs both a
         * createTable line here and an upgradeTable line in onUpgrade, because existing installs
         * only run onUpgrade.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            BeltavioContent.link_referral.createTable(db);
            BeltavioContent.upload.createTable(db);
            BeltavioContent.tmpWalkImages.createTable(db);
            BeltavioContent.tmpWalkData.createTable(db);
            BeltavioContent.tmpWalkPetDetails.createTable(db);
            BeltavioContent.tmpWalkLocations.createTable(db);
            BeltavioContent.public_share.createTable(db);
            BeltavioContent.image.createTable(db);
            BeltavioContent.geotrace.createTable(db);
            BeltavioContent.user_picture.createTable(db);
            BeltavioContent.pet_badge.createTable(db);
            BeltavioContent.petpointrecords.createTable(db);
            BeltavioContent.application_data.createTable(db);
            BeltavioContent.subscription.createTable(db);
            BeltavioContent.Raw.createTable(db);
            BeltavioContent.activity_day.createTable(db);
            BeltavioContent.activity_setting.createTable(db);
            BeltavioContent.device_hw_report.createTable(db);
            BeltavioContent.device_pos_report.createTable(db);
            BeltavioContent.motion.createTable(db);
            BeltavioContent.tracker_command_state_positionrequest.createTable(db);
            BeltavioContent.tracker_command_state_buzzer.createTable(db);
            BeltavioContent.tracker_command_state_led.createTable(db);
            BeltavioContent.weight_activity_history.createTable(db);
            BeltavioContent.tracker_command_state_live.createTable(db);
            BeltavioContent.geofence.createTable(db);
            BeltavioContent.tracker.createTable(db);
            BeltavioContent.pee_poo.createTable(db);
            BeltavioContent.pet.createTable(db);
            BeltavioContent.notification_mail_setting.createTable(db);
            BeltavioContent.notification_push_setting.createTable(db);
            BeltavioContent.pet_medical_medication.createTable(db);
            BeltavioContent.user_vet.createTable(db);
            BeltavioContent.user_setting.createTable(db);
            BeltavioContent.share.createTable(db);
            BeltavioContent.user_demographic.createTable(db);
            BeltavioContent.user_detail.createTable(db);
            BeltavioContent.user.createTable(db);
            BeltavioContent.invoice_address.createTable(db);
            BeltavioContent.pet_detail.createTable(db);
            BeltavioContent.deletedobjects.createTable(db);
        }

        /**
         * SQLiteOpenHelper runs this inside one transaction, so if any table's step throws, every
         * change made here is rolled back and the stored version stays at oldVersion. Each
         * upgradeTable receives the whole range, for example 35 to 39, and must apply every step
         * in between itself, because it is called once per open rather than once per version.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Tables are upgraded in the same order they are created in onCreate. A step that
            // reads another table sees it only as far as that table's own upgrade has already run.
            BeltavioContent.link_referral.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.upload.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.tmpWalkImages.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.tmpWalkData.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.tmpWalkPetDetails.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.tmpWalkLocations.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.public_share.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.image.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.geotrace.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.user_picture.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.pet_badge.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.petpointrecords.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.application_data.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.subscription.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.Raw.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.activity_day.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.activity_setting.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.device_hw_report.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.device_pos_report.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.motion.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.tracker_command_state_positionrequest.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.tracker_command_state_buzzer.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.tracker_command_state_led.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.weight_activity_history.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.tracker_command_state_live.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.geofence.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.tracker.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.pee_poo.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.pet.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.notification_mail_setting.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.notification_push_setting.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.pet_medical_medication.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.user_vet.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.user_setting.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.share.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.user_demographic.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.user_detail.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.user.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.invoice_address.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.pet_detail.upgradeTable(db, oldVersion, newVersion);
            BeltavioContent.deletedobjects.upgradeTable(db, oldVersion, newVersion);
        }
    }
}
