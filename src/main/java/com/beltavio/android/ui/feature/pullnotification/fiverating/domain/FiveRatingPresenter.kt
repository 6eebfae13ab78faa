/*
 * Drives the rating notification through one flow. attachView shows the data with the rate button
 * disabled, rating clicks toggle that button, and submitting a rating of at least 1 locks the view
 * and sends it on the io scheduler. The reply is mapped to an AfterPostAction, and the view closes
 * once the reply is handled. Subclasses decide how a follow-up notification from the reply is
 * opened.
 */
package com.beltavio.android.ui.feature.pullnotification.fiverating.domain

import com.beltavio.android.commons.feature.pullnotification.PullNotification
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.feature.pullnotification.common.analytics.PullNotificationAnalytics
import com.beltavio.android.ui.feature.pullnotification.common.domain.PullNotificationPresenter
import com.beltavio.android.ui.feature.pullnotification.fiverating.FiveRating
import com.beltavio.android.ui.feature.pullnotification.fiverating.repository.data.FiveRatingData
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

abstract class FiveRatingPresenter(
    private val data: FiveRatingData,
    private val repository: FiveRating.Repository,
    private val analytics: PullNotificationAnalytics,
    private val uiThread: Scheduler
) : PullNotificationPresenter(), FiveRating.Presenter {

    /**
     * This is null before attachView and after detachView, and every call uses ?. so results
     * arriving after detaching are dropped.
     */
    private var view: FiveRating.View? = null

    override fun attachView(view: FiveRating.View) {
        this.view = view
        view.showData(data)
        view.disableRateButton()
        if (data.isDismissable) {
            view.enableCloseButton()
        }

        analytics.logCampaignShown(data.id)
    }

    override fun attemptToCloseView() {
        if (data.isDismissable) {
            analytics.logClosePullNotification(data.id)
            view?.closeView()
        }
    }

    override fun detachView() {
        this.view = null
    }

    override fun onRateFailedDialogOkClicked() {
        view?.closeView()
    }

    override fun onRatingClicked(rating: Int) {
        // A rating of 0 or below means no selection: 0 disables the button, while 3 enables it in
        // the configured style.
        if (rating > 0) {
            view?.enableRateButton(data.rateButtonStyle)
        } else {
            view?.disableRateButton()
        }
    }

    override fun onRatingSubmitted(rating: Int) {
        // Without a selection, for example 0, this returns before any view change, analytics or
        // request.
        if (rating < 1) {
            return
        }
        view?.lockRating()
        view?.showNetworkSpinner()

        analytics.logButtonClick(data.rateButtonId)
        repository.sendRating(rating, data.sendRatingPath)
            .subscribeOn(Schedulers.io())
            .flatMap { parseDialogResponse(it) }
            .observeOn(uiThread)
            .subscribeBy(
                onError = {
                    view?.hideNetworkSpinner()
                    view?.showRateFailedDialog()
                },
                onSuccess = {
                    when (it) {
                        is AfterPostAction.OpenDialog -> {
                            // A false result is only logged, and the view is closed below in every
                            // success case.
                            if (!openDialog(it.notification)) {
                                SLog.e("cannot parse dialog response")
                            }
                        }
                        is AfterPostAction.CloseDialog -> {
                            // do nothing
                        }
                    }
                    view?.closeView()
                }
            )
    }

    /**
     * Returns whether the notification could be opened, and the subclass supplies how it is shown.
     */
    abstract fun openDialog(notification: PullNotification): Boolean

}
