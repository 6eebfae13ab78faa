package com.beltavio.android.ui.feature.petcreation

/**
 * The host of the pet creation steps.
 */
interface PetCreationFlowView {
    fun showPetSelection(pets: List<PetCreationView.PetSelection.Existing>)
    fun showPetCreation(basicDetails: PetCreationView.Details)
    fun petCreated(petId: Long)
}
