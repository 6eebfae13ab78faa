/*
 * Gives each upload kind the string that represents it, with a lookup from that string back to the
 * constant.
 */
package com.beltavio.android.commons.data.utils

enum class UploadType(val representation: String) {

  BLE_SYNC("ble_analytics_sync"),
  BLE_CONNECT("ble_analytics_connect"),
  BLE_COMMAND("ble_analytics_command"),
  SENSOR_DATA("sensor_data"),
  SCREEN_VISITED("screen_visited");

  companion object {

    /**
     * Compares against each constant in turn, so "sensor_data" gives SENSOR_DATA, while null or an
     * unmatched string gives null.
     */
    fun fromString(representation: String?): UploadType? {
      values().forEach {
        if (it.representation == representation) {
          return it
        }
      }
      return null
    }
  }
}
