/*
 * Runs an Rx timer that feeds a time display. startStopwatch starts an interval on the io
 * scheduler that computes elapsed milliseconds and pushes them into a relay. A second
 * subscription, made through subscribe(), takes the latest value on the main thread and writes the
 * text in updateTime. stopStopwatch disposes both subscriptions, and updateTime ignores values
 * once the timer is disposed.
 */
package com.beltavio.android.walk.feature.walk.view.customviews

import android.widget.TextView

import com.jakewharton.rxrelay2.PublishRelay
import com.beltavio.android.utils.converter.TimeConverter
import com.beltavio.android.walk.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class StopwatchWrapper(
    private val unitTv: TextView,
    private val valueTv: TextView
) {
    /**
     * It starts out disposed, so the first startStopwatch call passes the guard.
     */
    private var disposable: Disposable = Disposables.disposed()
    private val stopwatchRelay = PublishRelay.create<Long>()
    private var viewDisposable: Disposable = Disposables.disposed()

    fun setDefaultTime() {
        valueTv.text = DEFAULT_TIME_TEXT
        unitTv.setText(R.string.unit_minutes)
    }

    fun startStopwatch(refreshInterval: Long, elapsedTime: Long) {
        // A second start while running is ignored, so two timers never feed the relay.
        if (!disposable.isDisposed) {
            return
        }

        // The start time is moved back by the earlier elapsed time. Example: with elapsedTime
        // 65000 and an interval of 1000, the first tick reports about 66000 ms.
        val startTime = System.currentTimeMillis() - elapsedTime
        disposable = Flowable.interval(refreshInterval, TimeUnit.MILLISECONDS, Schedulers.io())
            .onBackpressureDrop()
            .retry()
            .subscribe {
                val duration = System.currentTimeMillis() - startTime
                stopwatchRelay.accept(duration)
            }

        // The previous view subscription is disposed before it is replaced.
        viewDisposable.dispose()
        viewDisposable = subscribe()
            .retry()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateTime(it)
            }
    }

    fun stopStopwatch() {
        disposable.dispose()
        viewDisposable.dispose()
    }

    fun subscribe(): Flowable<Long> {
        // LATEST keeps only the newest duration if the main thread falls behind.
        return stopwatchRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    fun updateTime(duration: Long) {
        // This drops durations that arrive on the main thread after stopStopwatch.
        if (disposable.isDisposed) {
            return
        }

        val timeInfo = TimeConverter.getTimeInfo(duration)
        valueTv.text = timeInfo.value
        unitTv.text = timeInfo.unit.symbol
    }

    companion object {
        /**
         * This is shown with the minutes unit by setDefaultTime.
         */
        private const val DEFAULT_TIME_TEXT = "00:00"
    }
}
