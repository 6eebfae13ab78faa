/*
 * Looks up the app's disabled-button background color from the application context each time it is
 * called, rather than caching it.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import androidx.core.content.ContextCompat
import com.beltavio.android.ui.R
import com.beltavio.android.utils.context.BeltavioUtils

internal object PetCreationFragmentColorButtonBackgroundInactive : Function0<Int> {

    override fun invoke(): Int = ContextCompat.getColor(BeltavioUtils.getAppContext(), R.color.color_btn_disabled_background)
}
