/*
 * Maps a model code and an edition to a TrackerType variant. fromProperties switches on the exact,
 * case-sensitive model code, and edition only matters for TRATR1, where it picks the colour. A
 * null model, an unknown code or an unmatched edition each fall back to Classic.Standard with
 * WHITE.
 */
package com.beltavio.android.commons.data.models.tracker

sealed class TrackerType {

    sealed class Classic : TrackerType() {
        /**
         * Each call builds a new instance, and as a plain class it compares by identity, so
         * compare its model instead.
         */
        class Standard(val model: Model) : Classic() {
            enum class Model {
                HUNTER, PINK, WHITE
            }
        }

        object XL : Classic()
        object ThreeG : Classic()
    }

    sealed class Classic2 : TrackerType() {
        object Standard : Classic2()
        object ThreeG : Classic2()
    }

    object Dog : TrackerType()

    object Cat : TrackerType()

    companion object {
        @JvmStatic
        fun fromProperties(model: String?, edition: String?): TrackerType {
            return if (model == null) {
                Classic.Standard(Classic.Standard.Model.WHITE)
            } else when (model) {
                "TRATR1" -> {
                    // Edition matching is exact and case-sensitive, so "hunter" yields WHITE.
                    when (edition) {
                        "HUNTER" -> Classic.Standard(Classic.Standard.Model.HUNTER)
                        "PINK" -> Classic.Standard(Classic.Standard.Model.PINK)
                        else -> Classic.Standard(Classic.Standard.Model.WHITE)
                    }
                }
                "TRAXL1" -> Classic.XL
                "TRCAT1" -> Cat
                "TRDOG1" -> Dog
                "TRGPS2" -> Classic2.Standard
                "TRATR3G" -> Classic.ThreeG
                "TRGPS3G" -> Classic2.ThreeG
                else -> Classic.Standard(Classic.Standard.Model.WHITE)
            }
        }
    }
}
