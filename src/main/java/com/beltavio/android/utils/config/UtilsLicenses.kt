/*
 * License list for the utils package, filled once at construction through the inherited addAll.
 */
package com.beltavio.android.utils.config

import com.beltavio.android.utils.data.licenses.Library
import com.beltavio.android.utils.data.licenses.LicenseInfo

/**
 * The libraries that the utils package uses.
 */
class UtilsLicenses : LicenseInfo() {
    init {
        addAll(listOf(
                Library.Kotlin.kotlin,
                Library.Google.support,
                Library.Google.gson,
                Library.RxJava.rxJava,
                Library.Java8.stream
        ))
    }
}
