/*
 * Maps each data-layer PetWalkInfo to the grid's nested PetWalkInfo, keeping pet and location
 * lists.
 */
@file:JvmName("PetGridViewKt")

package com.beltavio.android.walk.feature.petgrid

import com.beltavio.android.walk.data.walk.PetWalkInfo

fun List<PetWalkInfo>.convertToKtPetWalkInfo(): List<PetGridView.PetWalkInfo> = map {
        PetGridView.PetWalkInfo(it.pet, it.poos, it.pees)
    }
