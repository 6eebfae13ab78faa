/*
 * Backs a RecyclerView grid with one cell per pet. Each cell shows the pet's photo or placeholder,
 * its name, its pee and poo counts, and an action-of-interest area. Callers add pets, record a POI
 * against a pet's local id, or clear the list, and each of these calls notifyDataSetChanged so
 * every cell rebinds. The hideActionOfInterests flag is read only when a cell is bound.
 */
package com.beltavio.android.walk.feature.petgrid

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.walk.view.dialogs.PoiDialog
import com.beltavio.android.walk.util.image.ImageHelper
import java.io.File

class PetGridAdapter(private val context: Context) :
    RecyclerView.Adapter<PetGridAdapter.ViewHolder>() {
    /**
     * List order is display order, and adding does not check for duplicates.
     */
    private var petList: MutableList<PetGridView.PetWalkInfo> = mutableListOf()
    private var hideActionOfInterests: Boolean = false
    /**
     * One filter is shared by all holders and tints the pee and poo icons with the primary colour.
     */
    private val colorFilter = PorterDuffColorFilter(
        ContextCompat.getColor(context, R.color.color_primary),
        PorterDuff.Mode.SRC_ATOP
    )

    class ViewHolder(view: View, colorFilter: ColorFilter) : RecyclerView.ViewHolder(view) {
        val photoView: ImageView = view.findViewById(R.id.grid_pet_item_iv_photo)
        val nameView: TextView = view.findViewById(R.id.grid_pet_item_tv_name)
        val peesView: TextView = view.findViewById(R.id.grid_pet_item_tv_pees)
        val poosView: TextView = view.findViewById(R.id.grid_pet_item_tv_poos)
        private val poosImageView: ImageView = view.findViewById(R.id.grid_pet_item_iv_poos)
        private val peesImageView: ImageView = view.findViewById(R.id.grid_pet_item_iv_pees)
        val aoiView: LinearLayout = view.findViewById(R.id.grid_pet_item_ll_aoi)

        init {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // views that load the same drawable resource.
            poosImageView.drawable.mutate().colorFilter = colorFilter
            peesImageView.drawable.mutate().colorFilter = colorFilter
        }
    }

    private fun loadPetImage(petWalkInfo: PetGridView.PetWalkInfo, view: ImageView) {
        val localImagePath = petWalkInfo.pet.local_imagepath
        // A path with no file on disk falls back to the pet-type placeholder.
        if (FileService.getInstance().fileExists(localImagePath)) {
            // The bitmap is decoded at the cell's photo size and cropped to a circle.
            val photoSize: Int = context.resources.getDimension(R.dimen.pet_item_photo_size).toInt()
            Glide.with(context).load(File(localImagePath))
                .apply(RequestOptions.bitmapTransform(CircleCrop()).override(photoSize, photoSize))
                .into(view)
        } else {
            // Cancels any Glide load still pending for this recycled view, so it cannot overwrite
            // the placeholder afterwards.
            Glide.with(context).clear(view)
            view.setImageResource(ImageHelper.getInstance().getPetPlaceholder(petWalkInfo.pet.pet_type))
        }
    }

    /**
     * Returns the first pet whose mLocalId matches, or null if none does.
     */
    private fun findPetInfoById(petId: Long): PetGridView.PetWalkInfo? =
        petList.find { it.pet.mLocalId == petId }

    fun addPet(pet: PetGridView.PetWalkInfo) {
        petList.add(pet)
        notifyDataSetChanged()
    }

    fun addPets(pets: List<PetGridView.PetWalkInfo>) {
        petList.addAll(pets)
        notifyDataSetChanged()
    }

    /**
     * Picks addPee or addPoo as a function reference and applies it to the pet with this id. For
     * example, addPoi(PEE, loc, 5) adds loc to the pees of the pet with local id 5, and its cell
     * then shows one more pee. An unknown id records nothing, but the grid is still refreshed.
     */
    fun addPoi(poiType: PoiDialog.PoiType, location: WalkLocationModel, id: Long) {
        when (poiType) {
            PoiDialog.PoiType.PEE -> PetGridView.PetWalkInfo::addPee
            PoiDialog.PoiType.POO -> PetGridView.PetWalkInfo::addPoo
        }.let { function ->
            findPetInfoById(id)?.let { function(it, location) }
        }

        notifyDataSetChanged()
    }

    fun discard() {
        petList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return petList.size
    }

    /**
     * This does not notify the adapter, so cells already shown change only at their next bind.
     */
    fun hideActionOfInterests() {
        hideActionOfInterests = true
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val petWalkInfo = petList[position]
        holder.nameView.text = petWalkInfo.pet.name
        loadPetImage(petWalkInfo, holder.photoView)
        holder.peesView.text = petWalkInfo.pees.size.toString()
        holder.poosView.text = petWalkInfo.poos.size.toString()
        // Visibility is set in both branches because recycled holders keep their earlier state.
        holder.aoiView.visibility = if (hideActionOfInterests) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.grid_pet_item, parent, false),
            colorFilter
        )
    }
}
