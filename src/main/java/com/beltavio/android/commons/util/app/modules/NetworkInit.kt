package com.beltavio.android.commons.util.app.modules

import com.beltavio.android.network.BeltavioNetworkSettings
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.Constants
import okhttp3.HttpUrl

/**
 * Sets the network layer up at app start: the client and API versions, the server URLs and the
 * values sent with each request, then rebuilds the Retrofit clients.
 *
 * The system property [SERVER_PROPERTY] (e.g. -Dbeltavio.server=http://127.0.0.1:8080) points
 * every URL at that server instead of the hosts given here.
 */
abstract class NetworkInit(val base: Base, val url: Url, val header: Header) {

    class Base(
        val clientType: Constants.ClientType,
        val environment: Constants.Environment,
        val restApiVersion: Int,
        val channelApiVersion: Int
    )

    class Url(
        val serverUrl: String,
        val serverResourceUrl: String,
        val websiteUrl: String,
        val serviceStatusUrl: String,
        val mediaUrl: String,
        val channelUrl: String
    )

    class Header(val token: String?, val userId: String?, val appVersionCode: String, val appVersionName: String)

    open fun init() {
        val server = System.getProperty(SERVER_PROPERTY)
        Constants.getInstance().apply {
            clientType = base.clientType
            environment = base.environment
            restApiVersion = base.restApiVersion
            channelApiVersion = base.channelApiVersion
            serverUrl = url.serverUrl.pointedAt(server)
            serverResourceUrl = url.serverResourceUrl.pointedAt(server)
            websiteUrl = url.websiteUrl.pointedAt(server)
            serviceStatusUrl = url.serviceStatusUrl.pointedAt(server)
            mediaUrl = url.mediaUrl.pointedAt(server)
            channelUrl = url.channelUrl.pointedAt(server)
        }
        BeltavioNetworkSettings.getInstance().apply {
            userId = header.userId ?: ""
            appVersionCode = header.appVersionCode
            appVersionName = header.appVersionName
        }
        BeltavioRetrofit.getInstance().apply {
            token = header.token
            recreate()
        }
    }

    private fun String.pointedAt(server: String?): String {
        val target = server?.let { HttpUrl.parse(it) } ?: return this
        val url = HttpUrl.parse(this) ?: return this
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString()
    }

    /**
     * Leaves the network layer as it is.
     */
    class NoOp : NetworkInit(
        Base(Constants.ClientType.UNKNOWN, Constants.Environment.STAGING, 3, 1),
        Url("", "", "", "", "", ""),
        Header(null, null, "", "")
    ) {
        override fun init() {
        }
    }

    companion object {
        const val SERVER_PROPERTY = "beltavio.server"
    }
}
