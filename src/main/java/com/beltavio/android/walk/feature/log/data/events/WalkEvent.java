/*
 * Log events of type "Walk" for the user's actions on a walk: start, stop, resume, save and
 * cancel. Start also names a text file from its timestamp.
 */
package com.beltavio.android.walk.feature.log.data.events;

public abstract class WalkEvent extends BaseLogEvent {

    @Override
    public String getType() {
        return "Walk";
    }

    public static class Start extends WalkEvent {

        /**
         * The name uses the creation time in milliseconds, for example "DogWalk_Walk_123456.txt".
         * It stays the same for one event and differs between starts made at different
         * milliseconds.
         */
        public String getFileName() {
            return "DogWalk_Walk_" + getTimestamp() + ".txt";
        }

        @Override
        public String getIdentifier() {
            return "Start";
        }

        @Override
        public String getMessage() {
            return "User has started Walk";
        }
    }

    public static class End extends WalkEvent {

        @Override
        public String getIdentifier() {
            return "End";
        }

        @Override
        public String getMessage() {
            return "User has saved Walk";
        }
    }

    public static class Cancel extends WalkEvent {

        @Override
        public String getIdentifier() {
            return "Cancel";
        }

        @Override
        public String getMessage() {
            return "User canceled Walk";
        }
    }

    /**
     * Distinct from End: going by their messages, Stop is the press of Stop and End is the saving
     * of the walk.
     */
    public static class Stop extends WalkEvent {

        @Override
        public String getIdentifier() {
            return "Stop";
        }

        @Override
        public String getMessage() {
            return "User pressed on Stop";
        }
    }

    public static class Resume extends WalkEvent {

        @Override
        public String getIdentifier() {
            return "Resume";
        }

        @Override
        public String getMessage() {
            return "User has resumed Walk";
        }
    }
}
