/*
 * Models the campaigns that the pull notification endpoint returns as a closed set of immutable
 * data classes, each read from JSON by its Moshi-generated adapter. The three abstract properties
 * give every campaign the same identity and display flags, so callers can read them without
 * checking the subclass.
 */
package com.beltavio.android.commons.feature.pullnotification

import com.squareup.moshi.JsonClass

/**
 * A campaign served by the pull notification endpoint. Each subclass is read by its generated
 * adapter (PullNotification_<Name>JsonAdapter); the "type" field picks the subclass.
 */
sealed class PullNotification {

    abstract val id: String
    abstract val isSilent: Boolean
    abstract val showOnce: Boolean

    interface Id {
        val id: String
        val isSilent: Boolean
        val showOnce: Boolean
    }

    enum class Type(val value: String) {
        FivePointsRatingDialog("five_points_rating_dialog"),
        TwoButtonDialog("two_button_dialog"),
        FirmwareUpdateAvailable("firmware_update_available");

        companion object {
            /**
             * Returns null for a type string not listed here, so an unknown campaign type can be
             * detected instead of throwing.
             */
            fun fromString(value: String): Type? = values().firstOrNull { it.value == value }
        }
    }

    @JsonClass(generateAdapter = true)
    data class FiveRatingDialog(
        override val id: String,
        val imageUrls: List<String>,
        val title: String,
        val text: String,
        val buttons: List<Button>,
        override val showOnce: Boolean,
        val isDismissable: Boolean,
        val pointTexts: List<String>,
        override val isSilent: Boolean = false
    ) : PullNotification()

    /**
     * Unlike FiveRatingDialog, isDismissable here accepts a JSON null.
     */
    @JsonClass(generateAdapter = true)
    data class TwoButtonDialog(
        override val id: String,
        val imageUrls: List<String>,
        val title: String,
        val text: String,
        val buttons: List<Button>,
        override val showOnce: Boolean,
        val isDismissable: Boolean?,
        override val isSilent: Boolean = false
    ) : PullNotification()

    /**
     * Defaults differ from the dialogs: when the JSON leaves these fields out, an update notice is
     * silent and may be shown more than once.
     */
    @JsonClass(generateAdapter = true)
    data class FirmwareUpdateAvailable(
        override val id: String,
        val trackerRemoteId: String,
        val oldVersion: String,
        val newVersion: String,
        override val isSilent: Boolean = true,
        override val showOnce: Boolean = false
    ) : PullNotification()

    @JsonClass(generateAdapter = true)
    data class Button(val text: String, val action: Action, val type: String, val id: String)

    @JsonClass(generateAdapter = true)
    data class Action(val type: String, val value: String?)
}
