/*
 * Log events of type "Sync" marking when a sync starts and when it finishes; neither carries data
 * beyond the creation timestamp.
 */
package com.beltavio.android.walk.feature.log.data.events;

public abstract class SyncEvent extends BaseLogEvent {

    @Override
    public String getType() {
        return "Sync";
    }

    /**
     * Shares the identifier "Start" with other event types, so the type part of the line is needed
     * to tell them apart.
     */
    public static class Start extends SyncEvent {

        @Override
        public String getIdentifier() {
            return "Start";
        }

        @Override
        public String getMessage() {
            return "A sync has been started";
        }
    }

    public static class Finished extends SyncEvent {

        @Override
        public String getIdentifier() {
            return "Finished";
        }

        @Override
        public String getMessage() {
            return "A sync has been finished";
        }
    }
}
