/*
 * Grows a latitude/longitude bounding box one point at a time: each call returns a new MapBounds
 * whose corners are the componentwise min and max of the old corners and the point.
 */
package com.beltavio.android.utils.map

import kotlin.jvm.JvmStatic

open class MapUtils protected constructor() {

    class MapBounds(val southWestLatitude: Double,
                    val southWestLongitude: Double,
                    val northEastLatitude: Double,
                    val northEastLongitude: Double) {

        companion object
    }

    companion object {
        // Without existing bounds, start from inverted extremes so the position alone defines the bounds
        @JvmStatic
        fun getBoundsIncludingPosition(bounds: MapBounds?, latitude: Double, longitude: Double) =
                MapBounds(
                        Math.min(bounds?.southWestLatitude ?: 90.0, latitude),
                        Math.min(bounds?.southWestLongitude ?: 180.0, longitude),
                        Math.max(bounds?.northEastLatitude ?: -90.0, latitude),
                        Math.max(bounds?.northEastLongitude ?: -180.0, longitude)
                )
    }

}
