/*
 * Shows pets as a tap-to-choose list: tapping a row closes the dialog and hands that row's entry
 * to callback. Rows are filled from the dataset entries, with Glide loading a circle-cropped image
 * when a file path exists, and a placeholder by pet type otherwise.
 */
package com.beltavio.android.walk.feature.walk.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.walk.view.dialogs.PetPickerDialog
import com.beltavio.android.walk.util.image.ImageHelper

class PoiRecyclerViewAdapter(
    private val dataset: List<PetPickerDialog.PetDataset>,
    private val dismissDialog: () -> Unit,
    private val callback: (PetPickerDialog.PetDataset) -> Unit
) : RecyclerView.Adapter<PoiRecyclerViewAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The entry is read at the holder's adapter position, and the click listener captures that
        // entry object.
        val petInfo = dataset[holder.adapterPosition]
        setImageResource(holder.petIv, petInfo.filePath, petInfo.pet.pet_type)
        holder.nameTv.text = petInfo.pet.name

        holder.llContainer.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the dialog is already closing
            // when the chosen pet is handled.
            dismissDialog()
            callback(petInfo)
        }
    }

    private fun setImageResource(petIv: ImageView, imageUrl: String?, petType: String) {
        // A null path and an empty path both fall through to the placeholder.
        if (imageUrl?.isNotEmpty() == true) {
            Glide.with(petIv.context).load(imageUrl)
                .apply(RequestOptions().circleCrop())
                .into(petIv)
        } else {
            // Clearing cancels any earlier load on this recycled view before the placeholder is
            // set.
            Glide.with(petIv.context).clear(petIv)
            petIv.setImageResource(ImageHelper.getInstance().getPetPlaceholder(petType))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.dialog_poop_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * The views are looked up once when the holder is created.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val petIv: ImageView = v.findViewById(R.id.iv_dialog_poop_item_image)
        val nameTv: TextView = v.findViewById(R.id.tv_dialog_poop_item_text)
        val llContainer: LinearLayout = v.findViewById(R.id.ll_dialog_poop_item_container)
    }
}
