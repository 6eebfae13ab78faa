/*
 * Map helpers for recorded walks. One picks the recorded location closest in time to a timestamp.
 * The other grows map bounds to take in each point of a location trace, using the bounds helper
 * inherited from MapUtils.
 */
package com.beltavio.android.walk.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.utils.map.MapUtils;

import java.util.List;

public class WalkMapUtils extends MapUtils {

   public static LatLng getApproximateLocation(final long timestamp, @NonNull final List<WalkLocationModel> locations) {

      // A zero timestamp is treated as unset and yields null without scanning the list.
      if (timestamp == 0) {
         return null;
      }

      LatLng position = null;
      WalkLocationModel closestLocation = null;
      long diff;
      long smallestDiff = Long.MAX_VALUE;
      for (WalkLocationModel currentLocation : locations) {
         diff = (long) Math.abs(currentLocation.time - timestamp);
         // The strict comparison keeps the first of several equally close locations; for an empty
         // list closestLocation stays null and so does the result.
         if (diff < smallestDiff) {
            closestLocation = currentLocation;
            smallestDiff = diff;
         }
      }
      if (closestLocation != null) {
         position = closestLocation.getLatLng();
      }
      return position;
   }

   public static LatLngBounds getBoundsIncludingPositions(LatLngBounds bounds, @Nullable List<WalkLocationModel> geoTrace) {

      // Without a trace the passed-in bounds are returned as they are.
      if (geoTrace == null) {
         return bounds;
      }

      // Starts from the given bounds (null if none) and is fed back into the helper for each
      // position, so the result covers both.
      MapBounds mapBounds = bounds == null ? null : new MapBounds(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude);
      for (WalkLocationModel position : geoTrace) {
         mapBounds = getBoundsIncludingPosition(mapBounds, position.getLatLng().latitude, position.getLatLng().longitude);
      }

      if (mapBounds != null) {
         bounds = new LatLngBounds(new LatLng(mapBounds.getSouthWestLatitude(), mapBounds.getSouthWestLongitude()), new LatLng(mapBounds.getNorthEastLatitude(), mapBounds.getNorthEastLongitude()));
      } else {
         // Reached when no bounds were passed in and the trace is empty, so there is nothing to
         // enclose.
         bounds = null;
      }

      return bounds;
   }

}
