/*
 * Production settings kept as companion members: the selected environment, fixed base URLs for the
 * services and website, and three reminder delays in milliseconds.
 */
package com.beltavio.android.walk

import com.beltavio.android.network.Constants
import com.beltavio.android.walk.config.ProjectConstantsBase
import java.util.concurrent.TimeUnit

class ProjectConstants : ProjectConstantsBase() {

    companion object {
        val env = Constants.Environment.PRODUCTION

        const val SERVER_URL = "https://graph.service.example/"
        const val SERVER_RESOURCE_URL = "https://resource.service.example"
        const val CHANNEL_SERVER_URL = "https://channel.service.example"
        const val SERVICE_STATUS_URL = "https://service-status.service.example"
        const val WEBSITE_URL = "https://service.example"
        const val MEDIA_URL = "https://cdn.service.example"
        const val WALK_SHARE_URL = "https://service.example/dogwalk/share"

        /**
         * These delays are var, not const, so other code can change them at runtime; each is one
         * day longer than the one before, e.g. the first is 6 days 23 hours = 601,200,000 ms.
         */
        var DELAY_FIRST_REMINDER: Long = TimeUnit.DAYS.toMillis(6) + TimeUnit.HOURS.toMillis(23)
        var DELAY_SECOND_REMINDER: Long = TimeUnit.DAYS.toMillis(7) + TimeUnit.HOURS.toMillis(23)
        var DELAY_LAST_REMINDER: Long = TimeUnit.DAYS.toMillis(8) + TimeUnit.HOURS.toMillis(23)

    }




}
