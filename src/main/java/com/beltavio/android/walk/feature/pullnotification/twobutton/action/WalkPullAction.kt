/*
 * Defines the closed set of actions that a walk two-button notification can carry. Each action is
 * made parcelable through Parcelize so it can travel inside a Parcel.
 */
package com.beltavio.android.walk.feature.pullnotification.twobutton.action

import com.beltavio.android.network.Constants
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationData
import kotlinx.android.parcel.Parcelize

sealed class WalkPullAction : PullNotificationData.Action {
    @Parcelize
    data class OpenStore(val app: Constants.ClientType) : WalkPullAction()

    @Parcelize
    data class OpenUrl(val url: String) : WalkPullAction()

    @Parcelize
    data class PostUrl(val path: String) : WalkPullAction()

    /**
     * Close has no fields, so it is a plain class, and two instances compare by identity, not by
     * value.
     */
    @Parcelize
    class Close : WalkPullAction()
}
