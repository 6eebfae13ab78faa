/*
 * Defines log events of type "App" for app lifecycle changes. Each nested subclass fixes only an
 * identifier and a message, and BaseLogEvent turns them into a timestamped line such as
 * "App/Foreground: App went to the foreground".
 */
package com.beltavio.android.walk.feature.log.data.events;

public abstract class AppEvent extends BaseLogEvent {

    /**
     * Every subclass shares this type, so it forms the part before the slash in the log line.
     */
    @Override
    public String getType() {
        return "App";
    }

    /**
     * Like its siblings, it carries no state beyond the creation timestamp set by the BaseLogEvent
     * constructor.
     */
    public static class Background extends AppEvent {

        @Override
        public String getIdentifier() {
            return "Background";
        }

        @Override
        public String getMessage() {
            return "App went to the background";
        }
    }

    public static class Foreground extends AppEvent {

        @Override
        public String getIdentifier() {
            return "Foreground";
        }

        @Override
        public String getMessage() {
            return "App went to the foreground";
        }
    }

    public static class WalkActivityDestroyed extends AppEvent {

        @Override
        public String getIdentifier() {
            return "WalkActivityDestroyed";
        }

        @Override
        public String getMessage() {
            return "The walk activity has been destroyed";
        }
    }

    public static class Logout extends AppEvent {

        @Override
        public String getIdentifier() {
            return "Logout";
        }

        @Override
        public String getMessage() {
            return "Logout process has started";
        }
    }
}
