/*
 * Lets the user pick breeds for one pet type from a searchable list, showing the chosen breeds as
 * chips, and passes the final list to a callback supplied by the caller. newInstance packs the pet
 * type and the starting breed ids into the arguments. onViewCreated reads them back, builds the
 * repository and presenter, wires the toolbar, list and chip input to presenter calls, and
 * attaches a renderer that calls back into the View methods below. The presenter follows the
 * fragment's lifecycle: it is resumed and paused with the fragment and detached on destroy.
 */
package com.beltavio.android.ui.feature.breedselection.view.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.pchmn.materialchips.ChipsInput
import com.pchmn.materialchips.model.ChipInterface
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.breedselection.BreedSelection
import com.beltavio.android.ui.feature.breedselection.domain.BreedSelectionPresenter
import com.beltavio.android.ui.feature.breedselection.repository.BreedSelectionRepository
import com.beltavio.android.ui.feature.breedselection.view.renderer.BreedSelectionRenderer

import io.reactivex.android.schedulers.AndroidSchedulers

class BreedSelectionDialog : DialogFragment(), BreedSelection.View {
    companion object {
        const val ARG_PETTYPE = "pet_type"
        const val ARG_BREEDIDS = "breed_ids"
        /**
         * A null breedIds leaves its key out of the Bundle, so onViewCreated starts with an empty
         * selection.
         */
        fun newInstance(
                petType: PetType,
                breedIds: List<String>? = null,
                updateBreed: (List<String>) -> Unit
        ) = BreedSelectionDialog().apply {
            val args = Bundle().also { argBundle ->
                breedIds?.let {
                    argBundle.putStringArrayList(ARG_BREEDIDS, ArrayList(it))
                }
                argBundle.putString(ARG_PETTYPE, petType.symbol)
            }
            arguments = args
            // The callback is held only on this instance; the arguments Bundle carries just the
            // pet type and breed ids, so a host sets it again on a restored dialog.
            breedSelectionAction = updateBreed
        }
    }

    /**
     * Set only in onViewCreated, so calling showConfirmIcon or hideConfirmIcon before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var confirmMenuIcon: MenuItem
    var breedSelectionAction : ((List<String>) -> Unit)? = null
    private lateinit var presenter: BreedSelection.Presenter
    private lateinit var breedAdapter: BreedAdapter
    private lateinit var breedInputView: ChipsInput
    private lateinit var toolbar: Toolbar
    private lateinit var breedListView: RecyclerView
    private var errorToast: Toast? = null

    /**
     * Reached after presenter.confirmBreed; if no callback is set, the selection is not delivered
     * anywhere.
     */
    override fun handleConfirmSelection(selectedBreeds: List<String>) {
        breedSelectionAction?.invoke(selectedBreeds)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_kbreedselection, container)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the window's content is set, which is why it happens here
        // and not in onViewCreated.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        breedInputView = view.findViewById(R.id.view_breedselection_chipinput)
        toolbar = view.findViewById(R.id.tb_breedselection)
        breedListView = view.findViewById(R.id.rv_breedselection_breeds)
        toolbar.inflateMenu(R.menu.menu_activity_selectbreed)
        toolbar.setNavigationOnClickListener { dismiss() }
        toolbar.menu.findItem(R.id.action_selectbreed_confirm).also { confirmMenu ->
            confirmMenu.setOnMenuItemClickListener {
                presenter.confirmBreed()
                true
            }
            confirmMenuIcon = confirmMenu
        }
        val breedIds = arguments?.getStringArrayList(ARG_BREEDIDS)?.toList() ?: emptyList()
        // A missing pet type falls back to the "DOG" symbol before it goes through
        // PetType.fromSymbol.
        val petTypeString = arguments?.getString(ARG_PETTYPE, "DOG")
                ?: "DOG"
        val petType = PetType.fromSymbol(petTypeString)
        val repo = BreedSelectionRepository(petType)
        // The presenter is built here, so onResume and onPause depend on onViewCreated having run
        // first.
        presenter = BreedSelectionPresenter(
                repo, AndroidSchedulers.mainThread(), PetType.fromSymbol(petTypeString), breedIds.toList()
        )
        // A tapped row only forwards its id; the presenter answers through addBreed, which
        // refreshes the list and adds the chip.
        breedAdapter = BreedAdapter { breedId ->
            presenter.onBreedSelected(breedId)
        }
        breedListView.setHasFixedSize(true)
        breedListView.adapter = breedAdapter
        breedInputView.addChipsListener(object : ChipsInput.ChipsListener {
            override fun onTextChanged(text: CharSequence?) {
                // Each text change becomes a new search, and null text is ignored. The results
                // come back through showBreeds.
                text?.let { presenter.onBreedSearch(it.toString()) }
            }

            override fun onChipAdded(ci: ChipInterface?, newSize: Int) {
                SLog.i("Chip added${ci?.id}")
            }

            override fun onChipRemoved(ci: ChipInterface?, newSize: Int) {
                if (ci != null) {
                    // The cast requires every chip id to be a String, or it throws
                    // ClassCastException. After the presenter drops the breed, the whole list is
                    // redrawn.
                    presenter.onBreedRemoved(ci.id as String)
                    breedAdapter.notifyDataSetChanged()
                }
            }
        })
        breedInputView.setShowChipDetailed(false)
        val renderer = BreedSelectionRenderer(this, view.context)
        presenter.attachRenderer(renderer)
    }

    override fun addBreed(breedChip: ChipInterface) {
        breedAdapter.notifyDataSetChanged()
        breedInputView.addChip(breedChip)
    }

    override fun onResume() {
        // Reapplied on every resume so the dialog wraps its content in width and fills the screen
        // in height.
        dialog?.window?.attributes = dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        super.onResume()
        presenter.resume()
    }

    override fun removeBreed(breedId: String) {
        breedInputView.removeChipById(breedId)
    }

    override fun showBreeds(breeds: List<BreedAdapter.BreedElement>) {
        breedAdapter.search(breeds)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops the renderer from reaching this fragment once it is destroyed.
        presenter.detachRenderer()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun showConfirmIcon() {
        confirmMenuIcon.isVisible = true
    }

    override fun hideConfirmIcon() {
        confirmMenuIcon.isVisible = false
    }

    override fun closeView() {
        dismiss()
    }

    override fun showErrorText(errorText: String?) {
        // Cancelling the previous toast means a new error replaces the one on screen instead of
        // queuing behind it.
        errorToast?.cancel()
        errorToast = Toast.makeText(activity, errorText, Toast.LENGTH_LONG).apply { show() }
    }
}
