package com.beltavio.android.ui.feature.material.views

import com.beltavio.android.commons.data.common.BreedInfo
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.breedselection.data.BreedInfo as BreedSelectionInfo

fun MaterialLineLink.setBreedNames(breedInfo: BreedInfo?, petType: PetType) {
    // Null or empty ids show the "no breed selected" text; only real names switch to multiline,
    // e.g. two ids give "A, B".
    val valueText = breedInfo?.ids?.takeIf { it.isNotEmpty() }
        ?.map { BreedSelectionInfo.findNameById(petType, it) }
        ?.let {
            setMultiline()
            it.joinToString()
        } ?: LibApp.context.getString(R.string.petdetails_nobreedselected)

    setValue(valueText)
}
