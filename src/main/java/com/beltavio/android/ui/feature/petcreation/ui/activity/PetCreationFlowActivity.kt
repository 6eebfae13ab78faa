/*
 * Hosts the pet creation steps in one container and lets the presenter from the subclass pick
 * which step is shown. The presenter calls back through PetCreationFlowView to swap the pet
 * selection and pet creation fragments into that container. Fragments send their results back
 * through handleResult to presenter.onResult. When the presenter reports petCreated, the activity
 * sets its result and closes. The presenter must exist before any fragment result arrives, and
 * start runs only on a fresh launch.
 */
package com.beltavio.android.ui.feature.petcreation.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.petcreation.PetCreationFlowView
import com.beltavio.android.ui.feature.petcreation.PetCreationView
import com.beltavio.android.ui.feature.petcreation.presenter.PetCreationFlowPresenter
import com.beltavio.android.ui.feature.petcreation.ui.fragments.PetCreationFragment
import com.beltavio.android.ui.feature.petcreation.ui.fragments.PetSelectionFragment

/**
 * Hosts the pet creation steps; the app supplies the presenter. Finishes with RESULT_OK and the
 * new pet's local id under [KEY_PET_ID] once the pet is stored.
 */
abstract class PetCreationFlowActivity : AppCompatActivity(), PetCreationFlowView,
    PetCreationFragment.PetCreationFragmentListener {

    private lateinit var presenter: PetCreationFlowPresenter

    abstract fun providePresenter(view: PetCreationFlowView): PetCreationFlowPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container is built in code with a fixed id, and every replace call targets that id.
        // The fixed id is also what lets the fragment manager put restored fragments back into the
        // same container.
        setContentView(FrameLayout(this).apply { id = R.id.fl_petcreationflow_content })
        // A new presenter is built on every creation, including after a recreation. It must exist
        // before handleResult is called, because presenter is lateinit.
        presenter = providePresenter(this)
        // After a recreation the fragment manager brings the current step back by itself.
        if (savedInstanceState == null) {
            presenter.start()
        }
    }

    /**
     * Fragments forward their results here. Calling this before onCreate throws
     * UninitializedPropertyAccessException.
     */
    fun handleResult(result: PetCreationView.Result.Next) {
        presenter.onResult(result)
    }

    override fun submitDetails(details: PetCreationView.Details) {
        handleResult(PetCreationView.Result.Next.BasicDetails(details))
    }

    override fun showPetSelection(pets: List<PetCreationView.PetSelection.Existing>) {
        // No back stack entry is added, so pressing back on this step leaves the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_petcreationflow_content, PetSelectionFragment.newInstance(pets))
            .commit()
    }

    override fun showPetCreation(basicDetails: PetCreationView.Details) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fl_petcreationflow_content, PetCreationFragment.newInstance(basicDetails))
        // A back stack entry is added only when a step is already shown. Going from pet selection
        // to pet creation, back returns to selection. When creation is the first step, back leaves
        // instead of showing an empty container.
        if (supportFragmentManager.fragments.isNotEmpty()) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun petCreated(petId: Long) {
        // putExtra adds the id to the activity's own intent and returns it, and that intent is
        // used as the result data.
        setResult(RESULT_OK, intent.putExtra(KEY_PET_ID, petId))
        finish()
    }

    companion object {
        const val KEY_PET_ID = "key_pet_id"
    }
}
