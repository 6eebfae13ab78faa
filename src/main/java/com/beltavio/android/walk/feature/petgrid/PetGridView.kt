/*
 * Shows pets in a two-column RecyclerView grid, keeping all item data in a PetGridAdapter that
 * this view forwards each call to. The view starts hidden and becomes visible once pets are added,
 * and discard clears the adapter and hides it again. Bulk pet, POI and hide-action updates ask the
 * adapter for a full refresh after forwarding.
 */
package com.beltavio.android.walk.feature.petgrid

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.walk.view.dialogs.PoiDialog

import kotlinx.android.parcel.Parcelize

class PetGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewGrid: RecyclerView

    private val adapter: PetGridAdapter

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Attaching to this (true) makes the layout's views children of this RelativeLayout, so
        // findViewById below can find the grid.
        layoutInflater.inflate(R.layout.view_pet_grid, this, true)

        adapter = PetGridAdapter(context)

        viewGrid = findViewById<RecyclerView>(R.id.view_pet_grid_v_grid)
                .apply {
                    layoutManager = GridLayoutManager(context, 2)
                    // The qualified reference is needed because inside apply, adapter would
                    // resolve to the RecyclerView's own adapter property.
                    adapter = this@PetGridView.adapter
                }

        // Stays hidden until pets arrive; only addPet and a non-empty addPetData make it visible.
        visibility = View.GONE
    }

    private fun notifyDatasetChanged() {
        adapter.notifyDataSetChanged()
    }

    /** ADD pet to grid */
    fun addPet(petInfo: PetWalkInfo) {
        adapter.addPet(petInfo)
        visibility = View.VISIBLE
    }

    fun addPetData(petInfos: List<PetWalkInfo>) {
        // An empty list leaves the adapter and visibility untouched.
        if (petInfos.isEmpty()) return

        adapter.addPets(petInfos)
        visibility = View.VISIBLE
        notifyDatasetChanged()
    }

    fun addPoi(poiType: PoiDialog.PoiType, location: WalkLocationModel, id: Long) {
        adapter.addPoi(poiType, location, id)
        notifyDatasetChanged()
    }

    /** DISCARD and set visibility to gone */
    fun discard() {
        adapter.discard()
        visibility = View.GONE
    }

    fun hideActionOfInterests() {
        adapter.hideActionOfInterests()
        adapter.notifyDataSetChanged()
    }

    @Parcelize
    data class PetWalkInfo(
        val pet: PetDetailModel,
        val poos: MutableList<WalkLocationModel> = mutableListOf(),
        val pees: MutableList<WalkLocationModel> = mutableListOf()
    ) : Parcelable {
        fun addPoo(location: WalkLocationModel) { poos.add(location) }
        fun addPee(location: WalkLocationModel) { pees.add(location) }
    }

}
