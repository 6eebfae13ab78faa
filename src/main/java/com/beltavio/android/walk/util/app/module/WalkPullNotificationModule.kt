/*
 * Connects the shared pull-notification module to the walk app. The superclass gets local and
 * temporary caches, the pull-notifications API, analytics on the tracker, the main-thread
 * scheduler, an error logger and the shared prefs helper. Each fetched notification goes through
 * mapNotificationToData, where the two dialog kinds become data through their parsers and firmware
 * updates become null. showNotificationDialog then starts the walk activity that matches that
 * data. Silent pulls do nothing.
 */
package com.beltavio.android.walk.util.app.module

import android.content.Context
import android.content.Intent
import com.google.android.gms.analytics.Tracker
import com.beltavio.android.commons.feature.pullnotification.BasePullNotificationAnalytics
import com.beltavio.android.commons.feature.pullnotification.PullNotification
import com.beltavio.android.commons.feature.pullnotification.PullNotificationCache
import com.beltavio.android.commons.feature.pullnotification.PullNotificationModule
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationData
import com.beltavio.android.ui.feature.pullnotification.fiverating.repository.data.FiveRatingData
import com.beltavio.android.ui.feature.pullnotification.fiverating.repository.parser.FiveRatingParser
import com.beltavio.android.ui.feature.pullnotification.fiverating.view.FiveRatingActivity
import com.beltavio.android.ui.feature.pullnotification.twobutton.repository.data.TwoButtonData
import com.beltavio.android.ui.feature.pullnotification.twobutton.repository.parser.TwoButtonParser
import com.beltavio.android.ui.feature.pullnotification.twobutton.ui.TwoButtonActivity
import com.beltavio.android.walk.feature.pullnotification.fiverating.WalkFiveRatingActivity
import com.beltavio.android.walk.feature.pullnotification.twobutton.WalkTwoButtonActivity
import com.beltavio.android.walk.feature.pullnotification.twobutton.action.WalkPullAction
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The walk app's campaigns: five-rating and two-button dialogs, shown by their walk activities.
 * The app has no tracker, so silent campaigns (firmware updates) are not supported here.
 */
class WalkPullNotificationModule(
    private val context: Context,
    retrofit: BeltavioRetrofit,
    tracker: Tracker
) : PullNotificationModule<PullNotificationData>(
    PullNotificationCache.Local(context),
    PullNotificationCache.Temporary(),
    retrofit.pullNotificationsApi,
    BasePullNotificationAnalytics(tracker),
    AndroidSchedulers.mainThread(),
    { SLog.e(it) },
    WalkSharedPrefHelper.getInstance()
) {

    private val fiveRatingParser = FiveRatingParser()

    // Maps a dialog button's action type to a WalkPullAction. Unknown types give null. For
    // "open_url", "open_appstore" and "post_url", a null value also gives null. For
    // "open_appstore", the result of getClientType passes a null check too. "close" ignores the
    // value.
    private val twoButtonParser = object : TwoButtonParser<WalkPullAction>() {
        override fun parseAction(action: PullNotification.Action): WalkPullAction? = when (action.type) {
            "open_url" -> action.value?.let { WalkPullAction.OpenUrl(it) }
            "open_appstore" -> action.value?.let { getClientType(it) }?.let { WalkPullAction.OpenStore(it) }
            "post_url" -> action.value?.let { WalkPullAction.PostUrl(it) }
            "close" -> WalkPullAction.Close()
            else -> null
        }
    }

    // Without an else branch, this expression compiles only while the three cases cover every
    // PullNotification subtype, so a new subtype forces a decision here. The result is null for
    // firmware updates; for the other two it is whatever their parser returns.
    override fun mapNotificationToData(notification: PullNotification): PullNotificationData? = when (notification) {
        is PullNotification.FiveRatingDialog -> fiveRatingParser.parseNotification(notification)
        is PullNotification.TwoButtonDialog -> twoButtonParser.parseNotification(notification)
        is PullNotification.FirmwareUpdateAvailable -> null
    }

    // Returns true once an activity is started. For data that is neither FiveRatingData nor
    // TwoButtonData, the else branch returns false from the whole function and nothing starts.
    override fun showNotificationDialog(pullNotification: PullNotificationData): Boolean {
        val intent = when (pullNotification) {
            is FiveRatingData -> Intent(context, WalkFiveRatingActivity::class.java)
                .putExtra(FiveRatingActivity.INTENT_PULLRATINGDIALOGDATA, pullNotification)
            is TwoButtonData -> Intent(context, WalkTwoButtonActivity::class.java)
                .putExtra(TwoButtonActivity.INTENT_PULLNOTIFICATIONDATA, pullNotification)
            else -> return false
        }
        // The constructor accepts any Context, not only an Activity. Starting an activity from a
        // non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    // Intentionally empty: silent notifications are ignored in this app.
    override fun handleSilentPull(pullNotifications: List<PullNotificationData>) {
    }
}
