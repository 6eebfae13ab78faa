package com.beltavio.android.commons.util

import android.content.Context
import android.net.NetworkInfo
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.jakewharton.rxrelay2.BehaviorRelay
import com.beltavio.android.network.log.SLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Holds the latest connectivity state, but only while resumed; after pause the last value stays as
 * it was.
 */
class NetworkObserver(private val context: Context) {
    private var disposable: Disposable? = null

    /**
     * Is the network available right now?
     */
    var isNetworkAvailable = true
        /**
         * Starts as true, so before the first emission the network counts as available.
         */
        private set

    /**
     * When the network changes emit new value.
     */
    val relay = BehaviorRelay.create<Boolean>()

    /**
     * @param value is the network available now?
     */
    private fun setNetworkAvailable(value: Boolean) {
        // The field is set before the relay emits, so subscribers that read isNetworkAvailable see
        // the new value.
        isNetworkAvailable = value
        relay.accept(value)
    }

    /**
     * Does nothing if resume was never called.
     */
    internal fun pause() = disposable?.dispose()

    /**
     * This is in method to be public in this module but not in the main app.
     */
    internal fun resume() {

        // adds value debouncing to prevent constant flipping
        val disposable =
            ReactiveNetwork.observeNetworkConnectivity(context)
            .subscribeOn(Schedulers.io())
            .map { it.state() == NetworkInfo.State.CONNECTED }
            .switchMap { isConnected ->
                return@switchMap if (isConnected) {
                    Observable.just(isConnected)
                } else {
                    // An offline value waits 2 s. switchMap drops it if a connected value arrives
                    // first, so a short drop never reaches the relay.
                    Observable.just(isConnected).delay(2, TimeUnit.SECONDS)
                }
            }
            .subscribeBy(
                onError = {
                    SLog.e("Network observable totally crashed ${it.localizedMessage}")
                },
                onNext = ::setNetworkAvailable
        )
        // Kept so that pause can dispose this subscription.
        this.disposable = disposable
    }
}
