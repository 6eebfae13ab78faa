/*
 * Abstract screen shown while the app syncs. It inflates the layout and collapsing header, then
 * builds a presenter from a repository and the main-thread scheduler. It forwards create, pause,
 * resume and destroy to that presenter and draws what the presenter pushes back: a progress
 * percentage, a greeting chosen by gender, and a retry dialog for failed login. Subclasses can
 * override welcomeTitle. The lifecycle methods are marked CallSuper so an override cannot skip the
 * presenter calls.
 */
package com.beltavio.android.ui.feature.login.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.ui.R
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.feature.login.Blocking
import com.beltavio.android.ui.feature.login.presenter.BlockingPresenter
import com.beltavio.android.ui.feature.login.repository.BlockingRepository
import com.beltavio.android.ui.ui.views.BeltavioCompactCollapsingBar
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BlockingActivity : AppCompatActivity(), Blocking.View {

    private lateinit var nameView: TextView
    private lateinit var welcomeView: TextView
    private lateinit var progressView: TextView
    private lateinit var presenter: Blocking.Presenter

    /**
     * Held so that showRetryDialog can see whether a dialog is already up and not stack a second
     * one.
     */
    private var retryDialog: AlertDialog? = null

    /**
     * Subclasses override this to change the header title set in onCreate.
     */
    @get:StringRes
    override val welcomeTitle: Int get() = R.string.blocking_welcome

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gpsblocking)

        nameView = findViewById(R.id.tv_gpsblocking_name)
        progressView = findViewById(R.id.tv_gpsblocking_percentage)
        welcomeView = findViewById(R.id.tv_gpsblocking_welcome)

        val headerView = findViewById<View>(R.id.rl_gpsblocking_main)
        val compatToolbar = BeltavioCompactCollapsingBar(headerView)
        compatToolbar.setTitle(welcomeTitle)
        compatToolbar.setHeaderColor(R.color.color_primary)
        compatToolbar.setPortrait(R.drawable.ic_defaultpet_big_primarybg_24dp)

        // The presenter is wired with concrete dependencies on each creation.
        presenter = BlockingPresenter(
            BlockingRepository(SqlBriteDatabase.database, BeltavioRetrofit.getInstance()),
            AndroidSchedulers.mainThread()
        )
        // Attached last, so every view field is assigned before the presenter can call back into
        // them.
        presenter.attachView(this)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops the presenter from calling a destroyed activity.
        presenter.detachView()
    }


    @CallSuper
    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun setSyncProgress(progress: Int) {
        // For example, 42 is shown as "42%".
        progressView.text = "$progress%"
    }

    override fun showName(name: String, gender: Gender?) {
        // The query behind the name emits again after each table change; if the text already
        // contains the name, the greeting and fade-in are not redone.
        if (nameView.text?.contains(name) == true) return
        nameView.text = getString(
            when (gender) {
                // A null gender picks the neutral greeting; the welcome text below makes the same
                // three-way choice.
                null -> R.string.blocking_hellouserunknown
                Gender.MALE -> R.string.blocking_hellousermale
                Gender.FEMALE -> R.string.blocking_hellouserfemale
            },
            name
        )
        welcomeView.text = getString(
            when (gender) {
                null -> R.string.blocking_welcomeunknown
                Gender.MALE -> R.string.blocking_welcomemale
                Gender.FEMALE -> R.string.blocking_welcomefemale
            }
        )
        // Both texts fade in together after their strings are set.
        fadeIn(welcomeView)
        fadeIn(nameView)
    }

    override fun showRetryDialog() {
        // A new dialog is built only when none is showing. It cannot be cancelled, so the user
        // must choose force or retry, and each choice reports back to the presenter.
        if (retryDialog?.isShowing != true) {
            retryDialog = AlertDialog.Builder(this)
                .setTitle(R.string.login_failedtitle)
                .setMessage(R.string.login_failedmessage)
                .setNegativeButton(R.string.login_force) { _, _ -> presenter.onForceLoginClicked() }
                .setPositiveButton(R.string.login_retry) { _, _ -> presenter.onRetryLoginClicked() }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Animates the view's alpha to fully opaque over 1000 ms.
     */
    private fun fadeIn(view: View) {
        view.animate()
            .alpha(1f)
            .setDuration(1000)
            .start()
    }

}
