/*
 * Posts a rating to a server path given relative to the configured base URL. The request body
 * carries the rating and the device's current language code.
 */
package com.beltavio.android.ui.feature.pullnotification.fiverating.repository

import com.beltavio.android.network.Constants
import com.beltavio.android.network.api.RetroGenericApi
import com.beltavio.android.network.requests.pullnotifications.SendRatingRequest
import com.beltavio.android.ui.feature.pullnotification.fiverating.FiveRating
import io.reactivex.Single
import java.util.Locale

class FiveRatingRepository(
    private val genericApi: RetroGenericApi
) : FiveRating.Repository {

    override fun sendRating(rating: Int, path: String): Single<String> {
        // One leading slash is removed, so "/rate" and "rate" produce the same full URL.
        val fullPath = Constants.getInstance().pureServerUrl + path.removePrefix("/")
        return genericApi.sendRating(fullPath, SendRatingRequest(rating, language = Locale.getDefault().language))
    }

}
