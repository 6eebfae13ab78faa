/*
 * Turns GenericLoader's untyped change list into a typed list for a callback. The constructor
 * passes the model class, with a listener that copies each element into a new PetDetailModel list
 * and hands that list on.
 */
package com.beltavio.android.walk.feature.main.data.loader;

import androidx.annotation.NonNull;

import com.beltavio.android.commons.data.loader.GenericLoader;
import com.beltavio.android.commons.data.models.pet.PetDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the details of every pet to the drawer, again on each change.
 */
public class PetDetailLoader extends GenericLoader<PetDetailModel> {

    public PetDetailLoader(@NonNull PetDetailsLoaderCallback callback) {
        super(PetDetailModel.class, list -> {
            List<PetDetailModel> models = new ArrayList<>(list.size());
            for (Object model : list) {
                // A list element that is not a PetDetailModel throws ClassCastException here, and
                // the callback is not reached.
                models.add((PetDetailModel) model);
            }
            callback.onPetDetailsUpdated(models);
        });
    }

    public interface PetDetailsLoaderCallback {

        void onPetDetailsUpdated(List<PetDetailModel> models);
    }
}
