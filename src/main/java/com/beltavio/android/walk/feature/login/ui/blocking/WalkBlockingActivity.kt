/*
 * Blocking screen for the walk app: it supplies the welcome title and, once the flow continues,
 * replaces the whole task with the drawer.
 */
package com.beltavio.android.walk.feature.login.ui.blocking

import android.content.Intent
import androidx.annotation.StringRes
import com.beltavio.android.ui.feature.login.view.BlockingActivity
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity

class WalkBlockingActivity : BlockingActivity() {
    override fun startApp() {
        // Closes this activity and those below it in the task before the drawer starts, so Back
        // cannot reach them.
        finishAffinity()
        val intent = Intent(this, DrawerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    @get:StringRes
    override val welcomeTitle: Int
        get() = R.string.blocking_welcome
}
