package com.beltavio.android.network

import com.beltavio.android.commons.util.app.modules.NetworkInit
import com.beltavio.android.stubs.server.LocalServer

/**
 * Starts the local replacement server and points the network layer at it by the beltavio.server
 * setting, over the walk app's own placeholder hosts.
 */
fun startTestServer(): LocalServer {
    val server = LocalServer(0).apply { start() }
    System.setProperty(NetworkInit.SERVER_PROPERTY, server.url())
    object : NetworkInit(
        Base(Constants.ClientType.WALK, Constants.Environment.STAGING, 3, 1),
        Url(
            "https://graph.vendor.example/", "https://resource.vendor.example", "https://vendor.example",
            "https://service-status.vendor.example", "https://cdn.vendor.example", "https://channel.vendor.example"
        ),
        Header("", "", "89", "1.2.3")
    ) {}.init()
    return server
}

fun stopTestServer(server: LocalServer) {
    System.clearProperty(NetworkInit.SERVER_PROPERTY)
    server.stop()
}
