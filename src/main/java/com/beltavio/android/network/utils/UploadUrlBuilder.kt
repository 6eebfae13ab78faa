/*
 * Builds upload endpoint URLs from the server URL in Constants, which is read anew on every call.
 * Analytics event types map to fixed paths, while sensor data needs a tracker id.
 */
package com.beltavio.android.network.utils

import com.beltavio.android.network.Constants
import com.beltavio.android.network.api.RetroGenericApi

class UploadUrlBuilder {

    fun getSensorDataUrl(trackerHardwareId: String): String {
        return "${getBaseUrl()}/tracker/$trackerHardwareId/sensor_data"
    }

    /**
     * SENSOR_DATA has no fixed path, so asking for it here throws and callers must use
     * getSensorDataUrl instead.
     */
    @Throws(Exception::class)
    fun getUrl(postType: RetroGenericApi.PostType): String {
        return when (postType) {
            RetroGenericApi.PostType.BLE_CONNECT -> {
                "${getBaseUrl()}/analytics/event/ble_connect"
            }
            RetroGenericApi.PostType.BLE_SYNC -> {
                "${getBaseUrl()}/analytics/event/ble_sync"
            }
            RetroGenericApi.PostType.SCREEN_VISITED -> {
                "${getBaseUrl()}/analytics/event/screen_visited"
            }
            RetroGenericApi.PostType.BLE_COMMAND -> {
                "${getBaseUrl()}/analytics/event/ble_command"
            }
            RetroGenericApi.PostType.SENSOR_DATA -> {
                throw Exception("use getSensorDataUrl(trackerHardwareId)")
            }
        }
    }

    /**
     * The value is not cached, so a changed serverUrl shows up in the next URL built.
     */
    private fun getBaseUrl() = Constants.getInstance().serverUrl
}
