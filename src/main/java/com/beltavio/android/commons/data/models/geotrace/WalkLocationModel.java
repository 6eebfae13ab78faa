/*
 * Holds one timestamped position of a walk and converts it for the map and location APIs.
 * getLatLng feeds map drawing, and getLocation gives an Android Location with the time in
 * milliseconds. Gson fills the fields from JSON and reads time from the "timestamp" key. The
 * Parcelable code copies all five doubles across bundle or process boundaries. accuracy and
 * altitude are set by chained calls after construction, and equality looks only at time and place,
 * so two readings that differ only in accuracy or altitude count as one point.
 */
package com.beltavio.android.commons.data.models.geotrace;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * One point of a walk: a row of tmpWalkLocations, an entry of a walk's locations file, or the
 * place of a pee, poo or photo. time is in seconds.
 */
public class WalkLocationModel implements Parcelable {

    @SerializedName("timestamp")
    public double time;
    public double latitude;
    public double longitude;
    public double altitude;
    public double accuracy;

    public WalkLocationModel() {
    }

    /**
     * Takes longitude before latitude, the reverse of LatLng; altitude and accuracy stay 0 until
     * the chained setters run.
     */
    public WalkLocationModel(long time, double longitude, double latitude) {
        this.time = time;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public Location getLocation() {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Converts seconds to milliseconds, and the cast truncates: time 1500.2505 gives 1500250.
        location.setTime((long) (time * 1000));
        return location;
    }

    public WalkLocationModel accuracy(float accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public WalkLocationModel altitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    /** Two models are the same point when time and place are the same (loaders keep sets of them). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WalkLocationModel)) return false;
        WalkLocationModel other = (WalkLocationModel) o;
        return time == other.time && latitude == other.latitude && longitude == other.longitude;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(time, latitude, longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel, because a Parcel
        // carries no field names.
        dest.writeDouble(time);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeDouble(accuracy);
    }

    public static final Creator<WalkLocationModel> CREATOR = new Creator<WalkLocationModel>() {
        @Override
        public WalkLocationModel createFromParcel(Parcel in) {
            WalkLocationModel model = new WalkLocationModel();
            model.time = in.readDouble();
            model.latitude = in.readDouble();
            model.longitude = in.readDouble();
            model.altitude = in.readDouble();
            model.accuracy = in.readDouble();
            return model;
        }

        @Override
        public WalkLocationModel[] newArray(int size) {
            return new WalkLocationModel[size];
        }
    };
}
