/*
 * Subclasses supply the pets on offer and the starting details. start picks the first screen, and
 * onResult moves to the next one. Picking an existing pet fills in its name, image and type. The
 * final details are inserted as a new pet, then a sync is started and the view gets the new id.
 */
package com.beltavio.android.ui.feature.petcreation.presenter

import com.beltavio.android.commons.data.common.Neutered
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.data.dbaccess.PetDbServiceKt
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.ui.feature.petcreation.PetCreationFlowView
import com.beltavio.android.ui.feature.petcreation.PetCreationView

/**
 * Leads through the creation of a pet: an existing pet to take over, if the app offers any, else
 * the creation form; the finished details are stored as a new pet and synced.
 */
abstract class PetCreationFlowPresenter(protected val view: PetCreationFlowView) {

    abstract fun getAvailablePets(): List<PetCreationView.PetSelection.Existing>

    abstract fun getInitialBasicDetails(): PetCreationView.Details

    fun start() {
        val pets = getAvailablePets()
        // An empty list skips the selection step.
        if (pets.isEmpty()) view.showPetCreation(getInitialBasicDetails()) else view.showPetSelection(pets)
    }

    /**
     * There is one branch for each Next result and one for each selection kind. A New selection
     * starts from the initial details unchanged.
     */
    fun onResult(result: PetCreationView.Result.Next) {
        when (result) {
            is PetCreationView.Result.Next.TrackerSelection -> view.showPetCreation(
                when (val selection = result.selection) {
                    is PetCreationView.PetSelection.Existing -> getInitialBasicDetails().copy(
                        name = selection.displayName,
                        imagePath = selection.imagePath,
                        type = selection.petType
                    )
                    is PetCreationView.PetSelection.New -> getInitialBasicDetails()
                }
            )
            is PetCreationView.Result.Next.BasicDetails -> view.petCreated(savePet(result.basicDetails))
        }
    }

    /**
     * Maps the UI's enums to the stored ones through their symbols: PetData.Type.CAT gives "CAT",
     * which goes to PetType.fromSymbol("CAT"). A null name is stored as an empty string. A null
     * type, neutered state or weight stays null.
     */
    private fun savePet(details: PetCreationView.Details): Long {
        val petId = PetDbServiceKt(SqlBriteDatabase.database).createPet(
            PetDbServiceKt.PetDetails(
                name = details.name ?: "",
                imagePath = details.imagePath,
                type = details.type?.let { PetType.fromSymbol(it.symbol) },
                breedInfo = details.breedInfo,
                gender = details.gender,
                birthday = details.birthday,
                neutered = details.neutered?.let { Neutered.fromSymbol(it.symbol) },
                weight = details.weight?.let { PetDbServiceKt.PetDetails.WeightInfo(it.weight, it.timestamp) },
                chipId = details.chipId,
                height = details.height
            )
        )
        // The sync starts only after createPet has returned the new id.
        LibApp.instance.sync.startSync("pet_creation_sync")
        return petId
    }
}
