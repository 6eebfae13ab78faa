package com.beltavio.android.network

import com.beltavio.android.commons.util.app.modules.NetworkInit
import com.beltavio.android.stubs.server.LocalServer
import com.beltavio.android.walk.util.app.module.WalkAppModule
import org.junit.rules.ExternalResource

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

/** A server of a test's own, to see or change what it holds; the app pointed at it as the setting points it. */
class OwnServer : ExternalResource() {
    lateinit var server: LocalServer
    private var runnerServer: String? = null

    override fun before() {
        server = LocalServer(0).apply { start() }
        runnerServer = System.setProperty(NetworkInit.SERVER_PROPERTY, server.url())
        WalkAppModule.WalkNetworkInit().init()
    }

    override fun after() {
        runnerServer?.let { System.setProperty(NetworkInit.SERVER_PROPERTY, it) }
        server.stop()
    }
}
