/*
 * Drives a pull-notification view that has one or two buttons. On attach it shows the data, logs
 * the campaign as shown and enables closing when the data is dismissable. A button click picks
 * that button from the data's button variant, logs its id and hands its action, cast to T, to the
 * subclass's executeAction. Subclasses carry out actions through the protected helpers, which open
 * an app, store or URL, or post a path through the repository and then close the view on the UI
 * scheduler. Calls through the stored view do nothing between detachView and the next attachView.
 */
package com.beltavio.android.ui.feature.pullnotification.twobutton.domain

import com.beltavio.android.commons.feature.pullnotification.PullNotification
import com.beltavio.android.network.Constants
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.feature.pullnotification.common.analytics.PullNotificationAnalytics
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationData
import com.beltavio.android.ui.feature.pullnotification.common.domain.PullNotificationPresenter
import com.beltavio.android.ui.feature.pullnotification.twobutton.TwoButton
import com.beltavio.android.ui.feature.pullnotification.twobutton.repository.data.TwoButtonData

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

abstract class TwoButtonPresenter<T : PullNotificationData.Action>(
    private val data: TwoButtonData,
    private val analytics: PullNotificationAnalytics,
    private val repository: TwoButton.Repository,
    private val uiThread: Scheduler
) : PullNotificationPresenter(), TwoButton.Presenter {

    /**
     * Set by attachView and cleared by detachView, so results that arrive after detach skip the
     * view.
     */
    protected var view: TwoButton.View? = null

    abstract fun executeAction(action: T)

    /**
     * When this returns false, postUrl logs an error but still closes the view.
     */
    abstract fun openDialog(notification: PullNotification): Boolean

    override fun attachView(view: TwoButton.View) {
        this.view = view
        view.showPullNotification(data)
        analytics.logCampaignShown(data.id)
        // attemptToCloseView checks the same flag, so a close request on non-dismissable data is
        // ignored.
        if (data.isDismissable) {
            view.enableCloseButton()
        }
    }

    override fun attemptToCloseView() {
        if (data.isDismissable) {
            analytics.logClosePullNotification(data.id)
            view?.closeView()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onButton1Clicked() {
        // With SingleButton data, its only button counts as button 1.
        val button =
            when (data.buttons) {
                is TwoButtonData.Buttons.SingleButton -> {
                    (data.buttons as TwoButtonData.Buttons.SingleButton).button
                }
                is TwoButtonData.Buttons.TwoButton -> {
                    (data.buttons as TwoButtonData.Buttons.TwoButton).button1
                }
            }
        analytics.logButtonClick(button.id)
        // The cast is not checked at runtime, so T must match the action type stored in the data.
        executeAction(button.action as T)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onButton2Clicked() {
        // Does nothing for SingleButton data.
        if (data.buttons !is TwoButtonData.Buttons.SingleButton && data.buttons is TwoButtonData.Buttons.TwoButton) {
            val button = (data.buttons as TwoButtonData.Buttons.TwoButton).button2

            analytics.logButtonClick(button.id)
            executeAction(button.action as T)
        }
    }

    override fun detachView() {
        view = null
    }

    protected fun openAppOrStore(app: Constants.ClientType) {
        view?.openAppOrStore(app.packageName)
        view?.closeView()
    }

    protected fun openUrl(url: String) {
        view?.openUrl(url)
        view?.closeView()
    }

    protected fun postUrl(path: String) {
        // Buttons stay locked because both the success and error paths close the view.
        view?.lockButtons()
        view?.showNetworkSpinner()
        // The request runs on the io scheduler, and the result comes back on uiThread, so view
        // calls happen there.
        val postUrl = repository.postUrl(path)
            .flatMap { parseDialogResponse(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(uiThread)

        // The Disposable is not kept, so detachView does not cancel the request; later view calls
        // are then skipped through the null view.
        postUrl.subscribeBy(
            onError = {
                SLog.e("Failed to post url: ${it.message}")
                view?.closeView()
            },
            onSuccess = { action ->
                if (action is PullNotificationPresenter.AfterPostAction.OpenDialog) {
                    if (openDialog(action.notification).not()) {
                        SLog.e("cannot parse dialog response")
                    }
                } else if (action is PullNotificationPresenter.AfterPostAction.CloseDialog) {
                    // Nothing to do beyond closing the view below
                }
                view?.closeView()
            }
        )
    }
}
