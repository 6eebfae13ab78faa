/*
 * Subclasses the shared terms screen so logout leads to this app's own start screen in logout
 * mode.
 */
package com.beltavio.android.walk.feature.terms

import android.content.Intent

import com.beltavio.android.ui.feature.authentication.login.AppStartActivity
import com.beltavio.android.ui.feature.terms.view.ui.TermsActivity
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity

class WalkTermsActivity : TermsActivity() {

    override fun logout() {
        val intent = Intent(this, WalkAppStartActivity::class.java)
        intent.putExtra("mode", AppStartActivity.Mode.Logout)
        // Finishes the task's activities first, so Back cannot reach them.
        finishAffinity()
        startActivity(intent)
    }
}
