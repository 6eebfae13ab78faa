/*
 * Starts, binds, unbinds and stops the foreground LocationService, and reports each binding change
 * to the LogBus. The bound service reference is its only state: startService returns early while
 * it is set, and stopService returns early while it is null.
 */
package com.beltavio.android.walk.feature.location.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import androidx.core.content.ContextCompat

import com.beltavio.android.walk.feature.log.data.events.ServiceEvent
import com.beltavio.android.walk.feature.log.util.LogBus

class LocationModule(val context: Context, val logBus: LogBus) {

    /**
     * Set only in onServiceConnected, so it stays null between startService and the connection
     * callback.
     */
    private var service: LocationService? = null
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, serviceBinder: IBinder?) {
            service = (serviceBinder as LocationService.LocalBinder).getServiceInstance()
            logBus.send(ServiceEvent.Bind())
        }

        // Android calls this when the bound service's process dies, not on unbindService, which is
        // why it is logged as a crash.
        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            logBus.send(ServiceEvent.Crash())
        }
    }

    private fun isActive(): Boolean {
        return service != null
    }

    fun startService() {
        if (isActive()) {
            return
        }

        val intent = Intent(context, LocationService::class.java)

        ContextCompat.startForegroundService(context, intent)
        context.bindService(Intent(context, LocationService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    fun stopService() {
        if (!isActive()) {
            return
        }

        logBus.send(ServiceEvent.Unbind())
        // Cleared before unbinding, so a following startService is not skipped.
        service = null

        context.unbindService(connection)
        context.stopService(Intent(context, LocationService::class.java))
    }
}
