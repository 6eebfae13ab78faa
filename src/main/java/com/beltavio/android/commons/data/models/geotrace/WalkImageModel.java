/*
 * A walk photo that can pass between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order: id, path, time, pet JSON, then location. The
 * serialized names map the fields to tmpWalkImages columns. location is transient, so Gson skips
 * it, but the parcel still carries it.
 */
package com.beltavio.android.commons.data.models.geotrace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A photo taken during a walk: a row of tmpWalkImages. taggedPets is the JSON list of the local
 * ids of the pets on it; location is stored as JSON by the walk's TmpService.
 */
public class WalkImageModel implements Parcelable {

    @SerializedName("_id")
    public long id;
    @SerializedName("path")
    public String filePath;
    @SerializedName("captured_at")
    public long capturedAt;
    @SerializedName("pets")
    public String taggedPets;
    public transient WalkLocationModel location;

    public WalkImageModel() {
    }

    public WalkImageModel(String filePath, long capturedAt) {
        this.filePath = filePath;
        this.capturedAt = capturedAt;
    }

    public void setLocation(WalkLocationModel location) {
        this.location = location;
    }

    public void setTaggedPets(String taggedPets) {
        this.taggedPets = taggedPets;
    }

    public void setTaggedPets(List<Long> petIds) {
        // Stores the ids as a JSON array, so [3, 8] becomes "[3,8]", and a null list becomes
        // "null".
        this.taggedPets = new Gson().toJson(petIds);
    }

    @Override
    public int describeContents() {
        // Reports no special contents in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(filePath);
        dest.writeLong(capturedAt);
        dest.writeString(taggedPets);
        // location may be null: writeParcelable records that, and readParcelable then returns
        // null.
        dest.writeParcelable(location, flags);
    }

    public static final Creator<WalkImageModel> CREATOR = new Creator<WalkImageModel>() {
        @Override
        public WalkImageModel createFromParcel(Parcel in) {
            WalkImageModel model = new WalkImageModel(null, 0);
            model.id = in.readLong();
            model.filePath = in.readString();
            model.capturedAt = in.readLong();
            model.taggedPets = in.readString();
            // Reads with WalkLocationModel's class loader so that the parcel can rebuild that
            // class.
            model.location = in.readParcelable(WalkLocationModel.class.getClassLoader());
            return model;
        }

        @Override
        public WalkImageModel[] newArray(int size) {
            return new WalkImageModel[size];
        }
    };
}
