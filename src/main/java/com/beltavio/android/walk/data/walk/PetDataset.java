/*
 * Wraps a pet for a selection list, pairing it with a selected flag and the pet's profile image
 * path.
 */
package com.beltavio.android.walk.data.walk;

import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;

public class PetDataset {

    private PetDetailModel mPet;
    private boolean mSelected;
    private String mFilePath;

    public PetDataset(PetDetailModel pet)
    {
        mPet = pet;
        // The path is looked up once from the database service by the pet's parentId and is never
        // refreshed, so later image changes are not reflected here.
        mFilePath = WalkDatabaseService.getInstance().image.getPetProfileImagePath(pet.parentId);

    }

    public String getFilePath()
    {
        return mFilePath;
    }

    public PetDetailModel getPet()
    {
        return mPet;
    }

    public String getPetName()
    {
        return mPet.name;
    }

    public boolean isSelected()
    {
        return mSelected;
    }

    public void setSelected(boolean selected)
    {
        mSelected = selected;
    }

}
