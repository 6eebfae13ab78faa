/*
 * Specializes the two-button pull-notification screen with a presenter typed to WalkPullAction,
 * passing the supplied data, analytics, repository and scheduler through unchanged. Dialogs go
 * through the app's pull notification module, as on the five-rating screen. Each button action is
 * sent to a presenter helper, and the view is closed afterwards.
 */
package com.beltavio.android.walk.feature.pullnotification.twobutton

import com.beltavio.android.commons.feature.pullnotification.PullNotification
import com.beltavio.android.ui.feature.pullnotification.common.analytics.PullNotificationAnalytics
import com.beltavio.android.ui.feature.pullnotification.twobutton.TwoButton
import com.beltavio.android.ui.feature.pullnotification.twobutton.domain.TwoButtonPresenter
import com.beltavio.android.ui.feature.pullnotification.twobutton.repository.data.TwoButtonData
import com.beltavio.android.ui.feature.pullnotification.twobutton.ui.TwoButtonActivity
import com.beltavio.android.walk.feature.pullnotification.twobutton.action.WalkPullAction
import com.beltavio.android.walk.util.app.MyApplication
import io.reactivex.Scheduler

class WalkTwoButtonActivity : TwoButtonActivity() {
    override fun providePresenter(
        pullNotificationData: TwoButtonData,
        pullNotificationAnalytics: PullNotificationAnalytics,
        repository: TwoButton.Repository,
        uiThread: Scheduler
    ): TwoButton.Presenter = object : TwoButtonPresenter<WalkPullAction>(
        pullNotificationData, pullNotificationAnalytics, repository, uiThread
    ) {

        // Returns true only when the module maps the notification to data and shows it. A null
        // mapping returns false.
        override fun openDialog(notification: PullNotification) = Unit.let {
            MyApplication.getInstance().walkPullNotificationModule.let { module ->
                module.mapNotificationToData(notification)?.let {
                    module.showNotificationDialog(it)

                    true
                } ?: kotlin.run { false }
            }
        }

        override fun executeAction(action: WalkPullAction) {
            // As the receiver of run, this when is an expression, so it must cover every
            // WalkPullAction subtype and a new one fails to compile until it is handled. After any
            // branch, closeView runs, and it is skipped while view is null.
            when (action) {
                is WalkPullAction.OpenStore -> openAppOrStore(action.app)
                is WalkPullAction.OpenUrl -> openUrl(action.url)
                is WalkPullAction.Close -> Unit
                is WalkPullAction.PostUrl -> postUrl(action.path)
            }.run { view?.closeView() }
        }
    }
}
