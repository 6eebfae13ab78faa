/*
 * Reads and writes the signed-in user's profile in the local database and calls the server for
 * mail and password changes. loadDetails maps the first row of one joined query into a UserDetails
 * object. requestMailChange validates the address, changes it on the server, fetches the user
 * object again and stores its new version. requestPasswordChange sends the stored version with
 * both passwords. saveDetails writes the profile in one transaction and then calls startSync, and
 * saveMail updates the address in two tables at once.
 */
package com.beltavio.android.ui.feature.userprofile.data

import android.content.ContentValues

import com.beltavio.android.commons.data.common.Birthday
import com.beltavio.android.commons.data.dbaccess.DatabaseServiceBase
import com.beltavio.android.commons.data.provider.BeltavioContent
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.mapToOne
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import com.beltavio.android.network.requests.user.MailChangeRequest
import com.beltavio.android.network.requests.user.PasswordChangeRequest
import com.beltavio.android.network.requests.utility.StringValueRequestObject
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.feature.userprofile.ChangeMailView
import com.beltavio.android.ui.feature.userprofile.ChangePasswordView
import com.beltavio.android.ui.feature.userprofile.UserDetailsView
import com.beltavio.android.utils.io.FileService

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

/**
 * startSync is called at the end of each saveDetails call, after its transaction has closed.
 */
class UserDetailsRepository(
    val database: DatabaseServiceBase,
    val network: BeltavioRetrofit,
    val startSync : () -> Unit
) {

    private class EmailMissingException : Exception()

    class InvalidEmailException : Exception()

    companion object {
        /**
         * The LEFT JOINs keep the user row even when it has no detail, demographic or picture row,
         * and those columns then come back empty. LIMIT 1 means only the first user row is read.
         */
        private const val QUERY =
            "SELECT user.email, first_name, last_name, country, local_path, birthday, gender, user_picture._id, phone_number FROM user LEFT JOIN user_detail ON user._id = user_detail.parentid LEFT JOIN user_demographic ON user._id = user_demographic.parentid LEFT JOIN user_picture ON user.local_profile_picture_id = user_picture._id LIMIT 1"
    }


    /**
     * The null where clause applies the update to every row of the table.
     */
    private fun updateTable(table: String, contentValues: ContentValues) =
        SqlBriteDatabase.database.update(table, contentValues, null)

    fun loadDetails(): UserDetailsView.UserDetails =
        SqlBriteDatabase.database.query(QUERY).mapToOne { cursor ->
            val email = cursor.getString(0)
            // Missing names become empty strings, while email and phone number stay nullable.
            val firstName = cursor.getString(1) ?: ""
            val lastName = cursor.getString(2) ?: ""
            val imagePath = cursor.getString(4) ?: ""
            // The birthday column holds a value in seconds, the same unit saveDetails writes back
            // through valueInS.
            val birthday = Birthday.fromDatabaseInSeconds(cursor.getLong(5))
            val gender = cursor.getString(6).let { symbol -> Gender.fromSymbol(symbol) }
            // saveDetails treats an id of 0 as meaning the picture at imagePath is not stored yet.
            val imageId = cursor.getLong(7)
            val phoneNumber = cursor.getString(8)
            UserDetailsView.UserDetails(firstName, lastName, email, birthday, imagePath, gender, imageId, phoneNumber)
        }


    fun requestMailChange(model: ChangeMailView.MailChange): Completable {
        SLog.e("ValidateEmail: from UserDetailsRepository")
        // If validation fails, the chain ends with InvalidEmailException and changeMail is never
        // sent.
        return network.utilityApi.validateEmail(StringValueRequestObject(model.mail))
            .flatMapCompletable { validation ->
                if (validation.isValid) Completable.complete()
                else Completable.error(InvalidEmailException())
            }.andThen(
                network.userApi.changeMail(MailChangeRequest(model.mail))
            ).andThen(
                // the server raises the user's version with the mail: a password change sends the new one
                network.objectApi.getObjectOfType("user", "me")
            ).flatMapCompletable { user ->
                Completable.fromAction {
                    // This runs only after the fetch succeeds, and it replaces the local version
                    // with the server's version string.
                    updateTable("user", ContentValues().apply { put(BeltavioContent.user.Columns._VERSION.name, user.getString("_version")) })
                }
            }
    }

    fun requestPasswordChange(model: ChangePasswordView.PasswordChange): Completable =
        Single.fromCallable {
            // Reads the user's stored version. If it is missing, the Single fails and no password
            // request is sent.
            database.field().byCondition(null, null)
                .table(BeltavioContent.user.CONTENT_URI)
                .field(BeltavioContent.user.Columns._VERSION)
                .string
                ?: throw Exception("No version for user object")
        }.flatMapCompletable { version ->
            network.userApi.changePassword(
                PasswordChangeRequest.create(
                    version, model.currentPassword, model.newPassword
                )
            )
        }


    /**
     * Runs synchronously on the caller's thread, unlike the Rx-based request methods.
     */
    fun saveDetails(details: UserDetailsView.UserDetails) {

        val userDetailContentValues = ContentValues()
        userDetailContentValues.put(
            BeltavioContent.user_detail.Columns.FIRST_NAME.name,
            details.firstName
        )
        userDetailContentValues.put(
            BeltavioContent.user_detail.Columns.LAST_NAME.name,
            details.lastName
        )
        userDetailContentValues.put(
            BeltavioContent.user_detail.Columns.BIRTHDAY.name,
            details.birthday.valueInS
        )
        userDetailContentValues.put(
            BeltavioContent.user_detail.Columns.PHONE_NUMBER.name,
            details.phoneNumber
        )

        // Gender is written only when one is set, so a null gender leaves the stored value as it
        // was.
        details.gender?.symbol?.let { genderSymbol ->
            userDetailContentValues.put(
                BeltavioContent.user_detail.Columns.GENDER.name,
                genderSymbol
            )
        }

        // Flags the row for upload, which the startSync call below is then left to handle.
        userDetailContentValues.put(
            BeltavioContent.user_detail.Columns.REMOTE_NEEDS_UPDATE.name,
            1
        )


        SqlBriteDatabase.database.newTransaction().use {
            updateTable("user_detail", userDetailContentValues)

            // The profile picture is replaced only when no picture id is known and the file at
            // imagePath exists. The call happens while the transaction is open.
            if (details.imageId == 0L) {
                if (FileService.getInstance().fileExists(details.imagePath)) {
                    val file = File(details.imagePath)
                    database.image.changeProfilePicture(file)
                }
            }

            // If this line is not reached, closing the transaction through use rolls back the
            // detail update.
            it.markSuccessful()
        }

        // If anything inside the transaction throws, this line is skipped and no sync starts.
        startSync()
    }


    fun saveMail(mail: String) {
        val userContentValues = ContentValues()
        userContentValues.put(BeltavioContent.user.Columns.EMAIL.name, mail)

        val userSettingContentValues = ContentValues()
        userSettingContentValues.put(BeltavioContent.user_setting.Columns.EMAIL.name, mail)

        // Both tables are updated in one transaction, so they keep the same address. Unlike
        // saveDetails, nothing here is flagged for upload and no sync is started.
        SqlBriteDatabase.database.newTransaction().use {
            updateTable("user", userContentValues)
            updateTable("user_setting", userSettingContentValues)

            it.markSuccessful()
        }
    }
}
