/*
 * Collects the license entries for this module's libraries into a LicenseInfo, filled during
 * construction.
 */
package com.beltavio.android.commons.config

import com.beltavio.android.utils.data.licenses.Library
import com.beltavio.android.utils.data.licenses.License
import com.beltavio.android.utils.data.licenses.LicenseInfo

/**
 * Because the list is filled in init, each new instance is ready to use right after construction,
 * with no separate fill call.
 */
class CommonsLicenses : LicenseInfo() {

    init {
        // Entries are passed to addAll in the listed order, grouped by source.
        addAll(listOf<License>(
            Library.Kotlin.kotlin,

            Library.Beltavio.sqlBrite,
            Library.Beltavio.orxo,
            Library.Beltavio.etil,

            Library.Google.support,
            Library.Google.gson,
            Library.Google.mapsUtils,
            Library.Google.dagger,

            Library.RxJava.rxAndroid,
            Library.RxJava.rxJava,
            Library.RxUtil.rxPreferences,
            Library.RxUtil.rxRelay,
            Library.RxUtil.rxLint,
            Library.RxUtil.rxKotlin,

            Library.Java8.stream,
            Library.Square.retrofit,
            Library.Image.glide,
            Library.Other.stetho
        ))
    }
}
