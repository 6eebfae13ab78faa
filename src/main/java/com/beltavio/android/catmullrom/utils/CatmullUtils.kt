package com.beltavio.android.catmullrom.utils

import com.beltavio.android.catmullrom.CatmullRomSpline
import com.google.android.gms.maps.model.LatLng

/**
 * Smooths a route: a Catmull–Rom curve through every given point, with [CatmullRomSpline] segments
 * between neighbours.
 */
class CatmullUtils {
    companion object {
        /**
         * Gives pointsPerSegment points for each pair of neighbours (the first is the pair's start)
         * and then the last point, so every given point stays on the curve. Repeated neighbours are
         * dropped first. Fewer than three distinct points are returned as they are.
         */
        fun create(points: List<LatLng>, type: CatmullRomSpline.Type, pointsPerSegment: Int): List<LatLng> {
            val distinct = points.filterIndexed { i, point -> i == 0 || point != points[i - 1] }
            if (distinct.size < 3 || pointsPerSegment < 1) {
                return distinct
            }
            val xy = distinct.map { doubleArrayOf(it.longitude, it.latitude) }
            // The curve's ends get mirrored neighbours, so the first and last segments keep their shape.
            val first = doubleArrayOf(2 * xy[0][0] - xy[1][0], 2 * xy[0][1] - xy[1][1])
            val last = doubleArrayOf(2 * xy[xy.size - 1][0] - xy[xy.size - 2][0], 2 * xy[xy.size - 1][1] - xy[xy.size - 2][1])
            val controls = listOf(first) + xy + listOf(last)
            val result = ArrayList<LatLng>()
            for (i in 1 until controls.size - 2) {
                val spline = CatmullRomSpline(controls[i - 1], controls[i], controls[i + 1], controls[i + 2], type)
                for (step in 0 until pointsPerSegment) {
                    val point = spline.pointAt(step.toDouble() / pointsPerSegment)
                    result.add(LatLng(point[1], point[0]))
                }
            }
            result.add(distinct.last())
            return result
        }
    }
}
