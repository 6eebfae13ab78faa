/*
 * Requests the next survey from petApi on the io scheduler and delivers it to the callback on the
 * main thread. resume first cancels any fetch still running, and a cached answer is delivered at
 * once with no request.
 */
package com.beltavio.android.commons.network.loader

import com.beltavio.android.commons.data.loader.DataLoaderBase
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.responses.survey.NextSurveyResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * While resumed, fetches the next pet survey question from the server once and keeps it until
 * clearCache; a failed fetch is handed on as null.
 */
class PetSurveyLoader(private val callback: PetSurveyCallback) : DataLoaderBase {

    interface PetSurveyCallback {
        fun onSurveyReceived(response: NextSurveyResponse?)
    }

    var cache: NextSurveyResponse? = null
        private set

    private var disposable: Disposable? = null

    override fun resume() {
        pause()
        cache?.let {
            callback.onSurveyReceived(it)
            return
        }
        disposable = BeltavioRetrofit.getInstance().petApi.nextSurvey
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a success is cached, so after an error the next resume asks the server
                    // again.
                    cache = it
                    callback.onSurveyReceived(it)
                }, { callback.onSurveyReceived(null) })
    }

    override fun pause() {
        // Disposing drops a pending answer, so the callback isn't called after pause.
        disposable?.dispose()
        disposable = null
    }

    fun clearCache() {
        cache = null
    }
}
