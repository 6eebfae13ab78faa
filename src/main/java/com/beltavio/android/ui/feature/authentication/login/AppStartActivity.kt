package com.beltavio.android.ui.feature.authentication.login

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.authentication.signin.view.ui.activities.AuthenticatorActivity
import com.beltavio.android.ui.feature.authentication.utility.FirebaseService
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.disposables.Disposable
import java.io.Serializable

/**
 * The launcher's base: in logout mode it signs the user out first. With nobody signed in it opens
 * the sign-in screen and starts the app with the token that comes back; with a stored token it
 * starts the app at once. An app version below the server's cut-off goes no further.
 */
open class AppStartActivity : AppCompatActivity() {

    data class AppStart(val isFirstLogin: Boolean)

    sealed class Mode : Serializable {
        object Logout : Mode()
    }

    private var cutOffDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = CommonsSharedPrefHelper.getInstance()
        if (intent.getSerializableExtra(KEY_MODE) is Mode.Logout) {
            intent.removeExtra(KEY_MODE)
            prefs.logout()
            LibApp.instance.onReset()
        }
        // A recreated instance is still waiting for the sign-in screen's result.
        if (savedInstanceState != null) return

        // The stored cut-off values come at once: a signed-in start (onAppStart) runs here, before this screen's
        // resume brings the app to the foreground, as the pull-notification module expects.
        val appVersion = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toInt()
        cutOffDisposable = prefs.getCutOffAppVersionObservable(appVersion, Build.VERSION.SDK_INT)
            .take(1)
            .subscribe { result ->
                when {
                    result.showCutOffAppVersion -> showCutOffDialog()
                    prefs.isLoggedIn -> startApp(AppStart(false))
                    else -> {
                        startActivityForResult(Intent(this, AuthenticatorActivity::class.java), REQ_SIGN_IN)
                        // A first start shows the app's onboarding over sign-in; its last page closes it.
                        onboarding?.takeIf { !prefs.isOnboardingShown }?.let {
                            prefs.setOnboardingShown(true)
                            startActivity(Intent(this, it))
                        }
                    }
                }
            }
    }

    private fun showCutOffDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.appstart_cutoff_title)
            .setMessage(R.string.appstart_cutoff_message)
            .setCancelable(false)
            .setPositiveButton(R.string.appstart_cutoff_update) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, LibApp.instance.linkService.playStore))
                finish()
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQ_SIGN_IN) return
        val token = data?.getStringExtra(AuthenticatorActivity.KEY_AUTH_TOKEN)
        if (resultCode == RESULT_OK && !token.isNullOrEmpty()) {
            CommonsSharedPrefHelper.getInstance().setToken(token)
            startApp(AppStart(true))
        } else {
            finish()
        }
    }

    /** The app's onboarding screen, shown once before the first sign-in. */
    protected open val onboarding: Class<out Activity>? = null

    /**
     * Subclasses open the app's first screen after calling this.
     */
    @CallSuper
    open fun startApp(appStart: AppStart) {
        LibApp.instance.onAppStart(true)
        // signed in: the server sends this device's pushes to the user
        FirebaseService.getInstance().sendPushToken(FirebaseInstanceId.getInstance().token, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        cutOffDisposable?.dispose()
    }

    companion object {
        const val KEY_MODE = "mode"
        private const val REQ_SIGN_IN = 1
    }
}
