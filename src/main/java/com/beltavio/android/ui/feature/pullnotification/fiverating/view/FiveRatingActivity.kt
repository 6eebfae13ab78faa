/*
 * Shows a five-point rating dialog as an activity: it reads FiveRatingData from the launching
 * intent, builds a repository and analytics, and gets a presenter from the subclass through
 * providePresenter. The activity acts as a passive view. The presenter pushes content and state
 * changes through the FiveRating.View methods: the spinner, rate-button state, rating lock, the
 * failure dialog and closing. User actions are forwarded to the presenter: rating clicks, submit,
 * the close icon and back presses. The only rate button is always addressed as index 0 of the
 * buttons view.
 */
package com.beltavio.android.ui.feature.pullnotification.fiverating.view

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.R.color
import com.beltavio.android.ui.R.drawable
import com.beltavio.android.ui.R.id
import com.beltavio.android.ui.R.layout
import com.beltavio.android.ui.R.string
import com.beltavio.android.ui.feature.material.views.FivePointsRatingView
import com.beltavio.android.ui.feature.pullnotification.common.analytics.PullNotificationAnalytics
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationData
import com.beltavio.android.ui.feature.pullnotification.common.extension.getPullButtonColors
import com.beltavio.android.ui.feature.pullnotification.common.views.PullButtons
import com.beltavio.android.ui.feature.pullnotification.common.views.PullHeader
import com.beltavio.android.ui.feature.pullnotification.fiverating.FiveRating
import com.beltavio.android.ui.feature.pullnotification.fiverating.repository.FiveRatingRepository
import com.beltavio.android.ui.feature.pullnotification.fiverating.repository.data.FiveRatingData
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * Subclasses choose the presenter implementation; this class only wires views, dependencies and
 * callbacks.
 */
abstract class FiveRatingActivity : AppCompatActivity(), FiveRating.View {

    companion object {
        /**
         * Key under which a Parcelable FiveRatingData must be put on the intent; without it the
         * activity finishes at once.
         */
        const val INTENT_PULLRATINGDIALOGDATA = "intent_pullratingdialogdata"
    }

    abstract fun providePresenter(fiveRatingData: FiveRatingData, repository: FiveRating.Repository,
                                  analytics: PullNotificationAnalytics, uiSchedulers: Scheduler): FiveRating.Presenter

    private lateinit var headerView: PullHeader
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var ratingBar: FivePointsRatingView
    private lateinit var progressBar: MaterialProgressBar
    private lateinit var buttonsView: PullButtons

    private lateinit var presenter: FiveRating.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout.activity_ratingdialog)
        // Touches outside the window do not close it, so closing goes only through the presenter.
        setFinishOnTouchOutside(false)

        val pullNotificationData: FiveRatingData? = intent.getParcelableExtra(INTENT_PULLRATINGDIALOGDATA)
        // Returning here leaves presenter unassigned, which is why onDestroy checks isInitialized.
        if (pullNotificationData == null) {
            SLog.e("Could not parse pull notification data")
            finish()
            return
        }

        ratingBar = findViewById(id.view_ratingdialog_ratingbar)
        progressBar = findViewById(id.pbar_ratedialog)

        val api = BeltavioRetrofit.getInstance().genericApi
        val repository = FiveRatingRepository(api)
        val fiveRatingAnalytics = PullNotificationAnalytics(LibApp.instance.googleTrackerModule.tracker)

        // Passing the main-thread scheduler lets the presenter deliver results where views may be
        // touched.
        presenter = providePresenter(pullNotificationData, repository, fiveRatingAnalytics, AndroidSchedulers.mainThread())

        headerView = findViewById(id.view_ratingdialog_header)
        titleView = findViewById(id.view_ratingdialog_title)
        contentView = findViewById(id.view_ratingdialog_content)
        buttonsView = findViewById(id.view_ratingdialog_buttons)

        // Attaching comes last so every view field is assigned before the presenter can call back
        // into showData or the other view methods.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Guards the early-finish path in onCreate, where no presenter was created.
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
    }

    override fun showData(data: FiveRatingData) {
        titleView.text = data.title
        contentView.text = data.text
        headerView.setImageUrl(data.imageUrl)

        // The trailing run turns this when into an expression, so the compiler demands a branch
        // for every RatingStyle.
        when (data.ratingStyle) {
            FiveRatingData.RatingStyle.PAW -> {
                ratingBar.ratingIcon = drawable.ic_paw_24dp
                ratingBar.enableRatingsText(data.pointsSelectionText)
                // Each star tap is reported to the presenter as it happens, before any submit.
                ratingBar.ratingClickAction = presenter::onRatingClicked
            }
        }.run { /* exhaustive */ }

        // The button style maps to a background and text colour pair, used for the initial enabled
        // state.
        val (backgroundColor, textColor) = data.rateButtonStyle.getPullButtonColors()
        buttonsView.setButtons(listOf(
                PullButtons.Button(text = data.rateButtonText,
                        backgroundColor = backgroundColor,
                        textColor = textColor,
                        enabled = true) {
                    // The rating is read when the button is tapped, not when showData runs.
                    presenter.onRatingSubmitted(ratingBar.rating)
                }
        ))
    }

    override fun showNetworkSpinner() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideNetworkSpinner() {
        // INVISIBLE keeps the bar's layout space, so the dialog does not shift when the spinner
        // toggles.
        progressBar.visibility = View.INVISIBLE
    }

    override fun enableRateButton(style: PullNotificationData.Button.Type) {
        val (backgroundColor, textColor) = style.getPullButtonColors()
        buttonsView.updateButton(0) { button ->
            button.copy(backgroundColor = backgroundColor, textColor = textColor,
                    enabled = true)
        }
    }

    override fun disableRateButton() {
        // Disabled colours are fixed here, so enableRateButton must receive a style to restore the
        // real colours.
        buttonsView.updateButton(0) { button ->
            button.copy(backgroundColor = color.color_disabled, textColor = color.white, enabled = false)
        }
    }

    override fun enableCloseButton() {
        headerView.toolbar.apply {
            setNavigationIcon(drawable.ic_close_white_24dp)
            setNavigationOnClickListener {
                presenter.attemptToCloseView()
            }
        }
    }

    override fun lockRating() {
        ratingBar.lockStars()
        // Only the enabled flag changes, so the button keeps its current colours while locked.
        buttonsView.updateButton(0) { button -> button.copy(enabled = false) }
    }

    override fun unlockRating() {
        ratingBar.unlockStars()
        buttonsView.updateButton(0) { button -> button.copy(enabled = true) }
    }

    override fun showRateFailedDialog() {
        AlertDialog.Builder(this)
                .setMessage(getString(string.fiverating_ratefailedmessage))
                .setOnDismissListener {
                    // A dismiss listener fires for any dismissal, not only the OK button, so the
                    // presenter is notified either way.
                    presenter.onRateFailedDialogOkClicked()
                }
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    override fun closeView() {
        finish()
    }

    override fun onBackPressed() {
        // super is not called, so back does nothing unless the presenter decides to call
        // closeView.
        presenter.attemptToCloseView()
    }
}
