/*
 * Small helpers for authentication screens: normalising typed email text, and per-client-type
 * choices of header logo and demo-mode support.
 */
package com.beltavio.android.ui.feature.authentication.commons.utils

import androidx.annotation.DrawableRes
import com.beltavio.android.network.Constants
import com.beltavio.android.ui.R
import java.util.Locale

object AuthenticationUtils {

    @JvmStatic
    fun getCleanedupEmailString(text: CharSequence): String {
        return text.replace("\\s+".toRegex(), "").trim { it <= ' ' }.lowercase(Locale.getDefault())
    }

    @JvmStatic
    @DrawableRes
    fun getHeaderLogo(clientType: Constants.ClientType): Int {
        // Every client type gets the same drawable, and because the when has no else, a new
        // ClientType constant will not compile here until it is listed.
        return when (clientType) {
            Constants.ClientType.MOTION, Constants.ClientType.WALK, Constants.ClientType.PET_BATTLE, Constants.ClientType.PHOTOS, Constants.ClientType.GPS, Constants.ClientType.UNKNOWN -> R.drawable.ic_signup_big_bluebg_24dp
        }
    }

    @JvmStatic
    fun isDemoModeSupported(clientType: Constants.ClientType): Boolean {
        // Only GPS supports demo mode, and the exhaustive when forces a decision for each new
        // client type.
        return when (clientType) {
            Constants.ClientType.GPS -> true
            Constants.ClientType.PET_BATTLE, Constants.ClientType.PHOTOS, Constants.ClientType.MOTION, Constants.ClientType.WALK -> false
            Constants.ClientType.UNKNOWN -> false
        }
    }
}
