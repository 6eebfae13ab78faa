package com.beltavio.android.commons.push.data

/**
 * A rich push: a notification with a big text and a "read" action, whose tap goes through
 * RichPushRouter to the app's activity with the reference and the analytics label.
 */
data class RichPush(
    val title: String?,
    val text: String?,
    val reference: String?,
    val actionText: String?,
    val analyticsLabel: String?
) {
    /**
     * action: the icon of the notification's action; small: the status bar icon.
     */
    data class Icons(val action: Int, val small: Int)

    companion object {
        fun fromPayload(payload: Map<*, *>) = RichPush(
            title = payload["title"] as String?,
            text = payload["alert"] as String?,
            reference = payload["reference"] as String?,
            actionText = payload["action_text"] as String?,
            analyticsLabel = payload["analytics_label"] as String?
        )
    }
}
