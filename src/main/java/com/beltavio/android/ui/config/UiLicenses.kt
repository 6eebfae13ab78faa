package com.beltavio.android.ui.config

import com.beltavio.android.utils.data.licenses.Library
import com.beltavio.android.utils.data.licenses.LicenseInfo

/**
 * The libraries that the ui package uses.
 */
class UiLicenses : LicenseInfo() {
    init {
        addAll(listOf(
                Library.Kotlin.kotlin,
                Library.Google.support,
                Library.RxJava.rxJava,
                Library.RxJava.rxAndroid,
                Library.RxUtil.rxKotlin,
                Library.RxUtil.rxBinding,
                Library.RxUtil.rxRelay,
                Library.Image.glide,
                Library.Image.ucrop
        ))
    }
}
