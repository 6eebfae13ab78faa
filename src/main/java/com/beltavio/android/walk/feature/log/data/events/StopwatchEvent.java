/*
 * Log events of type "Stopwatch" for starting, resuming, resuming after a crash and stopping the
 * stopwatch. Only Stop carries data: the four time values it was given.
 */
package com.beltavio.android.walk.feature.log.data.events;

public abstract class StopwatchEvent extends BaseLogEvent {

    @Override
    public String getType() {
        return "Stopwatch";
    }

    public static class Resume extends StopwatchEvent {

        @Override
        public String getIdentifier() {
            return "Resume";
        }

        @Override
        public String getMessage() {
            return "Stopwatch resume";
        }
    }

    /**
     * Shares no state with Resume; the two differ only in identifier and message.
     */
    public static class ResumeFromCrash extends StopwatchEvent {

        @Override
        public String getIdentifier() {
            return "ResumeFromCrash";
        }

        @Override
        public String getMessage() {
            return "Stopwatch resumed from a crash";
        }
    }

    public static class Start extends StopwatchEvent {

        @Override
        public String getIdentifier() {
            return "Start";
        }

        @Override
        public String getMessage() {
            return "Stopwatch started";
        }
    }

    public static class Stop extends StopwatchEvent {

        private final long mStartTime;
        private final long mPauseTime;
        private final long mStopTime;
        private final long mElapsedTime;

        /**
         * Values are stored and printed exactly as passed, with no unit or check, and elapsed time
         * is not derived from the other three.
         */
        public Stop(long startTime, long pauseTime, long stopTime, long elapsedTime) {

            mStartTime = startTime;
            mPauseTime = pauseTime;
            mStopTime = stopTime;
            mElapsedTime = elapsedTime;
        }

        @Override
        public String getMessage() {
            // Renders, for example, "Stopwatch stopped, startTime=100, pauseTime=0, stopTime=500,
            // mElapsedTime=400", with the last key spelled as shown.
            return "Stopwatch stopped, startTime=" + mStartTime + ", pauseTime=" + mPauseTime +
                    ", stopTime=" + mStopTime + ", mElapsedTime=" + mElapsedTime;
        }

        @Override
        public String getIdentifier() {
            return "Stop";
        }
    }
}
