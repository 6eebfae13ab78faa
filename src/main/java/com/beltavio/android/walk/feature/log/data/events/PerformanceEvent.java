/*
 * Log events of type "Performance" for memory readings and for the system's low-memory notice.
 * Memory formats the numbers it is given, and BaseLogEvent adds the time and layout.
 */
package com.beltavio.android.walk.feature.log.data.events;

import java.util.Locale;

public abstract class PerformanceEvent extends BaseLogEvent {

    @Override
    public String getType() {
        return "Performance";
    }

    public static class Memory extends PerformanceEvent {

        private final long mAvailableMemory;

        /**
         * Stays 0 when the one-argument constructor is used, which drops the total and the
         * percentage from the message.
         */
        private long mTotalMemory;

        public Memory(long availableMemory) {
            mAvailableMemory = availableMemory;
        }

        public Memory(long availableMemory, long totalMemory) {
            this.mAvailableMemory = availableMemory;
            this.mTotalMemory = totalMemory;
        }

        @Override
        public String getMessage() {
            StringBuilder stringBuilder = new StringBuilder();

            // Values are printed as given with an "mb" suffix, so callers must pass megabytes.
            stringBuilder
                    .append("memory_available=")
                    .append(mAvailableMemory)
                    .append("mb");

            if (mTotalMemory != 0) {
                // This is the share still available, in percent: with 512 available of 2048 it is
                // 25.0, so percentage_full prints "75.00".
                double memoryFull = (mAvailableMemory / (double)mTotalMemory) * 100;

                stringBuilder.append(", ")
                        .append("total_memory=")
                        .append(mTotalMemory)
                        .append("mb")
                        .append(", ")
                        .append("percentage_full=")
                        .append(String.format(Locale.ENGLISH, "%.2f", 100 - memoryFull))
                        .append("%");
            }

            return stringBuilder.toString();
        }

        @Override
        public String getIdentifier() {
            return "Memory";
        }
    }

    public static class LowMemory extends PerformanceEvent {


        @Override
        public String getMessage() {
            return "Memory is low according to the system";
        }

        @Override
        public String getIdentifier() {
            return "LowMemory";
        }
    }
}
