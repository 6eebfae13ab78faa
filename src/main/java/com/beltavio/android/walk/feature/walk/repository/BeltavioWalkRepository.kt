package com.beltavio.android.walk.feature.walk.repository

import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel

internal fun List<WalkLocationModel>.filterDuplicateTimestamps() {
    distinctBy { it.time }
}

/**
 * Pairs each location with its predecessor, so the first adds 0. For A, B, C this is d(B,A) +
 * d(C,B).
 */
internal fun List<WalkLocationModel>.calculateDistance(): Double {
    var totalDistance = 0.0
    forEach {
        val location1 = it
        val location2 = getOrNull(indexOf(it) -1) ?: location1
        totalDistance += location1.distanceTo(location2)
    }
    return totalDistance
}

private fun WalkLocationModel.distanceTo(location: WalkLocationModel): Double {
return this.getLocation().distanceTo(location.getLocation()).toDouble()
}
