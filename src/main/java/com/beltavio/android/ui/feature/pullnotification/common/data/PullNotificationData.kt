/*
 * Describes pull-notification content: a dismissable flag, the id from PullNotification.Id, and
 * Parcelable buttons. Each button carries an Action of the caller's chosen type.
 */
package com.beltavio.android.ui.feature.pullnotification.common.data

import android.os.Parcelable
import com.beltavio.android.commons.feature.pullnotification.PullNotification
import kotlinx.android.parcel.Parcelize

interface PullNotificationData : PullNotification.Id {

    val isDismissable: Boolean

    @Parcelize
    data class Button<T : Action>(
        val text: String,
        val action: T,
        val type: Type,
        val id: String
    ) : Parcelable {

        /**
         * Visual style of a button, as produced by getButtonStyle.
         */
        enum class Type {
            PRIMARY, ACCENT, DEFAULT
        }
    }

    interface Action : Parcelable
}
