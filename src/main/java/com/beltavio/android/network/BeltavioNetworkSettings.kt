package com.beltavio.android.network

/**
 * Settings of the network layer that NetworkInit fills: the values sent with each request and the
 * console log switch.
 */
class BeltavioNetworkSettings {
    var isConsoleLogEnabled: Boolean = true
    var userId: String = ""
    var appVersionCode: String = ""
    var appVersionName: String = ""

    companion object {
        private val instance = BeltavioNetworkSettings()

        @JvmStatic
        fun getInstance(): BeltavioNetworkSettings = instance
    }
}
