package com.beltavio.android.commons.data.models.pet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A pet's details: a row of pet_detail. mLocalId is the row's id, parentId the id of its pet row,
 * img_resource_id the remote id of its profile picture.
 * local_imagepath is not stored; it is filled with the path of the pet's profile picture.
 */
public class PetDetailModel implements Parcelable {

    @SerializedName("_id")
    public long mLocalId;
    @SerializedName("parentid")
    public long parentId;
    @SerializedName("_remoteId")
    public String remoteId;
    public String name;
    public String pet_type;
    @SerializedName("profile_picture_id")
    public String img_resource_id;
    public transient String local_imagepath;

    public PetDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mLocalId);
        dest.writeLong(parentId);
        dest.writeString(remoteId);
        dest.writeString(name);
        dest.writeString(pet_type);
        dest.writeString(img_resource_id);
        dest.writeString(local_imagepath);
    }

    public static final Creator<PetDetailModel> CREATOR = new Creator<PetDetailModel>() {
        @Override
        public PetDetailModel createFromParcel(Parcel in) {
            PetDetailModel model = new PetDetailModel();
            model.mLocalId = in.readLong();
            model.parentId = in.readLong();
            model.remoteId = in.readString();
            model.name = in.readString();
            model.pet_type = in.readString();
            model.img_resource_id = in.readString();
            model.local_imagepath = in.readString();
            return model;
        }

        @Override
        public PetDetailModel[] newArray(int size) {
            return new PetDetailModel[size];
        }
    };
}
