/*
 * Groups three decorators for debug tooling and crash reporting. StrictMode and Stetho set
 * themselves up in onCreateAsync, and only when the library itself is a debug build, based on
 * BuildConfig.DEBUG read lazily once. Analytics starts Fabric with Crashlytics and Answers in the
 * synchronous onCreate, in every build. Each init method is open, so a subclass can replace or
 * skip it.
 */
package com.beltavio.android.commons.util.app.modules

import android.content.Context
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.beltavio.android.commons.util.app.AppDecorator
import io.fabric.sdk.android.Fabric

/**
 * Groups the init modules under one interface so they are easy to find.
 *
 * Using one Module for multiple library usages is bad style (obscure code that does multiple things).
 */
interface InitModule {

    /**
     * Only enabled in debug builds of the library.
     */
    open class StrictMode : AppDecorator() {
        open fun initStrictMode() {
            // detectAll already covers the disk read and write checks, and every violation is only
            // logged, so the app keeps running.
            android.os.StrictMode.setThreadPolicy(
                    android.os.StrictMode.ThreadPolicy.Builder()
                            .detectDiskReads()
                            .detectDiskWrites()
                            .detectAll()
                            .penaltyLog()
                            .build()
            )
            // Leaked SQLite and closeable objects are reported to the log instead of crashing the
            // app.
            android.os.StrictMode.setVmPolicy(
                    android.os.StrictMode.VmPolicy.Builder()
                            .detectAll()
                            .detectLeakedSqlLiteObjects()
                            .detectLeakedClosableObjects()
                            .penaltyLog()
                            .build()
            )
        }

        override fun onCreateAsync() {
            if (isLibraryDebug) {
                initStrictMode()
            }
        }
    }

    open class Stetho(val context: Context) : AppDecorator() {
        open fun initStetho() {
            val initializer = com.facebook.stetho.Stetho.newInitializerBuilder(context)
                    .enableDumpapp(
                            com.facebook.stetho.Stetho.defaultDumperPluginsProvider(context))
                    .enableWebKitInspector(
                            com.facebook.stetho.Stetho.defaultInspectorModulesProvider(context))
                    .build()
            // The dumpapp and WebKit inspector features use the default providers for this
            // context.
            com.facebook.stetho.Stetho.initialize(initializer)
        }

        override fun onCreateAsync() {
            if (isLibraryDebug) {
                initStetho()
            }
        }
    }

    open class Analytics(val context: Context) : AppDecorator() {
        open fun initAnalytics() {
            Fabric.with(context, Crashlytics(), Answers())
        }

        override fun onCreate() {
            initAnalytics()
        }
    }
}
