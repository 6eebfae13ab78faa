/*
 * Collects the third-party libraries used by the network layer into the inherited license list.
 */
package com.beltavio.android.network.config

import com.beltavio.android.utils.data.licenses.Library
import com.beltavio.android.utils.data.licenses.LicenseInfo

internal class NetworkLicenses : LicenseInfo() {
    /**
     * The list is filled during construction, so every new instance carries the same entries.
     */
    init {
        addAll(listOf(
                Library.Kotlin.kotlin,
                Library.Google.support,
                Library.Google.gson,
                Library.RxJava.rxJava,
                Library.Java8.stream,
                Library.Square.okHttp,
                Library.Square.okio,
                Library.Square.retrofit,
                Library.Other.stetho
        ))
    }
}
