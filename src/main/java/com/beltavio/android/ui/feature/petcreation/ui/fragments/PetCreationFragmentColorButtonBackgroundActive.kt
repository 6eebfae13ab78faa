package com.beltavio.android.ui.feature.petcreation.ui.fragments

import androidx.core.content.ContextCompat
import com.beltavio.android.ui.R
import com.beltavio.android.utils.context.BeltavioUtils

// Resolves the background color of the enabled next button
internal object PetCreationFragmentColorButtonBackgroundActive : Function0<Int> {
    /**
     * Resolved on every call from the application context, not an activity theme.
     */
    override fun invoke(): Int = ContextCompat.getColor(BeltavioUtils.getAppContext(), R.color.color_primary)
}
