/*
 * Checks at startup whether the default TLS context offers TLSv1.2 and, on API 21 or lower without
 * it, asks Google Play services to install an updated security provider. The install runs
 * asynchronously from the main thread, and its listener reports the outcome. Success calls the
 * constructor's callback. A failure that cannot be resolved is logged to Crashlytics, and a
 * resolvable one shows a Play services notification. Each step also sends an Answers event through
 * the nested analytics helper.
 */
package com.beltavio.android.walk.util.app.module

import android.content.Context
import android.content.Intent
import android.os.Build
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.jaredrummler.android.device.DeviceName
import com.beltavio.android.commons.util.app.AppDecorator
import com.beltavio.android.network.log.SLog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext

/**
 * onProviderInstalled runs only after a successful install, never on failure or when TLSv1.2 is
 * already present.
 */
class TlsCompatModule(val context: Context, val onProviderInstalled: () -> Unit) : AppDecorator() {

    /**
     * Lazy, so Answers is only touched when the install path actually runs.
     */
    val tlsAnalytics by lazy {
        TlsAnalytics()
    }

    override fun onCreateAsync() {
        val protocols = try {
            SSLContext.getDefault().defaultSSLParameters.protocols
        } catch (e: NoSuchAlgorithmException) {
            // A missing default context counts as having no protocols, so TLSv1.2 is treated as
            // unavailable and old devices still try the install.
            emptyArray<String>()
        }
        val isTls12Available = protocols.contains("TLSv1.2")
        // Prints "TLSv1.2 is not available" or "TLSv1.2 is available".
        SLog.i("TLSv1.2 is ${"not ".takeIf { !isTls12Available } ?: ""}available")
        // On old devices without TLSv1.2, try to install an updated security provider
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP && !isTls12Available) {
            tlsAnalytics.start()
            SLog.i("ProviderInstall: Started")
            // ProviderInstaller's async install must be invoked on the UI thread, so the call is
            // posted there instead of running where onCreateAsync runs.
            AndroidSchedulers.mainThread().scheduleDirect {
                ProviderInstaller.installIfNeededAsync(context, object : ProviderInstaller.ProviderInstallListener {
                    override fun onProviderInstalled() {
                        SLog.i("ProviderInstall: Installed")
                        SLog.i("TLS1.2 was installed, recreating network")
                        tlsAnalytics.installed()
                        this@TlsCompatModule.onProviderInstalled()
                    }

                    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                        // Play services decides whether the user can fix the problem, for example
                        // by updating. Only errors it cannot resolve are reported as crashes.
                        if (!GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)) {
                            Crashlytics.logException(ProviderNotAvailableException(DeviceName.getDeviceName()))
                            SLog.i("ProviderInstall: Not available")
                            tlsAnalytics.notAvailable()
                        } else {
                            tlsAnalytics.recoverableError()
                            SLog.i("ProviderInstall: Recoverable error")
                            // Shows a system notification whose action lets the user resolve the
                            // Play services error. The callback is not run here.
                            GoogleApiAvailability.getInstance().showErrorNotification(context, errorCode)
                        }
                    }
                })
            }
        }
    }

    /**
     * The message is rebuilt on each read and embeds the current SDK level next to the device name
     * captured at construction.
     */
    class ProviderNotAvailableException(private val deviceName: String) : Exception() {
        override val message: String?
            get() = "Provider not available for android version: ${Build.VERSION.SDK_INT} and device: $deviceName"
    }

    /**
     * Each method sends one custom event named by CATEGORY with a single attribute. For example,
     * installed() sends "TlsCompat" with result=installed.
     */
    class TlsAnalytics {

        val answers: Answers = Answers.getInstance()

        private fun log(action: String, label: String) {
            answers.logCustom(CustomEvent(CATEGORY).putCustomAttribute(action, label))
        }

        fun installed() {
            log(RESULT, INSTALLED)
        }

        fun notAvailable() {
            log(RESULT, NOT_AVAILABLE)
        }

        fun recoverableError() {
            log(RESULT, RECOVERABLE_ERROR)
        }

        fun start() {
            // The start event always carries the value "true", so only its count matters.
            log(START, "true")
        }

        companion object {
            private const val CATEGORY = "TlsCompat"

            private const val START = "start"

            private const val RESULT = "result"
            private const val INSTALLED = "installed"
            private const val NOT_AVAILABLE = "not_available"
            private const val RECOVERABLE_ERROR = "recoverable_error"
        }
    }
}
