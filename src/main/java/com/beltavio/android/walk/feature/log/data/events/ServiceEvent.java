/*
 * Log events of type "Service" that trace the lifecycle of the background location service:
 * creation, start command, binding, location updates starting and stopping, walk end, destruction
 * and crash. Each subclass holds no data and only fixes an identifier and message, while the time
 * comes from BaseLogEvent.
 */
package com.beltavio.android.walk.feature.log.data.events;

public abstract class ServiceEvent extends BaseLogEvent {

    @Override
    public String getType() {
        return "Service";
    }

    /**
     * Identifiers are unique within this type, so type plus identifier tell these events apart in
     * the log.
     */
    public static class Crash extends ServiceEvent{
        
        @Override
        public String getIdentifier() {
            return "Crash";
        }

        @Override
        public String getMessage() {
            return "Bg Location service has crashed";
        }
    }

    /**
     * Create and Destroy bracket the service's life, as Bind and Unbind bracket each binding,
     * going by their messages.
     */
    public static class Create extends ServiceEvent {

        @Override
        public String getIdentifier() {
            return "Create";
        }

        @Override
        public String getMessage() {
            return "BgLocation is being created";
        }
    }

    public static class Destroy extends ServiceEvent {

        @Override
        public String getIdentifier() {
            return "Destroy";
        }

        @Override
        public String getMessage() {
            return "BgLocation is being destroyed";
        }
    }

    public static class Bind extends ServiceEvent {

        @Override
        public String getIdentifier() {
            return "Bind";
        }

        @Override
        public String getMessage() {
            return "Bg Location bind";
        }
    }

    public static class Unbind extends ServiceEvent {

        @Override
        public String getIdentifier() {
            return "Unbind";
        }

        @Override
        public String getMessage() {
            return "Bg Location unbind";
        }
    }

    /**
     * Marks location updates starting. StopService marks them stopping, while EndService marks the
     * walk ending.
     */
    public static class StartService extends ServiceEvent {

        @Override
        public String getIdentifier() {
            return "StartService";
        }

        @Override
        public String getMessage() {
            return "BgLocation Location Updates have started";
        }
    }

    public static class EndService extends ServiceEvent {

        @Override
        public String getIdentifier() {
            return "EndService";
        }

        @Override
        public String getMessage() {
            return "BgLocation End Walk";
        }
    }

    public static class StopService extends ServiceEvent {

        @Override
        public String getIdentifier() {
            return "StopService";
        }

        @Override
        public String getMessage() {
            return "BgLocation Location Updates have stopped";
        }
    }

    public static class StartCommand extends ServiceEvent{
        @Override
        public String getIdentifier() {
            return "StartCommand";
        }

        @Override
        public String getMessage() {
            return "OnStartCommand was called";
        }
    }
}
