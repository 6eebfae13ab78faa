/*
 * Routes the user onward once the base start logic has run. It makes sure a user record exists in
 * the database and starts a sync whose input data says whether this is the first login. It then
 * opens the blocking screen on a first login, or the drawer otherwise, and finishes itself.
 */
package com.beltavio.android.walk.feature.login.ui.activities

import android.content.Intent
import androidx.work.Data
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.ui.feature.authentication.login.AppStartActivity
import com.beltavio.android.walk.feature.login.ui.blocking.WalkBlockingActivity
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.util.app.MyApplication

class WalkAppStartActivity : AppStartActivity() {
    override val onboarding = OnboardingActivity::class.java

    override fun startApp(appStart: AppStartActivity.AppStart) {
        super.startApp(appStart)

        // The first-login flag reaches the sync as input Data under "key_firstsync".
        val data = Data.Builder()
            .putBoolean("key_firstsync", appStart.isFirstLogin)
            .build()

        val databaseService = DatabaseService.getInstance()

        // The user record is created before the sync is started.
        if (!databaseService.user.isUserAvailable) {
            databaseService.user.createUserInDb()
        }

        MyApplication.getInstance().sync.startSync("startApp", data)

        // A first login goes to WalkBlockingActivity, which opens the drawer itself later.
        if (appStart.isFirstLogin) {
            startActivity(Intent(this, WalkBlockingActivity::class.java))
        } else if (!appStart.isFirstLogin) {
            val intent = Intent(this, DrawerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // A tapped notification's extras (notification_type, _action, _reference) go on to the drawer.
            intent.putExtras(this.intent)
            startActivity(intent)
        }

        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }
}
