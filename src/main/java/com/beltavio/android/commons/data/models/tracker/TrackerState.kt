/*
 * Converts a state string and a reason string into a TrackerState. from compares state against
 * fixed names ignoring case and falls back to Unknown for null or unrecognised text. The reason is
 * read only when state is NOT_REPORTING.
 */
package com.beltavio.android.commons.data.models.tracker

sealed class TrackerState {
    object Operational : TrackerState()

    class NotReporting(val reason: Reason?) : TrackerState() {
        enum class Reason {
            OUT_OF_BATTERY,
            SHUTDOWN_BY_USER
        }
    }

    object NoSubscription : TrackerState()

    object InaccuratePosition : TrackerState()

    object NoPosition : TrackerState()

    object Unknown : TrackerState()

    companion object {

        /**
         * Get the tracker state from the state String and the reason String.
         */
        @JvmStatic
        fun from(state: String?, reason: String?): TrackerState {
            return when {
                // The String? equals extension accepts a null receiver, so a null state matches no
                // name and reaches Unknown.
                state.equals("OPERATIONAL", true) -> Operational
                state.equals("INACCURATE_POSITION", true) -> InaccuratePosition
                state.equals("NO_POSITION", true) -> NoPosition
                state.equals("NO_SUBSCRIPTION", true) -> NoSubscription
                state.equals("NOT_REPORTING", true) -> NotReporting(
                    when {
                        reason.equals("SHUTDOWN_BY_USER", true) -> NotReporting.Reason.SHUTDOWN_BY_USER
                        reason.equals("OUT_OF_BATTERY", true) -> NotReporting.Reason.OUT_OF_BATTERY
                        else -> null
                    }
                )
                else -> Unknown
            }
        }
    }
}
