/*
 * Converts an API five-rating dialog notification into FiveRatingData, returning null when any
 * required piece is missing or malformed. parseNotification checks the button through getButton,
 * then the image and point texts, and copies the remaining fields unchanged.
 */
package com.beltavio.android.ui.feature.pullnotification.fiverating.repository.parser

import android.os.Parcelable
import com.beltavio.android.commons.feature.pullnotification.PullNotification
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationData
import com.beltavio.android.ui.feature.pullnotification.common.data.PullNotificationDataParser
import com.beltavio.android.ui.feature.pullnotification.fiverating.repository.data.FiveRatingData
import kotlinx.android.parcel.Parcelize

class FiveRatingParser : PullNotificationDataParser() {

    /**
     * Holds the URL the rating is posted to, so the button's action carries its own destination.
     */
    @Parcelize
    private data class SendRatingAction(val postUrl: String) : PullNotificationData.Action, Parcelable

    companion object {
        const val POST_RATING_ACTION_TYPE = "send_rating"
    }

    /**
     * Accepts exactly one button, so an empty list or two buttons gives null. It also gives null
     * when getButtonStyle knows no style for the button type, when the action type is not
     * send_rating, or when the action value is empty.
     */
    private fun getButton(buttons: List<PullNotification.Button>): PullNotificationData.Button<SendRatingAction>? {
        if (buttons.size != 1) {
            return null
        }

        val apiButton = buttons[0]
        val buttonStyle = getButtonStyle(apiButton.type) ?: return null
        val action = apiButton.action.takeIf { it.type == POST_RATING_ACTION_TYPE }?.value
            ?.takeIf { it.isNotEmpty() }
            ?.let { SendRatingAction(postUrl = it) } ?: return null

        return PullNotificationData.Button(
            text = apiButton.text,
            action = action,
            type = buttonStyle,
            id = apiButton.id
        )
    }

    fun parseNotification(notification: PullNotification.FiveRatingDialog): FiveRatingData? {
        val button = getButton(notification.buttons) ?: return null
        // Only the first image URL is used; an empty list rejects the whole notification.
        val image = notification.imageUrls.firstOrNull() ?: return null
        // One text for each of the five rating points
        val pointTexts = notification.pointTexts.takeIf { it.size == 5 } ?: return null

        // The rating style is always PAW, whatever the notification contains.
        return FiveRatingData(
            id = notification.id,
            title = notification.title,
            imageUrl = image,
            text = notification.text,
            pointsSelectionText = pointTexts,
            rateButtonText = button.text,
            rateButtonStyle = button.type,
            sendRatingPath = button.action.postUrl,
            ratingStyle = FiveRatingData.RatingStyle.PAW,
            rateButtonId = button.id,
            showOnce = notification.showOnce,
            isDismissable = notification.isDismissable
        )
    }
}
