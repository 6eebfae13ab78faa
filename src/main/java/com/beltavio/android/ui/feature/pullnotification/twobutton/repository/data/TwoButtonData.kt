/*
 * Parcelable data for the two-button pull notification. It holds the text and image shown, the
 * shared notification flags, and either one or two buttons.
 */
package com.beltavio.android.ui.feature.pullnotification.twobutton.repository.data

import android.os.Parcelable
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationData
import kotlinx.android.parcel.Parcelize

/**
 * What the two-button screen shows: one or two buttons, each carrying its action.
 */
@Parcelize
data class TwoButtonData(
    override val id: String,
    val title: String,
    val imageUrl: String,
    val text: String,
    val buttons: Buttons,
    override val showOnce: Boolean,
    override val isDismissable: Boolean,
    override val isSilent: Boolean = false
) : PullNotificationData, Parcelable {

    /**
     * Buttons is sealed, so a when over it has exactly two cases, SingleButton and TwoButton. Each
     * subclass is parcelized itself so it can travel inside TwoButtonData.
     */
    sealed class Buttons : Parcelable {
        @Parcelize
        data class SingleButton(val button: PullNotificationData.Button<*>) : Buttons()

        @Parcelize
        data class TwoButton(
            val button1: PullNotificationData.Button<*>,
            val button2: PullNotificationData.Button<*>
        ) : Buttons()
    }
}
