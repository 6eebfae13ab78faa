/*
 * Each method logs one Answers custom event in the "authentication" category, with a single
 * attribute whose key is the action and whose value is a label. The private constructor and the
 * companion keep one shared instance, which Java reaches through getInstance.
 */
package com.beltavio.android.ui.feature.authentication.commons.analytics

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

/**
 * Login outcomes, QR-code attempts and the missing e-mail step of the sign-in screen, as Answers
 * events.
 */
class AuthenticatorAnalytics private constructor() {

    fun loginSuccess(method: String) = log("login_success", method)

    /**
     * The label joins the method and the exception message, e.g. "email: timeout". A null message
     * shows as "null".
     */
    fun loginFailed(method: String, throwable: Throwable) = log("login_failed", "$method: ${throwable.message}")

    fun logQrCodeAttempt() = log("qr_code", "attempt")

    fun logQrCodeAttempErrorTrackerId(token: String) = log("qr_code_error_tracker_id", token)

    fun logQrCodeAttemptErrorOther(reason: String) = log("qr_code_error_other", reason)

    fun emailUpdateScreenShown() = log("email_missing", "shown")

    /**
     * The label is "true" or "false".
     */
    fun emailValidateCheckResult(success: Boolean) = log("email_validate", success.toString())

    fun emailUpdateResult(success: Boolean) = log("email_update", success.toString())

    private fun log(action: String, label: String) {
        Answers.getInstance().logCustom(CustomEvent(CATEGORY).putCustomAttribute(action, label))
    }

    companion object {
        private const val CATEGORY = "authentication"
        private val instance = AuthenticatorAnalytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
