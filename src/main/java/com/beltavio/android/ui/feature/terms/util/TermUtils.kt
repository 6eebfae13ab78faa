package com.beltavio.android.ui.feature.terms.util

import android.app.Activity
import android.content.Intent
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.commons.util.mapToOneOrNull
import com.beltavio.android.ui.feature.terms.view.ui.TermsActivity

object TermUtils {

    /** Decides from the local user row, against the latest updates in the remote config. */
    object Database {

        /**
         * Opens the terms screen when the terms pop-up is switched on and the signed-in user accepted
         * the terms of service or the privacy policy before their latest update.
         */
        @JvmStatic
        fun openTermsScreenIfRequired(activity: Activity, termsActivity: Class<out TermsActivity>) {
            val remoteConfig = LibApp.instance.remoteConfig
            if (!remoteConfig.isTermsPopupActiveConfig.value) return
            val required = SqlBriteDatabase.database.query("SELECT terms_accepted_at, privacy_policy_accepted_at FROM user")
                .mapToOneOrNull {
                    remoteConfig.termsLastUpdatedConfig.value > it.getLong(0) ||
                        remoteConfig.privacyPolicyLastUpdatedConfig.value > it.getLong(1)
                }
            if (required == true) {
                activity.startActivity(Intent(activity, termsActivity))
            }
        }
    }
}
