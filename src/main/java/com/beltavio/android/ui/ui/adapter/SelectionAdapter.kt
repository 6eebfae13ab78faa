/*
 * RecyclerView adapter that shows each Selection as a tile with its text and either a photo or an
 * icon. A click on an existing pet hands its PetSelection to onSelection, and a click on the New
 * tile calls onNew.
 */
package com.beltavio.android.ui.ui.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.material.views.SelectionImageView
import com.beltavio.android.ui.feature.petcreation.PetCreationView

/**
 * Tiles of pets to choose from, and one to create a new pet.
 */
class SelectionAdapter(
    private val options: List<Selection>,
    private val onSelection: (PetCreationView.PetSelection) -> Unit,
    private val onNew: () -> Unit
) : RecyclerView.Adapter<SelectionAdapter.ViewHolder>() {

    /**
     * Sealed, so the when in onBindViewHolder covers every case without an else branch.
     */
    sealed class Selection(val text: String) {
        class Existing(text: String, val image: Image, val selection: PetCreationView.PetSelection) : Selection(text) {
            /**
             * A pet is pictured either by an image file path or by a drawable together with a
             * colour to tint it.
             */
            sealed class Image {
                class File(val path: String) : Image()
                class Vector(@DrawableRes val icon: Int, @ColorRes val tint: Int) : Image()
            }
        }

        class New(text: String) : Selection(text)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: SelectionImageView = view.findViewById(R.id.view_selection_icon)
        val photo: ImageView = view.findViewById(R.id.iv_selection_photo)
        val text: TextView = view.findViewById(R.id.tv_selection_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selection, parent, false))

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.text.text = option.text
        // These are the defaults for the icon cases. Without them, a recycled holder that last
        // showed a photo would keep the photo visible.
        holder.photo.visibility = View.GONE
        holder.icon.visibility = View.VISIBLE
        when (option) {
            is Selection.Existing -> {
                when (val image = option.image) {
                    is Selection.Existing.Image.File -> {
                        holder.icon.visibility = View.GONE
                        holder.photo.visibility = View.VISIBLE
                        holder.photo.setImageBitmap(BitmapFactory.decodeFile(image.path))
                    }
                    is Selection.Existing.Image.Vector -> holder.icon.setIcon(image.icon, image.tint, R.color.white)
                }
                // The listener is set on every bind, replacing the one a recycled view held for
                // another item.
                holder.itemView.setOnClickListener { onSelection(option.selection) }
            }
            is Selection.New -> {
                holder.icon.setIcon(R.drawable.ic_paw_24dp, R.color.white)
                holder.itemView.setOnClickListener { onNew() }
            }
        }
    }
}
