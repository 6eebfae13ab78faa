/*
 * Fetches pull notifications, filters out consumed ones and passes them to subclass hooks on the
 * UI scheduler, driven by app start, foreground, background and reset events. Fetches run on the
 * io scheduler, map items through mapNotificationToData and store the result in cache; foreground
 * passes reuse that cache for 24 hours. Silent items go to handleSilentPull, and at most one
 * dialog item per pass is shown and then marked consumed.
 */
package com.beltavio.android.commons.feature.pullnotification

import com.beltavio.android.commons.feature.pullnotification.parser.PullNotificationParser
import com.beltavio.android.commons.util.SharedPrefHelperBase
import com.beltavio.android.commons.util.app.AppDecorator
import com.beltavio.android.network.api.RetroPullNotificationsApi
import com.beltavio.android.utils.rx.toMaybe

import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class PullNotificationModule<T : PullNotification.Id>(
    protected val localCache: PullNotificationCache,
    protected val temporaryCache: PullNotificationCache,
    private val notificationsApi: RetroPullNotificationsApi,
    private val analytics: BasePullNotificationAnalytics,
    private val uiScheduler: Scheduler,
    private val logError: (String) -> Unit,
    private val preferences: SharedPrefHelperBase,
) : AppDecorator() {

    /**
     * Disposed by onBackground; onForeground does not start a new chain while this one is still
     * live.
     */
    private var disposable: Disposable? = null

    /**
     * Epoch millis of the last API response; 0 forces a fetch on the next foreground pass.
     */
    protected var lastNotificationRequest = 0L
    protected var cache: List<T> = emptyList()

    private val parser = PullNotificationParser()

    abstract fun showNotificationDialog(pullNotification: T): Boolean

    abstract fun mapNotificationToData(notification: PullNotification): T?

    abstract fun handleSilentPull(pullNotifications: List<T>)

    override fun onAppStart(loggedIn: Boolean) {
        if (loggedIn) {
            disposable = requestPullNotifications()
                .subscribeOn(Schedulers.io())
                .flatMap { getNotifications(it) }
                .observeOn(uiScheduler)
                .subscribe({ notificationAvailable(it) }, { logNotificationRequestError(it) })
        }
    }

    override fun onBackground() {
        disposable?.dispose()
    }

    override fun onForeground() {
        // If the request started in onAppStart is still running, it is kept, so no second
        // fetch starts. Otherwise the single true triggers cacheOrRequest.
        if (disposable?.isDisposed == false) return
        // Maybe.just(true) only seeds the chain so that cacheOrRequest runs on the io thread.
        disposable = Maybe.just(true)
            .subscribeOn(Schedulers.io())
            .flatMap { cacheOrRequest() }
            .flatMap { getNotifications(it) }
            .observeOn(uiScheduler)
            .subscribe({ notificationAvailable(it) }, { logNotificationRequestError(it) })
    }

    /**
     * Example: with lastNotificationRequest at 0, 0 is below now minus 86,400,000, so a fetch
     * starts; after a fetch one hour ago, the cached list is used instead.
     */
    private fun cacheOrRequest() = if (lastNotificationRequest < System.currentTimeMillis() - requestNotificationTimeout) {
        requestPullNotifications()
    } else {
        Maybe.just(cache)
    }

    /**
     * Filters this list of pull notifications to have at-most one dialog element and all silent pull notifications
     * that were not consumed. Silent options and at most one non-silent option will be returned inside of a maybe.
     */
    private fun getNotifications(pullNotifications: List<T>): Maybe<List<T>> {
        val silentNotifications = pullNotifications.filter {
            it.isSilent && !temporaryCache.isNotificationConsumed(it.id)
        }
        // Only the first unconsumed non-silent item in list order is kept; e.g. [silent A, dialog
        // B already consumed, dialog C, dialog D] yields [A, C].
        val nonSilentNotification = pullNotifications.firstOrNull {
            !it.isSilent && !localCache.isNotificationConsumed(it.id) && !temporaryCache.isNotificationConsumed(it.id)
        }

        return (silentNotifications + nonSilentNotification).filterNotNull().toMaybe()
    }

    private fun logNotificationRequestError(error: Throwable) {
        logError("Error requesting notification $error")
    }

    private fun notificationAvailable(pullNotifications: List<T>) {
        val notifications = pullNotifications.partition { it.isSilent }

        handleSilentPull(notifications.first)
        notifications.second.forEach { pullNotification ->
            if (showNotificationDialog(pullNotification)) {
                if (pullNotification.showOnce) {
                    localCache
                } else {
                    temporaryCache
                }.consumeNotification(pullNotification.id)
            }
        }
    }

    /**
     * Makes every notification eligible again and forces a fetch on the next foreground pass.
     */
    override fun onReset() {
        cache = emptyList()
        lastNotificationRequest = 0L
        localCache.reset()
        temporaryCache.reset()
    }

    private fun parsePullNotification(notification: PullNotification): T? {
        val data = mapNotificationToData(notification)

        // A null mapping drops the item and reports its id as not supported.
        if (data == null) {
            logError("Could not parse pull notification class ")
            analytics.logNotSupported(notification.id)
        }

        return data
    }

    private fun parseResponse(json: String): Maybe<List<PullNotification>> {
        // onErrorComplete turns a parse failure, already logged, into an empty completion, so the
        // subscriber's error handler does not fire.
        return parser.parseListSingle(json)
            .doOnError {
                logError("Could not parse pull notification json")
                analytics.logError(it)
            }
            .toMaybe()
            .onErrorComplete()
    }

    private fun requestPullNotifications(): Maybe<List<T>> {
        // Without a token the chain completes empty, leaving cache and the timestamp unchanged.
        if (!preferences.isTokenAvailable) {
            return Maybe.empty<List<T>>()
        }

        // The timestamp is set on the raw response, before parsing, so a response that fails to
        // parse still defers the next foreground fetch.
        return notificationsApi.getPullNotifications(Locale.getDefault().language)
            .doOnSuccess { lastNotificationRequest = System.currentTimeMillis() }
            .toMaybe()
            .flatMap { parseResponse(it) }
            .flatMap { notifications -> notifications.mapNotNull { parsePullNotification(it) }.toMaybe() }
            .doOnSuccess {
                // A fresh list resets temporaryCache, so non-showOnce dialogs become eligible
                // again after each successful fetch.
                cache = it
                temporaryCache.reset()
            }
    }

    companion object {
        val requestNotificationTimeout = TimeUnit.HOURS.toMillis(24)
    }
}
