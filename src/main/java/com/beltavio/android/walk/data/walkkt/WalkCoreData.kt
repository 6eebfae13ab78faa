/*
 * Groups a walk's pet info, images, distance, elapsed time and caption into one Parcelable value.
 */
package com.beltavio.android.walk.data.walkkt

import android.os.Parcelable
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.walk.feature.petgrid.PetGridView
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize derives the parcel code from these constructor properties.
 */
@Parcelize
data class WalkCoreData(
        val petWalkInfoList: List<PetGridView.PetWalkInfo>,
        val walkImageList: List<WalkImageModel>,
        val totalDistance: Double,
        val elapsedTime: Long,
        val caption: String) : Parcelable
