/*
 * Singleton entry point that builds the combined licence list and turns a remote id into a share
 * link.
 */
package com.beltavio.android.walk.config

import com.beltavio.android.commons.config.CommonsLicenses
import com.beltavio.android.network.config.NetworkLicenses
import com.beltavio.android.ui.config.UiLicenses
import com.beltavio.android.utils.config.UtilsLicenses
import com.beltavio.android.utils.data.licenses.LicenseInfo
import com.beltavio.android.walk.ProjectConstants.Companion.WALK_SHARE_URL
import kotlin.jvm.JvmStatic

object WalkConfig {

    @JvmStatic
    val licenseInfo: LicenseInfo
        get() {
            // A new LicenseInfo is built on every read by summing this module's licences with four
            // other modules' lists.
            return LicenseInfo.create(WalkLicenses() + UtilsLicenses() + CommonsLicenses() + NetworkLicenses() + UiLicenses())
        }

    private fun getShareUrl(): String {
        return WALK_SHARE_URL

    }

    @JvmStatic
    fun createShareUrl(remoteId: String): String {
        // Example: remoteId "abc" yields WALK_SHARE_URL followed by "/?id=abc".
        return getShareUrl() + "/?id=" + remoteId
    }
}
