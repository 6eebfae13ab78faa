/*
 * Runs as a foreground service that requests high-accuracy fused location updates and passes the
 * newest fix of each result through a filter chain. Fixes that pass are turned into
 * WalkLocationModel objects and pushed into a relay, and a subscription on an IO thread writes
 * them to the database and hands them to the upload loader. onCreate sets up the client, the
 * subscription, the upload loader and the notification, and onDestroy tears them down. Broadcasts
 * report whether each filtered fix was accepted or rejected as inaccurate.
 */
package com.beltavio.android.walk.feature.location.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.jakewharton.rxrelay2.PublishRelay
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.network.log.SLog
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.location.filter.LocationFilterChain
import com.beltavio.android.walk.feature.location.filter.types.AccuracyFilter
import com.beltavio.android.walk.feature.location.filter.types.ManualSpeedFilter
import com.beltavio.android.walk.feature.location.filter.types.MinDistanceFilter
import com.beltavio.android.walk.feature.location.filter.types.NoDuplicateTimestamp
import com.beltavio.android.walk.feature.location.filter.types.SpeedFilter
import com.beltavio.android.walk.feature.log.data.events.ServiceEvent
import com.beltavio.android.walk.feature.log.util.LogBus
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.publicsharing.data.loader.LocationUploadLoader
import com.beltavio.android.walk.push.WalkNotifications

import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

/**
 * The LocationService itself is responsible the retrieval of device location updates. It runs
 * as foreground service once the [LocationModule.startService] method is called. It persists
 * received locations after filtering them through [LocationFilterChain]. In addition, it hands
 * the locations to the [LocationUploadLoader] so they can be sent to the backend.
 */
class LocationService : Service(), LocationFilterChain.FilteredLocationListener {
    companion object {
        /**
         * Both intervals are in milliseconds: updates are asked for every 3 s, but may arrive as
         * often as every 1 s when other clients already receive them.
         */
        private const val UPDATE_INTERVAL: Long = 3000
        private const val FASTEST_UPDATE_INTERVAL: Long = 1000

        private const val WALK_NOTIFICATION_ID = 1

        private const val SERVICE_CHANNEL_ID = "service"

        /**
         * Set as the action of the notification's finish button intent; public so code outside
         * this class can compare against it.
         */
        const val CLOSE_ACTION = "close"

        /**
         * Broadcast actions without extras, one per accepted or inaccurate fix.
         */
        private const val LOCATION_ACCURATE = "location_accurate"
        private const val LOCATION_INACCURATE = "location_inaccurate"
    }

    /**
     * Provides access to the Fused Location Provider API.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * This is the location LocationRequest tuning parameters.
     */
    private val locationRequest = LocationRequest.create().apply {
        // interval specifies the rate at which your app will like to receive updates
        interval = UPDATE_INTERVAL
        // fastestInterval specifies the fastest rate in milliseconds at which your app can
        // handle location updates
        fastestInterval = FASTEST_UPDATE_INTERVAL
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * Separates the location callback from storage. Being a relay, it never terminates, so one
     * failed item cannot end the stream.
     */
    private val relay = PublishRelay.create<WalkLocationModel>()
    private val locationUploadLoader = LocationUploadLoader()
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            super.onLocationResult(locationResult)
            locationResult?.let {
                // Only the newest location of a batch is filtered; earlier ones in the same result
                // are ignored.
                filterChain.process(locationResult.lastLocation)
            }
        }
    }

    /**
     * Starts out disposed, so the dispose call in onCreate does nothing on first creation.
     */
    private var disposable: Disposable = Disposables.disposed()
    private val localBinder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder = localBinder

    private fun startLocationUpdates() {
        try {
            // A null looper delivers callbacks on the calling thread's looper, here the main
            // thread from onCreate. Missing permission throws SecurityException, which is only
            // logged, so the service stays in the foreground with no updates.
            fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, null)
        } catch (e: SecurityException) {
            SLog.e("Permission for Location Tracking is missing: ${e.message}!")
        }
    }

    private fun stopLocationUpdates() {
        try {
            fusedLocationClient?.removeLocationUpdates(locationCallback)
        } catch (e: SecurityException) {
            SLog.e("Lost location permission while trying to stop location updates: ${e.message}")
        }
    }

    override fun onCreate() {
        super.onCreate()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        disposable.dispose()
        // BUFFER queues every location if the insert or upload falls behind, so no accepted fix is
        // dropped. Each item is inserted first, then posted for upload.
        disposable = relay.toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.io())
                .subscribe {
                    DatabaseService.getInstance().`object`.insert(it)
                    locationUploadLoader.postLocation(it)
                }

        LogBus.getInstance().send(ServiceEvent.StartService())
        startLocationUpdates()
        locationUploadLoader.resume()

        // startForeground is called only when WalkNotifications reports this notification id as
        // not already shown.
        if (!WalkNotifications.isNotificationActive(WALK_NOTIFICATION_ID)) {
            val walkNotification = createWalkNotification()
            startForeground(WALK_NOTIFICATION_ID, walkNotification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Updates are stopped first, so the producer ends before the IO subscription is disposed
        // at the end of teardown.
        stopLocationUpdates()
        stopForeground(true)
        stopSelf()
        LogBus.getInstance().send(ServiceEvent.EndService())
        locationUploadLoader.pause()

        disposable.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command resets the chain before anything else, so the new run starts with
        // fresh filter state.
        filterChain.reset()

        LogBus.getInstance().send(ServiceEvent.StartCommand())
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then may get a null intent.
        return START_STICKY
    }

    inner class LocalBinder : Binder() {
        /**
         * Works only because binding is in-process; LocationModule casts the binder to this class.
         */
        fun getServiceInstance() = this@LocationService
    }

    /**
     * Create the ongoing notification shown while the location service runs in the foreground,
     * with an action to finish the walk.
     */
    private fun createWalkNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createServiceChannel()
        }

        val intent = PendingIntent.getActivity(
                this, 0, Intent(this, DrawerActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                0)

        // This intent uses the same request code and component as the one above, but its action
        // differs, so Android keeps them as two separate PendingIntents.
        val closeIntent = PendingIntent.getActivity(
                this, 0, Intent(this, DrawerActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setAction(CLOSE_ACTION),
                0)

        return NotificationCompat.Builder(this, SERVICE_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_launcher)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(getText(R.string.str_notification_title))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent)
                .setTicker(getText(R.string.str_notification_title))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel,
                        getString(R.string.str_notification_finish),
                        closeIntent)
                .setOngoing(true)
                .build()
    }

    /**
     * Create the service channel so that the app can display its notification that location
     * service is running in the background.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createServiceChannel() {
        // Creating a channel whose id already exists does not duplicate it, so this can run on
        // every notification build.
        val locationServiceChannel = NotificationChannel(
                SERVICE_CHANNEL_ID,
                "Location Service",
                NotificationManager.IMPORTANCE_HIGH)
        locationServiceChannel.description = "Indication that the location service is running in the background."
        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(locationServiceChannel)
    }

    /**
     * This service is the chain's listener, so the two callbacks below receive its results. Though
     * declared after locationCallback, it is initialised with the instance, before any result can
     * arrive.
     */
    private val filterChain = LocationFilterChain.Builder()
            .validLocationListener(this)
            .skipFirst(1)
            .filter(NoDuplicateTimestamp())
            .filter(ManualSpeedFilter(36.0))
            .filter(MinDistanceFilter(3.0))
            .filter(AccuracyFilter(20.0, 80.0))
            .filter(SpeedFilter(36.0))
            .build()

    override fun onValidLocationReceived(location: Location?) {
        location?.let {
            // Location.time is in milliseconds and becomes whole seconds by integer division, e.g.
            // 1500123 ms becomes 1500.
            val model = WalkLocationModel(it.time.div(1000), it.longitude, it.latitude)
                    .accuracy(it.accuracy)
                    .altitude(it.altitude)
            relay.accept(model)
            // Sent immediately, before the IO subscription has stored the model.
            sendBroadcast(Intent(LOCATION_ACCURATE))
        }
    }

    override fun onInaccurateLocationReceived(location: Location?) {
        // The rejected location is neither stored nor uploaded; only the broadcast goes out.
        sendBroadcast(Intent(LOCATION_INACCURATE))
    }
}
