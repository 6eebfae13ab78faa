/*
 * Reads and writes the single local user record and its related rows through a BriteDatabase. The
 * read-only properties run a query each time they are read and map the cursor with the shared
 * mapToOne-style helpers. Writers build ContentValues and update rows directly, wrapping
 * multi-table changes in a transaction so the tables change together. createUserInDb must run
 * before the getters have a user row to read; setUserId later replaces the placeholder remote id
 * it stores.
 */
package com.beltavio.android.commons.data.dbaccess

import android.content.ContentValues

import com.squareup.sqlbrite2.BriteDatabase
import com.beltavio.android.commons.data.common.UnitSystem
import com.beltavio.android.commons.data.provider.BeltavioContent.user
import com.beltavio.android.commons.data.provider.BeltavioContent.user_demographic
import com.beltavio.android.commons.data.provider.BeltavioContent.user_detail
import com.beltavio.android.commons.data.provider.BeltavioContent.user_setting
import com.beltavio.android.commons.util.mapToNullableOne
import com.beltavio.android.commons.util.mapToOne
import com.beltavio.android.commons.util.mapToOneOrNull
import com.beltavio.android.commons.util.extensions.sqlbrite.update
import com.beltavio.android.network.log.SLog

import java.util.Locale

import org.intellij.lang.annotations.Language

class UserDbService(val database: BriteDatabase) {

    companion object {
        /**
         * The LEFT JOIN keeps the user row even when no user_detail row points back to it, in
         * which case both name columns read as null.
         */
        @Language("RoomSql")
        private const val QUERY_USER_INFO = "" +
                "SELECT user._id, user._remoteId, user_detail.first_name, user_detail.last_name, user.fb_id, user.membership_type, user.email\n" +
                "FROM user\n" +
                "LEFT JOIN user_detail ON user_detail.parentid = user._id\n" +
                "LIMIT 1"
    }

    val isUserAvailable: Boolean get() {
        val cursor = database.query("SELECT _id FROM user LIMIT 1")
        // Yields false both when the table has no rows and when the first row's _id is 0.
        return cursor.mapToOneOrNull { cursor.getLong(0) != 0L } ?: false
    }

    fun getUserRemoteId(): String? {
        val cursor = database.query("SELECT _remoteId FROM user LIMIT 1")
        // An empty remote id is folded into null, so callers only have to check for null.
        return cursor.mapToOneOrNull { cursor.getString(0) }
                .let { if (it.isNullOrEmpty()) null else it }
    }

    fun isDemoUser(): Boolean {
        // Reads the share table, not user, and is true once at least one share row has demo = 1.
        val cursor = database.query("SELECT COUNT(*) FROM share WHERE share.demo = 1")
        return cursor.mapToOne {cursor.getInt(0) != 0 }
    }

    class UserInfo(
            val firstName: String?,
            val lastName: String?,
            val email: String,
            val userRemoteId: String,
            val userLocalId: Long,
            val isPremium: Boolean,
            val isFacebookUser: Boolean
    )

    val userInfo: UserInfo get() {
        val cursor = database.query(QUERY_USER_INFO)
        return cursor.mapToOne {
            // Cursor indexes follow the SELECT order in QUERY_USER_INFO, so reordering that column
            // list means updating every index here.
            UserInfo(
                    firstName = cursor.getString(2),
                    lastName = cursor.getString(3),
                    email = cursor.getString(6),
                    userRemoteId = cursor.getString(1),
                    userLocalId = cursor.getLong(0),
                    isPremium = cursor.getString(5) == "PREMIUM",
                    isFacebookUser = !cursor.getString(4).isNullOrEmpty()
            )
        }
    }

    val distanceUnitSystem: UnitSystem get() {
        val cursor = database.query("SELECT distance_unit FROM user_setting")
        return UnitSystem.fromString(cursor.mapToNullableOne { cursor.getString(0) })
    }

    fun setDistanceUnitSystem(unitSystem: UnitSystem) {
        val cv = ContentValues()
        cv.put("distance_unit", unitSystem.representation)
        // Every unit change also sets remote_needs_update to 1 alongside the new value.
        cv.put("remote_needs_update", 1)
        database.update("user_setting", cv)
    }

    val weightUnitSystem: UnitSystem get() {
        val cursor = database.query("SELECT weight_unit FROM user_setting")
        return UnitSystem.fromString(cursor.mapToNullableOne { cursor.getString(0) })
    }

    fun setWeightUnitSystem(unitSystem: UnitSystem) {
        val cv = ContentValues()
        cv.put("weight_unit", unitSystem.representation)
        cv.put("remote_needs_update", 1)
        database.update("user_setting", cv)
    }

    fun setUserId(userRemoteId: String) {
        val cv = ContentValues()
        cv.put(user.Columns._REMOTE_ID.getName(), userRemoteId)
        val rows = database.update(user.CONTENT_URI, cv)
        // A mismatch is only logged and never thrown, so a missing user row (0 rows) passes
        // silently apart from the warning.
        if (rows != 1) {
            SLog.w("User Id was not correctly updated. Updated $rows rows")
        }
    }

    fun saveMail(mail: String) {
        val cv = ContentValues()
        cv.put(user.Columns.EMAIL.getName(), mail)

        val settingsCv = ContentValues()
        settingsCv.put(user_setting.Columns.EMAIL.getName(), mail)

        // The email is written to both user and user_setting; if either update throws,
        // markSuccessful is skipped and neither change is kept.
        database.newTransaction().use {
            database.update("user", cv)
            database.update("user_setting", settingsCv)
            it.markSuccessful()
        }
    }

    /**
     * Children are inserted first so their ids can go into the user row, then each child is
     * updated with the new user id as its parentid once that id is known. All four steps share one
     * transaction, and the function returns the new user's local id.
     */
    fun createUserInDb(): Long {
        database.newTransaction().use { transaction ->
            val locale = Locale.getDefault()

            val userDetailsId = database.insert("user_detail", ContentValues().apply {
                // Only an empty _version is given; the row exists so its id can be stored on the
                // user.
                put(user_detail.Columns._VERSION.getName(), "")
            })

            val userDemographicsId = database.insert("user_demographic", ContentValues().apply {
                // For the locale en_US this stores language "en", country "US" and locale "en_US".
                put(user_demographic.Columns.LANGUAGE.getName(), locale.language)
                put(user_demographic.Columns.COUNTRY.getName(), locale.country)
                put(user_demographic.Columns.LOCALE.getName(), locale.toString())
            })

            val userId = database.insert("user", ContentValues().apply {
                // "me" is a placeholder remote id until setUserId writes the real one.
                put(user.Columns._REMOTE_ID.getName(), "me")
                put(user.Columns.DEMOGRAPHICS.getName(), userDemographicsId)
                put(user.Columns.DETAILS.getName(), userDetailsId)
            })

            // Link the freshly inserted detail and demographic rows back to the new user
            database.update(
                    user_detail.CONTENT_URI,
                    ContentValues().apply {
                        put(user_detail.Columns.PARENTID.getName(), userId)
                    },
                    "_id = ?",
                    userDetailsId.toString()
            )

            database.update(
                    user_demographic.CONTENT_URI,
                    ContentValues().apply {
                        put(user_demographic.Columns.PARENTID.getName(), userId)
                    },
                    "_id = ?",
                    userDemographicsId.toString()
            )

            // This must run before the return, because leaving use closes the transaction and only
            // a marked transaction keeps its inserts.
            transaction.markSuccessful()
            return userId
        }
    }
}
