/*
 * Turns any failure into a long Snackbar on the given view. A BeltavioNetworkError is first logged
 * with its code and message, then its code is mapped to a string resource. Any other throwable
 * goes straight to the service-unavailable message without logging.
 */
package com.beltavio.android.ui.feature.authentication.commons.utils

import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.beltavio.android.network.error.BeltavioNetworkError
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.R

object BeltavioErrorResponseHandler {

    /**
     * Exposes the object itself so Java callers can reach it through a static getInstance().
     */
    @JvmStatic
    val instance: BeltavioErrorResponseHandler = this

    fun showSnackBar(exception: Throwable, view: View) {
        val errorMessage: Int
        if (exception is BeltavioNetworkError) {
            SLog.e("ERR_BELTAVIO_SECURITY: code: " + exception.beltavioErrorCode + "  cause: " + exception.beltavioErrorMessage)
            // Maps backend error codes to user-facing messages
            errorMessage = when (exception.beltavioErrorCode) {
                503 -> R.string.all_errorserviceunavailable
                8001 -> R.string.all_errortractivepw
                8002, 8003 -> R.string.all_errorinternal
                8004 -> R.string.all_erroraccountlocked
                8005 -> R.string.all_erroremailexists
                8007, 8999 -> R.string.all_errorinternal
                else -> R.string.all_errorserviceunavailable
            }
        } else {
            errorMessage = R.string.all_errorserviceunavailable
        }
        val snack = Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG)
        // Looks up the Material snackbar text view by its library id so the message may wrap to
        // three lines before being cut.
        val textView = snack.view.findViewById<View>(
                com.google.android.material.R.id.snackbar_text) as TextView
        textView.maxLines = 3
        snack.show()
    }
}
