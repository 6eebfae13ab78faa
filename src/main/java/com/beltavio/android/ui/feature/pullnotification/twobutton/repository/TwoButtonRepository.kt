/*
 * Sends a POST for a notification button path to the configured server and returns the response
 * body as a String.
 */
package com.beltavio.android.ui.feature.pullnotification.twobutton.repository

import com.beltavio.android.network.Constants
import com.beltavio.android.network.api.RetroGenericApi
import com.beltavio.android.ui.feature.pullnotification.twobutton.TwoButton

import io.reactivex.Single

class TwoButtonRepository(private val genericApi: RetroGenericApi) : TwoButton.Repository {
    override fun postUrl(path: String): Single<String> {
        // The leading slash is dropped, so "/promo/accept" and "promo/accept" both become
        // pureServerUrl + "promo/accept".
        val url = Constants.instance.pureServerUrl + path.removePrefix("/")
        return genericApi.post(url)
    }
}
