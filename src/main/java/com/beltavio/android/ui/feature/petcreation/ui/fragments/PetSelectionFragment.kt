/*
 * Shows a two-column grid in which the user picks one of the pets passed in, or a "new" entry,
 * during pet creation. newInstance stores the pet list in the fragment arguments as a JSON string,
 * using a shared Gson instance that preserves each element's Existing/New subtype. onViewCreated
 * parses the list back with the same Gson, appends one New option, maps every entry to an adapter
 * row and sends the tapped choice to the host activity's handleResult. The fragment only works
 * when hosted by PetCreationFlowActivity, and onCreate checks this.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.beltavio.android.network.utils.RuntimeTypeAdapterFactory
import com.beltavio.android.ui.R
import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.petcreation.PetCreationView
import com.beltavio.android.ui.feature.petcreation.ui.activity.PetCreationFlowActivity
import com.beltavio.android.ui.ui.adapter.SelectionAdapter
import com.beltavio.android.ui.ui.views.BeltavioCompactCollapsingBar
import com.beltavio.android.utils.io.FileService

class PetSelectionFragment : Fragment() {

    private lateinit var beltavioBar: BeltavioCompactCollapsingBar
    private lateinit var rvPetSelection: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The selection callbacks below cast the activity to PetCreationFlowActivity, so a wrong
        // host is rejected here rather than failing later on a tap.
        if (activity !is PetCreationFlowActivity) {
            throw java.lang.IllegalArgumentException("parent activity must be the pet creation flow activity")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.fragment_petselection,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvPetSelection = view.findViewById(R.id.rv_petselection_pets)

        // This non-null local is used for getString inside the mapping below, because the activity
        // property itself is nullable.
        val activity = activity ?: throw IllegalArgumentException("Required value was null.")

        beltavioBar = BeltavioCompactCollapsingBar(view)
        beltavioBar.setPortrait(R.drawable.ic_defaultpet_big_primarybg_24dp)
        beltavioBar.setHeaderColor(R.color.color_primary)
        beltavioBar.disableScroll()
        beltavioBar.title = getString(R.string.petselection_headertitle)
        beltavioBar.toolbar.setNavigationOnClickListener { this@PetSelectionFragment.activity?.onBackPressed() }
        beltavioBar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        // If the arguments or the key are missing, this throws, so the fragment must be created
        // through newInstance.
        val availablePets = arguments?.getString(AVAILABLE_PETS_KEY, null)?.let {
            gson.fromJson<ArrayList<PetCreationView.PetSelection>>(
                it,
                object : TypeToken<ArrayList<PetCreationView.PetSelection>>() {}.type
            )
        } ?: throw IllegalArgumentException("available pets is missing")

        rvPetSelection.layoutManager = GridLayoutManager(this.activity, 2)
        // New is always appended last, so two existing pets produce three cells, with "new" in the
        // final cell.
        val option: List<SelectionAdapter.Selection> = (availablePets + PetCreationView.PetSelection.New()).map {
            when (it) {
                is PetCreationView.PetSelection.Existing -> {
                    val text = it.displayName
                    val image = getImage(it)
                    SelectionAdapter.Selection.Existing(text, image, it)
                }
                is PetCreationView.PetSelection.New -> {
                    val text = activity.getString(R.string.all_new)
                    SelectionAdapter.Selection.New(text)
                }
            }
        }

        // A tapped existing pet is forwarded as its own PetSelection, while onNew wraps a freshly
        // built New, and both go through the same TrackerSelection result.
        val onSelection: (PetCreationView.PetSelection) -> Unit = {
            (this.activity as PetCreationFlowActivity).handleResult(PetCreationView.Result.Next.TrackerSelection(it))
        }

        val onNew: () -> Unit = {
            (this.activity as PetCreationFlowActivity).handleResult(
                PetCreationView.Result.Next.TrackerSelection(PetCreationView.PetSelection.New())
            )
        }

        rvPetSelection.adapter = SelectionAdapter(option, onSelection, onNew)
    }

    private fun getImage(it: PetCreationView.PetSelection.Existing): SelectionAdapter.Selection.Existing.Image {
        // The stored photo is used only when the path is non-null and the file exists. Otherwise a
        // default vector is chosen by petType and tinted with the primary colour; for example, a
        // CAT whose image file is gone shows the default cat drawable.
        return if (FileService.getInstance().fileExists(it.imagePath) && it.imagePath != null) {
            SelectionAdapter.Selection.Existing.Image.File(it.imagePath)
        } else {
            SelectionAdapter.Selection.Existing.Image.Vector(
                when (it.petType) {
                    PetData.Type.DOG -> R.drawable.petselection_defaultdog_primary_24dp
                    PetData.Type.CAT -> R.drawable.petselection_defaultcat_primary_24dp
                    PetData.Type.OTHER -> R.drawable.petselection_defaultother_primary_24dp
                },
                R.color.color_primary
            )
        }
    }

    companion object {

        private const val AVAILABLE_PETS_KEY = "available_pets_key"

        fun newInstance(availablePets: List<PetCreationView.PetSelection>): PetSelectionFragment {
            val fragment = PetSelectionFragment()

            // Rejecting an empty list guarantees the grid always holds at least one existing pet
            // besides the New entry.
            if (availablePets.isEmpty()) {
                throw IllegalArgumentException("available pets can't be empty")
            }

            val args = Bundle()
            // The list is written with the same gson that onViewCreated reads it back with, so the
            // subtype information survives the round trip through the Bundle.
            args.putString(AVAILABLE_PETS_KEY, gson.toJson(ArrayList(availablePets)))
            fragment.arguments = args

            return fragment
        }

        /**
         * This is created once on first use and shared by all instances. The factory registers
         * both PetSelection subtypes, which lets JSON elements be restored as Existing or New
         * instead of the sealed base type.
         */
        private val gson by lazy {

            val gsonFactory = RuntimeTypeAdapterFactory
                .of(PetCreationView.PetSelection::class.java)
                .registerSubtype(PetCreationView.PetSelection.Existing::class.java)
                .registerSubtype(PetCreationView.PetSelection.New::class.java)

            GsonBuilder()
                .registerTypeAdapterFactory(gsonFactory)
                .create()
        }
    }
}
