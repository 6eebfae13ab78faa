/*
 * A pet details screen that builds its presenter over a database-backed repository and asks for
 * confirmation before a pet is deleted.
 */
package com.beltavio.android.walk.ui.activities;

import android.app.AlertDialog;

import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.ui.feature.petprofile.data.PetDetailsRepository;
import com.beltavio.android.ui.feature.petprofile.presenter.PetDetailsPresenter;
import com.beltavio.android.ui.feature.petprofile.ui.activities.PetDetailsActivity;

import org.jetbrains.annotations.NotNull;

public class WalkPetDetailsActivity extends PetDetailsActivity {

    /**
     * Passes this activity as both of the first two presenter arguments and forwards the pet id
     * and metadata flag unchanged. The repository is given the shared DatabaseService instance.
     */
    @NotNull
    @Override
    public PetDetailsPresenter providesPresenter(long petId, boolean isNewMetaDataNeeded) {
        return new PetDetailsPresenter(this, this, petId, isNewMetaDataNeeded, new PetDetailsRepository(DatabaseService.getInstance()));
    }

    /**
     * The model is deleted only from the positive button, which calls presenter.deleteModel.
     * Cancel has no listener, so the dialog simply closes. The title is formatted with the current
     * pet name.
     */
    @Override
    public void deletePet() {
        new AlertDialog
                .Builder(this)
                .setTitle(getString(com.beltavio.android.walk.R.string.str_delete_pet_title, getPetName()))
                .setMessage(getString(com.beltavio.android.walk.R.string.str_delete_pet_text))
                .setPositiveButton(com.beltavio.android.walk.R.string.str_delete, (dialog, which) -> presenter.deleteModel())
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
