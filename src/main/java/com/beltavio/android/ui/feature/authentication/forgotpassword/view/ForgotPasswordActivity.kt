/*
 * Prefills the address from the launching intent. On click, the cleaned-up address goes to the
 * reset endpoint on the io scheduler. Success shows a dialog that can't be cancelled and whose OK
 * closes the screen; failure re-enables the button and shows a snackbar. The subscription is kept
 * so that onDestroy can dispose it.
 */
package com.beltavio.android.ui.feature.authentication.forgotpassword.view

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.beltavio.android.network.service.AuthenticationService
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.authentication.commons.utils.AuthenticationUtils
import com.beltavio.android.ui.feature.authentication.commons.utils.BeltavioErrorResponseHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Asks the server to send a password reset mail to the given address.
 */
class ForgotPasswordActivity : AppCompatActivity() {

    /**
     * Holds the latest request. The button stays disabled while a request runs, so a second click
     * can't replace it.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        val email = findViewById<EditText>(R.id.et_forgotpassword_email)
        val button = findViewById<Button>(R.id.btn_forgotpassword_reset)
        email.setText(intent.getStringExtra(INTENTEXTRA_KEY_EMAIL))

        button.setOnClickListener {
            // Disabling before subscribing keeps a double tap from sending two reset requests.
            button.isEnabled = false
            disposable = AuthenticationService.getsInstance()
                .resetPassword(AuthenticationUtils.getCleanedupEmailString(email.text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AlertDialog.Builder(this)
                        .setMessage(R.string.forgotpassword_mailsent)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                        .show()
                }, {
                    button.isEnabled = true
                    BeltavioErrorResponseHandler.showSnackBar(it, button)
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops a pending result, so no dialog or snackbar is shown for a destroyed
        // activity.
        disposable?.dispose()
    }

    companion object {
        const val INTENTEXTRA_KEY_EMAIL = "email"
    }
}
