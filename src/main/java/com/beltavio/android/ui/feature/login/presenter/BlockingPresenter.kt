/*
 * Presenter for the blocking sync screen that drives one real sync and one time-based fake
 * progress bar. attachView starts the repository sync if it is not already running, then starts
 * the fake progress and a five-second restart check. resume subscribes to user info and to real
 * progress, which ends the screen once progress reaches 100. pause drops every subscription and
 * sets a flag so resume restarts the fake progress and the check. The view is nullable, so updates
 * that arrive while detached are dropped.
 */
package com.beltavio.android.ui.feature.login.presenter

import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.feature.login.Blocking
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BlockingPresenter(
    private val repository: Blocking.Repository,
    private val uiScheduler: Scheduler
) : Blocking.Presenter {

    private var view: Blocking.View? = null
    private val disposables = CompositeDisposable()
    private var syncInProgress = false
    /**
     * Starts as an already-disposed handle, so the first startFakeSync can dispose it without a
     * null check.
     */
    private var fakeSyncDisposable: Disposable = Disposables.disposed()
    private var restartOnResume = false

    companion object {
        private const val fakeSyncUpperBound = 99

        /**
         * 15 seconds, which is 15000 ms.
         */
        private val fakeSyncDuration = TimeUnit.SECONDS.toMillis(15)

        private val fakeSyncUpdateFrequency = TimeUnit.MILLISECONDS.toMillis(500)
    }

    private fun observeSyncProcess() {
        // timeout fires if no new value arrives within two minutes. Any error, including that
        // timeout, shows the retry dialog. The flag is set before observeOn, so it is written on
        // the io thread.
        disposables += repository.observeSyncProgress()
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .doOnNext { syncInProgress = true }
            .observeOn(uiScheduler)
            .timeout(2, TimeUnit.MINUTES, uiScheduler)
            .subscribeBy(onNext = { onSyncUpdate(it) },
                         onError = { onTimeoutOccurred() })
    }

    private fun onTimeoutOccurred() {
        view?.showRetryDialog()
    }

    private fun restartSync() {
        repository.startSync()
        startFakeSync()
    }

    private fun onSyncUpdate(syncProgress: Blocking.Repository.SyncProgress) {
        // Values below 100 are ignored here; the bar shows only the fake progress until then.
        if (syncProgress.progress >= 100) {
            // This clears the progress stream, the pending five-second check and the user-info
            // call. Fake progress is disposed before setting 100 so a later tick cannot lower the
            // bar.
            disposables.clear()
            fakeSyncDisposable.dispose()
            view?.setSyncProgress(100)
            onSyncComplete(syncProgress)
        }
    }

    private fun onSyncComplete(syncProgress: Blocking.Repository.SyncProgress) {
        if (syncProgress.syncErrors > 0) {
            view?.showRetryDialog()
        } else {
            startApp()
        }
    }

    private fun startApp() {
        view?.startApp()
    }

    override fun attachView(view: Blocking.View) {
        this.view = view
        if (!repository.isSyncing()) {
            repository.startSync()
        }
        startFakeSync()
        startSyncTimeout()

    }

    override fun detachView() {
        view = null
    }

    override fun pause() {
        disposables.clear()
        fakeSyncDisposable.dispose()
        restartOnResume = true
    }

    override fun resume() {
        if (restartOnResume) {
            restartOnResume = false
            startFakeSync()
            startSyncTimeout()
        }
        disposables += repository.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
            .subscribeBy(onNext = { view?.showName(it.name, it.gender) },
                         onError = { SLog.i("could not get user data: $it") })
        observeSyncProcess()
    }

    // Shows a time-based progress up to fakeSyncUpperBound while the real sync is running.
    private fun startFakeSync() {
        fakeSyncDisposable.dispose()
        // Tick n maps to n*500/15000*99, so tick 10 gives 33 and tick 30 gives 99. takeUntil emits
        // that 99 and then completes.
        fakeSyncDisposable = Observable.interval(fakeSyncUpdateFrequency, TimeUnit.MILLISECONDS)
            .map { it * fakeSyncUpdateFrequency }
            .map { it.toDouble() / (fakeSyncDuration) * fakeSyncUpperBound }
            .map { it.toInt() }
            .takeUntil { it >= fakeSyncUpperBound }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { view?.setSyncProgress(it) },
                         onError = { SLog.e("Error during fake sync observable: ") })
    }

    override fun onRetryLoginClicked() {
        repository.deleteSyncProgressUpdates()
        // Restart first, then the new check and a fresh progress subscription, since earlier
        // subscriptions may have been cleared.
        restartSync()
        startSyncTimeout()
        observeSyncProcess()
    }

    override fun onForceLoginClicked() {
        startApp()
    }

    // Restarts the sync if no sync progress has arrived after five seconds.
    private fun startSyncTimeout() {
        // filter turns the Single into a Maybe. onComplete runs only when the Maybe is empty,
        // meaning no progress value has set syncInProgress yet.
        disposables += Single
            .timer(5, TimeUnit.SECONDS)
            .map { syncInProgress }
            .filter { syncInProgress }
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
            .subscribeBy(onComplete = { restartSync() },
                         onError = { SLog.i("Could not restart sync: $it") })
    }

}
