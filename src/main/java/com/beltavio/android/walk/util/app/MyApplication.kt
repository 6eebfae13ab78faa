/*
 * Builds the walk app's modules and passes them to the base LibApp as decorators. It also keeps
 * the running instance in a static field for global access. The constructor stores the instance,
 * initModules then creates the modules, and getDecorators reads them, so getDecorators must not
 * run before initModules. The background and foreground hooks publish AppEvents on LogBus after
 * the base handling.
 */
package com.beltavio.android.walk.util.app

import android.content.Context
import android.content.res.Resources
import com.beltavio.android.commons.network.graph.SyncService
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.commons.util.app.AppDecorator
import com.beltavio.android.commons.util.app.modules.NetworkInit
import com.beltavio.android.commons.util.app.modules.NetworkObserverModule
import com.beltavio.android.drawer.DrawerMenu
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.ServerLogService
import com.beltavio.android.walk.feature.location.service.LocationModule
import com.beltavio.android.walk.feature.log.data.events.AppEvent
import com.beltavio.android.walk.feature.log.util.LogBus
import com.beltavio.android.walk.util.app.module.TlsCompatModule
import com.beltavio.android.walk.util.app.module.WalkAppModule
import com.beltavio.android.walk.util.app.module.WalkPullNotificationModule

open class MyApplication : LibApp() {

    lateinit var networkObserverModule: NetworkObserverModule
        protected set
    lateinit var testModule: WalkAppModule.TestModule
        protected set

    lateinit var tlsCompatModule: TlsCompatModule
        protected set

    protected lateinit var broadcastInitModule: WalkAppModule.BroadCastInit
    protected lateinit var logWriterModule: WalkAppModule.LogWriterModule

    lateinit var walkPullNotificationModule: WalkPullNotificationModule
    lateinit var locationModule: LocationModule

    init {
        // Runs while the object is being constructed, so getInstance, getContext and getRes work
        // before onCreate.
        init()
    }

    private fun init() {
        walkApp = this
    }

    /**
     * All six entries are lateinit and set in initModules. Calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getDecorators(): List<AppDecorator> {
        return listOf(
            broadcastInitModule,
            testModule,
            logWriterModule,
            networkObserverModule,
            walkPullNotificationModule,
            tlsCompatModule
        )
    }

    override fun initModules() {
        // The base call comes first because daggerComponents and googleTrackerModule, which are
        // used below, come from the base class.
        super.initModules()
        sync = WalkAppModule.WalkSync(this)
        analyticsInitModule = WalkAppModule.AnalyticsInit(this)
        broadcastInitModule = WalkAppModule.BroadCastInit(this)
        testModule = WalkAppModule.TestModule()
        logWriterModule = WalkAppModule.LogWriterModule()
        networkObserverModule = NetworkObserverModule(this)

        walkPullNotificationModule = WalkPullNotificationModule(
            this,
            daggerComponents.network.retrofit,
            googleTrackerModule.tracker
        )

        val logBus = LogBus.getInstance()
        locationModule = LocationModule(this, logBus)

        // The callback rebuilds the shared Retrofit instance and then restarts sync, tagged
        // "provider_installed_sync". It reuses the sync assigned earlier in this method.
        tlsCompatModule = TlsCompatModule(
            this,
            {
                BeltavioRetrofit.getInstance().recreate()
                sync.startSync("provider_installed_sync")
            }
        )

        // The property setter copies the value into SyncService and ServerLogService, so this one
        // assignment turns logging off in both.
        isLoggingEnabled = false
    }

    override fun onBackground() {
        super.onBackground()
        LogBus.getInstance().send(AppEvent.Background())
    }

    override fun onCreateInitializations() {
        super.onCreateInitializations()

        DrawerMenu.appOpened(this)
    }

    override fun onForeground() {
        super.onForeground()
        LogBus.getInstance().send(AppEvent.Foreground())
    }

    /**
     * Each read builds a new WalkNetworkInit instead of caching one.
     */
    override val networkInit: NetworkInit
        get() = WalkAppModule.WalkNetworkInit()

    companion object {

        // Writing this flag keeps SyncService and ServerLogService in step with it. Because it is
        // private, only this class can change it.
        private var isLoggingEnabled: Boolean = false
            set(value) {
                field = value
                SyncService.isLoggingEnabled = value
                ServerLogService.loggingEnabled = value
            }

        // Set only in init. All three accessors below throw if no MyApplication has been
        // constructed yet.
        private lateinit var walkApp: MyApplication

        @JvmStatic
        fun getInstance(): MyApplication {
            return walkApp
        }

        @JvmStatic
        fun getContext(): Context {
            return walkApp.applicationContext
        }

        @JvmStatic
        fun getRes(): Resources {
            return walkApp.resources
        }

    }
}
