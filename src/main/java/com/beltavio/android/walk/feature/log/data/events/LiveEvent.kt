/*
 * Log events for live walk sharing and live location uploads, each giving a type, an identifier
 * and a readable message. All of them share the type "Live". Identifiers are fixed strings except
 * for POI uploads, whose identifier is built from the POI type. Failure events put the throwable's
 * message or text into the log message.
 */
package com.beltavio.android.walk.feature.log.data.events

import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.network.error.BeltavioNetworkError
import com.beltavio.android.walk.feature.walk.view.dialogs.PoiDialog

import java.util.Locale

/**
 * All these events are related to Live Walking or Live Location Uploading
 */
abstract class LiveEvent : BaseLogEvent() {
    override fun getType(): String = "Live"

    class Start : LiveEvent() {
        override fun getIdentifier() = "Start"
        override fun getMessage() = "Live Sharing has started"
    }

    class Click : LiveEvent() {
        override fun getIdentifier() = "Click"
        override fun getMessage() = "User has clicked on live sharing"
    }

    class End : LiveEvent() {
        override fun getIdentifier() = "End"
        override fun getMessage() = "Live Sharing has ended"
    }

    /**
     * Shared message format for location uploads, e.g. logText "Live Location" gives "Live
     * Location: {time=…, lat=…, long=…}" with the model's values.
     */
    abstract class BaseLocationUpload(val location: WalkLocationModel, val logText: String) : LiveEvent() {
        override fun getMessage() = "$logText: {time=${location.time}, lat=${location.latitude}, long=${location.longitude}}"
    }

    class LocationUpload(location: WalkLocationModel) : BaseLocationUpload(location, "Live Location") {
        override fun getIdentifier() = "LocationUpload"
    }

    class LocationUploadFailed(val exception: Throwable) : LiveEvent() {
        override fun getIdentifier() = "LocationUploadFailed"
        /**
         * A null exception message appears as the text "null".
         */
        override fun getMessage() = "reason=${exception.message}"
    }

    class InitialLocationUpload(location: WalkLocationModel) : BaseLocationUpload(location, "First Live Location") {
        override fun getIdentifier() = "InitialLocationUpload"
    }

    class Discard : LiveEvent() {
        override fun getIdentifier() = "Discard"
        override fun getMessage() = "Live Sharing Discard Data has been written to the database"
    }

    class Reshare : LiveEvent() {
        override fun getIdentifier() = "Reshare"
        override fun getMessage() = "Walk has been shared again"
    }

    class ImageUploaded : LiveEvent() {
        override fun getIdentifier() = "ImageUploaded"
        override fun getMessage() = "Live Walk Image was uploaded"
    }

    class ImageUploadFailed(val exception: Throwable) : LiveEvent() {
        override fun getIdentifier() = "ImageUploadedFailed"
        override fun getMessage() = "reason=${exception.message}"
    }

    class PeePooUploaded(type: PoiDialog.PoiType, val location: WalkLocationModel) : LiveEvent() {
        /**
         * The enum name is lowercased with Locale.US and its first letter is upper-cased: a
         * constant named ABC gives "Abc" and the identifier "AbcUploaded".
         */
        val poiType = type.name.toLowerCase(Locale.US).capitalize()
        override fun getIdentifier() = "${poiType}Uploaded"
        /**
         * Uses the same time, lat and long layout as BaseLocationUpload, prefixed by the POI type.
         */
        override fun getMessage() = "$poiType was uploaded: {time=${location.time}, lat=${location.latitude}, " +
                "long=${location.longitude}}"
    }

    class ShareStartFailure(val error: Throwable) : LiveEvent() {
        override fun getIdentifier() = "ShareStartFailure"
        /**
         * Network errors add their Beltavio error code; any other throwable is logged through its
         * toString.
         */
        override fun getMessage() = when (error) {
            is BeltavioNetworkError -> "BeltavioNetworkError ${error.beltavioErrorCode}: $error"
            else -> "Error: $error"
        }
    }
}
