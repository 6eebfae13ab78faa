/*
 * Base Application that builds a set of app modules and passes every lifecycle event to them in
 * one ordered list. The constructor records the instance for the companion accessors and routes
 * the Foreground tracker's foreground and background changes to the modules. onCreate makes remote
 * config, runs the subclass hook and network init, then initModules creates the modules, which
 * share one DaggerComponents Retrofit. Work that can wait runs in onCreateAsync on an IO thread,
 * and its failures go to Crashlytics.
 */
package com.beltavio.android.commons.util

import android.app.Activity
import android.content.Context
import androidx.annotation.CallSuper
import androidx.multidex.MultiDexApplication
import com.crashlytics.android.Crashlytics
import com.squareup.leakcanary.LeakCanary
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.provider.ContentValuesModifyHook
import com.beltavio.android.commons.data.provider.BeltavioProvider
import com.beltavio.android.commons.network.graph.sync.remoteconfig.RemoteConfigPreferences
import com.beltavio.android.commons.util.app.AppDecorator
import com.beltavio.android.commons.util.app.modules.AppSyncModule
import com.beltavio.android.commons.util.app.modules.BreedDownloadModule
import com.beltavio.android.commons.util.app.modules.CutOffAppVersionModule
import com.beltavio.android.commons.util.app.modules.DaggerComponents
import com.beltavio.android.commons.util.app.modules.GoogleTrackerModule
import com.beltavio.android.commons.util.app.modules.InitModule
import com.beltavio.android.commons.util.app.modules.NetworkInit
import com.beltavio.android.commons.util.app.modules.ServiceAlertModule
import com.beltavio.android.commons.util.links.LinkService
import com.beltavio.android.network.Constants
import com.beltavio.android.network.log.SLog
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

open class LibApp : MultiDexApplication() {
    /**
     * Wraps async failures so Crashlytics reports show where they came from, with the original
     * error kept as the cause.
     */
    private class AsyncCreationException(exception: Throwable) :
            Throwable("Error during onCreateAsync", exception)

    /**
     * These lateinit fields are set in initModules, so reading one before onCreate, or in the
     * LeakCanary analyzer process, throws.
     */
    lateinit var cutOffModule: CutOffAppVersionModule
        protected set
    lateinit var stethoInitModule: InitModule.Stetho
        protected set
    lateinit var analyticsInitModule: InitModule.Analytics
        protected set
    lateinit var strictModeInitModule: InitModule.StrictMode
        protected set
    lateinit var googleTrackerModule: GoogleTrackerModule
    lateinit var remoteConfig: RemoteConfigPreferences
        protected set
    lateinit var sync: AppSyncModule
        protected set
    lateinit var breedDownloadModule: BreedDownloadModule
        protected set
    lateinit var linkService: LinkService<LinkService.Helpdesk>
        protected set
    lateinit var daggerComponents: DaggerComponents
        protected set

    /**
     * Returns a NoOp by default; onCreate calls init once, after onCreateInitializations and
     * before initModules.
     */
    protected open val networkInit: NetworkInit
        get() = NetworkInit.NoOp()

    /**
     * The getter builds a new hook with no overrides on each read.
     */
    open val contentProviderHook: ContentValuesModifyHook
        get() = object : ContentValuesModifyHook() {}

    // Additional decorators supplied by subclasses
    protected open fun getDecorators(): List<AppDecorator> = emptyList()

    @CallSuper
    override fun onCreate() {
        super.onCreate()

        // The heap analyzer process returns before any setup, so no module or decorator exists
        // there.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }
        LeakCanary.install(this)
        remoteConfig = RemoteConfigPreferences(this)
        // This hook runs before initModules, so overrides must not read the module fields.
        onCreateInitializations()
        networkInit.init()

        initModules()

        // This must follow initModules because it reads daggerComponents; this module is reachable
        // only through the decorator list.
        val serviceAlertModule = ServiceAlertModule(this, daggerComponents.network.retrofit)
        // List order is callback order for every lifecycle method, and subclass decorators always
        // come last.
        this.decorators.addAll(listOf(
                sync,
                analyticsInitModule,
                serviceAlertModule,
                cutOffModule,
                stethoInitModule,
                strictModeInitModule,
                googleTrackerModule,
                breedDownloadModule)
                + getDecorators())

        for (decorator in this.decorators) {
            decorator.onCreate()
        }

        Constants.getInstance().apply {
            authority = BeltavioProvider.AUTHORITY
        }
        // onCreate returns without waiting, so decorator async work can still be running when the
        // first activity starts.
        Completable.fromCallable { onCreateAsync() }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { t -> Crashlytics.logException(AsyncCreationException(t)) },
                        onComplete = { SLog.i("onCreateAsync finished()") }
                )
    }


    @CallSuper
    protected open fun initModules() {
        // This is created first because cutOffModule and breedDownloadModule read its Retrofit.
        // Overrides must call super or those fields stay unset.
        daggerComponents = DaggerComponents()
        cutOffModule = CutOffAppVersionModule(daggerComponents.network.retrofit)
        sync = AppSyncModule()
        stethoInitModule = InitModule.Stetho(this)
        analyticsInitModule = InitModule.Analytics(this)
        strictModeInitModule = InitModule.StrictMode()
        googleTrackerModule = GoogleTrackerModule(this)
        breedDownloadModule =
                BreedDownloadModule(this, daggerComponents.network.retrofit)
        linkService = LinkService(
                this,
                LinkService.Helpdesk(this, DatabaseService.getInstance()))
    }

    /**
     * This runs on an IO thread, so decorator onCreateAsync must not touch UI.
     */
    @CallSuper
    open fun onCreateAsync() {
        for (decorator in this.decorators) {
            decorator.onCreateAsync()
        }
    }

    open fun onCreateInitializations() {
        // optional
    }

    @CallSuper
    override fun onLowMemory() {
        super.onLowMemory()
        for (decorator in this.decorators) {
            decorator.onLowMemory()
        }
    }

    @CallSuper
    open fun onReset() {
        for (decorator in this.decorators) {
            decorator.onReset()
        }
    }

    @CallSuper
    open fun onAppStart(isLoggedIn: Boolean) {
        for (decorator in this.decorators) {
            decorator.onAppStart(isLoggedIn)
        }
    }

    @CallSuper
    open fun onBackground() {
        for (decorator in this.decorators) {
            decorator.onBackground()
        }
    }

    @CallSuper
    open fun onForeground() {
        for (decorator in this.decorators) {
            decorator.onForeground()
        }
    }

    val activeActivity: Class<out Activity>?
        get() = foreground.activeActivity

    /**
     * This is filled once in onCreate, and foreground or background callbacks that arrive earlier
     * loop over an empty list.
     */
    private val decorators: MutableList<AppDecorator> = mutableListOf()

    init {
        init()
    }

    private lateinit var foreground: Foreground

    /**
     * This runs from the constructor, before onCreate, so instance is set as soon as the object
     * exists.
     */
    private fun init() {
        beltavioApp = this
        foreground = Foreground.init(this)
        foreground.addListener(object : Foreground.Listener {
            override fun onBecameForeground() {
                onForeground()
            }

            override fun onBecameBackground() {
                onBackground()
            }
        })
    }

    companion object {

        /**
         * This is set in the constructor, and reading instance before any LibApp is built throws.
         */
        private lateinit var beltavioApp: LibApp

        @JvmStatic
        val instance: LibApp
            get() = beltavioApp

        /**
         * This is the application context of the recorded instance, so it has the same
         * precondition as instance.
         */
        @JvmStatic
        val context: Context
            get() = beltavioApp.applicationContext
    }
}
