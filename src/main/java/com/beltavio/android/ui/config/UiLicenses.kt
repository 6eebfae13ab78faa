/*
 * Lists the third-party libraries of the ui package and turns such a list into the notices of the
 * licensesdialog library. UiLicenses fills itself when constructed. toNotices sorts the entries by
 * lowercased name and maps each licence type to the dialog's licence class. The Facebook Platform
 * type uses a local class built from the library's URL.
 */
package com.beltavio.android.ui.config

import android.content.Context
import com.beltavio.android.utils.data.licenses.Library
import com.beltavio.android.utils.data.licenses.License
import com.beltavio.android.utils.data.licenses.LicenseInfo
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20
import de.psdev.licensesdialog.licenses.BSD3ClauseLicense
import de.psdev.licensesdialog.licenses.GnuGeneralPublicLicense30
import de.psdev.licensesdialog.licenses.MITLicense
import de.psdev.licensesdialog.licenses.MozillaPublicLicense20
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.model.Notices

/**
 * The libraries that the ui package uses.
 */
class UiLicenses : LicenseInfo() {
    init {
        // addAll comes from LicenseInfo. The order here doesn't reach the dialog, because
        // toNotices sorts the entries.
        addAll(listOf(
                Library.Kotlin.kotlin,
                Library.Google.support,
                Library.Google.gson,
                Library.RxJava.rxJava,
                Library.RxJava.rxAndroid,
                Library.RxUtil.rxBinding,
                Library.RxUtil.rxPermission,
                Library.RxUtil.rxKotlin,
                Library.Image.glide,
                Library.UI.photoView,
                Library.UI.pageIndicator,
                Library.Other.zxing,
                Library.Other.zxingEmbedded,
                Library.Other.facebook
        ))
    }
}

/**
 * The licences dialog's notices, one per library, sorted by name.
 */
fun toNotices(info: LicenseInfo): Notices {
    val notices = Notices()
    // Lowercasing makes the sort ignore case. "glide" sorts before "Gson" this way, while a plain
    // sort would put "Gson" first because 'G' is below 'g'.
    info.sortedBy { it.name.lowercase() }.forEach {
        notices.addNotice(Notice(it.name, it.url, it.copyright, it.type.toDialogLicense(it.url)))
    }
    return notices
}

/**
 * The when covers every License.Type, so adding a type won't compile until it gets a branch here.
 * Only the Facebook branch needs the library URL.
 */
private fun License.Type.toDialogLicense(url: String): de.psdev.licensesdialog.licenses.License = when (this) {
    License.Type.APACHE_20 -> ApacheSoftwareLicense20()
    License.Type.MIT -> MITLicense()
    License.Type.GNU_GENERAL_30 -> GnuGeneralPublicLicense30()
    License.Type.BSD3 -> BSD3ClauseLicense()
    License.Type.MOZILLA_20 -> MozillaPublicLicense20()
    License.Type.FACEBOOK_PLATFORM -> FacebookPlatformLicense(url)
}

/**
 * The dialog has no text of this licence: it names it and points at the library, where it is.
 */
private class FacebookPlatformLicense(private val libraryUrl: String) : de.psdev.licensesdialog.licenses.License() {
    override fun getName() = "Facebook Platform License"
    override fun readSummaryTextFromResources(context: Context) = "$name: $libraryUrl"
    override fun readFullTextFromResources(context: Context) = readSummaryTextFromResources(context)
    override fun getVersion() = ""
    override fun getUrl() = libraryUrl
}
