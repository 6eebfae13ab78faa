/*
 * Parcelable limits for a tracker's geofences, giving the maximum count and the allowed shape
 * names. Every tracker type listed maps to the same default of 5 geofences shaped "CIRCLE" or
 * "RECTANGLE".
 */
package com.beltavio.android.commons.data.utils

import android.os.Parcelable
import com.beltavio.android.commons.data.models.tracker.TrackerType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GeofenceConstraint(val maxGeofences:Int,
                              val allowedTypes : List<String>) : Parcelable {
  companion object {

    @JvmStatic
    fun defaultConstraint(): GeofenceConstraint =
      GeofenceConstraint(5, listOf("CIRCLE", "RECTANGLE"))

    /**
     * The when has no else branch and is used as a value, so a new TrackerType must be added here
     * before this compiles.
     */
    @JvmStatic
    fun getConstraintFor(deviceType : TrackerType): GeofenceConstraint = when(deviceType) {
      is TrackerType.Classic.Standard,
      TrackerType.Classic.XL,
      TrackerType.Classic.ThreeG,
      TrackerType.Classic2.Standard,
      TrackerType.Classic2.ThreeG,
      TrackerType.Dog,
      TrackerType.Cat -> defaultConstraint()
    }

  }
}
