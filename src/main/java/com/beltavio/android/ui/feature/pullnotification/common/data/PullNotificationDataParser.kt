/*
 * Gives parser subclasses shared lookups that turn raw payload strings into button styles and
 * client types.
 */
package com.beltavio.android.ui.feature.pullnotification.common.data

import com.beltavio.android.network.Constants.ClientType

abstract class PullNotificationDataParser {

    /**
     * Only an exact lowercase match is recognised. Any other text, including a different case,
     * returns null, and the caller must handle that.
     */
    protected fun getButtonStyle(type: String): PullNotificationData.Button.Type? {
        return when (type) {
            "primary" -> PullNotificationData.Button.Type.PRIMARY
            "accent" -> PullNotificationData.Button.Type.ACCENT
            "default" -> PullNotificationData.Button.Type.DEFAULT
            else -> null
        }
    }

    /**
     * Maps each known app-name string to its ClientType. Unknown names return null and are not
     * treated as an error.
     */
    protected fun getClientType(appName: String): ClientType? = when (appName) {
        "motion" -> ClientType.MOTION
        "tractivegps" -> ClientType.GPS
        "goforawalk" -> ClientType.WALK
        "peterest" -> ClientType.PHOTOS
        "petbattle" -> ClientType.PET_BATTLE
        else -> null
    }
}
