/*
 * Formats a distance given in meters as miles or kilometers, choosing by the distance unit system
 * stored on the current user; the format argument is passed through unchanged.
 */
package com.beltavio.android.walk.util;

import com.beltavio.android.commons.data.common.UnitSystem;
import com.beltavio.android.utils.converter.DistanceConverter;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;

public class WalkConverter extends DistanceConverter {

   public static String mToLocalizedDistance(double dInMeters, int format) {
      if (WalkDatabaseService.getInstance().user.getDistanceUnitSystem() == UnitSystem.IMPERIAL) {
         return DistanceConverter.mToMi(dInMeters, format);
      } else {
         return DistanceConverter.mToKm(dInMeters, format);
      }
   }
}
