/*
 * Holds a copy of a platform location fix for logging: the time, the coordinates, the provider,
 * and four optional attributes, each paired with a flag that says whether the fix carried it.
 * createFromLocation is the public entry point. It fills a Builder from the Location getters and
 * their has checks. toString prints the stored values and writes "No attribute" for any attribute
 * the fix lacked.
 */
package com.beltavio.android.walk.feature.log.data.events.location;

import android.location.Location;

public class LogLocation {

    /**
     * Pairs a value with a presence flag. When the flag is false, toString ignores the value, so a
     * zero from the platform getter is shown as "No attribute" rather than as a real reading.
     */
    public static class LocationAttribute<T> {
        boolean hasAttribute;
        T value;

        public LocationAttribute(boolean hasAttribute, T value) {
            this.hasAttribute = hasAttribute;
            this.value = value;
        }

        @Override
        public String toString() {
            if (hasAttribute) {
                // Every Builder setter boxes a primitive into value, so it is non-null on this
                // path.
                return value.toString();
            }
            return "No attribute";
        }
    }

    public double longitude;
    public double latitude;

    /**
     * For Debug / Log purpose
     */
    public String provider;

    /**
     * Time in epoch milliseconds
     */
    public double time;

    /**
     * These four stay null until the matching Builder setter runs, and toString dereferences all
     * four, so each setter must be called before the object is printed.
     */
    public LocationAttribute<Double> altitude;
    public LocationAttribute<Float> speed;
    public LocationAttribute<Double> accuracy;
    public LocationAttribute<Float> bearing;


    public static LogLocation createFromLocation(Location location) {
        // getTime returns epoch milliseconds as a long, which is widened to double when it reaches
        // setLocation.
        return new Builder()
                .setLocation(location.getTime(),
                        location.getLongitude(),
                        location.getLatitude())
                .setSpeed(location.hasSpeed(), location.getSpeed())
                .setAccuracy(location.hasAccuracy(), location.getAccuracy())
                .setAltitude(location.hasAltitude(), location.getAltitude())
                .setBearing(location.hasBearing(), location.getBearing())
                .provider(
                        location.getProvider())
                .build();
    }

    @Override
    public String toString() {
        return "Location {" +
                "time=" + time +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", provider=" + provider +
                ", horizontalAccuracy=" + accuracy.toString() +
                ", altitude=" + altitude.toString() +
                ", speed=" + speed.toString() +
                ", bearing=" + bearing.toString() +
                '}';
    }

    private LogLocation() {
        // only created through the Builder
    }

    public static class Builder {
        /**
         * The Builder writes straight into one instance, and build returns that same object, so
         * any setter called after build changes the LogLocation already handed out.
         */
        private LogLocation mLogLocation = new LogLocation();

        public LogLocation build() {
            return  mLogLocation;
        }

        public Builder provider(String provider) {
            mLogLocation.provider = provider;
            return this;
        }

        public Builder setAccuracy(boolean hasAttribute, double accuracy) {
            // Location.getAccuracy returns a float, which is widened to double by this parameter.
            mLogLocation.accuracy = new LocationAttribute<Double>(hasAttribute, accuracy);
            return this;
        }
        public Builder setAltitude(boolean hasAttribute, double altitude) {
            mLogLocation.altitude = new LocationAttribute<Double>(hasAttribute, altitude);
            return this;
        }
        public Builder setBearing(boolean hasAttribute, float bearing) {
            mLogLocation.bearing = new LocationAttribute<Float>(hasAttribute, bearing);
            return this;
        }
        public Builder setLocation(double time, double longitude, double latitude) {
            mLogLocation.time = time;
            mLogLocation.longitude = longitude;
            mLogLocation.latitude= latitude;
            return this;
        }
        public Builder setSpeed(boolean hasAttribute, float speed) {
            mLogLocation.speed = new LocationAttribute<Float>(hasAttribute, speed);
            return this;
        }
    }

}
