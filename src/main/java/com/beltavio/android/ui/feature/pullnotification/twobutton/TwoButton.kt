package com.beltavio.android.ui.feature.pullnotification.twobutton

import com.beltavio.android.ui.feature.pullnotification.twobutton.repository.data.TwoButtonData
import io.reactivex.Single

/**
 * Contract between the two-button pull notification screen, its presenter and the repository that
 * posts a button's url.
 */
interface TwoButton {

    interface View {
        fun showPullNotification(pullNotification: TwoButtonData)
        fun enableCloseButton()
        fun closeView()
        fun lockButtons()
        fun showNetworkSpinner()
        fun openUrl(url: String)
        fun openAppOrStore(packageName: String)
    }

    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        fun attemptToCloseView()
        fun onButton1Clicked()
        fun onButton2Clicked()
    }

    interface Repository {
        /**
         * Emits the raw response body, which may hold a follow-up campaign.
         */
        fun postUrl(path: String): Single<String>
    }
}
