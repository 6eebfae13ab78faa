/*
 * Specializes the five-rating pull-notification screen by handing it a presenter built from
 * app-wide singletons: a Retrofit-backed repository, analytics on the shared tracker and the
 * Android main-thread scheduler. Opening a dialog is routed to the walk app's pull notification
 * module. That module first maps the notification to its own data, and a dialog is shown only when
 * the mapping succeeds.
 */
package com.beltavio.android.walk.feature.pullnotification.fiverating

import com.beltavio.android.commons.feature.pullnotification.PullNotification
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.ui.feature.pullnotification.common.analytics.PullNotificationAnalytics
import com.beltavio.android.ui.feature.pullnotification.fiverating.FiveRating
import com.beltavio.android.ui.feature.pullnotification.fiverating.domain.FiveRatingPresenter
import com.beltavio.android.ui.feature.pullnotification.fiverating.repository.FiveRatingRepository
import com.beltavio.android.ui.feature.pullnotification.fiverating.repository.data.FiveRatingData
import com.beltavio.android.ui.feature.pullnotification.fiverating.view.FiveRatingActivity
import com.beltavio.android.walk.util.app.MyApplication
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class WalkFiveRatingActivity : FiveRatingActivity() {

    // Builds its own repository, analytics and main-thread scheduler instead of using the passed ones
    override fun providePresenter(
        fiveRatingData: FiveRatingData,
        repository: FiveRating.Repository,
        analytics: PullNotificationAnalytics,
        uiSchedulers: Scheduler
    ): FiveRating.Presenter = object : FiveRatingPresenter(
        fiveRatingData,
        FiveRatingRepository(BeltavioRetrofit.getInstance().genericApi),
        PullNotificationAnalytics(LibApp.instance.googleTrackerModule.tracker),
        AndroidSchedulers.mainThread()
    ) {
        // Evaluates to a Boolean: true once the mapped data has been shown, false when the mapping
        // yields null. The surrounding Unit.let only passes that value through.
        override fun openDialog(notification: PullNotification) = Unit.let {
            MyApplication.getInstance().walkPullNotificationModule.let { module ->
                module.mapNotificationToData(notification)?.let {
                    module.showNotificationDialog(it)

                    // Because this block always ends in a non-null true, the elvis fallback runs
                    // only for a null mapping and never because of what the dialog call returns.
                    true
                } ?: kotlin.run { false }
            }

        }
    }
}
