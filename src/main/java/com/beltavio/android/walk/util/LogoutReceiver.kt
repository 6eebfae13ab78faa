/*
 * Handles the "logout_false_token" broadcast by opening WalkAppStartActivity in Logout mode. Any
 * other action, or a null intent or context, does nothing.
 */
package com.beltavio.android.walk.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.beltavio.android.ui.feature.authentication.login.AppStartActivity
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity

class LogoutReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "logout_false_token" -> {
                context?.let {
                    val intentInfo = Intent(context, WalkAppStartActivity::class.java)
                    intentInfo.putExtra("mode", AppStartActivity.Mode.Logout)
                    // NEW_TASK is required because a receiver's context is not an Activity.
                    // CLEAR_TOP removes activities stacked above an existing start activity.
                    intentInfo.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(intentInfo)
                }
            }
        }
    }

}
