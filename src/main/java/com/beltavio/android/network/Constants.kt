/*
 * Holds the app's mutable network and client settings in one shared instance that callers
 * configure and then read. Stored base URLs are kept raw, and the public URL getters append the
 * matching API version on every read. The environment field drives isProduction, which
 * ClientType.packageName reads from that same instance.
 */
package com.beltavio.android.network

class Constants {
    private val AUTHORITY = "com.beltavio.android.commons.provider.BeltavioProvider"
    private val REST_API_VERSION = 3
    private val CHANNEL_API_VERSION = 1

    var clientType: ClientType = ClientType.UNKNOWN
    var environment: Environment = Environment.STAGING
    var restApiVersion: Int = REST_API_VERSION
    var channelApiVersion: Int = CHANNEL_API_VERSION
    var authority: String = AUTHORITY
    var adyenToken: String = ""
    var serverResourceUrl: String = ""
    /**
     * The raw URLs are read back only through the versioned getters, so after setting serverUrl to
     * "api/", reading it gives "api/3", not the value that was set.
     */
    private var _mediaUrl: String = ""
    private var _channelUrl: String = ""
    private var _serverUrl: String = ""
    var serviceStatusUrl: String = ""
    var websiteUrl: String = ""

    enum class Environment {
        STAGING,
        PRODUCTION
    }

    enum class ClientType(
        val id: String,
        val appName: String,
        private val basePackageName: String
    ) {
        GPS("YOUR_GPS_CLIENT_ID", "android.tractivegps", "com.beltavio.android.gps"),
        MOTION("YOUR_MOTION_CLIENT_ID", "android.motion", "com.beltavio.android.motion"),
        PHOTOS("YOUR_PHOTOS_CLIENT_ID", "android.peterest", "com.beltavio.android.peterest"),
        PET_BATTLE(
            "YOUR_PET_BATTLE_CLIENT_ID",
            "android.petbattle",
            "com.beltavio.android.petbattle"
        ),
        WALK("YOUR_WALK_CLIENT_ID", "android.walk", "com.beltavio.android.walk"),
        UNKNOWN("", "unknown", "com.beltavio.android.unknown");

        /**
         * Computed on every read from the singleton's current environment. For example, GPS gives
         * "com.beltavio.android.gps.staging" outside production.
         */
        val packageName: String
            get() = if (Constants.getInstance().isProduction) {
                basePackageName
            } else {
                "$basePackageName.staging"
            }
    }

    val appName: String
        get() = clientType.appName

    var mediaUrl: String
        get() = addApiVersion(_mediaUrl, restApiVersion)
        set(value) {
            _mediaUrl = value
        }

    var channelUrl: String
        get() = addApiVersion(_channelUrl, channelApiVersion)
        set(value) {
            _channelUrl = value
        }

    var serverUrl: String
        get() = addApiVersion(_serverUrl, restApiVersion)
        set(value) {
            _serverUrl = value
        }

    // The getter derives the value from the server url; the stored value is not read back
    var pureServerUrl: String = ""
        get() = _serverUrl.normalizeTrailingSlash()

    val clientId: String
        get() = clientType.id

    val contentUrl: String
        get() = "content://$authority/"

    /**
     * This is false until environment is set, because the default is STAGING.
     */
    val isProduction: Boolean
        get() = environment == Environment.PRODUCTION

    // apply API version to the given url
    private fun addApiVersion(url: String, api: Int): String {
        // With version 3, "api" and "api/" both become "api/3", and an empty url becomes "/3".
        return "${url.normalizeTrailingSlash()}$api"
    }

    private fun String.normalizeTrailingSlash(): String {
        // Only one trailing slash is removed before one is added back, so "a//" stays "a//".
        return this.removeSuffix("/") + "/"
    }

    companion object {
        /**
         * This instance is created eagerly, and getInstance returns this same object.
         */
        @JvmField val instance = Constants()

        @JvmStatic
        fun getInstance(): Constants {
            return instance
        }
    }
}
