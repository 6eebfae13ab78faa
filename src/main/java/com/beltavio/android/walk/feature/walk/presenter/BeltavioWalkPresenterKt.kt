/*
 * Extension helpers that look up pet grid entries and convert pet walk data between the grid's
 * PetWalkInfo type and the data-layer PetWalkInfo type.
 */
@file:JvmName("BeltavioWalkPresenterKt")

package com.beltavio.android.walk.feature.walk.presenter

import com.beltavio.android.walk.data.walk.PetWalkInfo
import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.walk.feature.petgrid.PetGridView
import com.beltavio.android.walk.feature.walk.view.dialogs.PetPickerDialog

/**
 * Returns the first entry whose pet's mLocalId equals id, or null for an empty list or no match.
 */
fun List<PetGridView.PetWalkInfo>.findPetInfoById(id : Long): PetGridView.PetWalkInfo? {
    return this.firstOrNull { it.pet.mLocalId == id }
}

fun MutableList<PetPickerDialog.PetDataset>.addAllFromPetDetailList(petModels: List<PetDetailModel>) : Boolean {
    // Each pet is wrapped with false as the second argument.
    val mapped = petModels.map { pet -> PetPickerDialog.PetDataset(pet, false) }
    return this.addAll(mapped)
}

fun List<PetGridView.PetWalkInfo>.convertToJPetWalkInfo() : MutableList<PetWalkInfo> {
    return this.map {
        // Builds from the pet, copies pees and poos, and returns this from with so that map
        // collects the new object.
        with(PetWalkInfo(it.pet)) {
            pees = it.pees
            poos = it.poos
            this
        }
    }.toMutableList()
}

fun List<PetWalkInfo>.convertToKtPetWalkInfo() : MutableList<PetGridView.PetWalkInfo> {
    return this.map {
        PetGridView.PetWalkInfo(it.pet, it.poos, it.pees)
    }.toMutableList()
}
