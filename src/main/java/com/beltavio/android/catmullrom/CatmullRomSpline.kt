package com.beltavio.android.catmullrom

import kotlin.math.pow

/**
 * One Catmull–Rom segment running from [p1] to [p2], shaped by the neighbours [p0] and [p3].
 * Points are (x, y) pairs. The knot spacing follows [type] (Barry–Goldman evaluation).
 */
class CatmullRomSpline(
    private val p0: DoubleArray,
    private val p1: DoubleArray,
    private val p2: DoubleArray,
    private val p3: DoubleArray,
    type: Type
) {

    /** The knot exponent: 0 uniform, 0.5 centripetal (no cusps or self-intersections), 1 chordal. */
    enum class Type(val alpha: Double) {
        UNIFORM(0.0), CENTRIPETAL(0.5), CHORDAL(1.0)
    }

    private val t0 = 0.0
    private val t1 = t0 + knotInterval(p0, p1, type.alpha)
    private val t2 = t1 + knotInterval(p1, p2, type.alpha)
    private val t3 = t2 + knotInterval(p2, p3, type.alpha)

    /** The point at [fraction] (0 gives p1, 1 gives p2) along the segment. */
    fun pointAt(fraction: Double): DoubleArray {
        val t = t1 + (t2 - t1) * fraction
        val a1 = lerp(p0, p1, t0, t1, t)
        val a2 = lerp(p1, p2, t1, t2, t)
        val a3 = lerp(p2, p3, t2, t3, t)
        val b1 = lerp(a1, a2, t0, t2, t)
        val b2 = lerp(a2, a3, t1, t3, t)
        return lerp(b1, b2, t1, t2, t)
    }

    private companion object {
        /** Coincident points would give a zero interval; they are spaced as a uniform knot instead. */
        fun knotInterval(a: DoubleArray, b: DoubleArray, alpha: Double): Double {
            val squared = (b[0] - a[0]).pow(2) + (b[1] - a[1]).pow(2)
            return if (squared == 0.0) 1.0 else squared.pow(alpha / 2)
        }

        fun lerp(a: DoubleArray, b: DoubleArray, ta: Double, tb: Double, t: Double): DoubleArray {
            val wa = (tb - t) / (tb - ta)
            val wb = (t - ta) / (tb - ta)
            return doubleArrayOf(wa * a[0] + wb * b[0], wa * a[1] + wb * b[1])
        }
    }
}
