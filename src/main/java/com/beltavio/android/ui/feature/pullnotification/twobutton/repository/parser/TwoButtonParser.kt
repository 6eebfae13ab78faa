/*
 * Turns a raw two-button dialog notification into TwoButtonData, returning null as soon as any
 * required part cannot be mapped. parseNotification needs the first image URL and a valid button
 * set. Each button needs both a style from getButtonStyle and an action from the subclass's
 * parseAction, so one unmappable button drops the whole notification.
 */
package com.beltavio.android.ui.feature.pullnotification.twobutton.repository.parser

import com.beltavio.android.commons.feature.pullnotification.PullNotification
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationData
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationDataParser
import com.beltavio.android.ui.feature.pullnotification.twobutton.repository.data.TwoButtonData

abstract class TwoButtonParser<T : PullNotificationData.Action> : PullNotificationDataParser() {

    private fun mapButtons(buttons: List<PullNotification.Button>): TwoButtonData.Buttons? {
        // Only one or two buttons are accepted; an empty list or three or more buttons gives null.
        if (buttons.isEmpty() || buttons.size > 2) return null

        // The `return null` calls inside these lambdas leave mapButtons itself. So if a second
        // button exists but fails to convert, the result is null rather than a SingleButton
        // fallback. The SingleButton branch is reached only when index 1 is absent.
        return buttons.getOrNull(0)?.let { button1 ->
            buttons.getOrNull(1)?.let { button2 ->
                TwoButtonData.Buttons.TwoButton(
                    button1 = button1.toPullButton() ?: return null,
                    button2 = button2.toPullButton() ?: return null
                )
            } ?: TwoButtonData.Buttons.SingleButton(
                button = button1.toPullButton() ?: return null
            )
        }
    }

    private fun PullNotification.Action.toPullAction(): T? {
        return parseAction(action = this)
    }

    private fun PullNotification.Button.toPullButton(): PullNotificationData.Button<T>? {
        // A button type with no matching style rejects the button, and through mapButtons the
        // whole notification.
        val style = getButtonStyle(type) ?: return null
        return PullNotificationData.Button(
            text = text,
            action = action.toPullAction() ?: return null,
            type = style,
            id = id
        )
    }

    /**
     * Subclasses decide which actions they support; returning null rejects the button carrying
     * that action.
     */
    protected abstract fun parseAction(action: PullNotification.Action): T?

    fun parseNotification(notification: PullNotification.TwoButtonDialog): TwoButtonData? {
        // A notification with no image URL is dropped. A missing isDismissable counts as
        // dismissable.
        return TwoButtonData(
            id = notification.id,
            title = notification.title,
            imageUrl = notification.imageUrls.firstOrNull() ?: return null,
            text = notification.text,
            buttons = mapButtons(notification.buttons) ?: return null,
            showOnce = notification.showOnce,
            isDismissable = notification.isDismissable ?: true
        )
    }

}
