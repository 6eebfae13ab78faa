/*
 * Holds one pet's pee and poo locations for a walk and lets the bundle travel as a Parcelable.
 * Each add appends to the in-memory list and then writes the whole list to the temporary walk
 * store.
 */
package com.beltavio.android.walk.data.walk;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;

import java.util.ArrayList;
import java.util.List;

public class PetWalkInfo implements Parcelable {

    public PetDetailModel           pet;
    public List<WalkLocationModel>  poos = new ArrayList<>();
    public List<WalkLocationModel>  pees = new ArrayList<>();

    /**
     * Fields must be read in the same order writeToParcel writes them (poos, pees, pet), or the
     * two lists would be swapped or misread. This path does not set the image path.
     */
    private PetWalkInfo(Parcel parcel)
    {
        parcel.readTypedList(poos, WalkLocationModel.CREATOR);
        parcel.readTypedList(pees, WalkLocationModel.CREATOR);
        pet = parcel.readParcelable(PetDetailModel.class.getClassLoader());
    }

    public PetWalkInfo(PetDetailModel pet)
    {
        this.pet = pet;
        // This changes the PetDetailModel passed in, so the caller's object also carries the local
        // image path afterwards.
        this.pet.local_imagepath = WalkDatabaseService.getInstance().image.getPetProfileImagePath(
                this.pet.parentId);
    }

    public void addPee(WalkLocationModel pee)
    {
        pees.add(pee);
        // The full list goes to the store, not just the new entry, so the store always holds every
        // pee recorded so far.
        WalkDatabaseService.getInstance().tmp.updatePees(pet, pees);
    }

    public void addPoo(WalkLocationModel poo)
    {
        poos.add(poo);
        // As with pees, the whole poo list is rewritten in the store after each append.
        WalkDatabaseService.getInstance().tmp.updatePoos(pet, poos);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeTypedList(poos);
        out.writeTypedList(pees);
        out.writeParcelable(pet, flags);
    }

    public static final Parcelable.Creator<PetWalkInfo> CREATOR = new Parcelable.Creator<PetWalkInfo>() {
        public PetWalkInfo createFromParcel(Parcel in) {
            return new PetWalkInfo(in);
        }

        public PetWalkInfo[] newArray(int size) {
            return new PetWalkInfo[size];
        }
    };

}
