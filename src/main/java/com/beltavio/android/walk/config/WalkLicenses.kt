/*
 * Lists the third-party libraries used by this walk module as a LicenseInfo subclass that fills
 * itself when constructed. WalkConfig creates an instance and adds it to the licence sets of the
 * other modules to build one combined LicenseInfo.
 */
package com.beltavio.android.walk.config

import com.beltavio.android.utils.data.licenses.Library.Google
import com.beltavio.android.utils.data.licenses.Library.Image
import com.beltavio.android.utils.data.licenses.Library.Java8
import com.beltavio.android.utils.data.licenses.Library.Kotlin
import com.beltavio.android.utils.data.licenses.Library.Other
import com.beltavio.android.utils.data.licenses.Library.RxJava
import com.beltavio.android.utils.data.licenses.Library.RxUtil
import com.beltavio.android.utils.data.licenses.Library.Square
import com.beltavio.android.utils.data.licenses.Library.Beltavio
import com.beltavio.android.utils.data.licenses.Library.UI
import com.beltavio.android.utils.data.licenses.LicenseInfo

/**
 * Takes no constructor arguments, so WalkConfig can create it directly and sum it with the other
 * license classes.
 */
class WalkLicenses : LicenseInfo() {

    init {
        // Every library is registered in one add call during construction, grouped under the
        // comment headings; the order here is the order they are passed to add.
        add(
                Kotlin.kotlin,
                Beltavio.sqlBrite,
                Beltavio.catmullRomSplineKotlin,
                // Google
                Google.support,
                Google.gson,
                Google.mapsUtils,
                // Rx
                RxJava.rxJava,
                RxJava.rxAndroid,
                // RxUtil
                RxUtil.rxKotlin,
                RxUtil.rxPermission,
                RxUtil.rxLint,
                RxUtil.rxRelay,
                RxUtil.reactiveLocation,
                // Java 8
                Java8.stream,
                // Square
                Square.retrofit,
                Square.okio,
                Square.okHttp,
                // UI
                UI.pageIndicator,
                UI.photoView,
                UI.statusBarCompat,
                UI.slidingUpPanel,
                UI.filePicker,
                // Image
                Image.glide,
                Image.glideTransformation,
                // Other
                Other.facebook,
                Other.stetho,
                Other.gradleDownloadTask)
    }
}
