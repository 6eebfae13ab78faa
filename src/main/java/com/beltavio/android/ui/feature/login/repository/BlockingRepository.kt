/*
 * Supplies the blocking screen's presenter with data: the user's first name and gender, and sync
 * progress, both read from a reactive SQL database. It also starts and reports sync through the
 * app-wide sync object and reads or sets the communication language through the user API. Each
 * database query names its table, so it emits again whenever that table changes. Network calls
 * come back as Rx Single or Completable values and are left for the caller to subscribe to.
 */
package com.beltavio.android.ui.feature.login.repository

import com.squareup.sqlbrite2.BriteDatabase
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import com.beltavio.android.network.requests.user.CommunicationLanguageRequest
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.feature.login.Blocking
import com.beltavio.android.utils.rx.mapNotNull
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class BlockingRepository(
    private val database: BriteDatabase,
    private val network: BeltavioRetrofit
) : Blocking.Repository {

    /**
     * Keeps emitting for as long as it is subscribed, re-running the query after each change to
     * user_detail.
     */
    override fun getUserInfo(): Observable<Blocking.Repository.UserInfo> =
        database.createQuery(
                "user_detail", "SELECT user_detail.first_name, user_detail.gender FROM user_detail"
            )
                .mapToOne { cursor ->
                    val name = cursor.getString(0)
                    // The gender can be null, and the view then falls back to its neutral strings.
                    val gender = Gender.fromSymbol(cursor.getString(1))
                    name to gender
                }
            .mapNotNull { (name, gender) ->
            // users without a first name yield no info
            if (name.isNullOrEmpty()) null
            else Blocking.Repository.UserInfo(name, gender)
        }

    /**
     * Reads the flag once, synchronously, unlike the observable queries.
     */
    override fun isSyncing(): Boolean = LibApp.instance.sync.isSyncing

    override fun observeSyncProgress(): Observable<Blocking.Repository.SyncProgress> {
        return database.createQuery(
            "application_data",
            "SELECT sync_progress, last_sync_errorcount FROM application_data " +
                    "LIMIT 1"
        ).mapToOne { cursor ->
            Blocking.Repository.SyncProgress(
                cursor.getDouble(0).toInt(),
                cursor.getInt(1)
            )
        }
    }

    override fun startSync() {
        // The string is the reason handed to forceSync.
        LibApp.instance.sync.forceSync("sync started from blocking screen")
    }


    override fun updateCommunicationLanguage(language: String): Completable {
        return network.userApi.setCommunicationLanguage(CommunicationLanguageRequest(language))
    }

    override fun shouldCommunicationLanguageBeUpdated(): Single<Boolean> {
        // Yields true when the flag is false or null, so the language is only treated as needing
        // an update if the user never set it explicitly.
        return network.userApi.userMe
            .map { it.demographics.isLanguageSetByUser != true }
    }

    override fun deleteSyncProgressUpdates() {
        try {
            // A null where clause deletes every row; a failure is logged and not rethrown, so
            // callers carry on.
            database.delete("application_data", null)
        } catch (error: Exception) {
            SLog.e("exception while trying to delete application data table $error")
        }
    }

}
