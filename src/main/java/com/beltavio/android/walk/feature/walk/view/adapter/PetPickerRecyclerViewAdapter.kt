/*
 * Shows a checkable list of pets inside the picker dialog and writes each check change back into
 * the entries of the list it was given. onCreateViewHolder inflates a row, and onBindViewHolder
 * fills the image, name and check state from an entry, then wires both the checkbox and the whole
 * row to clickCheckbox. clickCheckbox stores the new state and enables or disables the dialog's
 * button through the dialog reference. Glide loads images with a circle crop when a file path is
 * present; otherwise a placeholder chosen by pet type is shown.
 */
package com.beltavio.android.walk.feature.walk.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.walk.view.dialogs.PetPickerDialog
import com.beltavio.android.walk.util.image.ImageHelper

class PetPickerRecyclerViewAdapter(
    private val dataSet: List<PetPickerDialog.PetDataset>,
    private val dialog: PetPickerDialog,
    private val forceSelection: Boolean
) : RecyclerView.Adapter<PetPickerRecyclerViewAdapter.PetDialogViewHolder>() {

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: PetDialogViewHolder, position: Int) {
        // The position is captured at bind time, and both listeners later use it to index dataSet.
        val fixedPosition = holder.adapterPosition
        val petInfo = dataSet[position]
        setImageResourceId(holder.petIv, petInfo.filePath, petInfo.pet.pet_type)
        holder.nameTv.text = petInfo.pet.name
        // Recycled rows keep their old checkbox state, so it is always reset from the entry.
        holder.checkedCb.isChecked = petInfo.selected
        // The CheckBox has already toggled itself before this listener runs, so isChecked is the
        // new value.
        holder.checkedCb.setOnClickListener { clickCheckbox(holder.checkedCb.isChecked, fixedPosition) }
        holder.container.setOnClickListener {
            // A tap on the row does not reach the checkbox, so the row toggles it by hand and then
            // reports the new value.
            holder.checkedCb.isChecked = !holder.checkedCb.isChecked
            clickCheckbox(holder.checkedCb.isChecked, fixedPosition)
        }
    }

    private fun setImageResourceId(petIv: ImageView, imageUrl: String?, petType: String) {
        // A null path and an empty path both take the placeholder branch.
        if (imageUrl?.isNotEmpty() == true) {
            Glide.with(petIv).load(imageUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(petIv)
        } else {
            // Clearing cancels any pending Glide load for a recycled view, so a late image cannot
            // overwrite the placeholder.
            Glide.with(petIv).clear(petIv)
            petIv.setImageResource(ImageHelper.getInstance().getPetPlaceholder(petType))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetDialogViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.dialog_walk_picker_item, parent, false)
        return PetDialogViewHolder(v)
    }

    // With forced selection the dialog button stays disabled while no pet is selected
    private fun clickCheckbox(checked: Boolean, position: Int) {
        // The entry is changed in place, so the selection lives in the shared list, not in the
        // views.
        dataSet[position].selected = checked
        // Example: forceSelection is true, two pets, and the last checked one is unchecked; none
        // remain selected, so the button is disabled. When forceSelection is false, the button is
        // always enabled.
        if (forceSelection && dataSet.none { it.selected }) {
            dialog.disableButton()
        } else {
            dialog.enableButton()
        }
    }

    /**
     * The child views are looked up once per holder and reused on every bind.
     */
    class PetDialogViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val petIv: ImageView = v.findViewById(R.id.iv_dialog_picker_item_image)
        val nameTv: TextView = v.findViewById(R.id.tv_dialog_picker_item_text)
        val checkedCb: CheckBox = v.findViewById(R.id.cb_dialog_picker_item_check)
        val container: RelativeLayout = v.findViewById(R.id.ll_dialog_picker_item_container)
    }
}
