package com.beltavio.android.commons.data

import android.app.Application
import android.content.ContentValues
import com.beltavio.android.commons.data.provider.BeltavioContent.*
import com.beltavio.android.commons.data.provider.BeltavioProvider
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's database as SqlBriteDatabase opens it, and its upgrade to the current version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeltavioDatabaseTest {

    /**
     * Maps each table name to its expected columns. Only tables in this map are checked. Columns
     * are compared as ordered lists, so a projection whose columns are in a different order from
     * the created table fails as well.
     */
    private val contract = mapOf(
            link_referral.TABLE_NAME to link_referral.PROJECTION,
            upload.TABLE_NAME to upload.PROJECTION,
            tmpWalkImages.TABLE_NAME to tmpWalkImages.PROJECTION,
            tmpWalkData.TABLE_NAME to tmpWalkData.PROJECTION,
            tmpWalkPetDetails.TABLE_NAME to tmpWalkPetDetails.PROJECTION,
            tmpWalkLocations.TABLE_NAME to tmpWalkLocations.PROJECTION,
            public_share.TABLE_NAME to public_share.PROJECTION,
            image.TABLE_NAME to image.PROJECTION,
            geotrace.TABLE_NAME to geotrace.PROJECTION,
            user_picture.TABLE_NAME to user_picture.PROJECTION,
            pet_badge.TABLE_NAME to pet_badge.PROJECTION,
            petpointrecords.TABLE_NAME to petpointrecords.PROJECTION,
            application_data.TABLE_NAME to application_data.PROJECTION,
            subscription.TABLE_NAME to subscription.PROJECTION,
            Raw.TABLE_NAME to Raw.PROJECTION,
            activity_day.TABLE_NAME to activity_day.PROJECTION,
            activity_setting.TABLE_NAME to activity_setting.PROJECTION,
            device_hw_report.TABLE_NAME to device_hw_report.PROJECTION,
            device_pos_report.TABLE_NAME to device_pos_report.PROJECTION,
            motion.TABLE_NAME to motion.PROJECTION,
            tracker_command_state_positionrequest.TABLE_NAME to tracker_command_state_positionrequest.PROJECTION,
            tracker_command_state_buzzer.TABLE_NAME to tracker_command_state_buzzer.PROJECTION,
            tracker_command_state_led.TABLE_NAME to tracker_command_state_led.PROJECTION,
            weight_activity_history.TABLE_NAME to weight_activity_history.PROJECTION,
            tracker_command_state_live.TABLE_NAME to tracker_command_state_live.PROJECTION,
            geofence.TABLE_NAME to geofence.PROJECTION,
            tracker.TABLE_NAME to tracker.PROJECTION,
            pee_poo.TABLE_NAME to pee_poo.PROJECTION,
            pet.TABLE_NAME to pet.PROJECTION,
            notification_mail_setting.TABLE_NAME to notification_mail_setting.PROJECTION,
            notification_push_setting.TABLE_NAME to notification_push_setting.PROJECTION,
            pet_medical_medication.TABLE_NAME to pet_medical_medication.PROJECTION,
            user_vet.TABLE_NAME to user_vet.PROJECTION,
            user_setting.TABLE_NAME to user_setting.PROJECTION,
            share.TABLE_NAME to share.PROJECTION,
            user_demographic.TABLE_NAME to user_demographic.PROJECTION,
            user_detail.TABLE_NAME to user_detail.PROJECTION,
            user.TABLE_NAME to user.PROJECTION,
            invoice_address.TABLE_NAME to invoice_address.PROJECTION,
            pet_detail.TABLE_NAME to pet_detail.PROJECTION,
            deletedobjects.TABLE_NAME to deletedobjects.PROJECTION
    )

    @Test
    fun freshInstallHasEveryTableWithTheContractsColumns() {
        // Reading the database opens it, and on a fresh Robolectric install that creates every
        // table.
        val db = SqlBriteDatabase.database.readableDatabase
        // The upgrade test below expects the same version after its reopen.
        assertEquals(39, db.version)
        contract.forEach { (table, projection) ->
            val columns = db.rawQuery("PRAGMA table_info($table)", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
            }
            // The table name is the assertion message, so a failure names the table.
            assertEquals(table, projection.toList(), columns)
        }
    }

    @Test
    fun upgradeFromTheLastVersionKeepsRows() {
        val context = RuntimeEnvironment.getApplication()
        // Opening for writing first creates the file at the current version, so the insert hits
        // the current user_setting table.
        BeltavioProvider.DatabaseHelper(context, "upgrade.db").writableDatabase.apply {
            insert("user_setting", null, ContentValues().apply { put("email", "a@b.c") })
            // The version is set back by one before closing. On the next open, SQLiteOpenHelper
            // sees the lower stored version and calls its upgrade from 38.
            version = 38
            close()
        }
        // A new helper on the same file name, so this open goes through the upgrade path rather
        // than reusing the first connection.
        val db = BeltavioProvider.DatabaseHelper(context, "upgrade.db").readableDatabase
        // A version of 39 after the reopen shows that the upgrade ran to completion.
        assertEquals(39, db.version)
        db.rawQuery("SELECT email FROM user_setting", null).use {
            // If the upgrade dropped the row, the cursor is empty, moveToFirst returns false and
            // getString throws, which also fails the test.
            it.moveToFirst()
            assertEquals("a@b.c", it.getString(0))
        }
    }
}
