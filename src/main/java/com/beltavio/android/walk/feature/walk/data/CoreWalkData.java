/*
 * A Parcelable holder for a finished walk's distance, elapsed time, caption, pet infos and images.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order:
 * double, long, string, pet list, then image list.
 */
package com.beltavio.android.walk.feature.walk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltavio.android.commons.data.models.geotrace.WalkImageModel;
import com.beltavio.android.walk.data.walk.PetWalkInfo;

import java.util.ArrayList;
import java.util.List;

public class CoreWalkData implements Parcelable {

    public List<PetWalkInfo> petWalkInfoList = new ArrayList<>();
    public double totalDistance;
    public long elapsedTime;
    public List<WalkImageModel> walkImageList = new ArrayList<>();
    public String caption;


    /**
     * The given list references are stored as they are and replace the default empty lists.
     */
    public CoreWalkData(double totalDistance, long elapsedTime, String caption, List<WalkImageModel> walkImageModels,
                        List<PetWalkInfo> petWalkModels) {
        this.petWalkInfoList = petWalkModels;
        this.totalDistance = totalDistance;
        this.elapsedTime = elapsedTime;
        this.walkImageList = walkImageModels;
        this.caption = caption;
    }

    /**
     * readTypedList fills the ArrayLists made by the field initializers, because this constructor
     * never assigns new lists.
     */
    private CoreWalkData(Parcel in) {
        totalDistance = in.readDouble();
        elapsedTime = in.readLong();
        caption = in.readString();
        in.readTypedList(petWalkInfoList, PetWalkInfo.CREATOR);
        in.readTypedList(walkImageList, WalkImageModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(totalDistance);
        dest.writeLong(elapsedTime);
        dest.writeString(caption);
        dest.writeTypedList(petWalkInfoList);
        dest.writeTypedList(walkImageList);
    }

    public static final Creator<CoreWalkData> CREATOR = new Creator<CoreWalkData>() {
        @Override
        public CoreWalkData createFromParcel(Parcel in) {
            return new CoreWalkData(in);
        }

        @Override
        public CoreWalkData[] newArray(int size) {
            return new CoreWalkData[size];
        }
    };
}
