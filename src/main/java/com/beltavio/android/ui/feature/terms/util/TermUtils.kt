package com.beltavio.android.ui.feature.terms.util

import android.app.Activity
import android.content.Intent
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.commons.util.mapToOneOrNull

object TermUtils {

    object Database {

        /**
         * Opens the terms screen when the terms popup is active and the server's terms or privacy
         * policy changed after the user last accepted them.
         */
        @JvmStatic
        fun openTermsScreenIfRequired(activity: Activity, termsActivity: Class<out Activity>) {
            val remoteConfig = LibApp.instance.remoteConfig
            if (!remoteConfig.isTermsPopupActiveConfig.value) return

            val accepted = SqlBriteDatabase.database.query("SELECT terms_accepted_at, privacy_policy_accepted_at FROM user")
                    .use { cursor -> cursor.mapToOneOrNull { Pair(it.getLong(0), it.getLong(1)) } }
                    ?: return

            if (remoteConfig.termsLastUpdatedConfig.value.toLong() > accepted.first ||
                    remoteConfig.privacyPolicyLastUpdatedConfig.value.toLong() > accepted.second) {
                activity.startActivity(Intent(activity, termsActivity))
            }
        }
    }
}
