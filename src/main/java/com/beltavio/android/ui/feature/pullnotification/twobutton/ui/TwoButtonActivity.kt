/*
 * Shows a two-button pull notification as a dialog-style activity and acts as the View for a
 * presenter that subclasses supply. onCreate reads TwoButtonData from the intent and builds
 * analytics and a repository. It then obtains the presenter, binds the views and only then
 * attaches itself. From there the presenter drives the screen through the View callbacks. Back
 * presses and the close icon are routed to the presenter instead of finishing directly.
 */
package com.beltavio.android.ui.feature.pullnotification.twobutton.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.pullnotification.common.analytics.PullNotificationAnalytics
import com.beltavio.android.ui.feature.pullnotification.common.extension.toPullButton
import com.beltavio.android.ui.feature.pullnotification.common.views.PullButtons
import com.beltavio.android.ui.feature.pullnotification.common.views.PullHeader
import com.beltavio.android.ui.feature.pullnotification.twobutton.TwoButton
import com.beltavio.android.ui.feature.pullnotification.twobutton.repository.TwoButtonRepository
import com.beltavio.android.ui.feature.pullnotification.twobutton.repository.data.TwoButtonData
import com.beltavio.android.utils.AppUtils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

abstract class TwoButtonActivity : AppCompatActivity(), TwoButton.View {

    companion object {
        /**
         * The launching intent must carry a parcelable TwoButtonData under this key; without it
         * the activity logs an error and finishes.
         */
        const val INTENT_PULLNOTIFICATIONDATA = "intent_pullnotificationdata"
    }

    private lateinit var presenter: TwoButton.Presenter

    private lateinit var headerView: PullHeader
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var buttonsView: PullButtons
    private lateinit var progressView: MaterialProgressBar

    /**
     * Called once per onCreate; uiThread is the Android main-thread scheduler.
     */
    abstract fun providePresenter(
        pullNotificationData: TwoButtonData,
        pullNotificationAnalytics: PullNotificationAnalytics,
        repository: TwoButton.Repository,
        uiThread: Scheduler
    ): TwoButton.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this order matters.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_twobutton)
        // Outside touches do not close the screen; closing goes through the presenter.
        setFinishOnTouchOutside(false)

        // On a missing extra the method returns before presenter is assigned, which is why
        // onDestroy checks isInitialized.
        val pullNotificationData = intent.getParcelableExtra<TwoButtonData>(INTENT_PULLNOTIFICATIONDATA) ?: run {
            SLog.e("Could not parse pull notification data")
            finish()
            return
        }
        val analytics = PullNotificationAnalytics(LibApp.instance.googleTrackerModule.tracker)
        val repository = TwoButtonRepository(BeltavioRetrofit.getInstance().genericApi)

        presenter = providePresenter(pullNotificationData, analytics, repository, AndroidSchedulers.mainThread())

        // The views are bound before attachView, so any View callback the presenter makes while
        // attaching finds these lateinit fields set instead of throwing.
        headerView = findViewById(R.id.view_pullnotification_header)
        titleView = findViewById(R.id.tv_pullnotification_title)
        contentView = findViewById(R.id.tv_pullnotification_content)
        buttonsView = findViewById(R.id.view_pullnotification_buttons)
        progressView = findViewById(R.id.pbar_twobutton)

        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards the early-finish path where no presenter was ever created.
        if (::presenter.isInitialized) presenter.detachView()
    }

    /**
     * super is not called, so back never finishes on its own; the presenter decides whether
     * closing is allowed.
     */
    override fun onBackPressed() {
        presenter.attemptToCloseView()
    }

    /**
     * The close icon only appears when the presenter asks for it, and tapping it takes the same
     * path as back.
     */
    override fun enableCloseButton() {
        headerView.toolbar.apply {
            setNavigationIcon(R.drawable.ic_close_white_24dp)
            setNavigationOnClickListener { presenter.attemptToCloseView() }
        }
    }

    override fun closeView() {
        finish()
    }

    override fun lockButtons() {
        // Each button's state is copied with enabled set to false, so text and style stay as they
        // were.
        buttonsView.updateButtons {
            it.copy(enabled = false)
        }
    }

    override fun openUrl(url: String) {
        // If no installed app can handle the URL, a toast is shown instead of letting the
        // exception escape.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, R.string.all_activitynotfound, Toast.LENGTH_LONG).show()
        }
    }

    override fun openAppOrStore(packageName: String) {
        AppUtils.openAppOrStore(this, packageName)
    }

    override fun showNetworkSpinner() {
        progressView.visibility = View.VISIBLE
    }

    override fun showPullNotification(pullNotification: TwoButtonData) {
        titleView.text = pullNotification.title
        contentView.text = pullNotification.text
        headerView.setImageUrl(pullNotification.imageUrl)

        // The first view button always calls onButton1Clicked and the second calls
        // onButton2Clicked. A SingleButton therefore reports as button 1. The when is exhaustive
        // over the sealed button types.
        buttonsView.setButtons(
            when (pullNotification.buttons) {
                is TwoButtonData.Buttons.SingleButton -> {
                    listOf(pullNotification.buttons.button.toPullButton { presenter.onButton1Clicked() })
                }
                is TwoButtonData.Buttons.TwoButton -> {
                    listOf(
                        pullNotification.buttons.button1.toPullButton { presenter.onButton1Clicked() },
                        pullNotification.buttons.button2.toPullButton { presenter.onButton2Clicked() }
                    )
                }
            }
        )
    }
}
