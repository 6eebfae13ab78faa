/*
 * Gives the shared pet-creation flow a presenter. It is an anonymous subclass that offers no
 * existing pets to choose from and starts the basic details with the dog type set.
 */
package com.beltavio.android.walk.feature.petcreation.ui.activities

import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.petcreation.PetCreationFlowView
import com.beltavio.android.ui.feature.petcreation.PetCreationView
import com.beltavio.android.ui.feature.petcreation.presenter.PetCreationFlowPresenter
import com.beltavio.android.ui.feature.petcreation.ui.activity.PetCreationFlowActivity

class WalkPetCreationFlowActivity : PetCreationFlowActivity() {
    override fun providePresenter(view: PetCreationFlowView): PetCreationFlowPresenter {
        return object : PetCreationFlowPresenter(view) {
            override fun getAvailablePets(): List<PetCreationView.PetSelection.Existing> {
                // An empty list means the flow always creates a new pet rather than reusing one.
                return emptyList()
            }

            override fun getInitialBasicDetails(): PetCreationView.Details {
                // Only the type is preset; every other Details field keeps its constructor
                // default.
                return PetCreationView.Details(type = PetData.Type.DOG)
            }
        }
    }
}
