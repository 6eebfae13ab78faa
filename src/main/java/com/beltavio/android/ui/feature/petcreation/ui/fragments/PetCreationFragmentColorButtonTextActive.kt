/*
 * Looks up the white color resource from the application context on each call and returns it as
 * the active button text color.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import androidx.core.content.ContextCompat
import com.beltavio.android.ui.R
import com.beltavio.android.utils.context.BeltavioUtils

internal object PetCreationFragmentColorButtonTextActive : Function0<Int> {

    override fun invoke(): Int = ContextCompat.getColor(BeltavioUtils.getAppContext(), R.color.white)
}
