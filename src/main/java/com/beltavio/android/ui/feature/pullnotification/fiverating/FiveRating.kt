/*
 * Declares the contract for a rating pull notification. The presenter drives a passive view and
 * hands the submitted rating to a repository. The repository returns the server reply as a Single
 * of String for the presenter to interpret.
 */
package com.beltavio.android.ui.feature.pullnotification.fiverating

import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationData
import com.beltavio.android.ui.feature.pullnotification.fiverating.repository.data.FiveRatingData
import io.reactivex.Single

interface FiveRating {

    interface View {
        fun showData(data: FiveRatingData)
        fun enableCloseButton()
        fun enableRateButton(style: PullNotificationData.Button.Type)
        fun disableRateButton()
        fun lockRating()
        fun showNetworkSpinner()
        fun hideNetworkSpinner()
        fun showRateFailedDialog()
        fun closeView()
        fun unlockRating()
    }

    interface Repository {
        /**
         * path is relative to the server base URL, and the implementation prefixes it.
         */
        fun sendRating(rating: Int, path: String): Single<String>
    }

    interface Presenter {
        fun attachView(view: FiveRating.View)
        fun detachView()
        fun attemptToCloseView()

        fun onRatingClicked(rating: Int)
        /**
         * onRatingClicked only toggles the rate button, while onRatingSubmitted sends the rating.
         */
        fun onRatingSubmitted(rating: Int)
        fun onRateFailedDialogOkClicked()
    }

}
