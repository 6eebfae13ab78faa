/*
 * Defines the contract of the blocking login screen as presenter, view and repository interfaces.
 * The presenter is attached to a view and driven by resume and pause, and it handles retry and
 * force-login clicks. The repository exposes sync progress, user info and a language check as
 * RxJava streams. The view shows progress and the user's name, then starts the app or offers a
 * retry.
 */
package com.beltavio.android.ui.feature.login

import androidx.annotation.StringRes
import com.beltavio.android.ui.data.Gender
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface Blocking {

    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        fun resume()
        fun pause()
        fun onRetryLoginClicked()
        fun onForceLoginClicked()
    }

    interface View {
        fun setSyncProgress(progress: Int)
        fun showName(name: String, gender: Gender?)
        @get:StringRes
        val welcomeTitle: Int

        fun startApp()
        fun showRetryDialog()
    }

    interface Repository {
        /**
         * Holds a progress value together with a count of sync errors.
         */
        data class SyncProgress(val progress: Int, val syncErrors: Int)
        data class UserInfo(val name: String, val gender: Gender?)

        fun deleteSyncProgressUpdates()
        fun getUserInfo(): Observable<UserInfo>
        fun isSyncing(): Boolean
        fun observeSyncProgress(): Observable<SyncProgress>
        fun shouldCommunicationLanguageBeUpdated(): Single<Boolean>
        fun startSync()
        fun updateCommunicationLanguage(language: String): Completable
    }
}
